/*
 * Robolectric tests that tap each control on the home screen and check the setting it flips, the
 * screen or intent it starts, and the exit dialog that back opens. The second test skips the
 * launcher and goes offline, so Play has no cached colour schemes to work with. It first shows a
 * toast and starts nothing. Once the network is back, a tap fetches the schemes, and only a later
 * tap opens the category screen.
 */
package com.app.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.app.truthordare.activity.AddQuestionActivity;
import com.app.truthordare.activity.CategoryActivity;
import com.app.truthordare.activity.SettingActivity;
import com.app.truthordare.activity.StartActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenTheirScreens() {
        // The launcher has to run first so the colour schemes are cached; without them Play would
        // not open the category screen, as the second test shows.
        Flow.start();
        StartActivity home = Flow.open(StartActivity.class, null);

        Flow.click(home, R.id.imgSound);
        // The default of true means a missing key fails the check, so this proves the tap wrote
        // false.
        assertFalse(Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true));
        ImageView sound = home.findViewById(R.id.imgSound);
        assertEquals(R.drawable.ic_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

        Flow.click(home, R.id.rltPlay);
        // Each click queues one started intent and Flow.next takes them in order, so every click
        // here has to be consumed before the next one.
        Flow.next(home, CategoryActivity.class);
        Flow.click(home, R.id.rltChallange);
        Flow.next(home, AddQuestionActivity.class);
        Flow.click(home, R.id.imgSetting);
        Flow.next(home, SettingActivity.class);

        Flow.click(home, R.id.imgShare);
        // Share starts a system chooser; the intent carrying the text sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.app_share_message)));

        // Back does not finish the screen here; it shows the exit dialog checked below.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.app.spinthewheel.truthordare",
                shadowOf(home).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.buttonCancel).performClick();
        assertFalse(exit.isShowing());
    }

    @Test
    public void playWithoutColoursAsksAgainAndFetchesThem() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity home = Flow.open(StartActivity.class, null);

        Flow.click(home, R.id.rltPlay);
        assertEquals("Try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        Flow.click(home, R.id.rltPlay);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(ConstantMethod.isEmpty(Prefs.getString(ConstantMethod.PREF_COLOR_SCHEMES)));
        Flow.click(home, R.id.rltPlay);
        Flow.next(home, CategoryActivity.class);
    }
}
