/*
 * Robolectric tests drive CategoryActivity and AddPlayerActivity through the Flow helper. They
 * check results through the stored Prefs values, the latest toast or dialog, and the activity
 * started next. The player tests expect the screen to open with two players listed.
 */
package com.app.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.activity.AddPlayerActivity;
import com.app.truthordare.activity.CategoryActivity;
import com.app.truthordare.activity.ChoiceTruthDareActivity;
import com.app.truthordare.activity.WheelActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a category and building the player list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndPlayersTest {

    @Test
    public void categoriesAreStoredAndOpenThePlayers() {
        CategoryActivity category = Flow.open(CategoryActivity.class, null);
        // The two arrays are paired by index, so tapping imageViewFun must store "teen".
        int[] views = {R.id.imageViewKids, R.id.imageViewFun, R.id.imageViewCustom};
        String[] stored = {"kids", "teen", "custom"};
        for (int i = 0; i < views.length; i++) {
            Flow.click(category, views[i]);
            assertEquals(stored[i], Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY));
            Flow.next(category, AddPlayerActivity.class);
        }

        // The adult category is not stored when tapped. It opens a dialog, and only txtYes stores
        // "adult" and moves on.
        Flow.click(category, R.id.imageViewAdult);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtYes).performClick();
        assertEquals("adult", Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY));
        Flow.next(category, AddPlayerActivity.class);
    }

    @Test
    public void adultNoKeepsTheOldCategory() {
        // Presets "kids" so the test can show that No leaves the earlier choice in place instead
        // of clearing it.
        Prefs.putString(ConstantMethod.PREF_SELECTED_CATEGORY, "kids");
        CategoryActivity category = Flow.open(CategoryActivity.class, null);
        Flow.click(category, R.id.imageViewAdult);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("kids", Prefs.getString(ConstantMethod.PREF_SELECTED_CATEGORY));
        // Answering No closes the dialog and starts no activity.
        assertNull(shadowOf(category).getNextStartedActivity());
    }

    @Test
    public void playersAreAddedDeletedAndStartTheWheel() {
        Flow.start();
        AddPlayerActivity players = Flow.open(AddPlayerActivity.class, null);
        RecyclerView list = players.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // With the name field empty, the tap only shows the error toast.
        Flow.click(players, R.id.btnAddName);
        assertEquals(players.getString(R.string.error_enter_player_name), ShadowToast.getTextOfLatestToast());

        ((EditText) players.findViewById(R.id.edtPlayerName)).setText("carol ann");
        Flow.click(players, R.id.btnAddName);
        list = players.findViewById(R.id.recyclerView);
        // Lets the RecyclerView lay out the new row so a view holder exists at position 2.
        Flow.idle(100);
        // The row shows the name capitalized ("carol ann" becomes "Carol Ann"), while the stored
        // list keeps the typed text, as the next check shows.
        assertEquals("Carol Ann", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.txtName)).getText().toString());
        assertTrue(Prefs.getString(ConstantMethod.PREF_PLAYER_LIST).contains("carol ann"));

        // Deleting row 0 removes "Player 1", and the adapter's onDeleted saves the list at once,
        // before start is pressed.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDelete).performClick();
        String saved = Prefs.getString(ConstantMethod.PREF_PLAYER_LIST);
        assertFalse(saved.contains("Player 1"));

        // Seeds an int stored under the player's name, which pressing start must reset to 0.
        Prefs.putInt("carol ann", 4);
        Flow.click(players, R.id.txtLetStart);
        Flow.next(players, WheelActivity.class);
        saved = Prefs.getString(ConstantMethod.PREF_PLAYER_LIST);
        // The saved JSON keeps the list order left after the delete.
        assertEquals("[{\"id\":1,\"name\":\"Player 2\"},{\"id\":2,\"name\":\"carol ann\"}]", saved);
        assertEquals(0, Prefs.getInt("carol ann"));

        // With auto mode on, start opens ChoiceTruthDareActivity instead of the wheel.
        Prefs.putBoolean(ConstantMethod.PREF_IS_AUTO, true);
        Flow.click(players, R.id.txtLetStart);
        Flow.next(players, ChoiceTruthDareActivity.class);
    }

    @Test
    public void fewerThanTwoPlayersCannotStart() {
        AddPlayerActivity players = Flow.open(AddPlayerActivity.class, null);
        RecyclerView list = players.findViewById(R.id.recyclerView);
        // Deleting one of the two players leaves a single player.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDelete).performClick();
        Flow.idle(100);

        Flow.click(players, R.id.txtLetStart);
        // Start with one player shows the minimum-players toast and opens nothing.
        assertEquals(players.getString(R.string.error_minimum_2_plaer_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(players).getNextStartedActivity());
    }
}
