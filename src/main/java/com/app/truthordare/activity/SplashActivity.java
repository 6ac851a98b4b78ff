/*
 * Splash screen that prepares remote settings before opening StartActivity. onCreate starts a
 * blinking logo, plays a splash sound after one second and calls setData. When online, setData
 * signs in anonymously with Firebase Auth. If no color schemes are cached it first loads them from
 * the Realtime Database through getColorSchemes, and it then calls getRemoteData. getRemoteData
 * attaches a Firestore snapshot listener that copies a fixed set of fields into Prefs and, on the
 * first usable snapshot only, calls launchApp. Each failure path offers a retry through a Snackbar
 * or dialog that calls the same step again. onDestroy releases the sound pool and detaches the
 * listener.
 */
package com.app.truthordare.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.truthordare.R;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.PlaySound;
import com.app.truthordare.constant.Prefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    public String TAG = SplashActivity.class.getName();

    public ImageView imageView;

    public FirebaseAuth mAuth;
    public PlaySound playSound;
    public View parentLayout;
    /**
     * The Firestore instance is obtained when the activity object is constructed, before onCreate
     * runs.
     */
    public FirebaseFirestore db = FirebaseFirestore.getInstance();
    public ListenerRegistration settingsListener;

    public DatabaseReference mDatabase;
    /**
     * Set by launchApp, so later snapshots only refresh the stored settings and never open
     * StartActivity a second time.
     */
    public boolean isLaunch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FirebaseAnalytics.getInstance(this).logEvent("SplashActivity", new Bundle());

        mAuth = FirebaseAuth.getInstance();
        parentLayout = findViewById(android.R.id.content);
        imageView = findViewById(R.id.imageView);
        mDatabase = FirebaseDatabase.getInstance().getReference();

        playSound = new PlaySound(this);
        playSound.loadClickSound();

        startBlinkingAnimation();

        // The splash sound is delayed by 1000 ms; the click sound was already loaded by
        // loadClickSound just above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound.playSoundSplash();
            }
        }, 1000);

        setData();
    }

    private void setData() {
        // isConnected returning 0 is treated as offline. Any other value proceeds to sign-in.
        if (ConstantMethod.isConnected(this) != 0) {
            mAuth = FirebaseAuth.getInstance();
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        // The task's success is not read, so the next step runs whether or not
                        // anonymous sign-in succeeded.
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            // Color schemes are fetched only when no cached copy is stored.
                            // Otherwise the flow goes straight to the settings document.
                            if (ConstantMethod.isEmpty(Prefs.getString(ConstantMethod.PREF_COLOR_SCHEMES))) {
                                getColorSchemes();
                            } else {
                                getRemoteData();
                            }
                        }
                    });
        } else {
            // The indefinite Snackbar's Retry calls setData again, which checks the connection
            // again before signing in.
            Snackbar snack = Snackbar.make(parentLayout, getString(R.string.lbl_no_internect_connection), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.lbl_retry), (view) -> {
                setData();
            });
            View view = snack.getView();
            TextView textView = view.findViewById(R.id.snackbar_text);
            TextView actionView = view.findViewById(R.id.snackbar_action);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            actionView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
            snack.show();
        }

    }

    public void getRemoteData() {
        try {
            if (ConstantMethod.isConnected(SplashActivity.this) != 0) {
                // Try Again replaces the listener, and the last one is removed in onDestroy.
                if (settingsListener != null) {
                    settingsListener.remove();
                }
                // Collection and document names come from string resources. The listener stays
                // attached and fires again on every change to the document until it is removed.
                settingsListener = db.collection(getString(R.string.db_key)).document(getString(R.string.db_value))
                        .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                            @Override
                            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                                if (snapshot != null && snapshot.exists()) {
                                    if (snapshot.getData() != null) {
                                        // String.valueOf turns a missing field into the text
                                        // "null", and that text is what gets stored for the key.
                                        Prefs.putString(ConstantMethod.INTERSTIAL_ID_2, String.valueOf(snapshot.getData().get(ConstantMethod.INTERSTIAL_ID_2)));
                                        Prefs.putString(ConstantMethod.INTERSTIAL_ID_1, String.valueOf(snapshot.getData().get(ConstantMethod.INTERSTIAL_ID_1)));
                                        Prefs.putString(ConstantMethod.BANNER_ID, String.valueOf(snapshot.getData().get(ConstantMethod.BANNER_ID)));
                                        Prefs.putString(ConstantMethod.NATIVE_ID_1, String.valueOf(snapshot.getData().get(ConstantMethod.NATIVE_ID_1)));
                                        Prefs.putString(ConstantMethod.NATIVE_ID_2, String.valueOf(snapshot.getData().get(ConstantMethod.NATIVE_ID_2)));
                                        Prefs.putString(ConstantMethod.IN_APP_OPEN_1, String.valueOf(snapshot.getData().get(ConstantMethod.IN_APP_OPEN_1)));
                                        Prefs.putString(ConstantMethod.IN_APP_OPEN_2, String.valueOf(snapshot.getData().get(ConstantMethod.IN_APP_OPEN_2)));
                                        // CLICK_COUNT is read as a number, a decimal one cut to
                                        // its whole part. A missing or non-numeric value leaves
                                        // the stored count as it was.
                                        try {
                                            Prefs.putInt(ConstantMethod.CLICK_COUNT, (int) Double.parseDouble(String.valueOf(snapshot.getData().get(ConstantMethod.CLICK_COUNT))));
                                        } catch (NumberFormatException ex) {
                                            ex.printStackTrace();
                                        }
                                        // The reserve counter is set back to 1 on every snapshot,
                                        // regardless of what the document contains.
                                        Prefs.putInt(ConstantMethod.CLICK_COUNT_RESERVE, 1);
                                        // Boolean.parseBoolean returns true only for "true" in any
                                        // letter case, so a missing field ("null") stores false.
                                        Prefs.putBoolean(ConstantMethod.IS_BACK_AD, Boolean.parseBoolean(String.valueOf(snapshot.getData().get(ConstantMethod.IS_BACK_AD))));
                                        Prefs.putBoolean(ConstantMethod.IS_APP_OPEN_AD, Boolean.parseBoolean(String.valueOf(snapshot.getData().get(ConstantMethod.IS_APP_OPEN_AD))));

                                        // When a snapshot has no data map, nothing is stored and
                                        // the app is not launched.
                                        if (!isLaunch) {
                                            launchApp();
                                        }
                                    }
                                } else {

                                    // Reached when the document is missing or the listener
                                    // delivered an error with no snapshot. Try Again calls
                                    // getRemoteData, which replaces this listener.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                    builder.setMessage("Data not found!");    //set message
                                    builder.setTitle("Something goes wrong");
                                    builder.setCancelable(true);
                                    builder.setPositiveButton("Try Again!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            getRemoteData();
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    //show the alert
                                    try {
                                        alert.show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            }
                        });
            } else {
                // Offline branch: the dialog's Try Again re-enters getRemoteData, which checks
                // connectivity again before attaching a listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setMessage("No Internet Connection");    //set message
                builder.setTitle("Something goes wrong");
                builder.setCancelable(true);
                builder.setPositiveButton("Try Again!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        getRemoteData();
                    }
                });

                AlertDialog alert = builder.create();
                //show the alert
                try {
                    alert.show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getColorSchemes() {

        if (ConstantMethod.isConnected(SplashActivity.this) != 0) {

            // A one-time read of the child named by a string resource. The listener is not kept
            // after it answers.
            mDatabase.child(getString(R.string.secretcode)).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        ArrayList<Object> list = new ArrayList<>();
                        for (DataSnapshot child : snapshot.getChildren()) {

                            // Children with no children of their own are skipped. With children a:
                            // {x: 1} and b: "y", only a's value goes into the list.
                            if (child.getChildrenCount() != 0) {
                                list.add(child.getValue(Object.class));
                            }
                        }
                        // serialize the list to a JSON string
                        Gson gson = new Gson();
                        // Gson writes the list as a JSON array, so an empty list becomes exactly
                        // "[]".
                        String colorList = gson.toJson(list);

                        // Empty JSON means no child qualified. Nothing is cached in that case, and
                        // a Retry Snackbar is shown instead of moving on to getRemoteData.
                        if (!(colorList.equals("[]"))) {
                            Prefs.putString(ConstantMethod.PREF_COLOR_SCHEMES, colorList);
                            getRemoteData();
                        } else {
                            Snackbar snack = Snackbar.make(parentLayout, "Something goes wrong! Try again!", Snackbar.LENGTH_INDEFINITE).setAction(R.string.lbl_retry, (view) -> {
                                getColorSchemes();
                            });
                            View view = snack.getView();
                            TextView textView = view.findViewById(R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(SplashActivity.this, R.color.colorBlack));
                            view.setBackgroundColor(ContextCompat.getColor(SplashActivity.this, R.color.colorWhite));
                            snack.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onCancelled(DatabaseError error) {

                    try {
                        // The database error text is shown as the message, with Retry re-running
                        // the whole read.
                        Snackbar snack = Snackbar.make(parentLayout, error.getMessage(), Snackbar.LENGTH_INDEFINITE).setAction(R.string.lbl_retry, (view) -> {
                            getColorSchemes();
                        });
                        View view = snack.getView();
                        TextView textView = view.findViewById(R.id.snackbar_text);
                        textView.setTextColor(ContextCompat.getColor(SplashActivity.this, R.color.colorBlack));
                        view.setBackgroundColor(ContextCompat.getColor(SplashActivity.this, R.color.colorWhite));
                        snack.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            try {
                // Offline: Retry calls getColorSchemes, which checks connectivity again before
                // reading.
                Snackbar snack = Snackbar.make(parentLayout, R.string.lbl_no_internect_connection, Snackbar.LENGTH_INDEFINITE).setAction(R.string.lbl_retry, (view) -> {
                    getColorSchemes();
                });
                View view = snack.getView();
                TextView textView = view.findViewById(R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(SplashActivity.this, R.color.colorBlack));
                view.setBackgroundColor(ContextCompat.getColor(SplashActivity.this, R.color.colorWhite));
                snack.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void startBlinkingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation_fast);
        imageView.startAnimation(animation);
    }

    private void launchApp() {
        // The flag is set before the delayed launch, so snapshots arriving during the 1000 ms wait
        // do not schedule a second launch.
        isLaunch = true;
        // Posted on the main looper because the Runnable starts an activity and finishes this one.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                startActivity(intent);
                // finish() removes the splash screen, so Back from StartActivity does not return
                // here.
                finish();
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        playSound.releaseSoundPool();//release the sound pool
        // Detaching the snapshot listener stops further Prefs writes and error dialogs once this
        // activity is gone.
        if (settingsListener != null) {
            settingsListener.remove();
        }
        super.onDestroy();
    }
}
