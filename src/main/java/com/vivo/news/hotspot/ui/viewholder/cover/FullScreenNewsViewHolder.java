/*
 * Binds one hot-spot card that shows the first news item of a HotSpotNewsDetailBean as a large
 * cover image with its title, source, time and comment count, plus an optional hot-list tag above
 * it. bindContent sets up two click paths. The tag records a read stamp, preloads the hot-list
 * page and then opens the search page through ARouter. The card opens either a hybrid URL or the
 * detail page. EventBus registration follows window visibility in onWindowVisibilityChanged, and
 * while registered the holder refreshes its comment count from BundleHolder events that carry the
 * current item's docId.
 */
package com.vivo.news.hotspot.ui.viewholder.cover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.bundle.BundleHolder;
import com.vivo.browser.feeds.ui.widget.TagTextView;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.hotspot.comment.CommentCountBinder;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.convert.HotNewsDetailConverter;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.image.HalfScreenImageViewHolder;
import com.vivo.turbo.core.WebTurbo;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenNewsViewHolder extends HalfScreenImageViewHolder {
    /**
     * Shared options for the cover image: cached in memory and on disk, faded in and
     * center-cropped to a fixed aspect ratio. The same color resource is shown while loading and
     * on error.
     */
    protected ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).fadeIn(true)
            .aspectRatio(0.52478135F)
            .placeholder(R.color.image_cover_load_default_bg)
            .error(R.color.image_cover_load_default_bg)
            .centerCrop(true)
            .build();
    protected ImageView imageView;
    protected TagTextView titleView;
    protected RelativeLayout infoLayout;
    protected TextView authorView;
    protected TextView timeView;
    protected TextView commentView;
    protected Context context;
    protected RelativeLayout containerLayout;
    private TextView tagView;
    protected LinearLayout tagContainer;
    /**
     * First entry of the bound newsList. It is set only when that list is non-empty, and it is
     * read later by the card click handler, reportStayDuration and the BundleHolder handler.
     */
    private HotSpotNormalNewsBean currentNews;
    private HotSpotNewsDetailBean newsDetail;

    public FullScreenNewsViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        imageView = itemView.findViewById(R.id.full_screen_article_image_news);
        titleView = itemView.findViewById(R.id.full_screen_news_title);
        infoLayout = itemView.findViewById(R.id.full_screen_news_info);
        authorView = itemView.findViewById(R.id.full_screen_author_name);
        timeView = itemView.findViewById(R.id.full_screen_update_time);
        commentView = itemView.findViewById(R.id.full_screen_comment_counts);
        containerLayout = itemView.findViewById(R.id.full_screen_news_container);
        tagView = itemView.findViewById(R.id.hot_spot_news_tag_text);
        tagContainer = itemView.findViewById(R.id.hot_spot_news_tag_container);
        // Only the tag text gets the primary typeface here; the title view is styled on each bind.
        TypefaceUtils.applyPrimaryTypeface(tagView);
    }

    @Override
    protected void bindContent(int index, HotSpotNewsDetailBean newsDetailBean, BaseViewHolder.Callback2 callback) {
        // The superclass binds first with the same arguments, and this override then layers the
        // cover layout on top.
        super.bindContent(index, newsDetailBean, callback);
        newsDetail = newsDetailBean;
        // A null or empty hot-list title hides the whole tag row. Otherwise the label is the
        // default prefix string followed directly by the title, with no separator.
        if (TextUtils.isEmpty(newsDetailBean.hotListTitle)) {
            tagContainer.setVisibility(View.GONE);
        } else {
            tagContainer.setVisibility(View.VISIBLE);
            tagView.setText(String.format("%s%s", context.getResources().getString(R.string.hot_spot_news_tag_default_content), newsDetailBean.hotListTitle));
        }
        // The listener is attached even when the tag row is hidden, and each bind replaces the
        // previous one.
        tagContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a detail URL the click does nothing at all, including no reporting.
                if (TextUtils.isEmpty(newsDetailBean.detailUrl)) { return; }
                // topNum is the hot list's position as held by the shared HotSpotListModel. It
                // goes into the bean passed to the search page and is appended to the preloaded
                // URL.
                int topNum = HotSpotListModel.getInstance().getPosition(newsDetailBean.hotListId);
                HotSpotListDataBean hotSpotListBean = new HotSpotListDataBean();
                hotSpotListBean.name = newsDetailBean.hotListTitle;
                hotSpotListBean.detailUrl = newsDetailBean.detailUrl;
                hotSpotListBean.vivoId = newsDetailBean.hotListId;
                hotSpotListBean.topNum = topNum;
                
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                // The read stamp is queued before navigating, with the list name wrapped in #
                // marks and flagged as leading to the search result page.
                stamp.extractParams(2, "#" + hotSpotListBean.name + "#", 5).setToSearchResultPage(true);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

                // Preloads the hot-list detail URL, with topNum appended, ahead of the navigation
                // below.
                WebTurbo.preloadResource(HotSpotListModel.appendTopNum(newsDetailBean.detailUrl, topNum), "https://pages.example/newHotDetail/index.html");
                Bundle bundle = new Bundle();
                // Tells the search page it was opened from this tag, using source value 4.
                bundle.putInt("search_open_from", 4);
                ARouter.getInstance()
                        .build("/home/search_page")
                        .withBundle("search_page_intent", bundle)
                        .withParcelable("search_hot_spot_bean", hotSpotListBean)
                        .withTransition(R.anim.global_search_activity_fade_in, 0)
                        .navigation();

                // The tag report carries the traceId of the first news item, so it is skipped when
                // the list is null or empty.
                if (newsDetailBean.newsList != null && !newsDetailBean.newsList.isEmpty()) {
                    HotSpotReporter.reportHotSpotNewsTag(newsDetailBean.hotListId, newsDetailBean.hotListTitle, newsDetailBean.newsList.get(0).traceId);
                }
            }
        });
        // With no news items the method stops here. The image, title and info row are not touched,
        // and currentNews and the card click listener keep whatever an earlier bind set.
        if (newsDetailBean.newsList == null || newsDetailBean.newsList.size() <= 0) {
            return;
        }

        currentNews = newsDetailBean.newsList.get(0);
        final String docId = currentNews.docId;
        // url is captured at bind time, while the click handler reads the other values from the
        // currentNews field when the click happens.
        final String url = currentNews.url;
        loadImage(context, currentNews, imageView, imageOptions);
        // The info row's height is reset to wrap content and a layout is requested, so the row
        // re-measures for the new author, time and comment text.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        infoLayout.requestLayout();
        // The module title, when present, is drawn as a tag next to the title; otherwise the title
        // is shown with an empty tag list.
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(currentNews.moduleTitle)) {
            tags.add(currentNews.moduleTitle);
        }
        titleView.setTagText(currentNews.title, tags);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        authorView.setText(currentNews.from);
        String newsDate = TimeFormatter.format2(currentNews.postTime);
        timeView.setText(newsDate);
        CommentCountBinder.bindCommentCount(currentNews.commentCounts, commentView, context);
        containerLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The hybrid service is looked up through ARouter on every click rather than held
                // by the holder.
                IHybridService mHybridService = ARouter.getInstance().navigation(IHybridService.class);

                // The hybrid branch reports the item and returns. It therefore skips
                // callback.onDetailOpened and the read stamp that the detail-page branch records.
                if (!TextUtils.isEmpty(url) && mHybridService.isHybridUrl(url)) {
                    HybridUtils.openHybridUrl(url, null);
                    HotSpotReporter.reportNormalNewsExposure(currentNews,1,1);
                    return;
                }
                // Video items open their videoDetailUrl instead of url. The item is converted for
                // the detail page with false and 999, and the extras bundle repeats its docId,
                // source, author, type, image URL and hot-list id.
                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", currentNews.isVideo() ? currentNews.videoDetailUrl : url)
                        .withParcelable("hot_news_detail", HotNewsDetailConverter.toHotNewsDetailItem(currentNews, false, 999))
                        .withBundle("hot_news_extras", HotNewsDetailItem.buildBundle(currentNews.docId, currentNews.source, currentNews.from, currentNews.newsType,
                                currentNews.getImageUrl(), true, currentNews.hotListId))
                        .navigation();
                // Tells the owner that a detail page was opened; only this branch makes the call.
                callback.onDetailOpened();

                HotSpotReporter.reportNormalNewsExposure(currentNews,1,1);

                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                // The stamp is built from the item's docId, source and video flag, then queued for
                // read reporting.
                stamp.extractParams(stamp.buildBundleParams(currentNews.docId, currentNews.source, false, null, currentNews.isVideo()));
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
            }
        });
    }

    /**
     * Keeps the EventBus subscription in step with visibility: the holder is registered whenever
     * the window is visible to the user and unregistered otherwise. A view that is visible but not
     * current also schedules reportStayDuration 100 ms later on the container's message queue.
     */
    @Override
    public void onWindowVisibilityChanged(boolean isVisibleToUser, boolean isCurrentView) {
        super.onWindowVisibilityChanged(isVisibleToUser, isCurrentView);
        if (isCurrentView && isVisibleToUser) {
            // isRegistered guards each register call because EventBus rejects registering the same
            // subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (isVisibleToUser) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                if(containerLayout != null) {
                    containerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportStayDuration();
                        }
                    }, 100L);
                }
            } else {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotState event) {
        super.handleEvent(event);
    }

    /**
     * Sends reportNormalNewsClick with 1 and 1 for the bound item. Nothing is sent until a bind
     * with a non-empty list has set currentNews.
     */
    private void reportStayDuration() {
        if (currentNews != null) {
            HotSpotReporter.reportNormalNewsClick(currentNews, 1, 1);
        }
    }

    /**
     * Comment counts posted elsewhere arrive as a bundle with commentCounts and id keys. Missing
     * keys fall back to 0 and an empty id, so the equals call below always has a string to work
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BundleHolder event) {
        Bundle bundle = event.getBundle();
        int count = bundle.getInt("commentCounts", 0);
        String id = bundle.getString("id", "");
        // Only an event whose id equals the current item's docId updates the count. For example,
        // id "a1" updates a holder showing docId "a1" and is ignored by every other holder.
        if (commentView != null && currentNews != null && id.equals(currentNews.docId)) {
            CommentCountBinder.bindCommentCount(count, commentView, context);
        }
    }
}
