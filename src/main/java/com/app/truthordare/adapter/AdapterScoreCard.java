/*
 * Shows one row per player in a RecyclerView score list, giving each row a background and a name
 * colour chosen by its position. onCreateViewHolder inflates the row layout and caches its three
 * views in MyViewHolder. onBindViewHolder then fills those views from the player list and from the
 * score stored in Prefs under the player's name. The adapter keeps the caller's list itself rather
 * than a copy, so getItemCount follows whatever that list holds.
 */
package com.app.truthordare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.R;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.model.Player;

import java.util.ArrayList;

public class AdapterScoreCard extends RecyclerView.Adapter<AdapterScoreCard.MyViewHolder> {
    public String TAG = AdapterScoreCard.class.getName();

    public Context context;
    public ArrayList<Player> playerArrayList;
    /**
     * The palette slot of the row last bound.
     */
    public int pos = -1;
    public int[] background;
    public int[] color;

    public AdapterScoreCard(Context context,
                            ArrayList<Player> playerArrayList) {
        this.context = context;
        this.playerArrayList = playerArrayList;

        // These drawables and the colours below are paired by index, so slot i uses background[i]
        // together with color[i]. The slot is computed from background.length, so color must hold
        // at least as many entries.
        background = new int[]{
                R.drawable.bg_blue,
                R.drawable.bg_purple,
                R.drawable.bg_orange,
                R.drawable.bg_red,
                R.drawable.bg_yellow};

        color = new int[]{
                R.color.colorSkyBlue,
                R.color.colorLightPurple,
                R.color.colorOranges,
                R.color.colorRed,
                R.color.color_dare2};
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_score_player, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // A row's palette slot follows its position, cycling 0 to 4, so a rebind keeps its
            // colour.
            pos = position % background.length;
            Player s = playerArrayList.get(position);
            holder.row_item_txt_name.setText(ConstantMethod.capitalizeFirstLetter(s.getName()));
            // The score is looked up by the player's name, so two players with the same name show
            // the same score.
            holder.row_item_txt_score.setText(String.valueOf(Prefs.getInt(s.getName())));

            // For position 7 the slot is 7 % 5 = 2, which gives the orange background and its
            // matching name colour.
            holder.row_item_txt_name.setTextColor(ContextCompat.getColor(context, color[pos]));
            ConstantMethod.setImageViewBackground(context, background[pos], holder.linearMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return playerArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearMain;
        TextView row_item_txt_name, row_item_txt_score;

        MyViewHolder(View itemView) {
            super(itemView);
            // The view lookups run once per holder, so each later bind reuses these references
            // instead of searching the row again.
            linearMain = itemView.findViewById(R.id.linearMain);
            row_item_txt_name = itemView.findViewById(R.id.row_item_txt_name);
            row_item_txt_score = itemView.findViewById(R.id.row_item_txt_score);
        }
    }
}
