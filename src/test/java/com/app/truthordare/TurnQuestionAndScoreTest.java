/*
 * Robolectric tests of a player's turn, the question screen and the score card. The turn screen
 * either takes a ready Option in its intent, or in auto mode reads the category and PLAYERS from
 * preferences and deals a question to each player in order. Either way, a tap starts the question
 * screen with the player's name and the question as extras. The question screen runs a countdown
 * after Ready, and a tap on Done adds a point stored under the player's name. It then opens the
 * score card.
 */
package com.app.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.activity.ChoiceTruthDareActivity;
import com.app.truthordare.activity.ScoreCardActivity;
import com.app.truthordare.activity.ShowTruthDareActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.model.Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A player's turn, the question with its countdown, and the score card.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnQuestionAndScoreTest {

    /**
     * Two players in the JSON shape stored under PREF_PLAYER_LIST; bob is second, so he sits at
     * list position 1 on the score card.
     */
    private static final String PLAYERS = "[{\"id\":1,\"name\":\"ann\"},{\"id\":2,\"name\":\"bob\"}]";

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void turnOpensTheChosenQuestion() {
        Option option = new Option();
        option.setName("ann");
        option.setTruth("A truth");
        option.setDare("A dare");
        ChoiceTruthDareActivity turn = Flow.open(ChoiceTruthDareActivity.class,
                new Intent().putExtra(ChoiceTruthDareActivity.KEY_OBJECT, option));
        // The name is shown capitalised: "ann" becomes "Ann".
        assertEquals("Round of Ann", text(turn, R.id.txtTurns));
        // Forfeit shows when a turn comes with its own Option and is hidden in auto mode, as the
        // next test checks.
        assertEquals(View.VISIBLE, turn.findViewById(R.id.txtForfeit).getVisibility());

        Flow.click(turn, R.id.txtDare);
        Intent question = Flow.next(turn, ShowTruthDareActivity.class);
        assertEquals("ann", question.getStringExtra("name"));
        assertEquals("A dare", question.getStringExtra("question"));
        assertTrue(turn.isFinishing());
    }

    @Test
    public void autoModeDealsShuffledQuestionsToThePlayersInTurn() {
        Prefs.putBoolean(ConstantMethod.PREF_IS_AUTO, true);
        Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, "kids");
        Prefs.putString(ConstantMethod.PREF_PLAYER_LIST, PLAYERS);
        ChoiceTruthDareActivity turn = Flow.open(ChoiceTruthDareActivity.class, null);
        assertEquals(View.GONE, turn.findViewById(R.id.txtForfeit).getVisibility());

        // Six taps over two players alternate from the first, so ann gets turns 1, 3 and 5 and bob
        // gets turns 2, 4 and 6.
        String[] expected = {"ann", "bob", "ann", "bob", "ann", "bob"};
        for (String player : expected) {
            Flow.click(turn, R.id.txtTruth);
            Intent question = Flow.next(turn, ShowTruthDareActivity.class);
            assertEquals(player, question.getStringExtra("name"));
            // The questions are shuffled, so only their presence is checked, not their text.
            assertFalse(ConstantMethod.isEmpty(question.getStringExtra("question")));
        }
        assertFalse(turn.isFinishing());

        turn.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoModeWithAnUnreadableCategoryClosesTheTurn() {
        Prefs.putBoolean(ConstantMethod.PREF_IS_AUTO, true);
        // A category that cannot be read makes the screen close at once with the generic error
        // toast.
        Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, "missing");
        ChoiceTruthDareActivity turn = Flow.open(ChoiceTruthDareActivity.class, null);
        assertTrue(turn.isFinishing());
        assertEquals(turn.getString(R.string.error_msg_somthing_wrong_please), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the controller rather than the activity so a test can pause and resume the screen.
     */
    private ActivityController<ShowTruthDareActivity> question() {
        Prefs.putString(ConstantMethod.PREF_PLAYER_LIST, PLAYERS);
        Intent intent = new Intent().putExtra("name", "bob").putExtra("question", "Sing a song");
        ActivityController<ShowTruthDareActivity> controller =
                Robolectric.buildActivity(ShowTruthDareActivity.class, intent).setup();
        // The screen ignores taps within a second of the last one, counted from the clock's start.
        Flow.idle(1000);
        return controller;
    }

    @Test
    public void doneScoresAPointAndShowsTheScores() {
        ShowTruthDareActivity question = question().get();
        assertEquals("Sing a song", text(question, R.id.txtChallenge));
        assertEquals("Round of Bob", text(question, R.id.txtTurns));
        // The answer buttons stay hidden while the timer setting is on and the countdown has not
        // ended; with the timer off they show at once, as forfeitLeavesTheScore checks.
        assertEquals(View.GONE, question.findViewById(R.id.layoutButton).getVisibility());

        Flow.click(question, R.id.layoutReady);
        assertEquals(View.VISIBLE, question.findViewById(R.id.layoutProgressBar).getVisibility());
        Flow.click(question, R.id.layoutDone);
        // The score lives in preferences under the player's name, so bob goes from 0 to 1.
        assertEquals(1, Prefs.getInt("bob"));
        Intent card = Flow.next(question, ScoreCardActivity.class);
        assertTrue(question.isFinishing());

        ScoreCardActivity scores = Flow.open(ScoreCardActivity.class, card);
        RecyclerView list = scores.findViewById(R.id.recyclerView);
        View bob = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.row_item_txt_name)).getText().toString());
        assertEquals("1", ((TextView) bob.findViewById(R.id.row_item_txt_score)).getText().toString());
        // Play again shows here, on a card opened from the question screen, but not on one opened
        // from the wheel's result button.
        assertEquals(View.VISIBLE, scores.findViewById(R.id.btnPlayAgain).getVisibility());
        Flow.click(scores, R.id.btnPlayAgain);
        assertTrue(scores.isFinishing());
    }

    @Test
    public void forfeitLeavesTheScore() {
        Prefs.putBoolean(ConstantMethod.PREF_IS_TIMER, false);
        ShowTruthDareActivity question = question().get();
        assertEquals(View.VISIBLE, question.findViewById(R.id.layoutButton).getVisibility());
        Flow.click(question, R.id.layoutForfeit);
        assertEquals(0, Prefs.getInt("bob"));
        Flow.next(question, ScoreCardActivity.class);
    }

    @Test
    public void countdownPausesWithTheScreenAndBackNeedsTwoPresses() {
        ActivityController<ShowTruthDareActivity> controller = question();
        ShowTruthDareActivity question = controller.get();
        Flow.click(question, R.id.layoutReady);
        Flow.idle(10_000);
        String left = text(question, R.id.textViewTime);
        assertTrue(Integer.parseInt(left) < 60);

        controller.pause();
        Flow.idle(20_000);
        controller.resume();
        Flow.idle(1_100);
        // Example: if the earlier check read 50, the 20 seconds paused add nothing and the 1.1
        // seconds after resume leave 49, so the countdown stood still while paused.
        assertEquals(Integer.parseInt(left) - 1, Integer.parseInt(text(question, R.id.textViewTime)));

        // Sixty more seconds is enough for the countdown to end, which hides the progress bar and
        // shows the buttons.
        Flow.idle(60_000);
        assertEquals(View.GONE, question.findViewById(R.id.layoutProgressBar).getVisibility());
        assertEquals(View.VISIBLE, question.findViewById(R.id.layoutButton).getVisibility());

        question.onBackPressed();
        assertFalse(question.isFinishing());
        question.onBackPressed();
        assertTrue(question.isFinishing());
    }
}
