/*
 * Robolectric tests of the wheel screen and of the Wheel geometry it relies on. openWheel picks a
 * category, runs the launcher and starts a game from the add-player screen with its default
 * players. It then opens the wheel with the intent that screen started. A spin disables the wheel,
 * stops after a few seconds and opens the turn for the player whose section lies under the
 * pointer. With an unreadable category, it instead shows the error toast and re-enables the wheel.
 * The last two tests build a four-section Wheel directly and check which section an angle selects
 * and where the nearest enabled section lies.
 */
package com.app.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.app.truthordare.activity.AddPlayerActivity;
import com.app.truthordare.activity.ChoiceTruthDareActivity;
import com.app.truthordare.activity.ScoreCardActivity;
import com.app.truthordare.activity.WheelActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.model.Option;
import com.app.truthordare.wheelHelper.DataProvider;
import com.app.truthordare.wheelHelper.model.Wheel;
import com.app.truthordare.wheelHelper.model.WheelTemplate;
import com.app.truthordare.wheelHelper.model.WheelTemplateLabel;
import com.app.truthordare.wheelHelper.view.WheelSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The spinning wheel, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    private WheelActivity openWheel() {
        return openWheel("kids");
    }

    private WheelActivity openWheel(String category) {
        Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, category);
        Flow.start();
        AddPlayerActivity players = Flow.open(AddPlayerActivity.class, null);
        Flow.click(players, R.id.txtLetStart);
        return Flow.open(WheelActivity.class, Flow.next(players, WheelActivity.class));
    }

    @Test
    public void spinStopsOnAPlayerAndOpensTheTurn() {
        WheelActivity wheel = openWheel();

        Flow.click(wheel, R.id.kickButton);
        // The wheel takes no input while it spins; it is enabled again once the turn opens, as
        // checked at the end.
        assertFalse(wheel.rotationTrackingView.isEnabled());
        // Seven seconds of looper time is enough for the spin to stop and the turn to open.
        Flow.idle(7000);

        Option option = (Option) Flow.next(wheel, ChoiceTruthDareActivity.class).getSerializableExtra("object");
        // The player handed to the turn must be the label of the section under the pointer at the
        // wheel's final angle.
        String player = wheel.currentWheel.getSectionAtAngle(wheel.rotationTrackingView.getCurrentAngle()).label;
        assertEquals(player, option.getName());
        assertTrue(Arrays.asList("Player 1", "Player 2").contains(player));
        assertNotNull(option.getTruth());
        assertNotNull(option.getDare());
        assertTrue(wheel.rotationTrackingView.isEnabled());
    }

    @Test
    public void anUnreadableCategoryGivesTheWheelBack() {
        WheelActivity wheel = openWheel("missing");
        // Drops starts queued while the wheel opened, so the null check below sees only what the
        // spin started.
        shadowOf(wheel).clearNextStartedActivities();
        Flow.click(wheel, R.id.kickButton);
        Flow.idle(7000);

        assertNull(shadowOf(wheel).getNextStartedActivity());
        assertEquals(wheel.getString(R.string.error_msg_somthing_wrong_please), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, wheel.findViewById(R.id.layoutSelectedResult).getVisibility());
        assertTrue(wheel.rotationTrackingView.isEnabled());
        Flow.click(wheel, R.id.imgSound);
        assertFalse(Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true));
    }

    @Test
    public void switchWrapsFromTheLastSchemeToTheFirst() {
        // 7 is the last scheme id, so one tap must wrap to 0.
        Prefs.putInt(ConstantMethod.PREF_SPIN_THEME, 7);
        WheelActivity wheel = openWheel();
        assertEquals(7, DataProvider.getInstance().getSelectedTemplate().colorSchemeId);

        Flow.click(wheel, R.id.imgSwitchWheel);
        assertEquals(0, Prefs.getInt(ConstantMethod.PREF_SPIN_THEME));
        assertEquals(0, DataProvider.getInstance().getSelectedTemplate().colorSchemeId);
    }

    @Test
    public void soundResultAndBack() {
        WheelActivity wheel = openWheel();
        Flow.click(wheel, R.id.imgSound);
        assertFalse(Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true));

        Flow.click(wheel, R.id.imgResult);
        Intent result = Flow.next(wheel, ScoreCardActivity.class);
        ScoreCardActivity scores = Flow.open(ScoreCardActivity.class, result);
        // Play again is hidden on a card opened from the wheel.
        assertEquals(View.GONE, scores.findViewById(R.id.btnPlayAgain).getVisibility());

        wheel.onBackPressed();
        Button yes = ShadowDialog.getLatestDialog().findViewById(R.id.btnYes);
        yes.performClick();
        Flow.idle(200);
        assertTrue(wheel.isFinishing());
    }

    /**
     * Runs the launcher and initialises the DataProvider so that colour scheme 0 is available for
     * the new Wheel.
     */
    private static Wheel wheelOf(String... labels) {
        WheelTemplate template = new WheelTemplate();
        template.labels = new ArrayList<>();
        for (String label : labels) {
            template.labels.add(new WheelTemplateLabel(label));
        }
        Flow.start();
        DataProvider.getInstance().init(RuntimeEnvironment.getApplication());
        return new Wheel(template, DataProvider.getInstance().getColorSchemeById(0));
    }

    @Test
    public void sectionUnderThePointer() {
        // With four labels each section spans 90 degrees; by these checks a holds 0 and 275, d
        // holds 10 and c holds 135, while -100, the same as 260, lands in b.
        Wheel wheel = wheelOf("a", "b", "c", "d");
        // Turning the wheel clockwise brings the sections before the top one under the pointer.
        assertEquals("a", wheel.getSectionAtAngle(0).label);
        assertEquals("a", wheel.getSectionAtAngle(275).label);
        assertEquals("d", wheel.getSectionAtAngle(10).label);
        assertEquals("c", wheel.getSectionAtAngle(135).label);
        assertEquals("b", wheel.getSectionAtAngle(-100).label);
    }

    @Test
    public void nearestEnabledSection() {
        Wheel wheel = wheelOf("a", "b", "c", "d");
        // 10 lies in d, whose middle is 45, so the nearest enabled angle is d's own centre.
        assertEquals(45f, wheel.angleForNearestEnabledSectionAtAngle(10), 0.001f);

        WheelSection d = wheel.getSectionAtAngle(10);
        d.enabled = false;
        float angle = wheel.angleForNearestEnabledSectionAtAngle(10);
        assertSame(wheel.getSectionAtAngle(0), wheel.getSectionAtAngle(angle));
        // With d disabled, the next nearest is a, whose centre sits at -45, the same section that
        // angle 0 selects.
        assertEquals(-45f, angle, 0.001f);
    }
}
