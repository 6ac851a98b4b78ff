/*
 * Shows the app's start screen: it loads a click sound, builds an exit dialog once, and fetches
 * the color schemes from the Firebase Realtime Database when none are stored in Prefs, saving them
 * as a JSON array string. Taps on the screen's views go through onClick, which opens the
 * add-question, category or settings screen, shares the app, or flips the sound preference, and
 * then calls playSound(0). Play only opens the category screen once the stored schemes string is
 * non-empty; otherwise it retries the fetch. The sound icon is redrawn from the PREF_IS_SOUND flag
 * in onCreate, after each toggle and in onResume, so a change made on another screen shows when
 * the user returns.
 */
package com.app.truthordare.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.truthordare.BuildConfig;
import com.app.truthordare.R;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    public Animation shake;
    public ImageView imgSound;
    public PlaySound playSound;
    /**
     * Built once by exitDlg and shown by onBackPressed; it stays null if its construction throws.
     */
    public Dialog exitDialog;
    /**
     * Root reference of the Realtime Database; getColorSchemes reads one child of it.
     */
    public DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        FirebaseAnalytics.getInstance(this).logEvent("StartActivity", new Bundle());

        mDatabase = FirebaseDatabase.getInstance().getReference();

        // All setup steps share one try, so an exception skips every later step; for example, if
        // loading the sound throws, exitDlg never runs and back presses then do nothing.
        try {
            imgSound = findViewById(R.id.imgSound);
            shake = AnimationUtils.loadAnimation(this, R.anim.shake);

            playSound = new PlaySound(this);
            playSound.loadClickDeleteSound();

            // Must come after imgSound is looked up, because setVolumeButton sets its image
            // directly.
            setVolumeButton();

            exitDlg();

            // Fetches only when the stored string is empty, so schemes saved on an earlier launch
            // are reused without a network read.
            if (ConstantMethod.isEmpty(Prefs.getString(ConstantMethod.PREF_COLOR_SCHEMES))) {
                getColorSchemes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the node once through a single-value listener, so the callback fires for one result
     * and is then dropped. Each failure path (no connection, cancelled read, empty result) shows
     * an indefinite Snackbar whose Retry action calls this method again.
     */
    private void getColorSchemes() {
        // The branch treats any non-zero result of isConnected as connected.
        if (ConstantMethod.isConnected(this) != 0) {
            mDatabase.child(getString(R.string.secretcode)).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        final ArrayList<Object> colors = new ArrayList<>();

                        // Keeps only children that have children of their own, so leaf values
                        // directly under the node are skipped. For example, with child A holding
                        // several fields and child B holding the plain string "x", only A's value,
                        // read as a map, goes into the list.
                        for (final DataSnapshot child : dataSnapshot.getChildren()) {
                            if (child.getChildrenCount() != 0)
                                colors.add(child.getValue(Object.class));
                        }

                        String colorArray = new Gson().toJson(colors);
                        // Gson writes an empty list as "[]", so this is the no-data case: nothing
                        // is stored and the Play button stays blocked.
                        if (!colorArray.equals("[]")) {
                            Prefs.putString(ConstantMethod.PREF_COLOR_SCHEMES, colorArray);
                        } else {
                            final Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), "Something goes wrong! Try again!", Snackbar.LENGTH_INDEFINITE).setAction(R.string.lbl_retry, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getColorSchemes();
                                        }
                                    });

                            // Restyles the Snackbar as black text on a white background by looking
                            // up the Material snackbar_text view.
                            final View snackbarView = snackbar.getView();
                            TextView tv = snackbarView.findViewById(R.id.snackbar_text);
                            tv.setTextColor(ContextCompat.getColor(StartActivity.this, R.color.colorBlack));
                            snackbarView.setBackgroundColor(ContextCompat.getColor(StartActivity.this, R.color.colorWhite));
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    try {
                        final Snackbar snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                databaseError.getMessage(),
                                Snackbar.LENGTH_INDEFINITE
                        ).setAction(R.string.lbl_retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getColorSchemes();
                            }
                        });

                        View snackbarView = snackbar.getView();
                        TextView tv = snackbarView.findViewById(R.id.snackbar_text);
                        tv.setTextColor(ContextCompat.getColor(StartActivity.this, R.color.colorBlack));
                        snackbarView.setBackgroundColor(ContextCompat.getColor(StartActivity.this, R.color.colorWhite));
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // No connection: the read is never attempted.
            try {
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.lbl_no_internect_connection, Snackbar.LENGTH_INDEFINITE).setAction(R.string.lbl_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getColorSchemes();
                    }
                });
                View sbView = snackbar.getView();
                TextView tv = sbView.findViewById(R.id.snackbar_text);
                tv.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rltChallange:
                startActivity(new Intent(StartActivity.this, AddQuestionActivity.class));
                Animatoo.animateSlideLeft(StartActivity.this);
                break;

            case R.id.rltPlay:
                // Play needs stored color schemes; without them the button shows a toast and
                // starts a fresh fetch instead of navigating.
                if (ConstantMethod.isEmpty(Prefs.getString(ConstantMethod.PREF_COLOR_SCHEMES))) {
                    Toast.makeText(StartActivity.this, "Try again!", Toast.LENGTH_SHORT).show();
                    getColorSchemes();
                } else {
                    startActivity(new Intent(StartActivity.this, CategoryActivity.class));
                    Animatoo.animateSlideLeft(StartActivity.this);
                }
                break;

            case R.id.imgSetting:
                startActivity(new Intent(StartActivity.this, SettingActivity.class));
                Animatoo.animateSlideLeft(StartActivity.this);
                break;

            case R.id.imgShare:
                shareApp();
                break;

            case R.id.imgSound:
                // The flag defaults to true when it has never been set, so the first tap turns
                // sound off.
                boolean isSound = Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true);
                Prefs.putBoolean(ConstantMethod.PREF_IS_SOUND, !isSound);
                setVolumeButton();
                break;
        }
        // Runs after the switch for every clicked id, including ids the switch doesn't match.
        playSound.playSound(0);
    }

    private void shareApp() {
        try {
            // The share link uses the application id from BuildConfig, while the rate button builds
            // its link from getPackageName().
            final String appPackageName = BuildConfig.APPLICATION_ID;
            // The share text is the message resource followed by a store link for that id.
            final String text = String.format("%s https://play.google.com/store/apps/details?id=%s", getString(R.string.app_share_message), appPackageName);

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lbl_share_app));
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);

            // Sent through a chooser so the user picks the target app; any exception from starting
            // it is only printed.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.lbl_share_app)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sound flag defaults to true, matching the default used when toggling in onClick.
     */
    private void setVolumeButton() {
        if (Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true)) {
            imgSound.setImageResource(R.drawable.ic_sound_on);
        } else {
            imgSound.setImageResource(R.drawable.ic_sound_off);
        }
    }

    @Override
    public void onBackPressed() {
        if (exitDialog != null) {
            exitDialog.show();
        }
    }

    /**
     * Builds the exit dialog with Cancel, Rate and Confirm buttons; it is kept in exitDialog and
     * only shown later.
     */
    private void exitDlg() {
        try {
            exitDialog = new Dialog(StartActivity.this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.dlg_exit);
            // A transparent window background lets the dialog layout's own shape show, and the
            // window is stretched to full width.
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window dialogwindow = exitDialog.getWindow();
            dialogwindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialogwindow.getAttributes().windowAnimations = R.style.DialogTheme;

            Button buttonCancel = exitDialog.findViewById(R.id.buttonCancel);
            Button btnRate = exitDialog.findViewById(R.id.btnRate);
            Button btnConfirm = exitDialog.findViewById(R.id.btnConfirm);

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The isShowing check avoids cancelling a dialog that is already closed.
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.cancel();
                    }
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.cancel();
                    }
                    // finishAffinity closes this task's activities, then System.exit(0) ends the
                    // process.
                    finishAffinity();
                    System.exit(0);
                }
            });
            btnRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_DOCUMENT with MULTIPLE_TASK opens the store page in a separate task,
                        // and NO_HISTORY keeps it off the back stack once the user leaves it.
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(myAppLinkToMarket);
                    } catch (Exception e) {
                        // Reached when starting the view intent throws, for example when no app
                        // can open the link.
                        Toast.makeText(StartActivity.this, "Store not found!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The dialog can also be closed by the back key or by a touch outside it.
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound pool loaded in onCreate; this assumes playSound was created.
        playSound.releaseSoundPool();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a sound setting changed on another screen, such as settings.
        setVolumeButton();
    }
}
