/*
 * Shows one truth-or-dare challenge for one player and records whether they completed it. onCreate
 * reads the question and player name from the launching Intent, then setUiData fills the texts,
 * wires the click handlers and picks the starting layout from the timer preference. With the timer
 * on, tapping Ready starts a 60-second CountDownTimer that drives the circular progress bar and
 * the time text. The timer is cancelled in onPause and restarted from the remaining time in
 * onResume. Done adds one point to the player's stored score and Forfeit does not; both then
 * replace this screen with the score card.
 */
package com.app.truthordare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.truthordare.R;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ShowTruthDareActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "com.app.truthordare.activity.ShowTruthDareActivity";

    public ProgressBar progressBarCircle;
    public RelativeLayout layoutProgressBar;
    public TextView textViewTime;
    public LinearLayout layoutButton;
    public RelativeLayout layoutReady;
    public ImageView imgBack;
    public TextView txtChallenge;
    public TextView txtTurns;

    /**
     * Countdown length in milliseconds: 60000 ms is 60 seconds, which matches the progress bar
     * maximum of 60 set in startCountDownTimer. After a pause it is overwritten with the remaining
     * time.
     */
    public long timeCountInMilliSeconds = 1 * 60000;
    public CountDownTimer countDownTimer;
    public PlaySound playSound;
    /**
     * isPause is set by onPause only when a timer existed and is not cleared in this class, so
     * after one pause every later start resumes from millisecondsleft. isFinish stops onResume
     * from restarting a countdown that has already ended.
     */
    public boolean isPause = false, isFinish = false;
    public long millisecondsleft;

    public String question, playerName;
    /**
     * Time of the last accepted tap, on the SystemClock.elapsedRealtime scale, used by onClick to
     * drop taps less than a second apart.
     */
    private long mLastClickTime = 0;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        FirebaseAnalytics.getInstance(this).logEvent("ShowTruthDareActivity", new Bundle());

        progressBarCircle = findViewById(R.id.progressBarCircle);
        imgBack = findViewById(R.id.imgBack);
        layoutReady = findViewById(R.id.layoutReady);
        txtChallenge = findViewById(R.id.txtChallenge);
        txtTurns = findViewById(R.id.txtTurns);
        layoutProgressBar = findViewById(R.id.layoutProgressBar);
        textViewTime = findViewById(R.id.textViewTime);
        layoutButton = findViewById(R.id.layoutButton);
        // getIntentData must run before setUiData, because setUiData puts question and playerName
        // into the text views.
        getIntentData();
        setUiData();
    }

    private void getIntentData() {
        // With no extras, question and playerName both stay null.
        if (getIntent().getExtras() != null) {
            question = getIntent().getExtras().getString(ChoiceTruthDareActivity.KEY_QUESTION);
            playerName = getIntent().getExtras().getString(ChoiceTruthDareActivity.KEY_NAME);
        }
    }

    private void setUiData() {

        try {
            playSound = new PlaySound(this);
            playSound.loadAllSounds();//loading all the tap sound in soundPool
            txtChallenge.setText(question);
            txtChallenge.setMovementMethod(new ScrollingMovementMethod());
            txtTurns.setText(String.format("%s %s", getString(R.string.lbl_round_of), ConstantMethod.capitalizeFirstLetter(playerName)));

            findViewById(R.id.layoutReady).setOnClickListener(this);
            imgBack.setOnClickListener(this);
            findViewById(R.id.layoutDone).setOnClickListener(this);
            findViewById(R.id.layoutForfeit).setOnClickListener(this);
            // PREF_IS_TIMER defaults to true. With the timer on, only Ready is shown and
            // Done/Forfeit stay hidden until Ready starts the countdown. With it off, Done/Forfeit
            // are shown at once.
            if (Prefs.getBoolean(ConstantMethod.PREF_IS_TIMER, true)) {
                findViewById(R.id.layoutReady).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutButton).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layoutReady).setVisibility(View.GONE);
                findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {
        // Debounce: a tap at 5000 ms is accepted, and a tap at 5600 ms gives 600 < 1000, so it
        // returns without acting.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // sound indices: 0 = click, 1 = success, 2 = fail
        switch (view.getId()) {
            case R.id.imgBack:
                playSound.playSound(0);
                // The back icon goes through the double-press rule in onBackPressed. Because of
                // the 1000 ms debounce, the second tap has to land between 1 and 2 seconds after
                // the first.
                onBackPressed();
                break;
            case R.id.layoutReady:
                try {
                    playSound.playSound(0);
                    if (Prefs.getBoolean(ConstantMethod.PREF_IS_TIMER, true)) {
                        // Resets the debounce so Done or Forfeit can be tapped within the same
                        // second that Ready started the timer.
                        mLastClickTime = 0;
                        startCountDownTimer();
                    } else {
                        findViewById(R.id.layoutReady).setVisibility(View.GONE);
                        findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layoutDone:
                // Cancels the countdown so no tick sounds or view updates run after this screen is
                // left.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                playSound.playSound(1);
                // Only Done changes the score. Forfeit goes to the score card with the score
                // unchanged.
                addScoreResult(playerName);
                showScoreCard();
                break;
            case R.id.layoutForfeit:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                playSound.playSound(2);
                showScoreCard();
                break;
        }
    }

    public void addScoreResult(String playerName) {// increments the score stored under the player's name
        // The player's name is the preference key, so a player stored at 2 goes to 3. Players with
        // the same name share one counter.
        Prefs.putInt(playerName, Prefs.getInt(playerName, 0) + 1);
    }

    private void showScoreCard() {
        // finish() removes this screen, so Back from the score card does not come back to this
        // challenge.
        startActivity(new Intent(ShowTruthDareActivity.this, ScoreCardActivity.class));
        finish();
        Animatoo.animateSlideUp(this);
    }

    @Override
    public void onBackPressed() {
        // The first press sets the flag and shows a toast, and a Runnable clears the flag 2000 ms
        // later. Only a second press inside that window cancels the timer and performs the normal
        // back action.
        if (doubleBackToExitPressedOnce) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit!", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000L);
    }

    private void startCountDownTimer() {
        try {
            // cancel the previous counter;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Progress counts whole seconds. It is set back to full even when resuming, and the
            // first tick then lowers it to the seconds actually remaining.
            progressBarCircle.setMax(60);
            progressBarCircle.setProgress(60);

            layoutReady.setVisibility(View.GONE);
            layoutProgressBar.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);

            if (isPause)// when timer paused
            {
                // Resume case: if onPause left millisecondsleft at 32000, the new timer runs for
                // 32 seconds instead of 60.
                timeCountInMilliSeconds = millisecondsleft;
            }

            // One tick per 1000 ms. Each tick saves the remaining time so onPause can resume from
            // it.
            countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        millisecondsleft = millisUntilFinished;
                        playSound.playSound(3);//countdown tick sound
                        // Whole seconds left, truncated: 45300 ms gives 45. A tick reporting under
                        // one second gives 0, and the countdown display is then swapped for the
                        // Done/Forfeit buttons.
                        int value = (int) (millisUntilFinished / 1000);
                        progressBarCircle.setProgress((int) (millisUntilFinished / 1000));
                        textViewTime.setText(value + "");
                        if (value == 0) {
                            layoutProgressBar.setVisibility(View.GONE);
                            layoutButton.setVisibility(View.VISIBLE);
                            layoutReady.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish() {
                    try {
                        //called when the countdown is finished
                        isFinish = true;
                        countDownTimer.cancel();
                        playSound.cancelSound(3);//stop counter sound if playing
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutProgressBar.setVisibility(View.GONE);
                                layoutButton.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //If a timer is running, stop it
        if (countDownTimer != null) {
            // The timer is cancelled and dropped, and isPause is set, only if one was created. A
            // screen still waiting on Ready is therefore not started by onResume.
            countDownTimer.cancel();
            countDownTimer = null;
            isPause = true;
        }
    }

    @Override
    public void onResume() {
        // Example: the timer is paused with 32000 ms left and has not finished, so resuming
        // restarts it from 32000 ms. A finished or never-started timer is left alone.
        if (isPause && !isFinish) {
            //Start timer with the last countdown time
            startCountDownTimer();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Frees the SoundPool that setUiData filled through loadAllSounds.
        playSound.releaseSoundPool();//release the sound pool
        super.onDestroy();
    }


}
