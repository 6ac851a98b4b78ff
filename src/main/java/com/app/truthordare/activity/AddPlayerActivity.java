/*
 * Lets players be listed, added and edited before a game, keeping the roster as a Gson JSON array
 * in Prefs under PREF_PLAYER_LIST. onCreate looks up the views and calls initViews, which loads
 * the saved list (seeding two default players when none is stored) and hands it to
 * AdapterAddPlayer. Adding a name appends it to that list, rewrites the stored JSON and rebuilds
 * the adapter. Starting renumbers the players, removes the Prefs entry keyed by each player's name
 * and saves again. It then opens ChoiceTruthDareActivity when PREF_IS_AUTO is set, or otherwise
 * builds a wheel template from the names and opens WheelActivity.
 */
package com.app.truthordare.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.R;
import com.app.truthordare.adapter.AdapterAddPlayer;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.model.Player;
import com.app.truthordare.wheelHelper.DataProvider;
import com.app.truthordare.wheelHelper.model.WheelTemplate;
import com.app.truthordare.wheelHelper.model.WheelTemplateLabel;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView imgBack;
    public TextView txtLetStart,txtTitle;
    public Button btnAddName;
    public EditText edtPlayerName;
    public RecyclerView recyclerView;
    public AdapterAddPlayer adapterAddPlayer;
    public ArrayList<Player> playerArrayList;
    public PlaySound playSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);

        FirebaseAnalytics.getInstance(this).logEvent("AddPlayerActivity", new Bundle());

        // An exception anywhere in this block is only printed. Views found before it stay set, and
        // initViews is skipped.
        try {
            // The DataProvider singleton is initialised here with the application context, before
            // redirectWheelActivity adds and selects a template on it.
            DataProvider.getInstance().init(getApplicationContext());
            btnAddName = findViewById(R.id.btnAddName);
            edtPlayerName = findViewById(R.id.edtPlayerName);
            txtLetStart = findViewById(R.id.txtLetStart);
            imgBack = findViewById(R.id.imgBack);
            recyclerView = findViewById(R.id.recyclerView);
            txtTitle = findViewById(R.id.txtTitle);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews(){
        playSound = new PlaySound(this);
        playSound.loadClickDeleteSound();
        playerArrayList = new ArrayList<>();
        // getPlayerList never returns null, so the empty list created above is simply replaced.
        playerArrayList = getPlayerList();
        txtTitle.setText(getText(R.string.title_activity_add_player));

        btnAddName.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtLetStart.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setAdapter();
    }

    /**
     * The stored default is "", for which Gson returns null. In that case a two-player list with
     * ids 1 and 2 is built from string resources and saved at once, so the next read finds it.
     */
    public ArrayList<Player> getPlayerList(){
        String strJsonArray = Prefs.getString(ConstantMethod.PREF_PLAYER_LIST, "");

        ArrayList<Player> array_player;
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Player>>() {
        }.getType();
        array_player = gson.fromJson(strJsonArray, type);

        if (array_player == null) {
            array_player = new ArrayList<>();
            array_player.add(new Player(1, getString(R.string.lbl_player_one)));
            array_player.add(new Player(2, getString(R.string.lbl_player_two)));
            setPlayerList(array_player);
        }
        return array_player;
    }

    /**
     * A null or empty list is stored as "" rather than "[]". The next getPlayerList therefore sees
     * null and seeds the two default players again.
     */
    public void setPlayerList(ArrayList<Player> array_player) {
        Gson gson = new Gson();

        String strJsonArray = "";

        if (array_player != null && !array_player.isEmpty()) {
            strJsonArray = gson.toJson(array_player);
        }
        Prefs.putString(ConstantMethod.PREF_PLAYER_LIST, strJsonArray);
    }

    /**
     * A new adapter is built on each call, over the current list and the shared PlaySound.
     * addPlayer relies on this to show a new row instead of notifying the old adapter.
     */
    public void setAdapter() {
        adapterAddPlayer = new AdapterAddPlayer(this, playerArrayList,playSound);
        recyclerView.setAdapter(adapterAddPlayer);
    }

    /**
     * Takes the adapter's list as this activity's list and persists it. Later start clicks then
     * use the adapter's version.
     */
    public void updateList() {
        playerArrayList = adapterAddPlayer.getPlayerArrayList();
        setPlayerList(playerArrayList);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Sound 0 plays for every handled click, before its action runs.
        playSound.playSound(0);
        switch (v.getId()) {
            case R.id.btnAddName:
                if(!ConstantMethod.isEmpty(edtPlayerName.getText().toString())){
                    addPlayer();
                }else {
                    Toast.makeText(this, getString(R.string.error_enter_player_name), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.txtLetStart:
                // Starting needs at least two players. With fewer, a toast is shown and nothing is
                // saved.
                if (playerArrayList.size() < 2) {
                    Toast.makeText(AddPlayerActivity.this, getString(R.string.error_minimum_2_plaer_required), Toast.LENGTH_SHORT).show();
                } else {
                    // Ids become position + 1, so three players get 1, 2 and 3. The i == 0 branch
                    // gives the same value as the else branch.
                    for (int i = 0; i < playerArrayList.size(); i++) {
                        Player player = playerArrayList.get(i);
                        if (i == 0) {
                            player.setId(1);
                        } else {
                            player.setId(i + 1);
                        }
                        // Removes any Prefs value stored under the player's name as its key.
                        deleteValues(player.getName());
                    }
                    // The list is saved after renumbering, so the stored ids follow the current
                    // order.
                    setPlayerList(playerArrayList);
                    // PREF_IS_AUTO defaults to false, so the wheel screen is used unless the flag
                    // was stored as true.
                    if (getBooleanPreferenceWithDefaultVal(ConstantMethod.PREF_IS_AUTO,false)) {
                        Intent intent = new Intent(this, ChoiceTruthDareActivity.class);
                        startActivity(intent);
                        Animatoo.animateSlideLeft(this);
                    } else{
                        redirectWheelActivity();
                    }
                }
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    public void deleteValues(String key){
        Prefs.remove(key);
    }

    public Boolean getBooleanPreferenceWithDefaultVal(String key, boolean defaultVal) {
        return Prefs.getBoolean(key, defaultVal);
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The new Player gets only a trimmed name. Its id is set later, when the game starts.
     */
    private void addPlayer() {

        try {
            hideKeyboardFrom(this, edtPlayerName);
            Player player = new Player();
            if (playerArrayList == null) {
                playerArrayList = new ArrayList<>();
            }
            player.setName(edtPlayerName.getText().toString().trim());
            playerArrayList.add(player);
            setPlayerList(playerArrayList);
            edtPlayerName.setText("");
            setAdapter();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When set, redirectWheelActivity fills this object instead of creating a new WheelTemplate.
     */
    public WheelTemplate template;

    /**
     * Reused buffer of player names, cleared on each redirectWheelActivity call.
     */
    public ArrayList<String> labels = new ArrayList<>();

    /**
     * Builds the wheel from the players: one WheelTemplateLabel per name, in list order, with the
     * colour scheme id from PREF_SPIN_THEME (0 when unset). The template is added to DataProvider
     * and selected before WheelActivity starts.
     */
    public void redirectWheelActivity(){
        try{
            int themeID = getIntegerPreference(this, ConstantMethod.PREF_SPIN_THEME);
            WheelTemplate template = this.template;
            if (template == null) {
                template = new WheelTemplate();
            }
            labels.clear();
            for (int i=0;i<playerArrayList.size();i++){
                labels.add(playerArrayList.get(i).getName());
            }

            template.name = getString(R.string.app_name);
            template.colorSchemeId = themeID;
            ArrayList<WheelTemplateLabel> templateLabels = new ArrayList<>();
            for (String label : labels) {
                templateLabels.add(new WheelTemplateLabel(label));
            }
            template.labels = templateLabels;
            DataProvider.getInstance().addTemplate(template);
            DataProvider.getInstance().setSelectedTemplate(template);

            Intent intent = new Intent(this, WheelActivity.class);
            startActivity(intent);
            Animatoo.animateSlideLeft(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the key has no stored value. The context argument is not read.
     */
    public int getIntegerPreference(Context mContext, String key) {
        return Prefs.getInt(key, 0);
    }

    @Override
    public void onBackPressed() {

        hideKeyboardFrom(this, edtPlayerName);

        // The keyboard is hidden first. The activity finishes, with a slide-right transition, 100
        // ms later on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Animatoo.animateSlideRight(AddPlayerActivity.this);
            }
        }, 100);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // playSound must be non-null here; it is created in initViews.
        hideKeyboardFrom(this, edtPlayerName);
        playSound.releaseSoundPool();
        super.onDestroy();
    }

}
