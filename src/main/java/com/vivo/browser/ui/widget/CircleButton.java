/*
 * An ImageButton that can paint a centred text label, drawn before the image so the image sits on
 * top. Paints and colours are created in initPaints from resources at construction. setPressed
 * swaps the fill paint's colour between the static pressed and default colours and then
 * invalidates. Both colours are static and shared by every instance, and setColors gives them the
 * same value.
 */
package com.vivo.browser.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.vivo.browser.feeds.R;
import com.vivo.support.browser.utils.FontManager;

public class CircleButton extends ImageButton {
    /**
     * Shared by all instances; each construction overwrites it through setColors in initPaints.
     */
    public static int defaultColor = Color.BLACK;
    public static int pressedColor;
    private Paint fillPaint;
    private Paint textPaint;
    private String text = null;

    public void setText(String txt) {
        text = txt;
        invalidate();
    }

    public CircleButton(Context context) {
        super(context);
        initPaints();
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The null check covers calls that arrive before initPaints has created the paint.
        if (fillPaint != null) {
            fillPaint.setColor(pressed ? pressedColor : defaultColor);
        }
        if (pressed) {
            onPressedState();
        } else {
            onReleased();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text != null && textPaint != null) {
            // Centres the text horizontally, and vertically by its baseline. For example, with
            // height 100, ascent −30 and descent 8, y = 50 − (−22 / 2) = 61.
            float x = canvas.getWidth() / 2.0f - textPaint.measureText(text) / 2.0f;
            float y = canvas.getHeight() / 2.0f - (textPaint.ascent() + textPaint.descent()) / 2.0f;
            Typeface defaultTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            // The typeface is chosen on every draw, so a font change takes effect at the next
            // redraw.
            if ("DFPKingGothicGB".equals(FontManager.fontPath)) {
                defaultTypeface = FontManager.getInstance().getKingGothicTypeface();
            }
            textPaint.setTypeface(defaultTypeface);
            canvas.drawText(text, x, y, textPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Requires initPaints to have created both paints. Because the colours are static, this
     * changes the fill colour used by every CircleButton.
     */
    public void setColors(int color, int textColor) {
        defaultColor = color;
        pressedColor = color;
        fillPaint.setColor(defaultColor);
        textPaint.setColor(textColor);
        this.invalidate();
    }

    private void onReleased() {
        this.invalidate();
    }

    private void onPressedState() {
        this.invalidate();
    }

    private void initPaints() {
        setFocusable(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setClickable(true);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        // Text size comes from a dimension resource in pixels, set once at construction.
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.toolbar_screen_manager_size));
        setColors(getResources().getColor(R.color.toolbar_click_effect), getResources().getColor(R.color.toolbar_screess_num));
    }
}
