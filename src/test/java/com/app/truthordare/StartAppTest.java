/*
 * Robolectric tests of the launcher screen. After two seconds of main-looper time it has stored
 * the colour schemes and the ad settings read from the app_settings/ads document. It has also
 * started the home screen once and finished. Offline it shows a "No internet connection" snackbar
 * and stays put. The second test edits that document in place through reflection, first to a
 * decimal click count and then with the count removed, and puts the original value back in a
 * finally block.
 */
package com.app.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;


import com.app.truthordare.activity.SplashActivity;
import com.app.truthordare.activity.StartActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;
import com.google.firebase.database.StubStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The launcher signs in, caches the colour schemes, stores the settings and opens the home
 * screen once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashCachesDataAndOpensHomeScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The cached schemes include one with id 7, the scheme WheelTest treats as the last before
        // wrapping to 0.
        assertTrue(Prefs.getString(ConstantMethod.PREF_COLOR_SCHEMES).contains("\"id\":7"));
        assertEquals(3, Prefs.getInt(ConstantMethod.CLICK_COUNT));
        assertEquals(1, Prefs.getInt(ConstantMethod.CLICK_COUNT_RESERVE));
        assertEquals("none", Prefs.getString(ConstantMethod.BANNER_ID));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // A second read comes back null, so the launcher started exactly one screen.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aDecimalOrMissingClickCountStillOpensHomeScreen() throws Exception {
        // Edits the settings document that the Firestore stand-in serves, and puts it back after.
        StubStore.readDocument("app_settings", "ads");
        // The private static field holds the parsed JSON, and edits to the objects inside it are
        // seen by later reads of the document.
        Field seed = StubStore.class.getDeclaredField("data");
        seed.setAccessible(true);
        JsonObject ads = ((JsonObject) seed.get(null)).getAsJsonObject("firestore")
                .getAsJsonObject("app_settings").getAsJsonObject("ads");
        try {
            // A decimal 5.0 is still stored as the int 5.
            ads.addProperty(ConstantMethod.CLICK_COUNT, 5.0);
            Flow.start();
            assertEquals(5, Prefs.getInt(ConstantMethod.CLICK_COUNT));

            // With the key gone, the stored 5 is kept rather than reset, and the home screen still
            // opens.
            ads.remove(ConstantMethod.CLICK_COUNT);
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Flow.idle(2000);
            assertEquals(5, Prefs.getInt(ConstantMethod.CLICK_COUNT));
            Flow.next(splash.get(), StartActivity.class);
        } finally {
            // Restores 3, the value the first test expects, even when an assertion above fails.
            ads.addProperty(ConstantMethod.CLICK_COUNT, 3);
        }
    }

    @Test
    public void offlineShowsRetrySnackbar() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // snackbar_text is the Material snackbar's own text view.
        TextView text = splash.get().findViewById(R.id.snackbar_text);
        assertEquals("No internet connection", text.getText().toString());
        assertTrue(ConstantMethod.isEmpty(Prefs.getString(ConstantMethod.PREF_COLOR_SCHEMES)));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
    }
}
