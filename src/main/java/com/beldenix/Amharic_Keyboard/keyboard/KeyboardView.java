/*
 * Custom View that lays out, paints and handles touch for a KeyboardLayout, and reports keys to a
 * KeyActionListener. getKeyBounds computes geometry on demand from the view's size, so drawing,
 * hit-testing and the preview bubble all share one layout rule. Between events the view holds the
 * pressed key, the pressed candidate index and the current candidate array. sendKey refreshes the
 * candidates after a character key, and reset clears all three along with any pending repeat. Call
 * setInputKeyboard and setOnInputKeyListener before touches arrive.
 */
package com.beldenix.Amharic_Keyboard.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.beldenix.Amharic_Keyboard.New_Acts.theme.ThemeManager;
import com.beldenix.Amharic_Keyboard.layout.Key;
import com.beldenix.Amharic_Keyboard.layout.KeyRow;
import com.beldenix.Amharic_Keyboard.layout.KeyboardLayout;
import com.beldenix.Amharic_Keyboard.listener.KeyActionListener;
import com.beldenix.Amharic_Keyboard.storage.PreferenceStore;

import java.util.List;

/**
 * The keys of the input view: draws the current layout's rows (each key as wide as its weight in its
 * row) and turns touches into KeyActionListener calls. For a layout with popups, a strip above the
 * keys shows the candidates of the character key tapped last; a tap on one commits it. A pressed key
 * is drawn with the pressed-key theme stored by the theme screen.
 */
public class KeyboardView extends View {

    /**
     * A repeating key fires once on touch down, again after 400 ms, then every 50 ms while it is
     * held.
     */
    private static final int REPEAT_START_DELAY = 400;
    private static final int REPEAT_INTERVAL = 50;

    /**
     * Null until setInputKeyboard is called; onDraw and onTouchEvent do nothing without it.
     */
    private KeyboardLayout layout;
    private KeyActionListener listener;
    /**
     * Never null. An empty array means no candidates are drawn and taps in the strip are ignored.
     */
    private String[] candidates = new String[0];
    private Key pressedKey;
    /**
     * -1 means no candidate is pressed; any other value is an index into candidates.
     */
    private int pressedCandidate = -1;
    /**
     * Made once at construction, so a later theme change only reaches a newly built view.
     */
    private final Drawable pressedDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /**
     * Resends the held key and reschedules itself. It stops only when removeCallbacks runs on
     * touch up, on cancel or in reset.
     */
    private final Runnable repeatKey = new Runnable() {
        @Override
        public void run() {
            sendKey(pressedKey);
            postDelayed(this, REPEAT_INTERVAL);
        }
    };

    public KeyboardView(Context context) {
        super(context);
        // The density converts the dp sizes used below into pixels.
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);

