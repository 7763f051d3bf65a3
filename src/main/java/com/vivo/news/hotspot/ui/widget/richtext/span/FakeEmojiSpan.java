/*
 * Turns bracketed tokens in text into 16dp inline images that stand for emoji. addEmojiSpans scans
 * the text and looks up each bracketed run by its exact key in a link list. For every hit it
 * attaches a span whose image URI is the link's value. Each span first tries a synchronous cached
 * bitmap and otherwise starts an async load. When the load finishes, the span builds a drawable
 * and invalidates the weakly held view so it redraws. Until then, the span reserves the image
 * width but draws nothing.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.content.base.skinresource.app.skin.utils.SkinDrawableUtils;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.news.hotspot.ui.widget.richtext.ImageLoaderProxy;
import com.vivo.news.hotspot.ui.widget.richtext.ImageLoadingRequest;
import com.vivo.news.hotspot.ui.widget.richtext.RichText.Link;
import com.vivo.content.base.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FakeEmojiSpan extends ReplacementSpan {
    private static final String TAG = "FakeEmojiSpan";
    private WeakReference<View> viewRef;
    private Drawable drawable;
    private ImageSize imageSize;
    private Link link;

    /**
     * The lazy pattern stops at the nearest closing bracket, so "a[x]b[y]" yields "[x]" and "[y]"
     * rather than "[x]b[y]". The whole token, brackets included, is compared with Link.key.
     */
    public static void addEmojiSpans(View view, SpannableStringBuilder spannableString, List<Link> linkList) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("\\[.*?\\]");
        Pattern generalPattern = Pattern.compile(strBuilder.toString());
        Matcher generalMatcher = generalPattern.matcher(spannableString);
        // The matcher reads the builder directly; setSpan only adds markup, so the text and match
        // offsets do not move during the loop.
        while (generalMatcher.find()) {
            LogUtils2.debug(TAG, "--->addSpan: " + generalMatcher.group());
            int start = generalMatcher.start();
            int end = generalMatcher.end();
            Link foundLink = findLink(linkList, generalMatcher.group());
            // Tokens with no matching link stay as plain text.
            if (foundLink == null) {
                continue;
            }

            FakeEmojiSpan whatSpan = new FakeEmojiSpan(view, foundLink);
            spannableString.setSpan(whatSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns the first link whose key equals the token exactly, so duplicate keys resolve to the
     * earliest entry. linkList must not be null because it is iterated directly.
     */
    private static Link findLink(List<Link> linkList, String key) {
        for (Link link1 : linkList) {
            if (TextUtils.equals(link1.key, key)) {
                return link1;
            }
        }
        return null;
    }

    public FakeEmojiSpan(View view, Link link) {
        // The view is held weakly so the span does not keep it alive. If the view is gone, a late
        // image is still stored but nothing is invalidated.
        this.viewRef = new WeakReference(view);
        this.link = link;
        // The same 16dp square is used for the async request size and for the drawable bounds.
        this.imageSize = new ImageSize(DensityUtils.dp2px(ContextUtils.getContext(), 16.0F), DensityUtils.dp2px(ContextUtils.getContext(), 16.0F));
        // link.value is the image URI; link must not be null here because it is dereferenced.
        Drawable cacheDrawable = this.loadCachedDrawable(this.link.value);
        if (cacheDrawable != null) {
            this.drawable = cacheDrawable;
            LogUtils2.debug(TAG, "found cache Drawable");
        } else {
            this.loadDrawableAsync(this.link.value);
        }

    }

    private Drawable loadCachedDrawable(String uri) {
        Bitmap bitmap = ImageLoaderProxy.getInstance().loadBitmap(uri);
        // A missing or recycled bitmap gives null, which makes the constructor fall back to the
        // async load.
        return bitmap != null && !bitmap.isRecycled() ? this.createDrawable(bitmap, this.imageSize) : null;
    }

    private void loadDrawableAsync(String uri) {
        ImageLoadingRequest request = new ImageLoadingRequest(uri, new ImageSize(this.imageSize.getWidth(), this.imageSize.getHeight()), ViewScaleType.CROP);
        // The loader is asked to scale exactly and to cache the result both in memory and on disk.
        ImageLoaderProxy.getInstance().loadImage(uri, request, (new DisplayImageOptions.Builder()).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build(), new ImageLoaderProxy.SimpleLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The result is applied only when the loaded URI equals this span's own link
                // value.
                if (FakeEmojiSpan.this.link != null && TextUtils.equals(imageUri, FakeEmojiSpan.this.link.value)) {
                    LogUtils2.info(FakeEmojiSpan.TAG,FakeEmojiSpan.this + "--->onLoadingComplete");
                    FakeEmojiSpan.this.applyBitmap(loadedImage);
                }

            }
        });
    }

    /**
     * A null or recycled bitmap leaves the current drawable unchanged and only logs.
     */
    private void applyBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            this.setDrawable(this.createDrawable(bitmap, this.imageSize));
        } else {
            LogUtils2.error(TAG, "drawable cannot be null");
        }

    }

    private void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (this.viewRef != null) {
            View view = this.viewRef.get();
            if (view != null) {
                LogUtils2.debug(TAG,this + "--->invalidate");
                // Only a redraw is requested, not a relayout; the width reserved while empty
                // already equals the width of the new drawable's bounds.
                view.invalidate();
            }
        }

    }

    private Drawable createDrawable(Bitmap bitmap, ImageSize imageSize) {
        Drawable realDrawable = new BitmapDrawable((Resources)null, bitmap);
        // The bounds are forced to the 16dp box, so the drawn size does not depend on the bitmap's
        // own pixel size.
        realDrawable.setBounds(0, 0, imageSize.getWidth(), imageSize.getHeight());
        return realDrawable;
    }

    /**
     * With an image, the line's ascent and top are raised to the image height and the baseline
     * sits at the image bottom. A 48px image, for example, gives ascent -48 and descent 0. While
     * empty, the span returns the reserved width and leaves the font metrics untouched.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable FontMetricsInt fm) {
        if (this.drawable == null) {
            LogUtils2.error(TAG, "drawable cannot be null");
            return this.imageSize.getWidth();
        } else {
            Rect rect = this.drawable.getBounds();
            if (fm != null) {
                fm.ascent = -rect.bottom;
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }

            return rect.right;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (this.drawable == null) {
            LogUtils2.error(TAG, "drawable cannot be null");
        } else {
            canvas.save();
            // The image bottom is aligned to the line bottom. With bottom 100 and image height 48,
            // for example, drawing starts at y 52.
            int transY = bottom - this.drawable.getBounds().bottom;
            canvas.translate(x, (float)transY);
            // The night tint follows the current setting on every draw.
            SkinDrawableUtils.applyNightSkin(this.drawable, BrowserSettings.getInstance().isNightSkinEnabled());
            this.drawable.draw(canvas);
            canvas.restore();
        }

    }
}
