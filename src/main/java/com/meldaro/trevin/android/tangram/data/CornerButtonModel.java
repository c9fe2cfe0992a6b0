package com.meldaro.trevin.android.tangram.data;

import com.meldaro.trevin.android.tangram.data.TangramPreferences.Corner;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Pure model to assign each corner button to a corner of a view, with the
 * guarantee that no two buttons are moved to the same corner.
 * <p>
 * Each button (except for <code>NONE</code>) has a unique corner, and each
 * corner has no more than one button.  The unassigned corner (if any) is the
 * one (and only one) that doesn't contain a button.
 * <p>
 * This model has no Android dependencies.
 */
public class CornerButtonModel {

    /** One movable corner button (or the unassigned control slot). */
    public enum Control {
        NONE,   // a corner that doesn't use a button
        EXIT,   // "Back"
        GOAL,   // Goal
        SAVE    // "Save"
    }

    /** Order in which the buttons get their preferred corners. */
    private static final Control [] PRIORITY = {
        Control.EXIT,
        Control.GOAL,
        Control.SAVE
    };

    private final EnumMap<Corner, Control> byCorner =
            new EnumMap<>(Corner.class);
    private final EnumMap<Control, Corner> byControl =
            new EnumMap<>(Control.class);

    /**
     * Preferences are resolved in PRIORITY order, so when two buttons ask for the same corner the
     * earlier one keeps it and the later one takes the first free corner. A null preference also
     * falls back to a free corner.
     */
    public CornerButtonModel(Corner exitCorner, Corner goalCorner,
                             Corner saveCorner) {
        EnumMap<Control, Corner> preferred =
                new EnumMap<>(Control.class);
        preferred.put(Control.EXIT, exitCorner);
        preferred.put(Control.GOAL, goalCorner);
        preferred.put(Control.SAVE, saveCorner);
        List<Control> pending = new ArrayList<>(PRIORITY.length);
        for (Control control: PRIORITY) {
            Corner desired = preferred.get(control);
            if (desired != null && !byCorner.containsKey(desired)) {
                assign(control, desired);
            } else {
                pending.add(control);
            }
        }
        // This pass runs only after every uncontested preference is granted, so a displaced button
        // never takes a corner another button asked for.
        for (Control control: pending) {
            assign(control, firstFreeCorner());
        }
        // Any corner left over holds no button.
        Corner freeCorner = firstFreeCorner();
        // With three buttons and four corners exactly one corner is left, and NONE marks it so
        // that place() can swap into it like any other occupant.
        if (freeCorner != null) {
            assign(Control.NONE, freeCorner);
        }
    }

    /**
     * Scans in Corner declaration order, so fallback placement is deterministic; returns null once
     * every corner is taken.
     */
    private Corner firstFreeCorner() {
        for (Corner corner: Corner.values()) {
            if (!byCorner.containsKey(corner)) {
                return corner;
            }
        }
        return null;
    }

    /**
     * Both maps are written together so they stay exact inverses of each other.
     */
    private void assign(Control control, Corner corner) {
        byCorner.put(corner, control);
        byControl.put(control, corner);
    }

    /** Get the corner currently assigned to a button (or NONE). */
    public Corner cornerFor(Control control) {
        return byControl.get(control);
    }

    /** Get the button currently occupying a corner (possibly NONE). */
    public Control controlAt(Corner corner) {
        return byCorner.get(corner);
    }

    /**
     * Move a button to a corner, swapping with whatever button that corner
     * held (so no two buttons ever share a corner).
     *
     * @return true if the layout changed
     */
    public boolean place(Control control, Corner corner) {
        if (control == Control.NONE) {
            return false;
        }
        // If the button has no corner yet, oldCorner is null and the occupant is assigned to the
        // null key.
        Corner oldCorner = byControl.get(control);
        if (oldCorner == corner) {
            return false;
        }
        Control occupant = byCorner.get(corner);
        assign(control, corner);
        // The displaced occupant (possibly NONE) takes the mover's old corner, which keeps the
        // one-button-per-corner rule without a separate removal step.
        assign(occupant, oldCorner);
        return true;
    }
}
