/*
 * Shows hot-news titles with keyword tags in front. setTagText inflates a tag layout for each
 * keyword, renders it to a bitmap, and replaces that keyword's characters, placed before the
 * title, with a TagImageSpan centred on the text line. coverNews and nps choose the tag style and
 * must be set before setTagText. setTextWithIcons instead shows plain text and puts icon images in
 * front of it as they load.
 */
package com.vivo.browser.feeds.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vivo.browser.feeds.R;
import com.vivo.content.common.baseutils.ResourceUtils;

import java.util.List;

// 热点新闻的tag新闻标题
public class TagTextView extends AppCompatTextView {

    /**
     * The TextView of the last inflated tag; its laid-out size gives the bitmap bounds.
     */
    private TextView tagView;
    /**
     * When true and nps is false, the tag keeps its layout's own style.
     */
    private boolean coverNews = true;
    /**
     * The keywords joined in order, followed by the title text.
     */
    private StringBuffer tagBuffer;
    private Context context;
    private boolean nps = false;
    public TagTextView(Context context) {
        super(context);
        this.context = context;
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setCoverNews(boolean isCoverNews) {
        this.coverNews = isCoverNews;
    }

    public void setNps(boolean nps) {
        this.nps = nps;
    }

    public void setTagText(String text, List<String> keywords) {
        // E.g. keywords ["Hot","New"] and text "Title" give "HotNewTitle", with spans over 0–3 and
        // 3–6.
        tagBuffer = new StringBuffer();
        for (String word : keywords) {
            tagBuffer.append(word);
        }
        tagBuffer.append(text);
        SpannableString spannableString = new SpannableString(tagBuffer);
        for (int i = 0; i < keywords.size(); i++) {
            String word = keywords.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.hot_spot_news_title_tag, null);
            tagView = (TextView) view.findViewById(R.id.hot_spot_text_tag);
            tagView.setText(word);
            // Not cover news takes the plain tag style, and cover news with nps takes the nps
            // style.
            if (!coverNews) {
                tagView.setBackground(ResourceUtils.getDrawable(R.drawable.hot_spot_news_shape));
                tagView.setTextColor(ResourceUtils.getColor(R.color.hot_spot_tag_text_color));
            } else if (nps) {
                tagView.setBackground(ResourceUtils.getDrawable(R.drawable.hot_news_nps_type_background));
                tagView.setTextColor(ResourceUtils.getColor(R.color.hot_news_submit_bg_color));
            }
            // 把tag视图渲染成图片，以ImageSpan替换对应的tag文字
            Bitmap bitmap = buildViewBitmap(view);
            Drawable drawable = new BitmapDrawable(bitmap);
            TagImageSpan imgSpan = new TagImageSpan(drawable);
            // Valid only because buildViewBitmap has just laid out the view.
            drawable.setBounds(0, 0, tagView.getWidth(), tagView.getHeight());
            // The start index is the total length of the keywords before this one.
            int keywordsLength = sumTagLengthBefore(keywords, i);
            spannableString.setSpan(imgSpan, keywordsLength, word.length() + keywordsLength, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private static Bitmap buildViewBitmap(View  view) {
        // UNSPECIFIED lets the tag take its natural size; layout is needed so it has nonzero
        // bounds and the drawing cache has content.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Sum of the lengths of keywords[0..end); 0 when end is 0.
     */
    private int sumTagLengthBefore(List<String> keywords, int end) {
        int sum = 0;
        for (int i = 0; i < end; i++) {
            sum += keywords.get(i).length();
        }
        return sum;
    }

    static class TagImageSpan extends ImageSpan {
        TagImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            if (getDrawable() != null) {
                Drawable b = getDrawable();
                canvas.save();
                // 图片相对文字垂直居中
                Paint.FontMetricsInt fme = paint.getFontMetricsInt();
                // Centres the image on the text: baseline 100, ascent -30 and descent 8 give a
                // centre at 89, and a bounds bottom of 20 gives transy 79.
                int transy = (y + fme.descent + y + fme.ascent) / 2 - b.getBounds().bottom / 2;
                canvas.translate(x, transy);
                b.draw(canvas);
                canvas.restore();
            }

        }
    }

    /**
     * Shows text, then puts each icon in front of it once its image has loaded, as tall as the
     * text. An icon that loads after the view took another text is dropped.
     */
    public void setTextWithIcons(final String text, List<String> iconUrls) {
        setText(text);
        for (String iconUrl : iconUrls) {
            // Empty URLs are skipped without a request.
            if (TextUtils.isEmpty(iconUrl)) {
                continue;
            }
            ImageLoader.getInstance().loadImage(iconUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Each loaded icon is placed in front while the text still ends with the
                    // original, so several icons stack and the last to load ends up leftmost.
                    if (loadedImage == null || !getText().toString().endsWith(text)) {
                        return;
                    }
                    int height = (int) getTextSize();
                    Drawable icon = new BitmapDrawable(getResources(), loadedImage);
                    // Keeps the aspect ratio at text height: a 60×30 image at textSize 40 becomes
                    // 80×40; Math.max(1, ...) avoids dividing by a zero height.
                    icon.setBounds(0, 0, loadedImage.getWidth() * height / Math.max(1, loadedImage.getHeight()), height);
                    // Puts a leading space in front as the character the icon span replaces.
                    SpannableStringBuilder title = new SpannableStringBuilder(" ").append(getText());
                    title.setSpan(new TagImageSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(title);
                }
            });
        }
    }
}
