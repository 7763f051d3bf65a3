/*
 * Binds a hot-spot entry whose content comes from hotTabH5ActivityVO into the full-screen layout
 * inherited from FullScreenNewsViewHolder. It hides the tags and fills in the title with one icon,
 * the author, the formatted publish time and the cover image. A tap on the container records a
 * read stamp, routes to the detail page with the H5 url and extras that hide the bottom bar and
 * skip history, then notifies the callback.
 */
package com.vivo.news.hotspot.ui.viewholder.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.ui.viewholder.cover.FullScreenNewsViewHolder;
import com.vivo.video.baselibrary.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：热点全屏图+直达H5专题
 */
public class H5ActivityViewHolder extends FullScreenNewsViewHolder {

    public H5ActivityViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void bindContent(int position, HotSpotNewsDetailBean data, Callback2 cb) {
        // Tags are not shown for this entry.
        tagContainer.setVisibility(View.GONE);
        // setTextWithIcons takes a list; here it holds the single title icon URL.
        List<String> h5Imgs = new ArrayList<>();
        h5Imgs.add(data.hotTabH5ActivityVO.titleIconUrl);
        titleView.setTextWithIcons(data.hotTabH5ActivityVO.title, h5Imgs);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        authorView.setText(data.hotTabH5ActivityVO.author);
        String timeStr = TimeFormatter.format2(data.hotTabH5ActivityVO.publishTime);
        timeView.setText(timeStr);
        ImageLoader.getInstance().displayImage(context, data.hotTabH5ActivityVO.coverUrl, imageView, imageOptions);

        // The listener is replaced on every bind, so it captures the current data and callback
        // rather than those of an earlier recycled item.
        containerLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The read stamp is built from default empty parameters and added before
                // navigation starts.
                HotNewsDetailReadStamp mStamp = new HotNewsDetailReadStamp();
                Bundle params = mStamp.buildBundleParams("", 0, false, null, false);
                mStamp.extractParams(params);
                HotNewsDetailReadReportManager.getInstance().addStamp(mStamp);

                Bundle extras = new Bundle();
                extras.putBoolean("is_pure_h5_page_hide_bottom_bar", true);
                extras.putBoolean("is_add_history", false);

                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", data.hotTabH5ActivityVO.url)
                        .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 999))
                        .withBundle("hot_news_extras", extras).navigation();
                // The callback is optional; with null only the navigation happens.
                if (cb != null) {
                    cb.onDetailOpened();
                }
            }
        });
    }
}
