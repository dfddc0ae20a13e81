/*
 * Checks two rules the app relies on, without opening the activity. The first is how
 * TestListAdapter draws a row's percent. The second is the format of every question-bank entry,
 * which MainActivityTest's answer lookup also parses.
 */
package com.priralin.prufungB1;

import static com.priralin.prufungB1.MainActivityTest.GREEN;
import static com.priralin.prufungB1.MainActivityTest.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the app rests on: the list row's colour bands and the question bank's entry format.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void listRowsShowTheirBandCapAtOneHundredAndBlankNoResult() {
        // Boundary values: under 60 is red, 60 to 79 orange, and 80 and over green. 101 shows as
        // 100% and -1 as blank, and the colour for -1 goes unchecked.
        String[] percents = {"59", "60", "79", "80", "101", "-1"};
        String[] shown = {"59%", "60%", "79%", "80%", "100%", ""};
        int orange = Color.parseColor("#f86802");
        int[] colours = {RED, orange, orange, GREEN, GREEN};
        // The same array is passed for both arguments.
        TestListAdapter adapter = new TestListAdapter(RuntimeEnvironment.getApplication(), percents, percents);
        View row = null;
        for (int i = 0; i < percents.length; i++) {
            // Each row is drawn into the one before it, as a recycled row is.
            row = adapter.getView(i, row, null);
            TextView percent = row.findViewById(R.id.percent);
            assertEquals(shown[i], percent.getText().toString());
            if (i < colours.length) {
                assertEquals(colours[i], percent.getCurrentTextColor());
            }
        }
    }

    @Test
    public void everyChapterHasATitleAndTenWellFormedEntries() {
        GermanGrammarExercises exercises = new GermanGrammarExercises();
        assertEquals(12, exercises.sectionTitles.length);
        assertEquals(12, exercises.exercisesByChapter.size());
        for (int chapter = 1; chapter <= 12; chapter++) {
            // Titles carry their chapter number, as in "1) ...".
            assertTrue(exercises.sectionTitles[chapter - 1].startsWith(chapter + ") "));
            String[] entries = exercises.exercisesByChapter.get(chapter);
            assertEquals(10, entries.length);
            for (String entry : entries) {
                // Each entry must split into a question, three options and a right option from 1
                // to 3, as in "Q#####a##b##c#####2"; a bad entry is named in the failure message.
                String[] parts = entry.split("#####");
                assertEquals(entry, 3, parts.length);
                assertEquals(entry, 3, parts[1].split("##").length);
                int answer = Integer.parseInt(parts[2]);
                assertTrue(entry, answer >= 1 && answer <= 3);
            }
        }
    }
}
