/*
 * Renders a separator row with a hint text in two colors and a container background that switches
 * with night mode. The row takes no clicks, ignores extra binding and does nothing on theme
 * change, so its colors and background are applied only on each bind. The hint is also registered
 * with the fragment's theme views.
 */
package com.vivo.browser.feeds.ui.viewholder.listitem;

import android.text.Spannable;
import android.text.SpannableString;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.ArrayList;
import java.util.List;

public class LastReadSeparatorViewHolder extends FeedViewHolder {

    private TextView historyHint;
    private ImageView refreshImage;
    private Drawable defaultBackground;
    private boolean defaultBackgroundSaved;

    /**
     * A null tag fails instanceof, so only a view that already holds this holder type is reused.
     */
    public static LastReadSeparatorViewHolder obtain(View view, ViewGroup parent, FeedFragment fragment) {
        LastReadSeparatorViewHolder vh = null;
        if (view == null || !(view.getTag() instanceof LastReadSeparatorViewHolder)) {
            vh = new LastReadSeparatorViewHolder(fragment);
            vh.inflate(parent);
        } else {
            vh = (LastReadSeparatorViewHolder) view.getTag();
        }
        return vh;
    }

    public LastReadSeparatorViewHolder(FeedFragment fragment) {
        super(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feeds_hot_news_vh_last_read_item;
    }

    @Override
    protected void bindViews(View contentView) {
        // The superclass view binding is not called here; only the hint and image views are looked
        // up.
        historyHint = (TextView) findView(R.id.history_hint);
        refreshImage = (ImageView) findView(R.id.click_refresh_image);
    }

    @Override
    protected void bindData(Object data) {
        LogUtils.i("LastReadSeparatorViewHolder", "onBind data: " + data);

        SpannableString spString = new SpannableString(context.getResources().getString(R.string.b_feeds_history_label_text));
        // Strings shorter than 8 characters stay uncolored; otherwise characters 0 to 7 take
        // followed_up_text_black and the rest take followed_up_text_red, so a 12-character string
        // splits 8 and 4.
        if (spString.length() >= 8) {
            spString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.followed_up_text_black)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.followed_up_text_red)), 8, spString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        historyHint.setText(spString);


        // Night mode overrides the container background; day mode restores the original one.
        boolean nightMode = feedHelper != null && feedHelper.isNightMode();
        // The original background is captured once, on the first bind; the separate flag keeps a
        // null original from being read again after night mode has replaced it.
        if (!defaultBackgroundSaved) {
            defaultBackground = getContainer().getBackground();
            defaultBackgroundSaved = true;
        }
        if (nightMode) {
            // A new ColorDrawable is built from the current skin color on every night-mode bind.
            getContainer().setBackground(new ColorDrawable(SkinDrawables.getColor(R.color.video_last_read_background_color)));
        } else {
            getContainer().setBackground(defaultBackground);
        }
        if (feedHelper != null) {
            List<TextView> list = new ArrayList<>();
            list.add(historyHint);
            feedHelper.registerThemeViews(list);
        }
    }

    /**
     * Left empty: the colors and the background are applied again on the next bind instead.
     */
    @Override
    public void onThemeChanged() {
    }

    /** The separator is not clickable. */
    @Override
    public void onFeedClick(int position, int type, ICallHomePresenterListener presenter) {
    }

    /**
     * Accepts extra binding data and ignores it.
     */
    public void bindExtra(int position, int extra, ICallHomePresenterListener listener) {
    }

    /** The list fragment the row belongs to; it themes the row's views. */
    protected final com.vivo.browser.feeds.ui.fragment.FeedFragment feedHelper = fragment;


}
