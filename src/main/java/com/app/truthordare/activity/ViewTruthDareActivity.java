/*
 * Lets the user view and add their own truth or dare entries; the int extra under TYPE picks the
 * mode, where 1 means truth and any other value means dare. Each list is kept in Prefs as a Gson
 * JSON array string under its own key, read back as a list of Option for AdapterQuestion, and
 * written back whole after each change. A new entry is appended and saved to Prefs, then pushed as
 * a new child under "Truth" or "Dare" in the Firebase Realtime Database, and then the adapter is
 * rebuilt from Prefs. updateList saves the adapter's current list, and a RESULT_OK activity result
 * reloads it.
 */
package com.app.truthordare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.R;
import com.app.truthordare.adapter.AdapterQuestion;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.model.Option;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ViewTruthDareActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = ViewTruthDareActivity.class.getName();
    public static String TYPE = "type";
    public Button btnAddTruthDare;
    public RecyclerView recyclerView;
    public FirebaseDatabase database;
    public EditText edtTruthDare;
    public AdapterQuestion adapterQuestion;
    public PlaySound playSound;
    public ArrayList<Option> truthDareArrayList;
    public TextView txtTitle;
    /**
     * Static, so it holds the mode of the most recently created instance, and every instance reads
     * that same value.
     */
    public static int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_question);
        FirebaseAnalytics.getInstance(this).logEvent("ViewTruthDareActivity", new Bundle());

        try {
            playSound = new PlaySound(this);
            playSound.loadClickDeleteSound();

            database = FirebaseDatabase.getInstance();
            truthDareArrayList = new ArrayList<>();
            // getExtras() returns null when the intent has no extras; the exception is then
            // caught, the rest of the setup is skipped, and type keeps its earlier static value.
            type = getIntent().getExtras().getInt(TYPE);

            btnAddTruthDare = findViewById(R.id.btnAddTruthDare);
            recyclerView = findViewById(R.id.recyclerView);
            edtTruthDare = findViewById(R.id.edtTruthDare);
            txtTitle = findViewById(R.id.txtTitle);

            btnAddTruthDare.setOnClickListener(ViewTruthDareActivity.this);
            findViewById(R.id.imgBack).setOnClickListener(ViewTruthDareActivity.this);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            if (type == 1) {
                txtTitle.setText(getString(R.string.llb_add_truth));
                edtTruthDare.setHint(getString(R.string.lbl_write_your_truth_here));
                truthDareArrayList = getTruthQuestionList();
            } else {
                txtTitle.setText(getString(R.string.add_dare));
                edtTruthDare.setHint(getString(R.string.lbl_write_your_dare_here));
                truthDareArrayList = getDareQuestionList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so it still runs if setup threw; it reloads the list from Prefs
        // and catches its own errors.
        setAdapter();
    }

    /**
     * Rereads the stored list each time and builds a new adapter instead of notifying the old one,
     * so the screen always matches what Prefs holds.
     */
    private void setAdapter() {
        try {
            if (type == 1) {
                truthDareArrayList = getTruthQuestionList();
            } else {
                truthDareArrayList = getDareQuestionList();
            }
            adapterQuestion = new AdapterQuestion(this, truthDareArrayList, type, playSound);
            recyclerView.setAdapter(adapterQuestion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Option> getTruthQuestionList() {
        // The empty-string default makes Gson return null, so a missing or cleared list comes back
        // as a new empty list.
        String jsonPreferences = Prefs.getString(ConstantMethod.PREF_TRUTH_QUESTIONS_LIST, "");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Option> for Gson; this
        // local variable hides the static type field only inside this method.
        Type type = new TypeToken<ArrayList<Option>>() {
        }.getType();
        ArrayList<Option> arrayList = gson.fromJson(jsonPreferences, type);
        if (arrayList != null) {
            return arrayList;
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<Option> getDareQuestionList() {
        String jsonPreferences = Prefs.getString(ConstantMethod.PREF_DARE_QUESTIONS_LIST, "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Option>>() {
        }.getType();
        ArrayList<Option> arrayList = gson.fromJson(jsonPreferences, type);
        if (arrayList != null) {
            return arrayList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Takes the adapter's current list as the source of truth and writes it under the key for the
     * current mode.
     */
    public void updateList() {
        truthDareArrayList = adapterQuestion.getOptionArrayList();
        if (type == 1) {
            setTruthQuestionList(truthDareArrayList);
        } else {
            setDareQuestionList(truthDareArrayList);
        }
    }

    public void setTruthQuestionList(ArrayList<Option> arrayList) {
        String json = "";
        Gson gson = new Gson();

        // A null or empty list is stored as "" rather than "[]", which the getters turn back into
        // an empty list.
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                json = gson.toJson(arrayList);
            } else {
                json = "";
            }
        } else {
            json = "";
        }
        Prefs.putString(ConstantMethod.PREF_TRUTH_QUESTIONS_LIST, json);
    }

    public void setDareQuestionList(ArrayList<Option> arrayList) {
        String json = "";
        Gson gson = new Gson();

        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                json = gson.toJson(arrayList);
            } else {
                json = "";
            }
        } else {
            json = "";
        }
        Prefs.putString(ConstantMethod.PREF_DARE_QUESTIONS_LIST, json);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnAddTruthDare:
                // Trimming means input made only of whitespace gets the prompt toast instead of
                // being added.
                if (!ConstantMethod.isEmpty(edtTruthDare.getText().toString().trim())) {
                    addTruthDare();
                } else {
                    if (type == 1) {
                        Toast.makeText(this, getString(R.string.lbl_enter_your_truth), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.lbl_enter_your_dare), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.imgBack:
                onBackPressed();
                break;
        }
        playSound.playSound(0);
    }

    private void addTruthDare() {
        try {
            Option option = new Option();

            if (truthDareArrayList == null) {
                truthDareArrayList = new ArrayList<>();
            }

            if (type == 1) {
                // Only the field for the current mode is set on the new Option.
                option.setTruth(edtTruthDare.getText().toString().trim());
                truthDareArrayList.add(option);
                setTruthQuestionList(truthDareArrayList);
                edtTruthDare.setText("");
            } else {
                option.setDare(edtTruthDare.getText().toString().trim());
                truthDareArrayList.add(option);
                setDareQuestionList(truthDareArrayList);
                edtTruthDare.setText("");
            }

            // The entry is already saved to Prefs, so the setAdapter call below, which reloads
            // from Prefs, shows it.
            hideKeyboardFrom(ViewTruthDareActivity.this, edtTruthDare);
            addTruthDareFirebase(option);
            setAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTruthDareFirebase(Option option) {
        if (type == 1) {
            // push() makes a new unique child key, so entries are appended and never overwrite
            // each other; the write's outcome isn't observed.
            database.getReference().child("Truth").push().setValue(option);
        } else {
            database.getReference().child("Dare").push().setValue(option);
        }
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // Hides the keyboard for the window that the given view belongs to.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result reloads the list from Prefs; other results keep the current
        // adapter.
        if (resultCode == RESULT_OK) {
            if (type == 1) {
                truthDareArrayList = getTruthQuestionList();
                setAdapter();
            } else {
                truthDareArrayList = getDareQuestionList();
                setAdapter();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        hideKeyboardFrom(ViewTruthDareActivity.this, edtTruthDare);
        // The 100 ms delay lets the keyboard close before the activity finishes with a slide-right
        // animation; each back press inside that delay posts another finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Animatoo.animateSlideRight(ViewTruthDareActivity.this);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        // Frees the sound pool created in onCreate before the base class teardown.
        playSound.releaseSoundPool();
        super.onDestroy();
    }
}
