/*
 * Binds a hot-spot card from the first news item of a HotSpotNewsDetailBean, showing its cover
 * image, rich-text abstract, title, source, time and comment count, plus an optional hot-list tag.
 * When the second item is of the NPS type, an NPS panel replaces the abstract; the panel is built
 * once, appended to the bottom container, and then shown or hidden on later binds. Clicks on the
 * image, the abstract and rich-text links all go through openDetail, which opens the detail page
 * or a hybrid app, notifies the callback and reports the click. EventBus registration follows
 * window visibility, and while registered, comment-count events update the count of the bound
 * item.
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
import com.vivo.content.base.hybrid.util.HybridUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.hotspot.comment.CommentCountBinder;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.convert.HotNewsDetailConverter;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.report.ReportExposureHelper;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.HotSpotImages;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.image.HalfScreenImageViewHolder;
import com.vivo.news.hotspot.ui.viewholder.nps.NpsViewHolder;
import com.vivo.news.hotspot.ui.widget.richtext.RichText;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;
import com.vivo.turbo.core.WebTurbo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HalfScreenAbstractViewHolder extends HalfScreenImageViewHolder {

    protected LinearLayout bottomUtilsContainer;
    protected ImageView abstractImage;
    protected RichTextView abstractText;
    protected View abstractContainer;
    protected TextView jumpToDetail;
    protected TagTextView titleView;
    protected TextView authorName;
    protected TextView updateTime;
    protected TextView commentCounts;
    protected RelativeLayout newsContainer;
    protected LinearLayout tagContainer;
    protected TextView tagText;
    /**
     * Callback from the latest bind. openDetail and the tag click call onDetailOpened on it only
     * when it is non-null.
     */
    protected Callback2 callback;
    /**
     * First news item of the latest bound bean. openDetail, the exposure report and the
     * comment-count event all read it, so it must be set by bindContent before any click.
     */
    protected HotSpotNormalNewsBean normalNews;
    protected Context itemContext;
    /**
     * Created on the first bind that has an NPS item, then reused. Its view stays in
     * bottomUtilsContainer and later binds only show or hide it, so it is never added twice.
     */
    private NpsViewHolder npsView;
    /**
     * Set only when the second news item is of the NPS type and cleared otherwise, so getDocIds
     * reports NPS exposure only for a card that shows the panel.
     */
    private HotSpotNormalNewsBean npsNews;

    public HalfScreenAbstractViewHolder(@NonNull View itemView) {
        super(itemView);

        itemContext = itemView.getContext();
        bottomUtilsContainer = itemView.findViewById(R.id.bottom_utils_container);
        abstractImage = itemView.findViewById(R.id.half_screen_abstract_image_news);
        abstractText = itemView.findViewById(R.id.main_abstract);
        abstractContainer = itemView.findViewById(R.id.abstract_container);
        jumpToDetail = itemView.findViewById(R.id.jump_to_detail_page);
        titleView = itemView.findViewById(R.id.half_screen_abstract_news_title);
        authorName = itemView.findViewById(R.id.half_screen_abstract_author_name);
        updateTime = itemView.findViewById(R.id.half_screen_abstract_update_time);
        commentCounts = itemView.findViewById(R.id.half_screen_abstract_comment_counts);
        newsContainer = itemView.findViewById(R.id.abstract_news_container);
        tagContainer = itemView.findViewById(R.id.hot_spot_news_tag_container);
        tagText = itemView.findViewById(R.id.hot_spot_news_tag_text);

        // The tag text view keeps this typeface for the holder's lifetime, so it is applied once
        // here rather than on every bind.
        TypefaceUtils.applyPrimaryTypeface(tagText);
    }

    @Override
    protected void bindContent(final int position,
                               final HotSpotNewsDetailBean bean,
                               Callback2 callback) {
        super.bindContent(position, bean, callback);
        this.callback = callback;
        // With a null or empty list, the method returns after storing the callback, so the views
        // keep whatever an earlier bind put in them.
        if (bean.newsList == null || bean.newsList.size() <= 0) {
            return;
        }

        // detailUrl is captured as a final local so the image and abstract click listeners open
        // the URL of the item bound now.
        HotSpotNormalNewsBean abstractBean = normalNews = bean.newsList.get(0);
        final String docId = normalNews.docId;
        final String detailUrl = normalNews.url;
        // Example: with two items and item 1 of NPS type, the abstract is hidden and the NPS panel
        // shows item 1. With one item, or a non-NPS second item, the else branch hides the panel
        // and shows the abstract again.
        if (bean.newsList.size() > 1 && bean.newsList.get(1).newsType == HotSpotNormalNewsBean.NPS_NEWS_TYPE) {
            npsNews = bean.newsList.get(1);
            abstractContainer.setVisibility(View.GONE);
            if (npsView != null) {
                npsView.show();
                npsView.bind(npsNews, callback);
            } else {
                npsView = new NpsViewHolder(itemContext);
                // The listener reads the npsNews field at click time, so a reused panel records
                // the selected index on the item bound now, not on the item from the first bind.
                npsView.setListener(new NpsViewHolder.NpsItemListener() {
                    @Override
                    public void onItemSelected(int index) {
                        npsNews.npsLastClickPosition = index;
                    }
                });
                npsView.bind(npsNews, callback);
                // The panel takes its height from NpsViewHolder.getItemHeight, fills the width and
                // has a 50 dp bottom margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, npsView.getItemHeight());
                lp.bottomMargin = ResourceUtils.dpToPx(50);
                bottomUtilsContainer.addView(npsView.getItemView(), lp);
            }
        } else {
            npsNews = null;
            if (npsView != null) {
                npsView.hide();
            }
            abstractContainer.setVisibility(View.VISIBLE);
        }

        loadImage(itemContext, abstractBean, abstractImage, HotSpotImages.COVER_OPTIONS);

        abstractText.setCurrentPosition(1);
        abstractText.setItemObject(abstractBean);
        // The parsed rich-text object is stored on the bean because the span listener later reads
        // currentClickLink from the same bean, which is passed to the view through setItemObject.
        abstractBean.richTextObject = RichText.toObject(2, abstractBean.richText);
        abstractText.setRichTextSpanListener(richTextSpanListener);
        abstractText.setRichText(abstractBean.abstracts, abstractBean.richTextObject);

        // moduleTitle becomes the only title tag. When it is empty, an empty list is passed and
        // the title shows no tag.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(abstractBean.moduleTitle)) {
            list.add(abstractBean.moduleTitle);
        }
        titleView.setTagText(abstractBean.title, list);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        authorName.setText(abstractBean.from);
        String time = TimeFormatter.format2(abstractBean.postTime);
        updateTime.setText(time);
        if (TextUtils.isEmpty(bean.hotListTitle)) {
            tagContainer.setVisibility(View.GONE);
        } else {
            tagContainer.setVisibility(View.VISIBLE);
            // The tag shows the default tag prefix string followed directly by the hot-list title.
            String title = String.format("%s%s", itemContext.getResources()
                    .getString(R.string.hot_spot_news_tag_default_content), bean.hotListTitle);
            tagText.setText(title);
        }
        CommentCountBinder.bindCommentCount(abstractBean.commentCounts, commentCounts, itemContext);

        abstractImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetail(detailUrl);
            }
        });

        abstractContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetail(detailUrl);
            }
        });

        // The tag click does nothing when the bean has no detailUrl. A hybrid URL opens the hybrid
        // app. Any other URL opens the search page for this hot list, and only in that branch are
        // the callback and the tag report triggered.
        tagContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(bean.detailUrl)) {
                    return;
                }
                IHybridService hybridService = ARouter.getInstance().navigation(IHybridService.class);
                if (!TextUtils.isEmpty(bean.detailUrl) && hybridService.isHybridUrl(bean.detailUrl)) {
                    HybridUtils.openHybridApp(CoreContextHolder.getContext(), bean.detailUrl);
                } else {
                    // The hot list's rank comes from HotSpotListModel. It is both stored in the
                    // parcelled bean and appended to the URL that is preloaded before navigation.
                    int topNum = HotSpotListModel.getInstance().getPosition(bean.hotListId);
                    HotSpotListDataBean dataBean = new HotSpotListDataBean();
                    dataBean.name = bean.hotListTitle;
                    dataBean.detailUrl = bean.detailUrl;
                    dataBean.vivoId = bean.hotListId;
                    dataBean.topNum = topNum;
                    HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                    stamp.extractParams(2, "#" + dataBean.name + "#", 5).setToSearchResultPage(true);
                    HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                    WebTurbo.preloadResource(HotSpotListModel.appendTopNum(bean.detailUrl, topNum), "https://browserpage.example/newHotDetail/index.html");
                    Bundle bundle = new Bundle();
                    bundle.putInt("search_open_from", 4);
                    ARouter.getInstance().build("/home/search_page")
                            .withBundle("search_page_intent", bundle)
                            .withParcelable("search_hot_spot_bean", dataBean)
                            .withTransition(R.anim.global_search_activity_fade_in, 0).navigation();
                    if (callback != null) {
                        callback.onDetailOpened();
                    }
                    HotSpotReporter.reportHotSpotNewsTag(bean.hotListId, bean.hotListTitle, bean.newsList.get(0).traceId);
                }
            }
        });
    }

    /**
     * Registration depends only on visible: visible registers and invisible unregisters, whatever
     * attached is. The isRegistered checks are needed because EventBus rejects registering the
     * same subscriber twice.
     */
    @Override
    public void onWindowVisibilityChanged(boolean visible, boolean attached) {
        super.onWindowVisibilityChanged(visible, attached);
        if (attached && visible) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (visible) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // Exposure reporting happens only in the visible-but-not-attached case and is
                // posted 100 ms later on newsContainer, so it reads normalNews and npsNews as they
                // are at that moment.
                if (newsContainer != null) {
                    newsContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportStayDuration();
                            getDocIds();
                        }
                    }, 100);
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
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotState state) {
        super.handleEvent(state);
    }

    /**
     * Reports an exposure of the bound first item, and does nothing when nothing has been bound
     * yet.
     */
    private void reportStayDuration() {
        if (normalNews != null) {
            HotSpotReporter.reportNormalNewsExposure(normalNews, 2, 2);
        }
    }

    // 曝光
    private void getDocIds() {
        // Reports NPS exposure by the doc id of the NPS item, and only when the current bind shows
        // one.
        if (npsNews != null) {
            ReportExposureHelper.reportNpsExposure(npsNews.docId);
        }
    }

    /**
     * Opens the link the user tapped inside the abstract. It returns quietly when the item, its
     * rich-text object or the clicked link is missing.
     */
    private RichTextView.NoOpSpanClickListener richTextSpanListener = new RichTextView.NoOpSpanClickListener() {
        @Override
        public void onSpanClick(HotSpotNormalNewsBean itemObject, int position) {
            super.onSpanClick(itemObject, position);
            if (itemObject == null || itemObject.richTextObject == null
                    || itemObject.richTextObject.currentClickLink == null) {
                return;
            }
            RichText.Link link = itemObject.richTextObject.currentClickLink;
            String url = link.value;
            openDetail(url);
        }
    };

    /**
     * Hybrid URLs open the hybrid app. Any other URL opens the detail page, with a read stamp and
     * extras built from normalNews even when the URL comes from a rich-text link. That branch
     * dereferences normalNews, so it needs a prior bind. The callback notice and the click report
     * run in both branches.
     */
    private void openDetail(String url) {
        IHybridService hybridService = ARouter.getInstance().navigation(IHybridService.class);
        if (!TextUtils.isEmpty(url) && hybridService.isHybridUrl(url)) {
            HybridUtils.openHybridApp(CoreContextHolder.getContext(), url);
        } else {
            HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
            stamp.extractParams(stamp.buildBundleParams(normalNews.docId, normalNews.source, false, null, normalNews.isVideo()));
            HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
            ARouter.getInstance().build("/home/detailpage")
                    .withString("hot_news_url", url)
                    .withParcelable("hot_news_detail", HotNewsDetailConverter.toHotNewsDetailItem(normalNews, false, 999))
                    .withBundle("hot_news_extras", HotNewsDetailItem.buildBundle(normalNews.docId, normalNews.source, normalNews.from, normalNews.newsType, normalNews.getImageUrl(), true, normalNews.hotListId)).navigation();
        }

        if (callback != null) {
            callback.onDetailOpened();
        }

        HotSpotReporter.reportNormalNewsClick(normalNews, 2, 2);
    }

    /**
     * Updates the comment count after a comment change elsewhere. A missing id reads as an empty
     * string, so it matches only an item whose docId is empty. A missing count reads as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BundleHolder event) {
        final Bundle bundle = event.getBundle();
        int commentCnt = bundle.getInt("commentCounts", 0);
        String id = bundle.getString("id", "");

        if (commentCounts == null || normalNews == null || !id.equals(normalNews.docId)) {
            return;
        }

        CommentCountBinder.bindCommentCount(commentCnt, commentCounts, itemContext);
    }
}
