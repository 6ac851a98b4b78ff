package com.app.truthordare.adapter;

import android.content.Context;

import com.app.truthordare.activity.AddPlayerActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.model.Player;

import java.util.ArrayList;

/**
 * Lists the players of AddPlayerActivity by name. Delete removes a player and has the activity
 * save the list.
 */
public class AdapterAddPlayer extends AdapterDeleteRow<Player> {

    public AdapterAddPlayer(Context context, ArrayList<Player> playerArrayList, PlaySound playSound) {
        super(context, playerArrayList, playSound);
    }

    public ArrayList<Player> getPlayerArrayList() {
        return list;
    }

    @Override
    String getText(Player player) {
        return ConstantMethod.capitalizeFirstLetter(player.getName());
    }

    @Override
    void onDeleted() {
        ((AddPlayerActivity) context).updateList();
    }
}
