/*
 * Exercises CornerButtonLayoutView inside a real CornerLayoutActivity, which has already seated
 * exit top-left, goal top-right and save bottom-right. Each chip is found by its Control tag. Drag
 * events are built with Robolectric's DragEventBuilder and dispatched straight to the view. A
 * listener counts layout-change callbacks in changes, so each test can tell whether a drop moved
 * anything.
 */
package com.meldaro.trevin.android.tangram.ui;

import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.BOTTOM_LEFT;
import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.BOTTOM_RIGHT;
import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.TOP_LEFT;
import static com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner.TOP_RIGHT;
import static com.meldaro.trevin.android.tangram.ui.CornerLayoutActivityTest.gravityOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaro.trevin.android.tangram.R;
import com.meldaro.trevin.android.tangram.data.CornerButtonModel.Control;
import com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CornerButtonLayoutViewTest {

    private CornerButtonLayoutView corners;
    /**
     * JUnit creates a new instance for each test, so this count starts at zero every time.
     */
    private int changes;

    @Before
    public void setUp() {
        corners = Robolectric.buildActivity(CornerLayoutActivity.class).setup().get()
                .findViewById(R.id.corner_layout);
        corners.setOnCornerLayoutChangedListener(() -> changes++);
    }

    private Drawable iconOf(Control control) {
        // Finds the chip by tag and then its icon child. The cast fails if chip_icon is not an
        // ImageView.
        return ((ImageView) corners.findViewWithTag(control).findViewById(R.id.chip_icon))
                .getDrawable();
    }

    /**
     * Returns the view's answer to the event; for a drop, that says whether it was taken.
     */
    private boolean drag(int action, Object localState, float x, float y) {
        return corners.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                .setLocalState(localState).setX(x).setY(y).build());
    }

    /** Drops as the system does, after a drag start that the field accepts. */
    private boolean drop(Object localState, float x, float y) {
        // The system delivers a drop only to views that returned true for ACTION_DRAG_STARTED, so
        // the start must be accepted first.
        assertTrue(drag(DragEvent.ACTION_DRAG_STARTED, localState, 0, 0));
        return drag(DragEvent.ACTION_DROP, localState, x, y);
    }

    @Test
    public void initializePutsEachChipInItsCornerWithIconAndLabel() {
        // This replaces the activity's layout. The arguments are the exit, goal and save
        // preferences.
        corners.initialize(BOTTOM_RIGHT, BOTTOM_LEFT, TOP_LEFT);
        Corner[] expected = {BOTTOM_RIGHT, BOTTOM_LEFT, TOP_LEFT};
        // The chip text is expected to show EXIT as Back.
        String[] labels = {"Back", "Goal", "Save"};
        Control[] controls = {Control.EXIT, Control.GOAL, Control.SAVE};
        for (int i = 0; i < controls.length; ++i) {
            assertEquals(expected[i], corners.getCorner(controls[i]));
            assertEquals(expected[i].getGravity(), gravityOf(corners, controls[i]));
            assertNotNull(iconOf(controls[i]));
            TextView label = corners.findViewWithTag(controls[i]).findViewById(R.id.chip_label);
            assertEquals(labels[i], label.getText().toString());
        }
    }

    @Test
    public void draggingAChipToAnotherQuadrantSwapsItThere() {
        View back = corners.findViewWithTag(Control.EXIT);
        // A press and then a 35-pixel move on each axis should start a drag, and the dragged chip
        // is hidden while it lasts.
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 40, 40, 0));
        assertEquals(View.INVISIBLE, back.getVisibility());

        // The view's last pixel lies in the bottom-right quadrant, which Save holds, so Back and
        // Save swap.
        assertTrue(drop(back, corners.getWidth() - 1, corners.getHeight() - 1));
        assertEquals(BOTTOM_RIGHT, corners.getCorner(Control.EXIT));
        assertEquals(TOP_LEFT, corners.getCorner(Control.SAVE));
        assertEquals(TOP_LEFT.getGravity(), gravityOf(corners, Control.SAVE));
        // A swap moves two chips, but it must still produce exactly one callback.
        assertEquals(1, changes);

        // Ending the drag makes the chip visible again.
        drag(DragEvent.ACTION_DRAG_ENDED, back, 0, 0);
        assertEquals(View.VISIBLE, back.getVisibility());
    }

    @Test
    public void dropInOwnQuadrantOrOfNoChipChangesNothing() {
        View goal = corners.findViewWithTag(Control.GOAL);
        // x at the right edge and y at 0 fall in Goal's own top-right quadrant. The drop is taken
        // but moves nothing.
        assertTrue(drop(goal, corners.getWidth() - 1, 0));
        // A local state that is not a chip is refused. Neither drop moves a chip, so the count
        // stays at zero.
        assertFalse(drop("not a chip", 0, corners.getHeight() - 1));
        assertEquals(TOP_RIGHT, corners.getCorner(Control.GOAL));
        assertEquals(0, changes);
    }

    @Test
    public void setGoalIconShowsTheDrawable() {
        Drawable icon = new ColorDrawable(0xFF00FF00);
        corners.setGoalIcon(icon);
        // The same instance must be shown, not a copy.
        assertSame(icon, iconOf(Control.GOAL));
    }
}
