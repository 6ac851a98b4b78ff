/*
 * Robolectric tests of the settings screen: each row flips one stored boolean and swaps its icon,
 * the rate and privacy rows start view intents, and the back icon finishes the screen. The second
 * test makes Robolectric refuse to start any intent that nothing resolves and registers only a
 * browser for the http store page. It then checks that rating falls back to that page.
 */
package com.app.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.truthordare.activity.SettingActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns the resource id the image's drawable was built from, so icons are compared by
     * resource rather than by bitmap.
     */
    private static int icon(SettingActivity settings, int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsFlipTheirSettingAndIcon() {
        SettingActivity settings = Flow.open(SettingActivity.class, null);
        // Defaults before any tap: sound on, vibration off, timer on, and auto-next off.
        assertEquals(R.drawable.sound_on, icon(settings, R.id.imgSound));
        assertEquals(R.drawable.ic_phone_vibration_off, icon(settings, R.id.imgVibrate));
        assertEquals(R.drawable.timer_on, icon(settings, R.id.imgTimer));
        assertEquals(R.drawable.ic_roulette_2, icon(settings, R.id.imgAutoNext));

        Flow.click(settings, R.id.linearSound);
        Flow.click(settings, R.id.linearVibrate);
        Flow.click(settings, R.id.linearTimer);
        Flow.click(settings, R.id.linearChangeMode);
        // Each default handed to getBoolean is the opposite of the expected value, so a key the
        // tap never wrote fails the check.
        assertFalse(Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true));
        assertTrue(Prefs.getBoolean(ConstantMethod.PREF_IS_VIBRATE, false));
        assertFalse(Prefs.getBoolean(ConstantMethod.PREF_IS_TIMER, true));
        assertTrue(Prefs.getBoolean(ConstantMethod.PREF_IS_AUTO, false));
        assertEquals(R.drawable.sound_off, icon(settings, R.id.imgSound));
        assertEquals(R.drawable.ic_phone_vibration, icon(settings, R.id.imgVibrate));
        assertEquals(R.drawable.timer_off, icon(settings, R.id.imgTimer));
        assertEquals(R.drawable.ic_exchange_2, icon(settings, R.id.imgAutoNext));
        assertEquals(settings.getString(R.string.lbl_auto_next), ((TextView) settings.findViewById(R.id.txtAuto)).getText());

        Flow.click(settings, R.id.linearRate);
        assertEquals("market://details?id=com.app.spinthewheel.truthordare",
                shadowOf(settings).getNextStartedActivity().getDataString());
        // The privacy link is read from a string resource, so the test compares against that same
        // resource.
        Flow.click(settings, R.id.linearPivacy);
        assertEquals(settings.getString(R.string.lbl_setting_privacy_policy),
                shadowOf(settings).getNextStartedActivity().getDataString());

        Flow.click(settings, R.id.imgBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateFallsBackToTheBrowserWithoutAStore() {
        // With activity checks on, starting an intent that no registered activity handles throws
        // instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.spinthewheel.truthordare"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        // The registered intent must match the one the screen builds, with the same action and the
        // same data, for the lookup to find the browser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browser, info);

        SettingActivity settings = Flow.open(SettingActivity.class, null);
        Flow.click(settings, R.id.linearRate);
        assertEquals(browser.getDataString(), shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
