/*
 * Supplies bitmaps for the combo overlay: digit images and level labels. They are decoded from
 * drawable resources when arrays are given and drawn as black text otherwise, and each result is
 * kept in one shared LruCache. Builder collects the drawable arrays, fills in defaults and creates
 * the provider.
 */
package vivo.comment.widget.combo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.util.LruCache;

import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;

public class ComboBitmaps {
    public interface BitmapProvider {
        @NonNull
        Bitmap getNumberBitmap(int number);
        @NonNull
        Bitmap getLevelBitmap(int level);
    }

    static class DefaultBitmapProvider implements BitmapProvider {
        @DrawableRes
        private int[] levelDrawables;
        @DrawableRes
        private int[] numberDrawables;
        @DrawableRes
        private int[] fallbackDrawables;
        /**
         * The masks are ORed into cache keys so number and level entries in the shared cache stay
         * apart. Example: number 5 gives key 0x70000005, while level 1 gives 0x80000001, which is
         * negative as an int.
         */
        private int numberCacheMask = 0x70000000;
        private int levelCacheMask = 0x80000000;
        /**
         * With LruCache's default sizeOf, each bitmap counts as one, so cacheSize is a number of
         * bitmaps.
         */
        private LruCache<Integer, Bitmap> cache;
        private String[] texts;
        private Context context;
        /**
         * Used both as the paint size and as the height of text bitmaps.
         */
        private float textSize;

        DefaultBitmapProvider(Context context, int cacheSize, @DrawableRes int[] fallbacks,
                              @DrawableRes int[] numbers, @DrawableRes int[] levels,
                              String[] combos, float textSize) {
            this.cache = new LruCache<>(cacheSize);
            this.fallbackDrawables = fallbacks;
            this.numberDrawables = numbers;
            this.levelDrawables = levels;
            this.texts = combos;
            this.context = context;
            this.textSize = textSize;
        }

        @Override
        @NonNull
        public Bitmap getNumberBitmap(int number) {
            if (cache == null) {
                return null;
            }
            Bitmap bitmap;
            // With no number drawables, each value is drawn as text and cached under its own
            // value. Otherwise the value picks a drawable by modulo: with ten drawables, 7 uses
            // index 7 and 23 uses index 3.
            if (numberDrawables == null
                    || numberDrawables.length <= 0) {
                bitmap = cache.get(numberCacheMask | number);
                if (bitmap == null) {
                    bitmap = drawText(textSize, String.valueOf(number));
                    cache.put(numberCacheMask | number, bitmap);
                }
            } else {
                final int length = numberDrawables.length;
                int index = number % length;
                // Keyed by resource ID, so values that map to the same drawable share one decoded
                // bitmap.
                bitmap = cache.get(numberCacheMask | numberDrawables[index]);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), numberDrawables[index]);
                    cache.put(numberCacheMask | numberDrawables[index], bitmap);
                }
            }
            return bitmap;
        }

        @Override
        @NonNull
        public Bitmap getLevelBitmap(int level) {
            Bitmap bitmap;
            // Levels past the end reuse the last entry: with three texts, level 5 draws texts[2].
            // The text branch keys on the unclamped level, so levels 2 and 5 cache separate
            // bitmaps of the same text.
            if (levelDrawables == null
                    || levelDrawables.length <= 0) {
                bitmap = cache.get(levelCacheMask | level);
                if (bitmap == null) {
                    final int length = Math.min(level, texts.length - 1);
                    bitmap = drawText(textSize, texts[length]);
                    cache.put(levelCacheMask | level, bitmap);
                }
            } else {
                final int length = Math.min(level, levelDrawables.length - 1);
                bitmap = cache.get(levelCacheMask | levelDrawables[length]);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), levelDrawables[length]);
                    cache.put(levelCacheMask | levelDrawables[length], bitmap);
                }
            }
            return bitmap;
        }

        public Bitmap drawText(float textSize, String text) {
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(textSize);
            // Width is the measured text advance and height is the text size; the baseline sits at
            // y = textSize, so glyphs rest on the bottom edge. ARGB_4444 uses two bytes per pixel.
            int w = (int) textPaint.measureText(String.valueOf(text));
            int h = (int) textSize;
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawText(String.valueOf(text), 0, textSize, textPaint);
            return bmp;
        }
    }

    public static class Builder {
        Context context;
        @DrawableRes
        private int[] comboDrawables;
        @DrawableRes
        private int[] levelDrawables;
        @DrawableRes
        private int[] encourageDrawables;
        private String[] texts;
        private int cacheSize;
        private float textSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setComboDrawables(@DrawableRes int[] comboDrawables) {
            this.comboDrawables = comboDrawables;
            return this;
        }

        public Builder setEncourageDrawables(@DrawableRes int[] imageDrawables) {
            this.encourageDrawables = imageDrawables;
            return this;
        }

        /**
         * cacheSize, levelDrawables, texts and textSize have no setters, so build applies its
         * defaults: 32 entries, the single level_encourage drawable and 14 dp text. The three
         * default strings are added only when no encourage drawables were set.
         */
        public BitmapProvider build() {
            if (cacheSize == 0) {
                cacheSize = 32;
            }
            if (levelDrawables == null
                    || levelDrawables.length == 0) {
                levelDrawables = new int[] {R.drawable.level_encourage};
            }
            if (encourageDrawables == null && texts == null) {
                texts = new String[] {
                        ResourceUtils.getString(R.string.comment_encourage_text),
                        ResourceUtils.getString(R.string.comment_come_one),
                        ResourceUtils.getString(R.string.comment_awesome),
                };
            }
            if (textSize < 24) {
                textSize = ResourceUtils.dpToPx(14);
            }
            // Arguments follow the constructor order of fallbacks, numbers, levels. levelDrawables
            // fills the fallback slot, comboDrawables becomes the number drawables and
            // encourageDrawables becomes the level drawables, so getLevelBitmap draws the texts
            // when no encourage drawables were set.
            return new DefaultBitmapProvider(context, cacheSize,
                    levelDrawables, comboDrawables,
                    encourageDrawables,texts,
                    textSize);
        }
    }

}
