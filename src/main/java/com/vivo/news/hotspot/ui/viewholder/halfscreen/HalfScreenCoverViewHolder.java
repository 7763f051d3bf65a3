/*
 * Builds and binds a standalone card view for a half-screen cover item. The constructor inflates
 * the layout and caches its child views, and bind fills them from a HalfScreenCoverViewBean and
 * installs two click handlers. A click on the tag strip opens the search page for the bean's hot
 * list. A click on the card body opens either a hybrid url or the native detail page, queues a
 * read stamp on the native path and reports the click. getDocId returns null until bind has
 * received a non-null bean; callers place getView() in their own layout.
 */
package com.vivo.news.hotspot.ui.viewholder.halfscreen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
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
import com.vivo.news.hotspot.data.custombean.HalfScreenCoverViewBean;
import com.vivo.news.hotspot.data.convert.HotNewsDetailConverter;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.HotSpotImages;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.turbo.core.WebTurbo;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HalfScreenCoverViewHolder {

    private Context context;
    private ViewGroup itemView;
    /**
     * Bean from the latest non-null bind. getDocId reads it, and so do the card click handler's
     * extras bundle and read stamp.
     */
    private HalfScreenCoverViewBean coverBean;

    public TextView topicTitle;
    public ImageView coverImage;
    public TagTextView titleView;
    public TextView authorName;
    public TextView updateTime;
    public TextView commentCount;
    public RelativeLayout container;
    private TextView tagText;
    private LinearLayout tagContainer;

    private BaseViewHolder.Callback2 listener;

    /**
     * Inflates with a null parent, so layout params from the XML root are not applied until the
     * caller adds the view to a container. findViews must follow inflation because it looks
     * children up in itemView.
     */
    public HalfScreenCoverViewHolder(Context context){
        this.context = context;
        itemView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), null);
        findViews();
    }

    public ViewGroup getView(){
        return itemView;
    }

    private int getLayoutId() {
        return R.layout.hot_spot_half_screen_cover_item;
    }

    /**
     * Runs once per instance. The tag text gets its typeface here, while the title typeface is
     * applied again on each bind after its text is set.
     */
    private void findViews(){
        topicTitle = itemView.findViewById(R.id.half_screen_topic_title);
        coverImage = itemView.findViewById(R.id.half_screen_image);
        titleView = itemView.findViewById(R.id.half_screen_news_title);
        authorName = itemView.findViewById(R.id.half_screen_news_author_name);
        updateTime = itemView.findViewById(R.id.half_screen_news_update_time);
        commentCount = itemView.findViewById(R.id.half_screen_news_comment_counts);
        container = itemView.findViewById(R.id.half_screen_container);
        tagText = itemView.findViewById(R.id.hot_spot_news_tag_text);
        tagContainer = itemView.findViewById(R.id.hot_spot_news_tag_container);

        TypefaceUtils.applyPrimaryTypeface(tagText);
    }

    /**
     * The callback field is stored before the null check. A null bean therefore leaves the
     * previous content and click handlers in place. Each non-null call replaces the listeners on
     * the tag strip and the card, which capture this bean and callback.
     */
    public void bind(final HalfScreenCoverViewBean bean, final BaseViewHolder.Callback2 callback) {
        this.listener = callback;
        if (bean == null) {
            return;
        }
        this.coverBean = bean;
        loadImage(context, bean.imageUrl, coverImage, HotSpotImages.COVER_OPTIONS);

        // A non-empty module title becomes the single tag drawn with the headline; otherwise an
        // empty list is passed.
        List<String> buttonText = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.moduleTitle)) {
            buttonText.add(bean.moduleTitle);
        }
        titleView.setTagText(bean.newsTitle, buttonText);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        authorName.setText(bean.authorName);

        // With no hot-list title the tag strip is hidden. Otherwise the two %s slots concatenate
        // the default tag prefix string and the title, e.g. prefix P and title T give PT.
        if (TextUtils.isEmpty(bean.hotListTitle)) {
            tagContainer.setVisibility(View.GONE);
        } else {
            tagContainer.setVisibility(View.VISIBLE);
            tagText.setText(String.format("%s%s",
                    context.getResources().getString(R.string.hot_spot_news_tag_default_content),
                    bean.hotListTitle));
        }
        // The listener is set even when the strip is hidden. A click does nothing unless the bean
        // has a non-empty detail url.
        tagContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!TextUtils.isEmpty(bean.detailUrl)) {
                    // Looks up the hot list's rank in the shared list model. The same rank is
                    // stored on the search bean and appended to the url that is preloaded.
                    int topNum = HotSpotListModel.getInstance().getPosition(bean.hotListId);
                    HotSpotListDataBean hotSpotBean = new HotSpotListDataBean();
                    hotSpotBean.name = bean.hotListTitle;
                    hotSpotBean.detailUrl = bean.detailUrl;
                    hotSpotBean.vivoId = bean.hotListId;
                    hotSpotBean.topNum = topNum;

                    // A read stamp is queued before navigation. It is labelled with the list name
                    // wrapped in # signs, e.g. name X becomes #X#, and is flagged as going to the
                    // search result page.
                    HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                    stamp.extractParams(2,
                            "#" + hotSpotBean.name + "#",
                            5).setToSearchResultPage(true);
                    HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

                    // Asks WebTurbo to preload resources for the ranked detail url, paired with a
                    // fixed page address, before the search page is launched.
                    WebTurbo.preloadResource(HotSpotListModel.appendTopNum(
                            bean.detailUrl, topNum), "https://browserpage.example/newHotDetail/index.html");

                    // The search page gets an open-from code in a bundle and the built hot-spot
                    // bean as a parcelable. It fades in with no animation passed for the screen
                    // being left.
                    Bundle bundle = new Bundle();
                    bundle.putInt("search_open_from",
                            4);
                    ARouter.getInstance().build("/home/search_page")
                            .withBundle("search_page_intent", bundle)
                            .withParcelable("search_hot_spot_bean", hotSpotBean)
                            .withTransition(R.anim.global_search_activity_fade_in, 0).navigation();
                    // The tag click is reported only after navigation has been requested.
                    HotSpotReporter.reportHotSpotNewsTag(bean.hotListId, bean.hotListTitle,
                            bean.traceId);
                }
            }
        });

        String time = TimeFormatter.format2(bean.updateTime);
        updateTime.setText(time);
        // Count formatting is delegated to CommentCountBinder; updateCommentCount reuses the same
        // binder for later changes.
        CommentCountBinder.bindCommentCount(bean.commentCounts, commentCount, context);
        // Built with 1000L, while the tag strip listener uses the default SingleClickListener
        // constructor.
        container.setOnClickListener(new SingleClickListener(1000L) {
            @Override
            public void onSingleClick(View v) {
                // Only a non-empty url that the hybrid service recognises opens through
                // HybridUtils. Every other case, including an empty url, goes to the native detail
                // page.
                IHybridService mHybridService = ARouter.getInstance().navigation(IHybridService.class);
                if (!TextUtils.isEmpty(bean.url) && mHybridService.isHybridUrl(bean.url)) {
                    HybridUtils.openHybridUrl(bean.url, null);
                } else {
                    // The detail item is converted from the captured bean. The extras bundle and
                    // the read stamp below read coverBean, the bean stored by the latest bind.
                    HotNewsDetailItem item = HotNewsDetailConverter.toHotNewsDetailItemFromCover(bean,
                            false,
                            999);
                    Bundle bundle = HotNewsDetailItem.buildBundle(coverBean.docId, coverBean.source,
                            coverBean.authorName, coverBean.newsType, coverBean.imageUrl, true,
                            coverBean.hotListId);

                    ARouter.getInstance().build("/home/detailpage")
                            .withString("hot_news_url", bean.url)
                            .withParcelable("hot_news_detail", item)
                            .withBundle("hot_news_extras", bundle)
                            .navigation();

                    // The read stamp is queued after navigation is requested and carries the doc
                    // id, source and video flag.
                    HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                    Bundle params = stamp.buildBundleParams(coverBean.docId, coverBean.source,
                            false, null, coverBean.isVideo);
                    stamp.extractParams(params);
                    HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                }
                // The callback and the click report run on both the hybrid and the native branch.
                // The report type comes from getReportType.
                if (callback != null) {
                    callback.onDetailOpened();
                }
                HotSpotReporter.reportCoverViewClick(bean, 2,
                        getReportType(bean));
            }
        });
    }

    /**
     * Returns without loading for a null or empty uri, so the ImageView keeps its previous image.
     * split drops trailing empty strings, so a uri made only of commas yields an empty array and
     * the length check returns early.
     */
    public void loadImage(Context context, String uri, ImageView imageView, ImageOptions
            imageOptions) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Only the first of several comma-separated image urls is shown
        String[] urlStrings = uri.split(",");
        if (urlStrings.length < 1) {
            return;
        }
        String coverImageUrl = urlStrings[0];
        ImageLoader.getInstance().
                displayImage(context, coverImageUrl, imageView, imageOptions);
    }

    /**
     * Topics give 5 whatever their show type. Show types 1 and 2 map to themselves, 3 gives 4 and
     * 4 gives 3. A null bean or any other show type gives 0. For example, a non-topic with show
     * type 3 reports 4.
     */
    public int getReportType(HalfScreenCoverViewBean coverBean) {
        if (coverBean == null) {
            return 0;
        }

        if (coverBean.isTopic) {
            return 5;
        } else if (coverBean.normalNewsShowType == 1) {
            return 1;
        } else if (coverBean.normalNewsShowType == 2) {
            return 2;
        } else if (coverBean.normalNewsShowType == 3) {
            return 4;
        } else if (coverBean.normalNewsShowType == 4) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Works before bind, since it only needs the comment view found in the constructor.
     */
    public void updateCommentCount(int count) {
        if (commentCount != null) {
            CommentCountBinder.bindCommentCount(count, commentCount, context);
        }
    }

    public String getDocId(){
        if(coverBean != null){
            return coverBean.docId;
        }
        return null;
    }
}
