package com.app.truthordare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.R;
import com.app.truthordare.activity.ViewTruthDareActivity;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.model.Option;

import java.util.ArrayList;

/**
 * Lists the players' own truths (type 1) or dares (other types). Delete removes an entry and has
 * ViewTruthDareActivity save the list.
 */
public class AdapterQuestion extends RecyclerView.Adapter<AdapterQuestion.MyViewHolder> {

    public Context context;
    public ArrayList<Option> optionArrayList;
    public int type;
    public PlaySound playSound;

    public AdapterQuestion(Context context, ArrayList<Option> optionArrayList, int type, PlaySound playSound) {
        this.context = context;
        this.optionArrayList = optionArrayList;
        this.type = type;
        this.playSound = playSound;
    }

    public ArrayList<Option> getOptionArrayList() {
        return optionArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Option option = optionArrayList.get(position);
        holder.txtName.setText(type == 1 ? option.getTruth() : option.getDare());
        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound.playSound(4);
                int removed = holder.getAdapterPosition();
                optionArrayList.remove(removed);
                notifyItemRemoved(removed);
                ((ViewTruthDareActivity) context).updateList();
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDelete;

        MyViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDelete = itemView.findViewById(R.id.txtDelete);
        }
    }
}
