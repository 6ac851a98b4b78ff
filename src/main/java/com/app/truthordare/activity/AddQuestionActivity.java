/*
 * Menu screen that lets the user pick between truth and dare questions. Each button opens
 * ViewTruthDareActivity with the TYPE extra set to 1 for truth or 2 for dare, and the back icon
 * closes the screen. A click sound is loaded in initViews, played after each click and released in
 * onDestroy.
 */
package com.app.truthordare.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.truthordare.R;
import com.app.truthordare.constant.PlaySound;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AddQuestionActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView imgBack;
    public TextView txtTitle;
    public TextView bntAddDare,bntAddTruth;
    public PlaySound playSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_choise layout supplies the truth, dare, back and title views looked up
        // below.
        setContentView(R.layout.activity_choise);

        FirebaseAnalytics.getInstance(this).logEvent("AddQuestionActivity", new Bundle());

        bntAddDare = findViewById(R.id.bntAddDare);
        imgBack = findViewById(R.id.imgBack);
        bntAddTruth = findViewById(R.id.bntAddTruth);
        txtTitle = findViewById(R.id.txtTitle);

        initViews();
    }

    private void initViews(){
        playSound = new PlaySound(this);
        playSound.loadClickSound();
        txtTitle.setText(getText(R.string.titile_add_truth_or_dare));
        bntAddDare.setOnClickListener(this);
        bntAddTruth.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // The intent variable is declared in the dare case and reused by the truth case, since all
        // cases share the switch's scope.
        switch (v.getId()){
            case R.id.bntAddDare:
                Intent intent = new Intent(AddQuestionActivity.this, ViewTruthDareActivity.class);
                intent.putExtra(ViewTruthDareActivity.TYPE,2);
                startActivity(intent);
                Animatoo.animateSlideLeft(this);
                break;
            case R.id.bntAddTruth:
                intent = new Intent(AddQuestionActivity.this, ViewTruthDareActivity.class);
                intent.putExtra(ViewTruthDareActivity.TYPE,1);
                startActivity(intent);
                Animatoo.animateSlideLeft(this);
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
        }
        // The sound plays after the action, even after back. finish does not destroy the activity
        // at once, so the pool is still loaded at that point.
        playSound.playSound(0);
    }

    /**
     * Closes this screen with a slide-right transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        Animatoo.animateSlideRight(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the sound pool loaded in initViews.
        playSound.releaseSoundPool();
        super.onDestroy();
    }


}
