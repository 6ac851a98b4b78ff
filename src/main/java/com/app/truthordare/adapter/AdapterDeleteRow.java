/*
 * Subclasses supply each row's text and a hook that runs after a delete, while this base class
 * inflates row_layout_list_item rows and wires their delete controls. The list field is the same
 * object the caller passed in, so a delete changes the caller's list directly, and the hook can
 * then save it.
 */
package com.app.truthordare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.R;
import com.app.truthordare.constant.PlaySound;

import java.util.ArrayList;

/**
 * A list whose rows show an entry's text and a delete control. Delete plays the delete sound,
 * removes the entry and calls onDeleted so the screen can save the list.
 */
public abstract class AdapterDeleteRow<T> extends RecyclerView.Adapter<AdapterDeleteRow.MyViewHolder> {

    public Context context;
    /**
     * The item count and each bind read this list, so it must only change together with a notify
     * call or the rows drift out of step.
     */
    public ArrayList<T> list;
    public PlaySound playSound;

    AdapterDeleteRow(Context context, ArrayList<T> list, PlaySound playSound) {
        this.context = context;
        this.list = list;
        this.playSound = playSound;
    }

    abstract String getText(T item);

    abstract void onDeleted();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.txtName.setText(getText(list.get(position)));
        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 4 is the dialog and delete sound in PlaySound.
                playSound.playSound(4);
                // The position is read at click time because earlier deletes shift rows without
                // rebinding them, which makes the bound position stale.
                int removed = holder.getAdapterPosition();
                list.remove(removed);
                // Only that row is animated out, and onDeleted runs after the removal, so the
                // saved list no longer holds the entry.
                notifyItemRemoved(removed);
                onDeleted();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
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
