/*
 * Draws a text label centred over a standard progress bar and holds the global amharicMode flag
 * that the symbol layouts read when they build their bottom rows; setText and setTextColor update
 * the label and its paint.
 */
package com.beldenix.Amharic_Keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    public static boolean amharicMode = false;
    private String text = "";
    private Paint paint;

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        paint.setTextSize(30);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centring subtracts the bounds' centre rather than half the text width, since text bounds
        // are measured from the baseline; for example a 200x60 view with a bounds centre of
        // (40,-10) draws at (60,40).
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, paint);
    }

    public synchronized void setText(String text) {
        this.text = text;
        drawableStateChanged();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        drawableStateChanged();
    }
    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
