package vivo.comment.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Span that draws an image loaded from the assets
 */
class AssetDrawableSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int height;
    private final String assetPath;
    private int drawWidth;
    private int drawHeight;
    private Drawable drawable;

    private final int lineHeight;

    private int verticalOffset;


    /**
     * Creates a new span.
     *
     * @param context       Context for accessing the assets
     * @param assetPath     Path to the asset to load
     * @param height        Image height
     * @param alignVertical Vertical alignment of the image
     * @param lineHeight    Current line height
     */
    public AssetDrawableSpan(Context context, String assetPath, int height, int alignVertical,
                             int lineHeight) {
        super(alignVertical);
        this.context = context;
        this.assetPath = assetPath;
        this.height = height;
        // Until the bitmap loads, the width equals the height, so the span is square.
        this.drawHeight = height;
        this.drawWidth = height;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        // Loaded once and kept. On an IOException nothing is stored, so null is returned and the
        // next call tries again.
        if (drawable == null) {
            InputStream stream = null;
            try {
                AssetManager assetManager = context.getAssets();
                stream = assetManager.open(this.assetPath);
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                this.drawHeight = height;
                // The width follows the image's aspect ratio. For example, height 46 and a 64x32
                // image give a width of 92.
                drawWidth = drawHeight * drawable.getIntrinsicWidth() /
                            drawable.getIntrinsicHeight();//Keep the image aspect ratio


                // For example, lineHeight 40 and drawHeight 46 give -3, so the image overflows the
                // line by the same amount above and below.
                verticalOffset = (lineHeight - drawHeight) / 2;
                drawable.setBounds(0, verticalOffset, drawWidth,
                                   verticalOffset + drawHeight);//Center the image vertically within the line

            } catch (IOException ex) {
                Logger.error("EmojiIconDrawableSpan",
                         "getDrawable has IOException, please check image resource:" + assetPath);
            } finally {
                FileUtils.closeQuietly(stream);
            }
        }
        return drawable;
    }

    /**
     * Draws the span into the canvas representing the styled text
     *
     * @param canvas        The canvas to render the span into
     * @param text          The styled text being rendered
     * @param start         The start position of the span
     * @param end           The end position of the span
     * @param x             The origin position of the span
     * @param top           The top coordinate of the line on which the span is being drawn
     * @param y             The y coordinate of the span's baseline
     * @param bottom        The bottom coordinate of the line on which the span is being drawn
     * @param paint         The paint with which the span is being drawn
     */

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint) {
        Drawable d = getCachedDrawable();
        if (d == null) {
            // Used only when no drawable could be obtained.
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }

        canvas.save();
        // Default placement puts the image's bottom bounds on the line bottom.
        int transY = bottom - d.getBounds().bottom;
        //With baseline alignment the image is centered within the line
        if (mVerticalAlignment ==ALIGN_BASELINE) {
            // The line middle minus half the image height, minus verticalOffset to cancel the
            // offset already in the bounds.
            transY = ((bottom-top) / 2 + top) -
                     ((d.getBounds().bottom -d.getBounds().top) / 2) - (verticalOffset); //Set to center alignment
        }
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Holds the drawable weakly. getDrawable keeps a strong field, so a cleared reference is
     * refilled from it.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

    private WeakReference<Drawable> mDrawableRef;
}
