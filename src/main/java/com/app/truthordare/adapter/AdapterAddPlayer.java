package com.app.truthordare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.R;
import com.app.truthordare.activity.AddPlayerActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.model.Player;

import java.util.ArrayList;

/**
 * Lists the players of AddPlayerActivity. Delete removes a player and has the activity save the
 * list.
 */
public class AdapterAddPlayer extends RecyclerView.Adapter<AdapterAddPlayer.MyViewHolder> {

    public Context context;
    public ArrayList<Player> playerArrayList;
    public PlaySound playSound;

    public AdapterAddPlayer(Context context, ArrayList<Player> playerArrayList, PlaySound playSound) {
        this.context = context;
        this.playerArrayList = playerArrayList;
        this.playSound = playSound;
    }

    public ArrayList<Player> getPlayerArrayList() {
        return playerArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.txtName.setText(ConstantMethod.capitalizeFirstLetter(playerArrayList.get(position).getName()));
        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound.playSound(4);
                int removed = holder.getAdapterPosition();
                playerArrayList.remove(removed);
                notifyItemRemoved(removed);
                ((AddPlayerActivity) context).updateList();
            }
        });
    }

    @Override
    public int getItemCount() {
        return playerArrayList.size();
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
