/*
 * Draws a small tag: a nine-patch background stretched over a box, with centered white text on
 * top. The constructor sets up the paints and measures the text. setPadding loads the background
 * bitmap and its nine-patch, then recomputes the width, height, baseline and bounds. Until
 * setPadding runs, the bitmap is null, the height is zero and nothing is drawn behind the text.
 * Width is the text width plus horizontal padding, raised to minWidth. Height is the bitmap height
 * plus vertical padding.
 */
package com.vivo.video.online.bubble.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

public class BubbleTagDrawable extends Drawable {

    private NinePatch ninePatch;

    private float textWidth;

    private int paddingBottom = 0, paddingLeft = 0, paddingRight = 0, paddingTop = 0;

    private CharSequence text;

    /**
     * -1 means no background resource; setPadding then skips loading the bitmap and the
     * nine-patch.
     */
    private int backgroundRes = -1;

    /**
     * Text width plus left and right padding: the width before minWidth is applied.
     */
    private float contentWidth;

    private Bitmap bitmap;

    private Paint bgPaint;

    private Paint textPaint;

    private float minWidth;

    private int extraPadding = 0;

    private float textBaseline;

    /**
     * Box at origin 0,0 in which draw paints the background and the text; it is kept apart from
     * the Drawable bounds given to setBounds.
     */
    private RectF bounds;

    public BubbleTagDrawable(@DrawableRes int id, String text, float textSizePx) {
        backgroundRes = id;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setAlpha(255);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(255);
        textPaint.setColor(ResourceUtils.getColor(R.color.lib_white));
        textPaint.setTextSize(textSizePx);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);

        this.text = text;
        // toString is called on the text, so the text passed in must not be null.
        textWidth = textPaint.measureText(this.text.toString());
        contentWidth = textWidth + paddingLeft + paddingRight;

        // The bitmap is still null here, so this box has zero height until setPadding rebuilds it.
        bounds = new RectF(0f, 0f, getIntrinsicWidth(), getIntrinsicHeight());
        // Centers the text vertically. With a center of 10, a font top of -12 and a bottom of 3,
        // the baseline is 10 + 6 - 1.5 = 14.5.
        textBaseline = bounds.centerY() - textPaint.getFontMetrics().top / 2 - textPaint.getFontMetrics().bottom / 2;
        setBounds(paddingLeft, paddingTop, getIntrinsicWidth() + paddingRight, getIntrinsicHeight() + paddingBottom);
    }

    public void setPadding(float left, float top, float right, float bottom) {
        // The casts drop fractions, so a padding of 11.01px is stored as 11.
        paddingLeft = (int) left;
        paddingTop = (int) top;
        paddingRight = (int) right;
        paddingBottom = (int) bottom;
        contentWidth = textWidth + paddingLeft + paddingRight;
        if (backgroundRes != -1) {
            bitmap = ResourceUtils.getBitmapFromResource(backgroundRes);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bgPaint.setShader(bitmapShader);
            // The chunk tells NinePatch which regions of the bitmap stretch when it is drawn into
            // the bounds box.
            byte[] chunk = bitmap.getNinePatchChunk();
            ninePatch = new NinePatch(bitmap, chunk, null);
            ninePatch.setPaint(bgPaint);
        }
        bounds = new RectF(0f, 0f, getIntrinsicWidth(), getIntrinsicHeight());
        textBaseline = bounds.centerY() - textPaint.getFontMetrics().top / 2 - textPaint.getFontMetrics().bottom / 2;
        // The bounds are offset by the left and top padding and widened by the right and bottom
        // padding. With a width of 40, a height of 20 and padding of 11, 0, 11, 0, the bounds
        // become 11, 0, 51, 20.
        setBounds(paddingLeft, paddingTop, getIntrinsicWidth() + paddingRight, getIntrinsicHeight() + paddingBottom);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (ninePatch != null) {
            // Draws into the local bounds box, not into getBounds().
            ninePatch.draw(canvas, bounds);
        }
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text.toString(), bounds.centerX(), textBaseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Both the background paint and the text paint take the alpha.
        bgPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    /**
     * Color filters are ignored; only alpha affects the paints.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? 0 : bitmap.getHeight() + paddingBottom + paddingTop;
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: text of 20px with 11px padding on each side gives 42, which is above a 29px
        // minimum; text of 5px gives 27, which is raised to 29.
        int intrinsicWidth = (int) (contentWidth < minWidth ? minWidth : contentWidth);
        return intrinsicWidth;
    }

    /**
     * Only stores the value; the size and bounds change on the next setPadding call.
     */
    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }
}
