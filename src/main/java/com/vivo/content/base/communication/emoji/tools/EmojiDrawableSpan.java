/*
 * Draws a bracketed emoji name as an inline image. getDrawable loads the bitmap through
 * EmojiConfig once, scales it to the given size and offsets it so it sits centred within
 * lineHeight. draw then places it on the canvas, and getCachedDrawable sits between the two so
 * that draw reuses the loaded drawable.
 */
package com.vivo.content.base.communication.emoji.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.vivo.content.base.communication.emoji.EmojiConfig;

import java.lang.ref.WeakReference;

public class EmojiDrawableSpan extends DynamicDrawableSpan {

    private String emojiName;

    private EmojiConfig emojiManager = EmojiConfig.getInstance();

    private int textSize,drawHeight,drawWidth,verticalOffset;

    private int lineHeight;

    private WeakReference<Drawable> cachedDrawable;

    private Drawable drawable;

    private Context context;

    public EmojiDrawableSpan(Context context, String name, int textSize, int alignment,int lineHeight) {
        super(alignment);
        this.context = context;
        emojiName = name;
        this.textSize =  textSize;
        drawHeight = textSize;
        drawWidth = textSize;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        // The image is loaded only once. If loading throws, drawable stays null, draw skips the
        // span, and the next draw tries again.
        if (drawable == null) {
            try {
                drawable = new BitmapDrawable(
                        emojiManager.loadBitmap(context, emojiName));
                drawHeight = textSize;
                // Keeps the bitmap's aspect ratio at height textSize, then centres it in
                // lineHeight. For example, textSize 40, lineHeight 48 and a 64x64 bitmap give
                // width 40, offset 4 and bounds (0,4,40,44).
                drawWidth = drawHeight * drawable.getIntrinsicWidth()
                        / drawable.getIntrinsicHeight();
                verticalOffset = (lineHeight - drawHeight ) / 2;
                drawable.setBounds(0, verticalOffset, drawWidth, drawHeight+verticalOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        if (b == null) {
            return;
        }
        canvas.save();

        // By default the image bottom sits on the line bottom. The baseline case centres it
        // between top and bottom and subtracts verticalOffset, because the bounds already start
        // that far down: top 0, bottom 60 and bounds 4..44 give transY 6, so it spans 10..50.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            // 垂直居中绘制
            transY = top +(bottom-top )/2 - (b.getBounds().bottom -b.getBounds().top)/2 - verticalOffset;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr == null || wr.get() == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        } else {
            d = wr.get();
        }

        return d;
    }
}
