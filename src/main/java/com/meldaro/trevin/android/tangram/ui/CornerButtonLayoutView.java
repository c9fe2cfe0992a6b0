package com.meldaro.trevin.android.tangram.ui;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaro.trevin.android.tangram.R;
import com.meldaro.trevin.android.tangram.data.CornerButtonModel;
import com.meldaro.trevin.android.tangram.data.TangramPreferences;

import java.util.EnumMap;

/**
 * A view that shows the three movable buttons as chips, which the user
 * may drag among the four corners to customize the layout.  Dropping a
 * chip on an occupied corner swaps it with the chip there.  The
 * assignment of buttons to corners is modeled by the CornerButtonModel
 * class.
 */
public class CornerButtonLayoutView extends FrameLayout
        implements View.OnDragListener {
    /**
     * Listener for layout changes.
     */
    public interface OnCornerLayoutChangedListener {
        void onCornerLayoutChanged();
    }

    /** We are able to modify the positions of three buttons. */
    private static final CornerButtonModel.Control[] MOVABLE = {
            CornerButtonModel.Control.EXIT,
            CornerButtonModel.Control.GOAL,
            CornerButtonModel.Control.SAVE
    };

    /**
     * Holds only the three MOVABLE chips; NONE has no chip.
     */
    private final EnumMap<CornerButtonModel.Control, View> chips =
            new EnumMap<>(CornerButtonModel.Control.class);
    private CornerButtonModel model;
    private OnCornerLayoutChangedListener listener;

    /** Goal button icon, which is a Drawable and not a fixed XML resource. */
    private ImageView goalIcon;

    private int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CornerButtonLayoutView(Context context) {
        super(context);
        init();
    }

    public CornerButtonLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Set up the background, drag handling, and the three chips.
     */
    private void init() {
        setBackgroundResource(R.drawable.pref_corner_field_background);
        // Turning off clipping lets a chip's margins and shadow extend past the field's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOnDragListener(this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        int margin = getResources().getDimensionPixelSize(
                R.dimen.hover_control_margin);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CornerButtonModel.Control control: MOVABLE) {
            // Inflating with attachToRoot false lets the margins be set before addView.
            View chip = inflater.inflate(R.layout.pref_corner_chip, this, false);
            ImageView icon = chip.findViewById(R.id.chip_icon);
            TextView label = chip.findViewById(R.id.chip_label);
            // The Goal icon is filled in later by setGoalIcon, because its image comes from a
            // Drawable rather than a resource.
            if (control == CornerButtonModel.Control.GOAL) {
                goalIcon = icon;
            } else {
                icon.setImageResource(iconFor(control));
            }
            label.setText(labelFor(control));
            // Gives each chip a spoken description that matches its visible label.
            chip.setContentDescription(label.getText());
            // The tag is how onDrag finds which button a dragged view stands for.
            chip.setTag(control);
            chip.setOnTouchListener(chipTouch);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(chip, params);
            chips.put(control, chip);
        }
    }

    /**
     * Set the icon to display for the Goal button itself.
     */
    public void setGoalIcon(Drawable icon) {
        if (goalIcon != null) {
            goalIcon.setImageDrawable(icon);
        }
    }

    /** Get the static icon for a moveable button, if any. */
    private static int iconFor(CornerButtonModel.Control control) {
        switch (control) {
            case EXIT:  return R.drawable.ic_back;
            case SAVE:  return R.drawable.ic_save;
            default:    return 0;
        }
    }

    /** Get the label for a moveable button, if any. */
    private static int labelFor(CornerButtonModel.Control control) {
        switch (control) {
            case EXIT:  return R.string.PlayButtonBackText;
            case SAVE:  return R.string.PlayButtonSaveText;
            case GOAL:  return R.string.PlayViewGoalText; // Generic "Goal" label
            default:    return 0;
        }
    }

    /**
     * Initialize the model and position the buttons in the specified corners.
     */
    public void initialize(TangramPreferences.Corner exitCorner,
                           TangramPreferences.Corner goalCorner,
                           TangramPreferences.Corner saveCorner) {
        // Must be called before positionChips, getCorner or any drop, because the model is null
        // until then.
        model = new CornerButtonModel(exitCorner, goalCorner, saveCorner);
        positionChips();
    }

    /**
     * Get the current corner of a button.
     */
    public TangramPreferences.Corner getCorner(CornerButtonModel.Control control) {
        return model.cornerFor(control);
    }

    /**
     * Set the listener to be notified of layout changes.
     */
    public void setOnCornerLayoutChangedListener(
            OnCornerLayoutChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Position each of the three chips in its current corner.
     */
    private void positionChips() {
        for (CornerButtonModel.Control control: MOVABLE) {
            View chip = chips.get(control);
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) chip.getLayoutParams();
            // The model gives every movable button a corner, so the corner is never null here; a
            // chip moves only by changing its gravity.
            params.gravity = model.cornerFor(control).getGravity();
            chip.setLayoutParams(params);
        }
    }

    /**
     * Get the corner of the quadrant containing the given point.
     * @param x  x-coordinate of the drop point
     * @param y  y-coordinate of the drop point
     * @return the corner nearest to the point
     */
    private TangramPreferences.Corner nearestCorner(float x, float y) {
        // The view is split into quadrants at its centre, so any drop point maps to exactly one
        // corner. A point exactly on a midline falls to the right or bottom.
        boolean left = x < (getWidth() / 2.0f);
        boolean top = y < (getHeight() / 2.0f);
        if (top) {
            return left ? TangramPreferences.Corner.TOP_LEFT : TangramPreferences.Corner.TOP_RIGHT;
        } else {
            return left ? TangramPreferences.Corner.BOTTOM_LEFT : TangramPreferences.Corner.BOTTOM_RIGHT;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // The local state is the chip passed to startDrag; drags that did not start from a
            // chip are refused.
            case DragEvent.ACTION_DROP:
                Object dropState = event.getLocalState();
                if (dropState instanceof View) {
                    CornerButtonModel.Control dropped =
                            (CornerButtonModel.Control) ((View) dropState).getTag();
                    if (model.place(dropped,
                            nearestCorner(event.getX(), event.getY()))) {
                        positionChips();
                        if (listener != null) {
                            listener.onCornerLayoutChanged();
                        }
                    }
                    return true;
                }
                return false;
            // The dragged chip was hidden when the drag began and is shown again on every drag
            // end, whether or not the drop worked.
            case DragEvent.ACTION_DRAG_ENDED:
                Object endState = event.getLocalState();
                if (endState instanceof View) {
                    ((View) endState).setVisibility(View.VISIBLE);
                }
                return true;
            default:
                // Returning true for the other events, including ACTION_DRAG_STARTED, keeps this
                // view receiving the rest of the drag's events.
                return true;
        }
    }

    /**
     * Moving a touch on a chip beyond the touch slop starts to drag it.
     */
    private final OnTouchListener chipTouch = (v, event) -> {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Stops parents from taking the gesture, for example to scroll, before the drag
                // starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The dragging flag makes sure only one drag starts per touch, even though moves
                // keep arriving.
                if (!dragging && Math.hypot(event.getX() - downX,
                        event.getY() - downY) > touchSlop) {
                    dragging = true;
                    // The clip data is empty because the drop handler uses only the local-state
                    // view.
                    v.startDrag(ClipData.newPlainText("", ""),
                            new DragShadowBuilder(v), v, 0);
                    // The original chip is hidden so that only its shadow appears to move.
                    v.setVisibility(INVISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    };
}
