/*
 * Robolectric tests of adding and deleting the players' own truths and dares. Text typed on the
 * list screen is trimmed, saved in preferences as a JSON array of one-key objects and shown in the
 * list. Dares are also written under the "Dare" node of the Firebase Realtime Database. Blank text
 * is refused with a toast, and deleting the last entry leaves the saved value empty rather than an
 * empty array.
 */
package com.app.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.truthordare.activity.AddQuestionActivity;
import com.app.truthordare.activity.ViewTruthDareActivity;
import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The players' own truths and dares.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnQuestionsTest {

    /**
     * Opens the list screen with the very intent the choice screen started, so whatever that
     * intent carries decides whether truths or dares are shown.
     */
    private static ViewTruthDareActivity openList(int button) {
        AddQuestionActivity choice = Flow.open(AddQuestionActivity.class, null);
        Flow.click(choice, button);
        return Flow.open(ViewTruthDareActivity.class, Flow.next(choice, ViewTruthDareActivity.class));
    }

    private static void add(ViewTruthDareActivity list, String text) {
        ((EditText) list.findViewById(R.id.edtTruthDare)).setText(text);
        Flow.click(list, R.id.btnAddTruthDare);
    }

    @Test
    public void addedDareIsListedKeptAndPushed() {
        ViewTruthDareActivity dares = openList(R.id.bntAddDare);
        assertEquals(dares.getString(R.string.add_dare), ((TextView) dares.findViewById(R.id.txtTitle)).getText());
        // The trailing space is there to show that the saved and listed text is trimmed.
        add(dares, "Dance on a chair ");

        assertEquals("[{\"dare\":\"Dance on a chair\"}]", Prefs.getString(ConstantMethod.PREF_DARE_QUESTIONS_LIST));
        RecyclerView recycler = dares.findViewById(R.id.recyclerView);
        TextView row = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName);
        assertEquals("Dance on a chair", row.getText().toString());

        final List<Object> pushed = new ArrayList<>();
        // The listener fills the list only once its callback runs, which is why the main looper is
        // idled before the check.
        FirebaseDatabase.getInstance().getReference().child("Dare").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Each child read as Object comes back as a map, so the list prints entries as
                    // {dare=...}, which the check below searches for.
                    pushed.add(child.getValue(Object.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Flow.idle(100);
        assertTrue(pushed.toString(), pushed.toString().contains("dare=Dance on a chair"));
    }

    @Test
    public void emptyTruthIsRefused() {
        ViewTruthDareActivity truths = openList(R.id.bntAddTruth);
        add(truths, "   ");
        assertEquals(truths.getString(R.string.lbl_enter_your_truth), ShadowToast.getTextOfLatestToast());
        assertEquals("", Prefs.getString(ConstantMethod.PREF_TRUTH_QUESTIONS_LIST));
    }

    @Test
    public void deleteRemovesTheEntryFromTheSavedList() {
        ViewTruthDareActivity truths = openList(R.id.bntAddTruth);
        add(truths, "First");
        add(truths, "Second");
        RecyclerView recycler = truths.findViewById(R.id.recyclerView);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDelete).performClick();
        assertEquals("[{\"truth\":\"Second\"}]", Prefs.getString(ConstantMethod.PREF_TRUTH_QUESTIONS_LIST));

        // Lets the list settle after the first removal, so position 0 now holds the remaining
        // entry.
        Flow.idle(100);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDelete).performClick();
        assertEquals("", Prefs.getString(ConstantMethod.PREF_TRUTH_QUESTIONS_LIST));
    }
}
