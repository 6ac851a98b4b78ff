package com.app.truthordare.adapter;

import android.content.Context;

import com.app.truthordare.activity.ViewTruthDareActivity;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.model.Option;

import java.util.ArrayList;

/**
 * Lists the players' own truths (type 1) or dares (other types). Delete removes an entry and has
 * ViewTruthDareActivity save the list.
 */
public class AdapterQuestion extends AdapterDeleteRow<Option> {

    public int type;

    public AdapterQuestion(Context context, ArrayList<Option> optionArrayList, int type, PlaySound playSound) {
        super(context, optionArrayList, playSound);
        this.type = type;
    }

    public ArrayList<Option> getOptionArrayList() {
        return list;
    }

    @Override
    String getText(Option option) {
        return type == 1 ? option.getTruth() : option.getDare();
    }

    @Override
    void onDeleted() {
        ((ViewTruthDareActivity) context).updateList();
    }
}
