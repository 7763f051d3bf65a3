package com.vivo.content.base.skinresource.app.skin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/** Software blur for skin backgrounds and cached blurred screenshots. */
public class BlurUtils {

    /**
     * Blurs a bitmap.
     *
     * @param src          the picture; not changed unless recycleSource is true, then recycled
     * @param radius       blur radius in pixels of the scaled picture (clamped to 1..100)
     * @param scale        factor the picture is shrunk by before blurring (0..1]; the result keeps
     *                     the shrunk size, callers draw it stretched
     * @param overlayColor colour laid over the result (its RGB part)
     * @param overlayAlpha alpha 0..255 of that overlay; 0 means no overlay
     * @param recycleSource whether src is recycled once read
     * @return the blurred bitmap, or null when src is null or recycled
     */
    public static Bitmap blur(Bitmap src, int radius, float scale, int overlayColor, int overlayAlpha,
                              boolean recycleSource) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        if (!(scale > 0f) || scale > 1f) {
            scale = 1f;
        }
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(src, w, h, true);
        Bitmap out = scaled.isMutable() && scaled != src ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (recycleSource && src != out) {
            src.recycle();
        }
        int r = Math.max(1, Math.min(100, radius));
        int[] pix = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        boxBlur(pix, w, h, r);
        boxBlur(pix, w, h, r);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        if (overlayAlpha > 0) {
            int a = Math.min(255, overlayAlpha);
            new Canvas(out).drawColor(Color.argb(a, Color.red(overlayColor), Color.green(overlayColor),
                    Color.blue(overlayColor)));
        }
        return out;
    }

    /** One horizontal and one vertical running-sum box blur pass over ARGB pixels. */
    static void boxBlur(int[] pix, int w, int h, int r) {
        int[] tmp = new int[pix.length];
        pass(pix, tmp, w, h, r, true);
        pass(tmp, pix, w, h, r, false);
    }

    private static void pass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[index(line, clamp(k, len), w, horizontal)];
                sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) ((sa / window) << 24 | (sr / window) << 16
                        | (sg / window) << 8 | (sb / window));
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
