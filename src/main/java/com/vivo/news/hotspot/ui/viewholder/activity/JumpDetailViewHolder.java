/*
 * Shows the same H5 activity data as H5ActivityViewHolder, but on the half-screen abstract layout
 * with a summary text and a jump label. Both the jump view and a click on the summary call
 * openDetailPage. openDetailPage records a read stamp, routes to the detail page with the activity
 * URL and extras that hide the bottom bar and skip history, and then notifies the callback.
 */
package com.vivo.news.hotspot.ui.viewholder.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.ui.HotSpotImages;
import com.vivo.news.hotspot.ui.viewholder.cover.HalfScreenAbstractViewHolder;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextMovementMethod;
import com.vivo.video.baselibrary.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 半屏图 + H5活动，点击跳详情页
 */
public class JumpDetailViewHolder extends HalfScreenAbstractViewHolder {
    /**
     * Label of the jump view; its text comes from jumpText when that is present.
     */
    private TextView jumpToDetailText;

    public JumpDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        jumpToDetailText = itemView.findViewById(R.id.jump_to_detail_page);
    }

    @Override
    protected void bindContent(int position, HotSpotNewsDetailBean data, Callback2 cb) {
        tagContainer.setVisibility(View.GONE);
        List<String> h5Imgs = new ArrayList<>();
        h5Imgs.add(data.hotTabH5ActivityVO.titleIconUrl);
        titleView.setTextWithIcons(data.hotTabH5ActivityVO.title, h5Imgs);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        authorName.setText(data.hotTabH5ActivityVO.author);
        String timeStr = TimeFormatter.format2(data.hotTabH5ActivityVO.publishTime);
        updateTime.setText(timeStr);
        // Uses the shared COVER_OPTIONS instead of options held by the parent holder.
        ImageLoader.getInstance().displayImage(context, data.hotTabH5ActivityVO.coverUrl, abstractImage, HotSpotImages.COVER_OPTIONS);
        abstractText.setText(data.hotTabH5ActivityVO.summary);
        // When jumpText is empty the label is not touched, so it keeps whatever it already shows,
        // which can be text from a previous bind of this recycled holder.
        if (!TextUtils.isEmpty(data.hotTabH5ActivityVO.jumpText)) {
            jumpToDetailText.setText(data.hotTabH5ActivityVO.jumpText);
        }

        // Both listeners are set again on each bind, so they capture this bind's data and
        // callback.
        jumpToDetail.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetailPage(data, cb);
            }
        });

        // A click on the summary opens the same page as the jump view, so both paths behave the
        // same.
        abstractText.setAbstractClickListener(new RichTextMovementMethod.AbstractClickListener() {
            @Override
            public void onAbstractClick() {
                openDetailPage(data, cb);
            }
        });
    }

    /**
     * Shared by both click paths. It reads data.hotTabH5ActivityVO.url, so the activity object
     * must be present.
     */
    private void openDetailPage(HotSpotNewsDetailBean data, Callback2 cb) {
        HotNewsDetailReadStamp mStamp = new HotNewsDetailReadStamp();
        // The stamp gets default empty parameters and is registered before navigation starts.
        Bundle params = mStamp.buildBundleParams("", 0, false, null, false);
        mStamp.extractParams(params);
        HotNewsDetailReadReportManager.getInstance().addStamp(mStamp);

        Bundle extras = new Bundle();
        extras.putBoolean("is_pure_h5_page_hide_bottom_bar", true);
        extras.putBoolean("is_add_history", false);

        ARouter.getInstance().build("/home/detailpage").withString("hot_news_url", data.hotTabH5ActivityVO.url)
                .withParcelable("hot_news_detail",
                HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 999))
                .withBundle("hot_news_extras", extras).navigation();
        // The callback is optional; when it is null the navigation still happens.
        if (cb != null) {
            cb.onDetailOpened();
        }
    }
}
