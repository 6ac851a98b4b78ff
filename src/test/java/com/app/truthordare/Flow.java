package com.app.truthordare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.truthordare.activity.SplashActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Steps the tests share: running the main looper and following the screens the app opens.
 */
final class Flow {

    private Flow() {
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the launcher, which caches the colour schemes and the settings. */
    static void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(2000);
    }

    /** The next screen the activity started, asserting it is of the given class. */
    static Intent next(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(200);
    }
}
