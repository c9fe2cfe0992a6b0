/*
 * Starts CornerLayoutActivity under Robolectric and checks what onCreate leaves behind. The three
 * chips must sit at the gravities of their requested corners, the goal chip must have an icon, and
 * the content view must carry a BitmapDrawable background.
 */
package com.meldaro.trevin.android.tangram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldaro.trevin.android.tangram.R;
import com.meldaro.trevin.android.tangram.data.CornerButtonModel.Control;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CornerLayoutActivityTest {

    @Test
    public void showsTheChipsInTheirCornersOverTheTiledBackground() {
        CornerLayoutActivity activity =
                Robolectric.buildActivity(CornerLayoutActivity.class).setup().get();
        CornerButtonLayoutView corners = activity.findViewById(R.id.corner_layout);
        assertEquals(Gravity.TOP | Gravity.LEFT, gravityOf(corners, Control.EXIT));
        assertEquals(Gravity.TOP | Gravity.RIGHT, gravityOf(corners, Control.GOAL));
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravityOf(corners, Control.SAVE));
        ImageView goalIcon = corners.findViewWithTag(Control.GOAL).findViewById(R.id.chip_icon);
        assertNotNull(goalIcon.getDrawable());
        assertTrue(activity.findViewById(android.R.id.content).getBackground()
                instanceof BitmapDrawable);
    }

    /**
     * CornerButtonLayoutViewTest also uses this. It reads the gravity from the chip's
     * FrameLayout.LayoutParams, so the cast throws if the chip holds any other params type.
     */
    static int gravityOf(CornerButtonLayoutView corners, Control control) {
        return ((FrameLayout.LayoutParams) corners.findViewWithTag(control).getLayoutParams())
                .gravity;
    }
}
