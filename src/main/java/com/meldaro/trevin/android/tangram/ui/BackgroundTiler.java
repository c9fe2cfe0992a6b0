package com.meldaro.trevin.android.tangram.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Utility to display a drawable tiled in quarters
 * behind the main content of an activity.
 */
public final class BackgroundTiler {

    private BackgroundTiler() {
    }

    /**
     * Tile a drawable in quarters as the background of the activity's content.
     */
    public static void applyTiledBackground(Activity activity, int drawableId) {
        View content = activity.findViewById(android.R.id.content);
        Drawable drawable = AppCompatResources.getDrawable(activity, drawableId);
        if (content == null || drawable == null) {
            return;
        }
        // Drawables without an intrinsic size report -1, so the size is clamped to 1 pixel to keep
        // the bitmap size positive.
        int tileWidth = Math.max(1, drawable.getIntrinsicWidth());
        int tileHeight = Math.max(1, drawable.getIntrinsicHeight());
        // Create a bitmap whose height and width are double the tile.
        Bitmap bitmap = Bitmap.createBitmap(tileWidth * 2, tileHeight * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, tileWidth, tileHeight);
        // Draw the drawable into each quadrant, rotated a further
        // quarter turn each time.
        for (int corner = 0; corner < 4; ++corner) {
            canvas.save();
            // Bit 1 of the index picks the column and bit 0 the row: 0 is top-left, 1 bottom-left,
            // 2 top-right, 3 bottom-right.
            float x = (corner & 2) == 0 ? 0 : tileWidth;
            float y = (corner & 1) == 0 ? 0 : tileHeight;
            canvas.translate(x, y);
            // Rotating about the tile centre keeps each rotated copy inside its own quadrant; this
            // holds only for square tiles, since a 90-degree turn of a non-square tile spills
            // over. For a 32x32 tile the pivot is (16, 16).
            canvas.rotate(corner * 90, tileWidth / 2, tileHeight / 2);
            drawable.draw(canvas);
            // Restoring undoes this quadrant's translate and rotate so the next quadrant starts
            // from the origin.
            canvas.restore();
        }
        // Tile the generated bitmap with REPEAT.
        BitmapDrawable tiled = new BitmapDrawable(
                activity.getResources(), bitmap);
        // The 2x2 block already contains all four rotations, so plain repetition continues the
        // rotating pattern across the whole view.
        tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        content.setBackground(tiled);
    }
}
