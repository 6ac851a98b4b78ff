/*
 * Runs one turn of truth or dare: it shows whose round it is and passes the chosen truth or dare
 * to ShowTruthDareActivity. When the intent has extras, the current Option comes from them. In
 * auto mode without extras, it comes from a shuffled question list loaded from the JSON asset
 * named by the selected category, with player names handed out in rotation from the stored player
 * list. position indexes that list, and currentPlayer carries the rotation across reloads.
 * nextQuestion advances through the list and refills it once it runs out, while onResume redraws
 * the header whenever option is set.
 */
package com.app.truthordare.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.truthordare.R;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.model.Option;
import com.app.truthordare.model.Player;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public class ChoiceTruthDareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * KEY_OBJECT is read here as a serialized Option; KEY_NAME and KEY_QUESTION are written for
     * ShowTruthDareActivity.
     */
    public static final String KEY_OBJECT = "object";
    public static final String KEY_NAME = "name";
    public static final String KEY_QUESTION = "question";
    public String TAG = ChoiceTruthDareActivity.class.getName();

    public Option option;
    /**
     * User-defined questions, read from preferences only in auto mode without extras; otherwise
     * both stay null.
     */
    public ArrayList<Option> dareList, truthList;
    public ArrayList<Option> questionsArrayList;
    public ArrayList<Player> playerList;
    public PlaySound playSound;

    public TextView txtTurns, txtForfeit, txtTruth, txtDare;
    public ImageView imgBack;
    /**
     * Index of the current question in questionsArrayList; -1 means none is taken yet, so the
     * first increment lands on 0.
     */
    public int position = -1;
    /**
     * Index into playerList of the player given the last question; -1 makes the next assignment
     * start at index 0.
     */
    public int currentPlayer = 1;
    /**
     * Last valid index of playerList, not its size: three players give 2.
     */
    public int playerSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choise_truth_dare);
        playSound = new PlaySound(this);
        playSound.loadClickDeleteSound();

        FirebaseAnalytics.getInstance(this).logEvent("ChoiceTruthDareActivity", new Bundle());
        try {
            imgBack = findViewById(R.id.imgBack);
            txtForfeit = findViewById(R.id.txtForfeit);
            txtTurns = findViewById(R.id.txtTurns);
            txtTruth = findViewById(R.id.txtTruth);
            txtDare = findViewById(R.id.txtDare);

            playerList = getPlayerList();
            playerSize = playerList.size() - 1;
            txtForfeit.setOnClickListener(this);
            txtTruth.setOnClickListener(this);
            txtDare.setOnClickListener(this);
            imgBack.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before setUiData(), which reads option.getName(). A category that can't be
        // read finishes the screen, which then has no option to show.
        getIntentData();
        if (!isFinishing()) {
            setUiData();
        }

    }

    /**
     * With extras, option is the serialized Option from the intent. Without extras in auto mode,
     * it shuffles both custom lists and builds the category list, which sets option through
     * nextQuestion. Without extras outside auto mode, option keeps its value.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            option = (Option) getIntent().getExtras().getSerializable(KEY_OBJECT);
        } else {
            if (Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false)) {
                truthList = getTruthQuestionList();
                dareList = getDareQuestionList();
                Collections.shuffle(dareList);
                Collections.shuffle(truthList);
                getQuestionList();
            }
        }
    }

    /**
     * With nothing stored, the default is an empty string, for which Gson returns null, so an
     * empty list is returned in its place.
     */
    public ArrayList<Option> getTruthQuestionList() {
        ArrayList<Option> optionArrayList = new ArrayList<>();
        Gson gson = new Gson();
        String json = Prefs.getString(ConstantMethod.PREF_TRUTH_QUESTIONS_LIST, "");
        Type type = new TypeToken<ArrayList<Option>>() {
        }.getType();
        optionArrayList = gson.fromJson(json, type);

        if (optionArrayList == null) {
            return new ArrayList<Option>();
        } else {
            return optionArrayList;
        }
    }

    /**
     * Decodes the stored dare list the same way, giving an empty list rather than null when
     * nothing is stored.
     */
    public ArrayList<Option> getDareQuestionList() {
        ArrayList<Option> optionArrayList = new ArrayList<>();
        Gson gson = new Gson();
        String json = Prefs.getString(ConstantMethod.PREF_DARE_QUESTIONS_LIST, "");
        Type type = new TypeToken<ArrayList<Option>>() {
        }.getType();
        optionArrayList = gson.fromJson(json, type);
        if (optionArrayList == null) {
            return new ArrayList<Option>();
        } else {
            return optionArrayList;
        }
    }

    /**
     * Hides the forfeit button in auto mode and titles the screen with the current option's player
     * name, so option must already be set.
     */
    private void setUiData() {
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false)) {
            txtForfeit.setVisibility(View.GONE);
        } else {
            txtForfeit.setVisibility(View.VISIBLE);
        }
        txtTurns.setText(String.format("%s %s", getString(R.string.lbl_round_of), ConstantMethod.capitalizeFirstLetter(option.getName())));

    }

    /**
     * When nothing is stored, it creates two default players, numbered 1 and 2, and saves them so
     * later reads find them.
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
     * A null or empty list is stored as an empty string, which getPlayerList reads back as no list
     * and replaces with the defaults.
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

    /**
     * Reloads the selected category, shuffles it, stamps each question with a player name, then
     * moves to the first one. If the asset cannot be read or parsed, or holds no questions, it shows
     * a toast and closes the screen.
     */
    private void getQuestionList() {
        try {
            // Reset so that nextQuestion's increment selects index 0 of the new list.
            position = -1;
            // With the starting value 1 and two players (playerSize 1), this resets to -1, so the
            // first question goes to index 0. With three players, it stays 1, and the first
            // question goes to index 2.
            if (currentPlayer >= playerSize) {
                currentPlayer = -1;
            }
            // A missing asset makes loadJSONFromAsset return null, and Gson returns null for a
            // null string, so that case reaches the toast branch below.
            Option[] optionArray = parseJSON(loadJSONFromAsset(Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY)));
            if (optionArray != null && optionArray.length > 0) {
                questionsArrayList = new ArrayList<>(Arrays.asList(optionArray));
                Collections.shuffle(questionsArrayList);
                // Hand the questions out to the players in turn
                for (int i = 0; i <= questionsArrayList.size() - 1; i++) {
                    // Increment before use and wrap after: with three players starting from 1,
                    // questions go to indexes 2, 0, 1, 2, 0 and so on.
                    currentPlayer++;
                    questionsArrayList.get(i).setName(playerList.get(currentPlayer).getName());
                    if (currentPlayer >= playerSize) {
                        currentPlayer = -1;
                    }
                }
                nextQuestion();
            } else {
                Toast.makeText(this, getString(R.string.error_msg_somthing_wrong_please), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            // Errors such as a Gson parse failure are only logged, and option is left as it was.
            e.printStackTrace();
        }
    }


    /**
     * Only changes option; the header is redrawn later by onResume. When the list is null or used
     * up, getQuestionList rebuilds it, resets position and calls back here once.
     */
    public void nextQuestion() {
        try {
            position++;
            if (questionsArrayList != null && questionsArrayList.size() > position) {
                option = questionsArrayList.get(position);
            } else {
                getQuestionList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Option[] parseJSON(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, Option[].class);
    }

    /**
     * Reads assets/<fileName>.json into a UTF-8 string and returns null if it cannot be opened or
     * read. The buffer is sized from available() and filled by a single read.
     */
    private String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream inputStream = getAssets().open(fileName + ".json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtForfeit:
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.txtDare:
                try {
                    // In the custom category every other turn takes a question from the user's own list
                    if (Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY).equalsIgnoreCase("custom") && position % 2 == 0) {
                        // Positions 0, 2, 4 and so on take a custom dare. Outside auto mode
                        // position stays -1, and -1 % 2 is -1 in Java, so the asset dare is kept.
                        // A null or empty custom list throws, and the catch keeps the asset dare.
                        option.setDare(dareList.get(0).getDare());
                        // Removing the head makes each custom dare come up once.
                        dareList.remove(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intentD = new Intent(this, ShowTruthDareActivity.class);
                intentD.putExtra(KEY_NAME, option.getName());
                intentD.putExtra(KEY_QUESTION, option.getDare());
                startActivity(intentD);
                // In auto mode this screen stays and preloads the next question for when the user
                // returns; otherwise it closes.
                if (Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false)) {
                    nextQuestion();
                } else {
                    finish();
                }
                break;
            case R.id.txtTruth:
                try {
                    if (Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY).equalsIgnoreCase("custom") && position % 2 == 0) {
                        // Same substitution as the dare branch, drawing from truthList.
                        option.setTruth(truthList.get(0).getTruth());
                        truthList.remove(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, ShowTruthDareActivity.class);
                intent.putExtra(KEY_NAME, option.getName());
                intent.putExtra(KEY_QUESTION, option.getTruth());
                startActivity(intent);
                if (Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false)) {
                    nextQuestion();
                } else {
                    finish();
                }
                break;
        }
        // Plays for every case, including back and forfeit.
        playSound.playSound(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // option is null when no question could be set, and setUiData would dereference it.
        if (option != null) {
            setUiData();
        }
    }

    @Override
    public void onDestroy() {
        playSound.releaseSoundPool();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Auto mode asks before leaving; otherwise the default back handling closes the screen.
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Yes dismisses the dialog and finishes the screen 100 ms later with a slide-right animation;
     * No only dismisses it.
     */
    private void showExitDialog() {
        try {
            final Dialog dialog = new Dialog(this, R.style.InvitationDialog);
            dialog.setContentView(R.layout.row_layout_dialog_exit);
            LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Animatoo.animateSlideRight(ChoiceTruthDareActivity.this);
                        }
                    }, 100);
                }
            });
            Rect displayRectangle = new Rect();
            Window window = Objects.requireNonNull(dialog.getWindow());
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Width is 80% of the visible display frame, so 1080 px gives 864 px; height wraps the
            // content.
            dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.80f), LinearLayout.LayoutParams.WRAP_CONTENT);
            ConstantMethod.setCornerRadius(layoutMain, Color.WHITE);
            dialog.show();
            playSound.playSound(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
