/*
 * Runs the tiler on a live activity under Robolectric's native graphics, so real bitmaps are
 * decoded and drawn. It then reads the content view's background back as a bitmap. It expects a
 * 32x32 repeating bitmap made from the 16x16 tile laid four times, each copy turned a further
 * quarter. Sampled pixels confirm where the square lands in each quadrant.
 */
package com.meldaro.trevin.android.tangram.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.meldaro.trevin.android.tangram.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTilerTest {

    @Test
    public void tilesTheDrawableTurnedAQuarterMoreInEachQuadrant() {
        // setup runs onCreate, which has already tiled the background once. The test reads what
        // this second call leaves.
        CornerLayoutActivity activity = Robolectric.buildActivity(CornerLayoutActivity.class)
                .setup().get();
        BackgroundTiler.applyTiledBackground(activity, R.drawable.background_tile);
        BitmapDrawable tiled = (BitmapDrawable) activity.findViewById(android.R.id.content)
                .getBackground();
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeY());
        Bitmap bitmap = tiled.getBitmap();
        // The 16x16 tile has one square around (4, 4), in its top-left quarter.
        assertEquals(32, bitmap.getWidth());
        assertEquals(32, bitmap.getHeight());
        // An exact opaque colour is expected, so the samples must fall inside the square and not
        // on its blended edges.
        int shape = 0xFF7E57C2;
        // Top-left as drawn, bottom-left a quarter turn, top-right a half, bottom-right three.
        int[][] shapeAt = {{4, 4}, {12, 20}, {28, 12}, {20, 28}};
        // These are local (4, 4) in each of the other three quadrants, where the unturned square
        // would sit.
        int[][] emptyAt = {{4, 20}, {20, 4}, {20, 20}};
        for (int[] p: shapeAt) {
            assertEquals(shape, bitmap.getPixel(p[0], p[1]));
        }
        for (int[] p: emptyAt) {
            // Only the alpha byte is compared, so any fully transparent pixel passes whatever its
            // colour bits.
            assertEquals(0, bitmap.getPixel(p[0], p[1]) >>> 24);
        }
    }
}
