/*
 * Shows a spinning wheel, reacts to its rotation events, and turns each stop into a truth-or-dare
 * question for the player whose section it lands on. RotationTrackingView drives the flow through
 * the listener callbacks. Each section boundary crossed during a spin plays a tick and updates the
 * display. A stop on an enabled section locks the buttons and, after 800 ms, takes the next
 * question and opens ChoiceTruthDareActivity with it. A stop on a disabled section snaps the wheel
 * to the nearest enabled one instead. The fields pos, wheelIsSelected, selectedLabel and isEnable
 * are shared between these callbacks and the click handler. onCreate must create soundManager and
 * the player labels before onResume loads sounds and builds the wheel from DataProvider's selected
 * template.
 */
package com.app.truthordare.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.app.truthordare.wheelHelper.DataProvider;
import com.app.truthordare.wheelHelper.RotationTrackingViewListener;
import com.app.truthordare.wheelHelper.SoundManager;
import com.app.truthordare.wheelHelper.model.Wheel;
import com.app.truthordare.wheelHelper.model.WheelTemplate;
import com.app.truthordare.wheelHelper.model.WheelTemplateLabel;
import com.app.truthordare.wheelHelper.view.AutoResizeTextView;
import com.app.truthordare.wheelHelper.view.DisplayView;
import com.app.truthordare.wheelHelper.view.RotationTrackingView;
import com.app.truthordare.wheelHelper.view.RoundButton;
import com.app.truthordare.wheelHelper.view.WheelSection;
import com.app.truthordare.wheelHelper.view.WheelSectionsView;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WheelActivity extends AppCompatActivity implements RotationTrackingViewListener, View.OnClickListener {

    /**
     * sectionsView draws the full wheel. selectedSectionsView gets the same Wheel and is shown
     * over it to highlight one section, while sectionsView is dimmed to 30% alpha.
     */
    public WheelSectionsView sectionsView, selectedSectionsView;
    /**
     * Rotates wheelGroupView on drags and kicks, and reports angle events back through this
     * activity's listener methods.
     */
    public RotationTrackingView rotationTrackingView;
    public FrameLayout wheelGroupView;
    public TextView txtSelectedName;
    public ImageView imgSwitchWheel, imgSound, imgResult;
    public RoundButton kickButton;
    public DisplayView displayView;


    /**
     * Set only by updateView. Its getSectionAtAngle maps rotation angles to sections, both for the
     * ticks during a spin and for the final selection.
     */
    public Wheel currentWheel;
    // Flag indicates wheel is selected or not
    public boolean wheelIsSelected;

    /**
     * Holds the section last seen by onWheelAngleDidChanged. The tick sound and display text fire
     * only when the section changes, so once per boundary crossed rather than once per angle
     * event.
     */
    public WheelSection lastSection;

    public AutoResizeTextView defaultLabel;

    // Selected element label on the wheel
    public String selectedLabel;
    /**
     * Index into both colorSchemeIds and clickSounds. setUpWheelTemplet advances it and wraps to 0
     * after 7.
     */
    public int pos = 0;
    /**
     * Id returned by soundManager.load. It is reloaded in onResume and whenever the theme changes,
     * and unloaded in onPause.
     */
    public int wheelClickSoundId;
    public int selectionSoundId;
    public SoundManager soundManager;
    /**
     * Each value equals its own index, which is why the stored scheme id can be read back directly
     * as pos.
     */
    public int[] colorSchemeIds = new int[]{
            0, 1, 2, 3, 4, 5, 6, 7
    };
    /**
     * One click sound per theme, indexed by pos, so it needs the same length as colorSchemeIds.
     */
    public int[] clickSounds = new int[]{
            R.raw.wheel_sound1, R.raw.bubny8, R.raw.bubny9, R.raw.bubny10, R.raw.drums1,
            R.raw.bubny8, R.raw.p9, R.raw.p10
    };

    /**
     * Player names in stored order. Each one becomes one WheelTemplateLabel, so the wheel built by
     * setUpWheelTemplet has one section per player.
     */
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<WheelTemplateLabel> wheelTemplateLabelArrayList = new ArrayList<>();

    /**
     * Shuffled questions from the selected category's asset. getCurruntOption takes them from the
     * front and reloads the list once it is empty.
     */
    public List<Option> questionsArrayList;
    /**
     * Stored custom truths and dares, shuffled once in onCreate. Each custom-category selection
     * removes the head of one of the two lists.
     */
    public ArrayList<Option> truthList, dareList;
    public Animation shake;
    public PlaySound playSound;

    @Override
    public void onWheelStartDescending(float velocity) {
        // Clearing the highlight as soon as the wheel starts slowing, or is touched, keeps an old
        // result from showing during a new spin.
        unSelect();
    }

    @Override
    public void onWheelStopDescending(float velocity) {

    }

    @Override
    public void onWheelTouchBegan(float angle) {
        unSelect();
    }

    @Override
    public void onWheelStopped(float angle) {
        // handleWheelSelection ignores this angle and reads the current angle again from
        // rotationTrackingView.
        handleWheelSelection(angle);
    }

    @Override
    public void onWheelAngleDidChanged(float angle) {
        try {
            // Cleared on every angle change. The delayed step in handleWheelSelection sets it back
            // to true once the result has been handed on.
            rotationTrackingView.set_justStoppedDragged(false);
            WheelSection section = this.currentWheel.getSectionAtAngle(angle);
            if (section != lastSection) {
                // SOUND
                if (Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true)) {
                    // Plays at half the volume used for the selection sound, which uses 1.0f.
                    soundManager.play(wheelClickSoundId, 0.5f, 0.5f, 1, 0, 1.0f);
                }
                //VIBRATION
                if (Prefs.getBoolean(ConstantMethod.PREF_IS_VIBRATE, false)) {
                    // Vibration defaults to off, while sound defaults to on.
                    ConstantMethod.runVibrationWheel(this);
                }

                displayView.setText(ConstantMethod.capitalizeFirstLetter(section.label));
                lastSection = section;
            }

        } catch (Exception e) {
            // Failures are printed and dropped so that one failed tick does not propagate out of
            // the rotation callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);

        FirebaseAnalytics.getInstance(this).logEvent("WheelActivity", new Bundle());

        // View lookup, the theme index, the UI sound pool and the shake animation are in their own
        // try block. A failure here still lets the second block wire listeners and load the lists.
        try {
            // Find views
            rotationTrackingView = findViewById(R.id.rotationTrackingView);
            wheelGroupView = findViewById(R.id.wheelGroupView);
            imgSwitchWheel = findViewById(R.id.imgSwitchWheel);
            imgSound = findViewById(R.id.imgSound);
            imgResult = findViewById(R.id.imgResult);
            kickButton = findViewById(R.id.kickButton);
            defaultLabel = findViewById(R.id.defaultLabel);
            displayView = findViewById(R.id.displayView);
            txtSelectedName = findViewById(R.id.txtSelectedName);
            selectedSectionsView = findViewById(R.id.selectedSectionsView);
            sectionsView = findViewById(R.id.sectionsView);

            // The stored value is colorSchemeIds[pos], and colorSchemeIds holds 0..7 in order, so
            // it is also the index into clickSounds and colorSchemeIds.
            pos = Prefs.getInt(ConstantMethod.PREF_SPIN_THEME);

            playSound = new PlaySound(this);
            playSound.loadAllSounds();

            shake = AnimationUtils.loadAnimation(this, R.anim.shake);


        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // When nothing is stored, getPlayerList saves and returns two default players, so the
            // wheel gets two labels on first launch.
            ArrayList<Player> playerList = getPlayerList();

            labels.clear();
            for (int i = 0; i < playerList.size(); i++) {
                labels.add(playerList.get(i).getName());
            }

            for (String str : labels) {
                wheelTemplateLabelArrayList.add(new WheelTemplateLabel(str));
            }

            questionsArrayList = new ArrayList<>();

            // soundManager has to exist here, because onResume loads the click and selection
            // sounds into it.
            soundManager = SoundManager.getInstance().init();

            // The result layout stays hidden until a stop on an enabled section.
            findViewById(R.id.layoutSelectedResult).setVisibility(View.GONE);

            rotationTrackingView.setRotatableView(wheelGroupView);
            rotationTrackingView.addEventListener(this);

            imgSwitchWheel.setOnClickListener(this);
            imgResult.setOnClickListener(this);
            imgSound.setOnClickListener(this);

            // Both lists come from JSON in prefs. A missing value ends up as an empty list, not
            // null, so the shuffles below are safe to call.
            truthList = getTruthQuestionList();
            dareList = getDareQuestionList();

            Collections.shuffle(dareList);
            Collections.shuffle(truthList);


            kickButton.setOnClickListener(this);

            // Fills questionsArrayList from the category asset. If that fails, the empty list
            // created above remains.
            getQuestionList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gson returns null for an empty string, so a missing pref gives an empty list here instead of
     * null.
     */
    public ArrayList<Option> getTruthQuestionList() {
        ArrayList<Option> list;
        String truthStr = Prefs.getString(ConstantMethod.PREF_TRUTH_QUESTIONS_LIST, "");
        Gson gson = new Gson();
        list = gson.fromJson(truthStr, new TypeToken<ArrayList<Option>>() {
        }.getType());
        if (list != null) {
            return list;
        } else
            return new ArrayList<>();
    }


    public ArrayList<Option> getDareQuestionList() {
        ArrayList<Option> list;
        String dareStr = Prefs.getString(ConstantMethod.PREF_DARE_QUESTIONS_LIST, "");
        Gson gson = new Gson();
        list = gson.fromJson(dareStr, new TypeToken<ArrayList<Option>>() {
        }.getType());
        if (list != null) {
            return list;
        } else
            return new ArrayList<>();
    }

    /**
     * With no stored list, this builds players with ids 1 and 2 and localized names, and writes
     * them back through setPlayerList so later reads find them.
     */
    public ArrayList<Player> getPlayerList() {
        ArrayList<Player> list;
        String playerStr = Prefs.getString(ConstantMethod.PREF_PLAYER_LIST, "");
        Gson gson = new Gson();
        list = gson.fromJson(playerStr, new TypeToken<ArrayList<Player>>() {
        }.getType());
        if (list != null) {
            return list;
        } else {
            list = new ArrayList<>();
            list.add(new Player(1, getString(R.string.lbl_player_one)));
            list.add(new Player(2, getString(R.string.lbl_player_two)));

            setPlayerList(list);
            return list;
        }
    }

    /**
     * A null or empty list is stored as an empty string, which getPlayerList treats as missing and
     * replaces with the defaults.
     */
    public void setPlayerList(ArrayList<Player> list) {
        Gson gson = new Gson();
        String json = "";
        if (list != null && !list.isEmpty()) {
            json = gson.toJson(list);
        }

        Prefs.putString(ConstantMethod.PREF_PLAYER_LIST, json);
    }

    /**
     * The asset name is the selected category plus ".json", so the category custom reads
     * custom.json.
     */
    private void getQuestionList() {
        try {

            // If the asset can't be read, there is no array to wrap, and the exception is caught
            // with questionsArrayList left as it was.
            Option[] modelArray = parseJSON(loadJSONFromAsset(Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY)));
            questionsArrayList = new ArrayList<>(Arrays.asList(modelArray));
            Collections.shuffle(questionsArrayList);
            if (questionsArrayList == null) {
                questionsArrayList = new ArrayList<>();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a top-level JSON array of Option objects.
     */
    public Option[] parseJSON(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, Option[].class);
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null on an IOException.
     */
    private String loadJSONFromAsset(String categoryName) {
        String json = null;
        try {
            InputStream is = getAssets().open(categoryName + ".json");

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Rebuilds the wheel from DataProvider's selected template and its color scheme, puts it on
     * both section views and into currentWheel, then resets the display text.
     */
    private void updateView() {
        try {
            WheelTemplate template = DataProvider.getInstance().getSelectedTemplate();
            // Get Wheel object
            Wheel wheel = new Wheel(template, DataProvider.getInstance().getColorSchemeById(template.colorSchemeId));
            // Show result wheel
            sectionsView.setWheel(wheel);
            selectedSectionsView.setWheel(wheel);
            currentWheel = wheel;
            displayView.showDefaultText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the section at this angle on the overlay and dims the base view. The
     * wheelIsSelected guard turns repeat calls into no-ops until unSelect runs.
     */
    public void _selectWheelAtAngle(float angle) {
        if (!wheelIsSelected) {
            selectedSectionsView.selectAtAngle(angle)
                    .setVisibility(View.VISIBLE);
            sectionsView.setAlpha(0.30f);
            wheelIsSelected = true;
        }
    }

    /**
     * Reverses _selectWheelAtAngle and also clears selectedLabel.
     */
    public void unSelect() {
        selectedSectionsView.setVisibility(View.INVISIBLE);
        sectionsView.setAlpha(1.f);
        selectedLabel = null;
        wheelIsSelected = false;
    }

    private WheelSection getCurrentSection() {
        return currentWheel.getSectionAtAngle(rotationTrackingView.getCurrentAngle());
    }

    /**
     * selectionCounter starts at 2, so the first selection takes the increment branch.
     */
    public int counter = 2, selectionCounter = 2;

    /**
     * An enabled section shows the player's name, locks the buttons and, after 800 ms, hands a
     * question on. A disabled section is animated to the nearest enabled one and then highlighted.
     */
    private void handleWheelSelection(float angle) {
        final WheelSection currentSection = getCurrentSection();

        if (currentSection.enabled) {

            // onClick ignores every button until the delayed step below sets this back to true.
            isEnable = false;

            findViewById(R.id.layoutSelectedResult).setVisibility(View.VISIBLE);
            txtSelectedName.setText(ConstantMethod.capitalizeFirstLetter(currentSection.label));

            displayView.setVisibility(View.GONE);

            selectedLabel = currentSection.label;
            if (Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true)) {
                soundManager.play(selectionSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
            }

            // The 800 ms delay keeps the selected name on screen before the next activity opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Option option = getCurruntOption();
                        if (option != null) {
                            option.setName(currentSection.label);

                            // For the custom category, the parity of index picks the text. With a
                            // fresh non-empty list, index goes from -1 to 0 on the first pick,
                            // giving a dare, then to 1, giving a truth, and so on.
                            if (Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY).equalsIgnoreCase("custom")) {
                                try {
                                    // If the chosen list is empty, get(0) throws and the exception
                                    // is caught, so the option keeps its own text.
                                    if (index % 2 == 0) {
                                        option.setDare(dareList.get(0).getDare());
                                        dareList.remove(0);
                                    } else {
                                        option.setTruth(truthList.get(0).getTruth());
                                        truthList.remove(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // selectionCounter cycles 2, 3, 1, 2, 3, 1, so every third selection takes
                            // this branch. Both branches open ChoiceTruthDareActivity with the
                            // same option.
                            if (selectionCounter == 3) {
                                selectionCounter = 1;

                                startActivity(new Intent(WheelActivity.this,
                                        ChoiceTruthDareActivity.class).putExtra(ChoiceTruthDareActivity.KEY_OBJECT, option));
                            } else {
                                selectionCounter++;

                                startActivity(new Intent(WheelActivity.this,
                                        ChoiceTruthDareActivity.class).putExtra(ChoiceTruthDareActivity.KEY_OBJECT, option));
                            }
                        }


                        // With or without a question (a toast tells when none could be loaded),
                        // the wheel and buttons are given back. The layout is hidden now and again
                        // after 100 ms, so it is gone whether or not this activity is still
                        // drawing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.layoutSelectedResult).setVisibility(View.GONE);
                            }
                        }, 100);

                        findViewById(R.id.layoutSelectedResult).setVisibility(View.GONE);
                        // Touch was disabled by the kick, and it is given back here once the
                        // result has been handled.
                        rotationTrackingView.setEnabled(true);
                        rotationTrackingView.set_justStoppedDragged(true);


                        isEnable = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 800);
        } else {
            try {
                // Disabled sections not allowed to selected.
                final float nearestAngle = currentWheel.angleForNearestEnabledSectionAtAngle(rotationTrackingView.getCurrentAngle());
                WheelSection section = currentWheel.getSectionAtAngle(nearestAngle);
                selectedLabel = section.label;
                displayView.setText(section.label);
                // Touch is disabled while the snap animation runs and is re-enabled in
                // onAnimationEnd.
                rotationTrackingView.setEnabled(false);
                rotationTrackingView.setCurrentAngle(nearestAngle, true, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        _selectWheelAtAngle(nearestAngle);
                        rotationTrackingView.setEnabled(true);
                        if (Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true)) {
                            soundManager.play(selectionSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                        }
                    }


                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts at -1, so the first increment in getCurruntOption yields 0.
     */
    public int index = -1;

    /**
     * Pops the head of questionsArrayList. When the list is empty, it reloads from the asset and
     * resets index to 0. If the list is still empty, it shows a toast and returns null.
     */
    private Option getCurruntOption() {
        if (questionsArrayList == null || questionsArrayList.isEmpty()) {
            index = 0;
            getQuestionList();

            if (questionsArrayList.isEmpty()) {
                Toast.makeText(this, getString(R.string.error_msg_somthing_wrong_please), Toast.LENGTH_SHORT).show();
                return null;
            } else {
                Option option = questionsArrayList.get(0);
                questionsArrayList.remove(0);
                return option;
            }
        } else {
            index++;
            Option option = questionsArrayList.get(0);
            questionsArrayList.remove(0);
            return option;
        }
    }

    private void showExitDialog() {
        try {
            // The wheel is stopped so it does not keep spinning behind the dialog.
            rotationTrackingView.stop();

            final Dialog dialog = new Dialog(this, R.style.InvitationDialog);
            dialog.setContentView(R.layout.row_layout_dialog_exit);

            LinearLayout linearLayout = dialog.findViewById(R.id.layoutMain);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    // After the dialog closes, finishing waits 100 ms and then slides the screen
                    // out to the right.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Animatoo.animateSlideRight(WheelActivity.this);
                        }
                    }, 100);
                }
            });


            Rect displayRectangle = new Rect();
            Window window = dialog.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            // The dialog takes 80% of the visible frame width, so a 1080-pixel frame gives 864.
            int dailogWidth = (int) (displayRectangle.width() * 0.8f);

            window.setLayout(dailogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            ConstantMethod.setCornerRadius(linearLayout, Color.WHITE);
            dialog.show();

            playSound.playSound(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit confirmation instead of leaving straight away.
        showExitDialog();
    }

    /**
     * Gate checked at the start of onClick. It is false only during the 800 ms result step.
     */
    public boolean isEnable = true;

    /**
     * Moves to the next theme, for example pos 7 becomes 8, which is at least the length 8, so it
     * wraps to 0. It then swaps the click sound, saves the theme, builds a wheel from the player
     * labels and registers that template with DataProvider as the selected one.
     */
    private void setUpWheelTemplet() {
        try {
            WheelTemplate template = new WheelTemplate();
            pos = pos + 1;

            if (pos >= colorSchemeIds.length) {
                pos = 0;
            }
            template.colorSchemeId = colorSchemeIds[pos];

            // The old click sound is released before the one for the new theme is loaded.
            soundManager.unload(wheelClickSoundId);
            wheelClickSoundId = soundManager.load(this, clickSounds[pos], 1);

            // Saving the scheme id lets onCreate restore pos on the next launch.
            Prefs.putInt(ConstantMethod.PREF_SPIN_THEME, colorSchemeIds[pos]);

            template.labels = wheelTemplateLabelArrayList;

            Wheel wheel = new Wheel(template, DataProvider.getInstance().getColorSchemeById(template.colorSchemeId));

            // Update wheel sections view
            sectionsView.setWheel(wheel);
            selectedSectionsView.setWheel(wheel);

            DataProvider.getInstance().addTemplate(template);
            DataProvider.getInstance().setSelectedTemplate(template);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        if (!isEnable) {
            return;
        }
        // Every branch plays UI sound 0 as click feedback.
        switch (v.getId()) {
            case R.id.imgSwitchWheel:
                setUpWheelTemplet();
                playSound.playSound(0);
                break;

            case R.id.imgSound:
                // Flips the sound preference, which defaults to true.
                Prefs.putBoolean(ConstantMethod.PREF_IS_SOUND, !Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true));
                playSound.playSound(0);
                setSoundIcon();
                break;

            case R.id.kickButton:
                // The highlight is cleared before the kick. Touch stays off until the
                // enabled-section path in handleWheelSelection gives it back.
                unSelect();
                rotationTrackingView.kickRotatableView();
                rotationTrackingView.setEnabled(false);
                playSound.playSound(0);
                break;

            case R.id.imgResult:
                // The wheel is stopped before the score card opens over this activity.
                rotationTrackingView.stop();

                Intent mIntent = new Intent(this, ScoreCardActivity.class);
                mIntent.putExtra("hide", "button");
                startActivity(mIntent);
                playSound.playSound(0);
                break;


        }
    }


    private void setSoundIcon() {
        // The icon follows the stored sound preference, so onResume and the toggle both keep it in
        // sync.
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true)) {
            ConstantMethod.setImageBackground(this, R.drawable.ic_wheel_sound_on, imgSound);
        } else {
            ConstantMethod.setImageBackground(this, R.drawable.ic_whee_sound_off, imgSound);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Stops the wheel and unloads both ids. onResume loads them again, so these sounds are
        // held only while the activity is in the foreground.
        rotationTrackingView.stop();
        soundManager.unload(wheelClickSoundId);
        soundManager.unload(selectionSoundId);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            setSoundIcon();
            // Sound manager setup
            soundManager.unload(wheelClickSoundId);
            wheelClickSoundId = soundManager.load(this, clickSounds[pos], 1);
            selectionSoundId = soundManager.load(this, R.raw.selection_sound, 1);

            defaultLabel.setText("Spin the Wheel!");

            // The wheel is rebuilt from the selected template on every resume, and the highlight
            // is then cleared.
            updateView();
            unSelect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // playSound stays null if the first try block in onCreate failed before creating it.
        if (playSound != null) {
            playSound.releaseSoundPool();
        }
        super.onDestroy();
    }
}