        SharedPreferences themePrefs = context.getSharedPreferences("com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:storage_preference", Context.MODE_PRIVATE);
        // The stored index picks from ThemeManager's list. With nothing stored it is 25, a
        // plain-colour theme.
        int selectedTheme = new PreferenceStore(themePrefs).getInt("com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:selected_theme", 25);
        ThemeManager themeManager = new ThemeManager();
        // The index must lie within the list's 0 to 53 range.
        pressedDrawable = themeManager.getDrawable(themeManager.getThemes().get(selectedTheme));
    }

    public void setInputKeyboard(KeyboardLayout layout) {
        this.layout = layout;
        // Resetting drops the candidates and pressed key of the previous layout. requestLayout
        // remeasures because the new layout may have a different number of rows.
        reset();
        requestLayout();
    }

    public KeyboardLayout getInputKeyboard() {
        return layout;
    }

    public void setOnInputKeyListener(KeyActionListener listener) {
        this.listener = listener;
    }

    /** Clears the candidate strip and any pressed key. */
    public void reset() {
        candidates = new String[0];
        pressedKey = null;
        pressedCandidate = -1;
        removeCallbacks(repeatKey);
        invalidate();
    }

    public String[] getCandidates() {
        return candidates;
    }

    /**
     * The strip is 40 dp tall only for layouts with popups; otherwise the keys start at the top.
     */
    private float stripHeight() {
        return layout != null && layout.hasPopup() ? 40 * density : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = layout == null ? 0 : layout.getRows().size();
        // Asks for 50 dp per row plus the strip. Five rows with popups at density 2 give 80 + 5 ×
        // 100 = 580 px, which resolveSize may shrink to fit the parent.
        int height = (int) (stripHeight() + rows * 50 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Where a key of the current layout is drawn, or null if it is not on it. */
    public RectF getKeyBounds(Key key) {
        List<KeyRow> rows = layout.getRows();
        // The rows split the height left below the strip equally, whatever the measured height
        // turned out to be.
        float rowHeight = (getHeight() - stripHeight()) / rows.size();
        for (int r = 0; r < rows.size(); r++) {
            KeyRow row = rows.get(r);
            float top = stripHeight() + r * rowHeight;
            // Gives the pixel width of one unit of weight in this row. A 1080 px row with total
            // weight 9.5 gives about 113.7 px per unit, so a key of weight 1.5 is about 170.5 px
            // wide.
            float unit = getWidth() / row.getTotalWeight();
            float left = 0;
            for (Key k : row.getKeys()) {
                // Matching is by identity, so the Key object must come from this layout; an equal
                // but different object is not found.
                if (k == key)
                    return new RectF(left, top, left + k.weight * unit, top + rowHeight);
                left += k.weight * unit;
            }
        }
        return null;
    }

    /** Where the i-th candidate is drawn in the strip: the strip is split evenly between them. */
    public RectF getCandidateBounds(int i) {
        // With eight candidates on a 1080 px view, each cell is 135 px wide.
        float width = (float) getWidth() / candidates.length;
        return new RectF(i * width, 0, (i + 1) * width, stripHeight());
    }

    /**
     * Hit-tests with the same uninset rectangles used for drawing, so keys tile each row and a
     * touch maps to the key drawn under it. Returns null when no rectangle contains the point.
     */
    private Key keyAt(float x, float y) {
        for (KeyRow row : layout.getRows()) {
            for (Key key : row.getKeys()) {
                if (getKeyBounds(key).contains(x, y))
                    return key;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null)
            return;
        // Keys are inset by 3 dp on each side to leave visible gaps, and the same value is the
        // corner radius.
        float gap = 3 * density;

        for (int i = 0; i < candidates.length; i++) {
            RectF bounds = getCandidateBounds(i);
            if (i == pressedCandidate)
                drawPressed(canvas, bounds);
            drawLabel(canvas, candidates[i], bounds, 20);
        }

        for (KeyRow row : layout.getRows()) {
            for (Key key : row.getKeys()) {
                RectF bounds = getKeyBounds(key);
                bounds.inset(gap, gap);
                // Sticky keys always get the pressed-theme drawable, just like a held key.
                if (key == pressedKey || key.sticky) {
                    drawPressed(canvas, bounds);
                } else {
                    // Function keys get a translucent dark fill and all other keys a translucent
                    // light one.
                    paint.setColor((key.flags & Key.FLAG_FUNCTION) != 0 ? 0x55000000 : 0x33FFFFFF);
                    canvas.drawRoundRect(bounds, gap, gap, paint);
                }
                if (key.label != null) {
                    // Labels are 20 dp, or 14 dp with FLAG_SMALL_LABEL.
                    drawLabel(canvas, key.label, bounds, (key.flags & Key.FLAG_SMALL_LABEL) != 0 ? 14 : 20);
                } else {
                    // Keys without a label draw iconResId as a 24 dp icon centred in the key.
                    Drawable icon = getContext().getDrawable(key.iconResId);
                    int size = (int) (24 * density);
                    int left = (int) (bounds.centerX() - size / 2);
                    int top = (int) (bounds.centerY() - size / 2);
                    icon.setBounds(left, top, left + size, top + size);
                    icon.draw(canvas);
                }
            }
        }

        // preview: the held key's label, enlarged in a bubble above it
        if (pressedKey != null && pressedKey.preview && pressedKey.label != null) {
            RectF bounds = getKeyBounds(pressedKey);
            // The bubble is the key's own rectangle moved up by one key height. It is drawn last,
            // so it covers the row above.
            bounds.offset(0, -bounds.height());
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(bounds, gap, gap, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(28 * density);
            canvas.drawText(pressedKey.label, bounds.centerX(), bounds.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    private void drawPressed(Canvas canvas, RectF bounds) {
        // One drawable serves every pressed cell, so its bounds are reset before each draw.
        pressedDrawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        pressedDrawable.draw(canvas);
    }

    private void drawLabel(Canvas canvas, String label, RectF bounds, int sizeDp) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(sizeDp * density);
        // ascent is negative and descent positive, so subtracting half their sum puts the glyphs
        // centred on bounds.centerY().
        canvas.drawText(label, bounds.centerX(), bounds.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layout == null)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down in the strip picks a candidate by x alone: x = 540 on a 1080 px
                // view with eight candidates gives index 4.
                if (event.getY() < stripHeight()) {
                    if (candidates.length > 0)
                        pressedCandidate = (int) (event.getX() * candidates.length / getWidth());
                } else {
                    pressedKey = keyAt(event.getX(), event.getY());
                    // Repeating keys act on touch down and start the repeat timer; all other keys
                    // act on touch up.
                    if (pressedKey != null && (pressedKey.flags & Key.FLAG_REPEAT) != 0) {
                        sendKey(pressedKey);
                        postDelayed(repeatKey, REPEAT_START_DELAY);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(repeatKey);
                // Only one of pressedCandidate and pressedKey is set in a gesture, so a candidate
                // press commits that candidate and skips key handling.
                if (pressedCandidate >= 0) {
                    String candidate = candidates[pressedCandidate];
                    // The strip is cleared before onTextCommit, so the listener already sees no
                    // candidates.
                    candidates = new String[0];
                    listener.onTextCommit(candidate);
                } else if (pressedKey != null && (pressedKey.flags & Key.FLAG_REPEAT) == 0) {
                    sendKey(pressedKey);
                }
                pressedKey = null;
                pressedCandidate = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(repeatKey);
                pressedKey = null;
                pressedCandidate = -1;
                invalidate();
                return true;
        }
        // Moves and other events are consumed without effect, so a press stays on the key where it
        // began.
        return true;
    }

    private void sendKey(Key key) {
        // Code 0 types the label and, for layouts with popups, loads that label's candidates into
        // the strip.
        if (key.code == 0) {
            listener.onTextInput(key.label);
            candidates = layout.hasPopup() ? layout.getCandidates(key.label) : new String[0];
            return;
        }
        // Any function key clears the strip; codes outside 1 to 9 do nothing else.
        candidates = new String[0];
        switch (key.code) {
            case 1:
                listener.onBackspaceKey();
                break;
            case 2:
                listener.onSpaceKey();
                break;
            case 3:
                listener.onEnterKey();
                break;
            case 4:
                listener.onShiftKey();
                break;
            case 5:
                listener.onThemeKey();
                break;
            case 6:
                listener.onAmharicKey();
                break;
            case 7:
                listener.onSymbolsKey();
                break;
            case 8:
                listener.onNumbersKey();
                break;
            case 9:
                listener.onLatinKey();
                break;
        }
    }
}
