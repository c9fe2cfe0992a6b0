package com.meldaro.trevin.android.tangram.data;

import android.view.Gravity;

/**
 * The app's preferences.
 */
public final class TangramPreferences {

    private TangramPreferences() {
    }

    /** A corner of the play view, where a button may be placed. */
    public enum Corner {
        /**
         * LEFT and RIGHT are absolute gravities, not START and END, so a corner stays on the same
         * physical side in right-to-left layouts.
         */
        TOP_LEFT(Gravity.TOP | Gravity.LEFT),
        TOP_RIGHT(Gravity.TOP | Gravity.RIGHT),
        BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT),
        BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

        private final int gravity;

        Corner(int gravity) {
            this.gravity = gravity;
        }

        /** Get the FrameLayout gravity that places a view in this corner. */
        public int getGravity() {
            return gravity;
        }
    }
}
