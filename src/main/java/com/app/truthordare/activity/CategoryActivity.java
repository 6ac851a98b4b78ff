/*
 * Category picker shown before player setup. The kids, fun and custom images each store a category
 * string under PREF_SELECTED_CATEGORY and open AddPlayerActivity. The adult image first shows a
 * confirmation dialog, whose yes button stores "adult" and opens the same screen. The dialog field
 * holds at most one dialog at a time, which is dismissed when a new one opens and in onDestroy.
 */
package com.app.truthordare.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.truthordare.R;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {

    public String TAG = CategoryActivity.class.getName();
    public TextView txtTitle;
    public ImageView imgBack;
    public ImageView imageViewKids,imageViewFun,imageViewAdult,imageViewCustom;
    public PlaySound playSound;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catgeory);

        FirebaseAnalytics.getInstance(this).logEvent("CategoryActivity", new Bundle());

        initViews();
    }

    private void initViews() {

        // An exception while finding views or loading sounds is only printed. Fields set before it
        // keep their values.
        try {
            txtTitle = findViewById(R.id.txtTitle);
            imgBack = findViewById(R.id.imgBack);
            imageViewKids = findViewById(R.id.imageViewKids);
            imageViewFun = findViewById(R.id.imageViewFun);
            imageViewAdult = findViewById(R.id.imageViewAdult);
            imageViewCustom = findViewById(R.id.imageViewCustom);
            playSound = new PlaySound(this);
            playSound.loadClickDeleteSound();

            txtTitle.setText(getText(R.string.lbl_choose_a_category));
            // add onClick
            imgBack.setOnClickListener(this);
            imageViewKids.setOnClickListener(this);
            imageViewFun.setOnClickListener(this);
            imageViewAdult.setOnClickListener(this);
            imageViewCustom.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.imageViewKids:
                // The value is written before AddPlayerActivity starts. Each image maps to a fixed
                // string: kids to "kids", fun to "teen", custom to "custom".
                Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, "kids");
                intent = new Intent(this, AddPlayerActivity.class);
                startActivity(intent);
                Animatoo.animateSlideLeft(this);
                break;

            case R.id.imageViewFun:
                Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, "teen");
                intent = new Intent(this, AddPlayerActivity.class);
                startActivity(intent);
                Animatoo.animateSlideLeft(this);
                break;

            case R.id.imageViewAdult:
                // The adult category is not stored here. Only the dialog's yes button stores it.
                showAdultDialog();
                break;

            case R.id.imageViewCustom:
                Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, "custom");
                intent = new Intent(this, AddPlayerActivity.class);
                startActivity(intent);
                Animatoo.animateSlideLeft(this);
                break;

            case R.id.imgBack:
                onBackPressed();
                break;
        }
        // Sound 0 plays after every click, including the adult image, whose dialog has already
        // played sound 4.
        playSound.playSound(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The sound pool is released, and any open dialog is dismissed so no dialog window stays
        // attached to the destroyed activity.
        playSound.releaseSoundPool();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the adult confirmation dialog in the InvitationDialog style. Any failure while
     * building it, including a null window, is caught and printed.
     */
    private void showAdultDialog() {
        try {
            // An earlier dialog is dismissed first, so repeated taps leave only one dialog on
            // screen.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new Dialog(this, R.style.InvitationDialog);
            dialog.setContentView(R.layout.row_layout_dialog_adult_alert);
            LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
            TextView txtNo = dialog.findViewById(R.id.txtNo);
            TextView txtYes = dialog.findViewById(R.id.txtYes);

            // The width is 80% of the visible display frame: a frame 1080 px wide gives (int)(1080
            // * 0.80f) = 864 px. The height wraps the content.
            Rect displayRectangle = new Rect();
            Objects.requireNonNull(dialog.getWindow()).getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.80f), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dialog's root layout is given a white background through
            // ConstantMethod.setCornerRadius.
            ConstantMethod.setCornerRadius(layoutMain,Color.WHITE);
            dialog.show();

            // No closes the dialog and plays the click sound. The stored category stays unchanged.
            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    playSound.playSound(0);
                }
            });

            // Yes plays the click sound, dismisses the dialog, stores "adult" and then opens
            // AddPlayerActivity.
            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound.playSound(0);
                    dialog.dismiss();
                    Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, "adult");
                    Intent intent = new Intent(CategoryActivity.this, AddPlayerActivity.class);
                    startActivity(intent);
                    Animatoo.animateSlideLeft(CategoryActivity.this);
                }
            });
            // Sound 4 plays as the dialog opens, before sound 0 from onClick.
            playSound.playSound(4);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
