/*
 * Builds the corner-layout screen: it inflates the layout, seats the exit, goal and save chips in
 * their corners, gives the goal chip its icon, and tiles the background under them.
 */
package com.meldaro.trevin.android.tangram.ui;

import android.app.Activity;
import android.os.Bundle;

import com.meldaro.trevin.android.tangram.R;
import com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner;

/**
 * Shows the corner buttons, to be dragged among the corners, over a tiled background.
 */
public class CornerLayoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_layout);
        CornerButtonLayoutView corners = findViewById(R.id.corner_layout);
        // The preferences are in exit, goal, save order, so bottom-left is left for no control.
        corners.initialize(Corner.TOP_LEFT, Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT);
        corners.setGoalIcon(getDrawable(R.drawable.ic_goal));
        BackgroundTiler.applyTiledBackground(this, R.drawable.background_tile);
    }
}
