/*
 * Renders a TextProgressBar into a 300×60 bitmap and counts strongly red pixels in its middle
 * third, to check that its text is drawn there. A plain ProgressBar and a TextProgressBar with no
 * text serve as baselines that must show no such pixels.
 */
package com.beldenix.Amharic_Keyboard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric really rasterize the drawing, so pixels can be read back
 * from the bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextProgressBarTest {

    /** Counts pure-red pixels in the middle third of the drawn view. */
    private int redPixelsInMiddle(View view) {
        // Measured and laid out at exactly 300×60, so the middle third is x 100 to 199 over all 60
        // rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 60);
        Bitmap bitmap = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 60; y++) {
                int pixel = bitmap.getPixel(x, y);
                // Thresholds rather than an exact red let anti-aliased text edges count while
                // leaving out greys and whites.
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void drawsItsTextInTheMiddle() {
        TextProgressBar bar = new TextProgressBar(RuntimeEnvironment.getApplication());
        bar.setTextColor(Color.RED);
        bar.setText("50%");
        // More than 20 red pixels means the text "50%" was drawn across the centre.
        assertTrue(redPixelsInMiddle(bar) > 20);

        assertEquals(0, redPixelsInMiddle(new ProgressBar(RuntimeEnvironment.getApplication())));
        // drawn before any text is set
        assertEquals(0, redPixelsInMiddle(new TextProgressBar(RuntimeEnvironment.getApplication())));
    }
}
