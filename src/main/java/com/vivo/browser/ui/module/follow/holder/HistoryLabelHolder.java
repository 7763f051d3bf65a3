/*
 * Builds the label row for the history section in one of two layouts, chosen by
 * AppPackageUtils.isBrowserApp. The browser layout has a hint text and three divider lines, and
 * these only receive skin colours. The other layout shows a two-coloured hint and a refresh icon,
 * and both forward clicks to the FollowItemCallback. create reuses a tagged recycled view or
 * inflates a new holder, then applies skin colours. getLayoutId and initViews test the same flag,
 * so the ids looked up match the layout that was inflated.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.adapter.FollowListAdapter.FollowItemCallback;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class HistoryLabelHolder extends BaseFollowHolder {
    private TextView hintText;
    private View leftDivider;
    private View rightDivider;
    private View newsDivider;
    private ImageView refreshIcon;
    private FollowItemCallback callback;

    public static HistoryLabelHolder create(View convertView, ViewGroup parent) {
        HistoryLabelHolder holder;
        if (convertView != null && convertView.getTag() instanceof HistoryLabelHolder) {
            holder = (HistoryLabelHolder) convertView.getTag();
        } else {
            holder = new HistoryLabelHolder();
            holder.inflate2(parent);
        }
        holder.onSkinChanged();
        return holder;
    }

    /**
     * Set this before the hint or the icon in the non-browser layout can be clicked, because both
     * click listeners call the callback directly.
     */
    public void setCallback(FollowItemCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initViews(Context context, View rootView) {
        hintText = (TextView) rootView.findViewById(R.id.history_hint);
        if(AppPackageUtils.isBrowserApp()) {
            leftDivider = rootView.findViewById(R.id.divider_line_left);
            rightDivider = rootView.findViewById(R.id.divider_line_right);
            newsDivider = rootView.findViewById(R.id.followed_news_divider);
        } else {
            refreshIcon = (ImageView) rootView.findViewById(R.id.click_refresh_image);
            SpannableString spannableStr = new SpannableString(context.getResources().getString(R.string.b_feeds_history_label_text));
            // The first 8 characters and the rest of the label get different colors.
            if (spannableStr.length() >= 8) {
                // For a 12-character label, indexes 0 to 7 get followed_up_text_black and 8 to 11
                // get followed_up_text_red; a label of fewer than 8 characters is set without
                // spans. The second span is inclusive at both ends, so text inserted at its edges
                // takes the red colour too.
                spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.followed_up_text_black)),
                    0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.followed_up_text_red)),
                        8, spannableStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            hintText.setText(spannableStr);
            hintText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onLabelClick();
                }
            });
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onLabelClick();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return AppPackageUtils.isBrowserApp() ? R.layout.followed_news_label_layout : R.layout.followed_news_label_layout_hotnews;
    }

    @Override
    public void onSkinChanged() {
        // In the browser layout the dividers are assigned in initViews, so this method expects
        // initViews to have run; create ensures that by calling inflate2 before onSkinChanged.
        if(null != hintText) {
            // The skin colour applies to the whole hint, but in the non-browser layout the
            // foreground spans from initViews still decide the colour of their own ranges.
            hintText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_4));
        }
        if(AppPackageUtils.isBrowserApp()) {
            leftDivider.setBackgroundColor(SkinDrawables.getColor(R.color.global_text_color_3));
            rightDivider.setBackgroundColor(SkinDrawables.getColor(R.color.global_text_color_3));
            newsDivider.setBackgroundColor(SkinDrawables.getColor(R.color.news_item_divider_bg));
        } else {
            if(null != refreshIcon) {
                refreshIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.refresh_follow_icon));
            }
            SkinViewHelper.applyImageSkin(refreshIcon);
        }
    }
}
