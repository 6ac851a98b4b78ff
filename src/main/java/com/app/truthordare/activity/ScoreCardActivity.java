/*
 * Shows the saved player list in a RecyclerView through AdapterScoreCard. It reads the same
 * preference entry the game screen writes and creates two default players when none is stored. The
 * play-again button and the back arrow both lead to onBackPressed. The play-again button is
 * visible only when the activity starts without intent extras.
 */
package com.app.truthordare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.R;
import com.app.truthordare.adapter.AdapterScoreCard;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.model.Player;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ScoreCardActivity extends AppCompatActivity implements View.OnClickListener {

    public String TAG = ScoreCardActivity.class.getName();
    public RecyclerView recyclerView;
    public ArrayList<Player> playerArrayList;
    public TextView textViewTitle;
    public Button btnPlayAgain;
    public PlaySound playSound;
    public ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card);
        FirebaseAnalytics.getInstance(this).logEvent("ScoreCardActivity", new Bundle());
        try {
            btnPlayAgain = findViewById(R.id.btnPlayAgain);
            recyclerView = findViewById(R.id.recyclerView);
            textViewTitle = findViewById(R.id.txtTitle);
            imgBack = findViewById(R.id.imgBack);
            playSound = new PlaySound(this);
            playSound.loadClickSound();
            playerArrayList = new ArrayList<>();
            // If reading the list throws, the catch below keeps the empty list from the line
            // above, so the adapter still gets a non-null list.
            playerArrayList = getPlayerList();
            textViewTitle.setText(getText(R.string.lbl_results));
            btnPlayAgain.setOnClickListener(this);
            imgBack.setOnClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so it runs even after an earlier step failed, but it needs
        // recyclerView to have been found.
        setAdapter();
        if (getIntent().getExtras() != null) {
            btnPlayAgain.setVisibility(View.GONE);
        } else {
            btnPlayAgain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With nothing stored, Gson returns null for the empty default string, so two default players
     * are created and saved.
     */
    public ArrayList<Player> getPlayerList() {
        ArrayList<Player> players = new ArrayList<>();
        Gson gson = new Gson();
        String json = Prefs.getString(ConstantMethod.PREF_PLAYER_LIST, "");
        Type type = new TypeToken<ArrayList<Player>>() {
        }.getType();
        players = gson.fromJson(json, type);
        if (players == null) {
            players = new ArrayList<>();
            players.add(new Player(1, getString(R.string.lbl_player_one)));
            players.add(new Player(2, getString(R.string.lbl_player_two)));
            setPlayerList(players);
        }
        return players;
    }

    /**
     * A null or empty list is stored as an empty string, which the next read treats as no list and
     * replaces with defaults.
     */
    public void setPlayerList(ArrayList<Player> playerList) {
        try {
            Gson gson = new Gson();
            String json = "";
            if (playerList != null && !playerList.isEmpty()) {
                json = gson.toJson(playerList);
            }
            Prefs.putString(ConstantMethod.PREF_PLAYER_LIST, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        AdapterScoreCard adapterScoreCard = new AdapterScoreCard(this, playerArrayList);
        recyclerView.setAdapter(adapterScoreCard);
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every view, before the switch.
        playSound.playSound(0);
        switch (view.getId()) {
            case R.id.btnPlayAgain:
            case R.id.imgBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        playSound.releaseSoundPool();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Adds nothing beyond the default back handling.
        super.onBackPressed();
    }

}
