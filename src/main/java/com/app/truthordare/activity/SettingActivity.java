/*
 * Settings screen that flips four boolean preferences (sound, timer, vibration and auto mode) and
 * redraws the matching icon after each flip. It also opens the store listing and the privacy
 * policy page. Each toggle reads its preference with the same default its display method uses:
 * sound and timer default to on, vibration and auto mode to off. Leaving waits 100 ms, then slides
 * out to the right.
 */
package com.app.truthordare.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.truthordare.R;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    public String TAG = SettingActivity.class.getName();
    public TextView txtAuto, txtTitle;
    public ImageView imgSound, imgVibrate, imgAutoNext, imgBack, imgTimer;
    public PlaySound playSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this).logEvent("SettingActivity", new Bundle());
        setContentView(R.layout.activity_setting);
        initViews();
    }

    /**
     * Loads the click sound, wires each row's click to onClick, and then draws every icon from the
     * stored preferences. The draw calls run after the try, so they need the views it found.
     */
    private void initViews() {
        playSound = new PlaySound(this);
        playSound.loadClickSound();
        try {
            txtTitle = findViewById(R.id.txtTitle);
            txtAuto = findViewById(R.id.txtAuto);
            imgSound = findViewById(R.id.imgSound);
            imgVibrate = findViewById(R.id.imgVibrate);
            imgAutoNext = findViewById(R.id.imgAutoNext);
            imgTimer = findViewById(R.id.imgTimer);
            imgBack = findViewById(R.id.imgBack);
            findViewById(R.id.linearVibrate).setOnClickListener(this);
            findViewById(R.id.linearSound).setOnClickListener(this);
            findViewById(R.id.linearPivacy).setOnClickListener(this);
            findViewById(R.id.linearRate).setOnClickListener(this);
            findViewById(R.id.linearChangeMode).setOnClickListener(this);
            findViewById(R.id.txtAuto).setOnClickListener(this);
            findViewById(R.id.linearTimer).setOnClickListener(this);
            findViewById(R.id.linearPivacy).setOnClickListener(this);
            imgBack.setOnClickListener(this);
            txtTitle.setText(getText(R.string.lbl_setting_setting));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSoundText();
        setVibrateText();
        setTimerText();
        setModeText();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                playSound.playSound(0);
                onBackPressed();
                break;
            case R.id.linearSound:
                // Writes the negation of the current value. The default true matches setSoundText,
                // so the first tap on a fresh install writes false and shows the sound-off icon.
                Prefs.putBoolean(ConstantMethod.PREF_IS_SOUND, !Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true));
                playSound.playSound(0);
                setSoundText();
                break;
            case R.id.linearTimer:
                // Same flip for the timer, with the default true also used by setTimerText.
                Prefs.putBoolean(ConstantMethod.PREF_IS_TIMER, !Prefs.getBoolean(ConstantMethod.PREF_IS_TIMER, true));
                playSound.playSound(0);
                setTimerText();
                break;
            case R.id.linearRate:
                try {
                    playSound.playSound(0);
                    // Opens the store app's page for this package. FLAG_ACTIVITY_NO_HISTORY keeps
                    // it off the back stack, and the other two flags start it in a new task each
                    // time.
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e2) {
                        // No store app installed, open the store page in a browser
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linearChangeMode:
            case R.id.txtAuto:
                // Both the row and its label toggle auto mode, which ChoiceTruthDareActivity reads
                // to choose between its auto and single-question flows.
                Prefs.putBoolean(ConstantMethod.PREF_IS_AUTO, !Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false));
                setModeText();
                playSound.playSound(0);
                break;
            case R.id.linearPivacy:
                // The policy address comes from a string resource and opens in whatever app
                // handles ACTION_VIEW for it.
                String url = getString(R.string.lbl_setting_privacy_policy);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                playSound.playSound(0);
                break;
            case R.id.linearVibrate:
                // Vibration defaults to off, both here and in setVibrateText.
                Prefs.putBoolean(ConstantMethod.PREF_IS_VIBRATE, !Prefs.getBoolean(ConstantMethod.PREF_IS_VIBRATE, false));
                setVibrateText();
                playSound.playSound(0);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Does not call super; the screen closes only when this runnable finishes it 100 ms later,
        // followed by the slide-right transition.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Animatoo.animateSlideRight(SettingActivity.this);
            }
        }, 100);
    }

    private void setSoundText() {
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true)) {
            ConstantMethod.setImageBackground(this, R.drawable.sound_on, imgSound);
        } else {
            ConstantMethod.setImageBackground(this, R.drawable.sound_off, imgSound);
        }
    }

    private void setVibrateText() {
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_VIBRATE, false)) {
            ConstantMethod.setImageBackground(this, R.drawable.ic_phone_vibration, imgVibrate);
        } else {
            ConstantMethod.setImageBackground(this, R.drawable.ic_phone_vibration_off, imgVibrate);
        }
    }

    /**
     * Auto mode shows the auto-next label with the exchange icon; otherwise it shows the
     * spin-the-wheel label with the roulette icon.
     */
    private void setModeText() {
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false)) {
            txtAuto.setText(getString(R.string.lbl_auto_next));
            ConstantMethod.setImageBackground(this, R.drawable.ic_exchange_2, imgAutoNext);
        } else {
            txtAuto.setText(getString(R.string.lbl_spin_the_wheel));
            ConstantMethod.setImageBackground(this, R.drawable.ic_roulette_2, imgAutoNext);
        }
    }

    private void setTimerText() {
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_TIMER, true)) {
            ConstantMethod.setImageBackground(this, R.drawable.timer_on, imgTimer);
        } else {
            ConstantMethod.setImageBackground(this, R.drawable.timer_off, imgTimer);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the sound pool loaded in initViews.
        playSound.releaseSoundPool();
        super.onDestroy();
    }
}
