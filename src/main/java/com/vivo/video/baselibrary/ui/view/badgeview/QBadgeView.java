/*
 * Draws a filled circle with a count on top of another view. bindTarget replaces the target in its
 * parent with a frame that holds the target and then this view, both filling the frame, so the
 * badge lies over the target. The setters change the number, placement, text size and ring, and
 * each one invalidates. onDraw paints from that state.
 */
package com.vivo.video.baselibrary.ui.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A round badge with a number, drawn over a target view. {@link #bindTarget} wraps the target in
 * a frame that holds the badge; a number of 0 hides it.
 */
public class QBadgeView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE5332A);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Puts the badge over the target: the target's parent gets a frame with target and badge. */
    public QBadgeView bindTarget(View target) {
        // If the target has no parent yet, nothing is wrapped and the badge is added nowhere, so
        // this must run once the target is in a layout.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return this;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The frame takes the target's old index and layout params, so siblings keep their order
        // and the target's size rules now apply to the frame.
        parent.addView(frame, index, lp);
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        // Negative numbers clamp to 0, which onDraw treats as hidden.
        badgeNumber = Math.max(0, number);
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSp) {
        textPaint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    /** A ring around the badge, width in dp (or pixels). */
    public QBadgeView stroke(int color, float width, boolean isDp) {
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                getResources().getDisplayMetrics()) : width);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber <= 0) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        // The radius is at least the text size and grows with the text width: with a size of 30 px
        // and "99+" measuring 40 px, max(30, 20 + 15) gives 35.
        float radius = Math.max(textPaint.getTextSize(), textPaint.measureText(text) / 2 + textPaint.getTextSize() / 2);
        float cx;
        float cy;
        // Only centred gravity is told apart; any other value, start or bottom included, puts the
        // circle in the top-end corner, touching both edges.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER) {
            cx = getWidth() / 2f;
            cy = getHeight() / 2f;
        } else {
            cx = getWidth() - radius;
            cy = radius;
        }
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        // A new paint has a width of 0, so no ring is drawn until stroke() gives it a positive
        // width.
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
