/*
 * Draws bullet comments for the like feature by overriding the danmaku library drawer j. The main
 * draw method works out a text origin inset by the item's padding and paints the background
 * through the four-argument a. For each text line it then makes two draw calls: the first goes to
 * the Paint overload, which draws nothing here, and the second goes to the TextPaint overload,
 * which passes to the superclass. Items that use an image background get a nine-patch chosen by
 * their like state. All other items get a rounded rectangle in their own color.
 */
package com.vivo.video.online.bullet.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

import master.flame.danmaku.danmaku.model.d;

/**
 * 弹幕绘制
 */

public class LikeBulletDrawer extends master.flame.danmaku.danmaku.model.android.j {
    /**
     * Values are converted from dp to pixels when the drawer is built; horizontalPadding is also
     * the corner radius of plain backgrounds.
     */
    public int horizontalPadding = ResourceUtils.dpToPx(16.0F);
    public int verticalPadding = ResourceUtils.dpToPx(18.0F);

    // 样式
    final Paint linePaint = new Paint();
    /**
     * Shared by every item; the plain branch clears its shader and sets its color again for each
     * item.
     */
    Paint bgPaint = new Paint();

    // 自己点赞 metadata
    private Bitmap selfLikeBitmap;
    private Bitmap selfUnlikeBitmap;
    /**
     * Each nine-patch is built the first time it is needed and kept for later draws.
     */
    private NinePatch likeNinePatch;
    private NinePatch unlikeNinePatch;

    public LikeBulletDrawer() {
        bgPaint.setColor(ResourceUtils.getColor(R.color.danmaku_bg_color));
    }

    @Override
    public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
        super.a(danmaku, paint, fromWorkerThread);
    }

    @Override
    public void a(d danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, master.flame.danmaku.danmaku.model.android.a.a_2 displayer) {
        // The text starts inset from left and top by this padding.
        float padding = danmaku.p;

        float textLeft = left + padding;
        float textTop = top + padding;

        if (danmaku.o != 0) {
            textLeft += 4;// 4为stroke宽度
            textTop += 4;
        }
        displayer.a(fromWorkerThread);
        TextPaint paint = displayer.a(danmaku, fromWorkerThread);
        this.a(danmaku, canvas, left, top);
        String lines[] = danmaku.f;
        if (lines != null) {
            if (lines.length == 1) {
                if (displayer.a(danmaku)) {
                    displayer.a(danmaku, paint, true);
                    // Ascent is negative, so subtracting it moves the baseline below the top edge;
                    // for example, textTop 20 and ascent -30 give a baseline at 50.
                    float offsetY = textTop - paint.ascent();
                    float offsetX = textLeft;
                    // Only the first call is moved by the displayer's d and e when its i flag is
                    // set; the second call keeps the unshifted position.
                    if (displayer.i) {
                        offsetX += displayer.d;
                        offsetY += displayer.e;
                    }
                    // This resolves to the Paint overload below, which draws nothing.
                    this.a(danmaku, lines[0], canvas, offsetX, offsetY, paint);
                }
                displayer.a(danmaku, paint, false);
                this.a(danmaku, lines[0], canvas, textLeft, textTop - paint.ascent(), paint, fromWorkerThread);
            } else {
                float blockHeightPerLine = (danmaku.s - 2 * danmaku.p)/lines.length;
                for (int i = 0; i < lines.length; i++) {
                    // Null or empty lines are skipped but keep their slot, so later lines do not
                    // move up.
                    if (lines[i] == null || lines[i].length() == 0) {
                        continue;
                    }
                    if (displayer.a(danmaku)) {
                        displayer.a(danmaku, paint, true);
                        float offsetY = i * blockHeightPerLine + textTop - paint.ascent();
                        float offsetX = textLeft;
                        if (displayer.i) {
                            offsetX += displayer.d;
                            offsetY += displayer.e;
                        }
                        this.a(danmaku, lines[i], canvas, offsetX, offsetY, paint);
                    }
                    displayer.a(danmaku, paint, false);
                    this.a(danmaku, lines[i], canvas, textLeft, i * blockHeightPerLine + textTop - paint.ascent(), paint, fromWorkerThread);
                }
            }
        } else {
            if (displayer.a(danmaku)) {
                displayer.a(danmaku, paint, true);
                float offsetY = textTop - paint.ascent();
                float offsetX = textLeft;
                if (displayer.i) {
                    offsetX += displayer.d;
                    offsetY += displayer.e;
                }
                this.a(danmaku, null, canvas, offsetX, offsetY, paint);
            }
            displayer.a(danmaku, paint, false);
            // Without a lines array, null is passed as the text.
            this.a(danmaku, null, canvas, textLeft, textTop - paint.ascent(), paint, fromWorkerThread);
        }

        // When m is non-zero, a line is drawn across the full r width, raised above the bottom
        // edge by displayer.c_3, using the displayer's paint from c.
        if (danmaku.m != 0) {
            Paint rectPaint = displayer.c(danmaku);
            float lineBottom = top + danmaku.s - displayer.c_3;
            canvas.drawLine(left, lineBottom
                    , left + danmaku.r, lineBottom, rectPaint);
        }
    }

    @Override
    public void a(d danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        super.a(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
    }

    /**
     * Empty on purpose, so every call to this overload draws nothing.
     */
    @Override
    public void a(d danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        // 不做绘制
    }

    @Override
    public void a(d danmaku, Canvas canvas, float left, float top) {
        // Every item drawn here must be a BulletItem, or this cast throws ClassCastException.
        BulletItem bulletItem = (BulletItem) danmaku;
        if (bulletItem.useImageBackground()) {
            final Bitmap bitmap;
            final NinePatch ninePatch;

            // 按点赞状态选择背景图片
            if (bulletItem.likeState == 1 || bulletItem.isLiked()) {
                // 自己点赞
                if (selfLikeBitmap == null) {
                    selfLikeBitmap = ResourceUtils.getBitmapFromResource(R.drawable.bullet_self_like_bg);
                }
                bitmap = ResourceUtils.getBitmapFromResource(R.drawable.bullet_self_like_bg);
                if (likeNinePatch == null) {
                    likeNinePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                }
                ninePatch = likeNinePatch;
            } else {
                // 自己未点赞
                if (selfUnlikeBitmap == null) {
                    selfUnlikeBitmap = ResourceUtils.getBitmapFromResource(R.drawable.bullet_self_unlike_bg);
                }
                bitmap = selfUnlikeBitmap;
                if (unlikeNinePatch == null) {
                    unlikeNinePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                }
                ninePatch = unlikeNinePatch;
            }

            bgPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The nine-patch stretches over a rectangle starting at left and top and spanning r
            // across and s down.
            ninePatch.draw(canvas, new RectF(left, top, left + danmaku.r, top + danmaku.s));
        } else {
            // 其他弹幕, 设置color 和 shader
            bgPaint.setShader(null);
            bgPaint.setColor(bulletItem.getBgColor());
            // Plain items get a rounded rectangle of the same size, with both corner radii set to
            // horizontalPadding.
            canvas.drawRoundRect(new RectF(left, top, left + danmaku.r, top + danmaku.s), horizontalPadding, horizontalPadding, bgPaint);
        }
    }
}
