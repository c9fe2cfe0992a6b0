/*
 * Checks how CornerButtonModel shares the four corners among its controls. The constructor takes
 * preferred corners for exit, goal and save in that order. It settles clashes and nulls, and NONE
 * gets the corner left over. place then moves a control and swaps it with whatever held the target
 * corner.
 */
package com.meldaro.trevin.android.tangram.data;

import static com.meldaro.trevin.android.tangram.data.CornerButtonModel.Control.EXIT;
import static com.meldaro.trevin.android.tangram.data.CornerButtonModel.Control.GOAL;
import static com.meldaro.trevin.android.tangram.data.CornerButtonModel.Control.NONE;
import static com.meldaro.trevin.android.tangram.data.CornerButtonModel.Control.SAVE;
import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.BOTTOM_LEFT;
import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.BOTTOM_RIGHT;
import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.TOP_LEFT;
import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.TOP_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner;

import org.junit.Test;

public class CornerButtonModelTest {

    /**
     * The last argument is the one corner no control holds, so NONE must map to it both ways.
     */
    private static void assertLayout(CornerButtonModel model, Corner exit, Corner goal,
                                     Corner save, Corner none) {
        assertEquals(exit, model.cornerFor(EXIT));
        assertEquals(goal, model.cornerFor(GOAL));
        assertEquals(save, model.cornerFor(SAVE));
        assertEquals(none, model.cornerFor(NONE));
        assertEquals(NONE, model.controlAt(none));
    }

    @Test
    public void grantsDistinctPreferences() {
        // All three preferences are distinct, so each is granted and the unrequested TOP_RIGHT
        // goes to NONE.
        CornerButtonModel model = new CornerButtonModel(BOTTOM_RIGHT, TOP_LEFT, BOTTOM_LEFT);
        assertLayout(model, BOTTOM_RIGHT, TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT);
        assertEquals(EXIT, model.controlAt(BOTTOM_RIGHT));
    }

    @Test
    public void contestedOrNullPreferenceTakesFirstCornerNobodyAskedFor() {
        // Goal loses TOP_LEFT to Back, and skips TOP_RIGHT, which Save asked for.
        assertLayout(new CornerButtonModel(TOP_LEFT, TOP_LEFT, TOP_RIGHT),
                TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT);
        // Back has no preference and Goal wants TOP_LEFT, so Back takes TOP_RIGHT, the first
        // corner nobody asked for. Save then takes BOTTOM_LEFT, which leaves BOTTOM_RIGHT empty.
        assertLayout(new CornerButtonModel(null, TOP_LEFT, null),
                TOP_RIGHT, TOP_LEFT, BOTTOM_LEFT, BOTTOM_RIGHT);
    }

    @Test
    public void placeSwapsWithTheOccupant() {
        CornerButtonModel model = new CornerButtonModel(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT);
        // Save held BOTTOM_LEFT, so it moves to TOP_LEFT, which Back has just left.
        assertTrue(model.place(EXIT, BOTTOM_LEFT));
        assertLayout(model, BOTTOM_LEFT, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT);
        // BOTTOM_RIGHT was the empty corner, so NONE takes Goal's old TOP_RIGHT.
        assertTrue(model.place(GOAL, BOTTOM_RIGHT));
        assertLayout(model, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT);
    }

    @Test
    public void placingNoneOrOntoOwnCornerChangesNothing() {
        CornerButtonModel model = new CornerButtonModel(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT);
        // Moving NONE is refused, returning false, even though TOP_LEFT belongs to another
        // control.
        assertFalse(model.place(NONE, TOP_LEFT));
        // Save already sits at BOTTOM_LEFT, so place reports that nothing moved.
        assertFalse(model.place(SAVE, BOTTOM_LEFT));
        assertLayout(model, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT);
    }
}
