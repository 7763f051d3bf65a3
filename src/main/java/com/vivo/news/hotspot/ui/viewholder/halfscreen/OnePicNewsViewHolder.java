/*
 * Row with a right-hand cover for the half-screen list, used for both articles and videos. bind
 * loads the cover, shows a formatted duration only for videos, fills the title, source, time and
 * comment count, and marks titles already read. A click on a video adds a portrait video fragment
 * to the activity's detail container, using the cover's window bounds as an anchor and a chosen
 * transition mode. Other items open a hybrid url or the native detail page. onShow and onHide
 * toggle a view with a black background.
 */
package com.vivo.news.hotspot.ui.viewholder.halfscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.AnchorData;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.AnchorDataManager;
import com.vivo.browser.feeds.ui.widget.TagTextView;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.portrait.model.CoverVideoVertical;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.hotspot.comment.CommentCountBinder;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.convert.HotNewsDetailConverter;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.HotSpotImages;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.portraitvideo.PortraitVideoDetailDragBackFragment;
import com.vivo.news.portraitvideo.PortraitVideoDetailFragment;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class OnePicNewsViewHolder extends ItemViewHolder {

    public ImageView coverView;
    public TextView durationView;
    public TagTextView titleView;
    public TextView authorView;
    public TextView timeView;
    public TextView commentView;
    public View splitLine;
    public RelativeLayout container;
    /**
     * Bean from the latest non-null bind. The read stamps and getDocId read it.
     */
    private HotSpotNormalNewsBean newsBean;
    /**
     * Shown with a black background by onShow and hidden by onHide.
     */
    private View videoBg;

    public OnePicNewsViewHolder(Context context) {
        super(context);
    }

    protected int getLayoutRes() {
        return R.layout.hot_spot_itemview_news_layout_one_pic_item;
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dpToPx(108.0F);
    }

    @Override
    protected void initViews() {
        coverView = (ImageView) itemView.findViewById(R.id.news_cover_right);
        videoBg = itemView.findViewById(R.id.news_video_bg);
        durationView = (TextView) itemView.findViewById(R.id.video_duration_time);
        titleView = (TagTextView) itemView.findViewById(R.id.news_title_first);
        authorView = (TextView) itemView.findViewById(R.id.small_author_name);
        timeView = (TextView) itemView.findViewById(R.id.small_update_time);
        commentView = (TextView) itemView.findViewById(R.id.small_news_comment_counts);
        splitLine = itemView.findViewById(R.id.itemnews_deliver_line_1);
        container = (RelativeLayout) itemView.findViewById(R.id.news_container_one_pic);
    }

    @Override
    public void bind(final HotSpotNormalNewsBean bean, final BaseViewHolder.Callback2 callback) {
        if (bean == null) {
            return;
        }
        this.newsBean = bean;
        // Uses FAIL_OPTIONS, while the half-screen cover card loads its image with COVER_OPTIONS.
        loadCover(context, bean, coverView, HotSpotImages.FAIL_OPTIONS);
        if (bean.isVideo()) {
            durationView.setVisibility(View.VISIBLE);
            // The duration value is turned into a string before formatting, e.g. 95 becomes "95"
            // before it is handed to FeedsUtils.formatDuration.
            String videoDuration = String.valueOf(bean.videoDuration);
            durationView.setText(FeedsUtils.formatDuration(videoDuration));
            TypefaceUtils.applySecondaryTypeface(durationView);
        } else {
            durationView.setVisibility(View.GONE);
        }
        List<String> buttonText = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.moduleTitle)) {
            buttonText.add(bean.moduleTitle);
        }
        titleView.setCoverNews(false);
        titleView.setTagText(bean.title, buttonText);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        authorView.setText(bean.from);
        // Only applies the read colour; nothing in bind resets the colour for an unread bean.
        if (bean.isRead){
            titleView.setTextColor(SkinDrawables.getColor(R.color.news_text_readed_color));
        }
        String time = TimeFormatter.format2(bean.postTime);
        timeView.setText(time);
        CommentCountBinder.bindCommentCount(bean.commentCounts, commentView, context);
        splitLine.setVisibility(bean.isShowSplitLine ? View.VISIBLE : View.GONE);
        container.setOnClickListener(new SingleClickListener(1000L) {
            @Override
            public void onSingleClick(View v) {
                // Video path. It never checks for hybrid urls and opens an in-activity fragment
                // instead of a routed page.
                if (bean.isVideo()) {
                    CoverVideoVertical newData = bean.transform2videoVertical();
                    // Without a portrait-video model the click does nothing: no fragment, callback
                    // or report.
                    if (newData == null) {
                        return;
                    }

                    // Switch the transition mode when the cover bitmap is available
                    int transitionMode = 1;
                    // The bitmap only selects the mode and is not passed on.
                    Bitmap oldCacheBm = ViewUtils.getBitmap2(coverView);
                    if (oldCacheBm != null) {
                        transitionMode = 6;
                    }

                    // The cover's window position and measured size form the anchor. It is stored
                    // in AnchorDataManager before the fragment is created.
                    int[] location = new int[2];
                    coverView.getLocationInWindow(location);

                    AnchorData anchorData = new AnchorData(location[0], location[1],
                            coverView.getMeasuredWidth(), coverView.getMeasuredHeight());
                    AnchorDataManager.getInstance().setAnchorData(anchorData);

                    // Unlike the article path, the read stamp is queued before the detail is
                    // opened.
                    HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                    Bundle params = stamp.buildBundleParams(newsBean.docId, newsBean.source,
                            false, null, newsBean.isVideo());
                    stamp.extractParams(params);
                    HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

                    // The item carries the converted video, this holder's view type, a fixed 10
                    // and the chosen transition mode.
                    PortraitVideoDetailFragment fragment = PortraitVideoDetailDragBackFragment
                            .create(HotNewsPortraitItem.fromNewsWithPosition(newData, viewType,
                                    10, transitionMode));
                    // Only a FragmentActivity context can host the fragment. For any other context
                    // nothing is shown, but the callback and report below still run.
                    if (context instanceof FragmentActivity) {
                        PortraitVideoDetailDragBackFragment.addToActivity(((FragmentActivity) context),
                                R.id.detail_container, fragment);
                    }

                    if (callback != null) {
                        callback.onDetailOpened();
                        callback.onLinkClick(bean.docId);
                        titleView.setTextColor(SkinDrawables.getColor(R.color.news_text_readed_color));
                    }
                    // Video and article clicks both report code 4 with the position from
                    // setPosition.
                    HotSpotReporter.reportNormalNewsClick(bean,
                            4, position);
                } else {
                    // Article path, identical to the text-only row except for the report code.
                    IHybridService mHybridService = ARouter.getInstance().navigation(IHybridService.class);
                    if (!TextUtils.isEmpty(bean.url) && mHybridService.isHybridUrl(bean.url)) {
                        HybridUtils.openHybridUrl(bean.url, null);
                    } else {
                        HotNewsDetailItem item = HotNewsDetailConverter.toHotNewsDetailItem(bean,
                                false,
                                999);
                        Bundle bundle = HotNewsDetailItem.buildBundle(bean.docId, bean.source,
                                bean.from, bean.newsType, bean.getImageUrl(), true, bean.hotListId);

                        ARouter.getInstance().build("/home/detailpage")
                                .withString("hot_news_url", bean.url)
                                .withParcelable("hot_news_detail", item)
                                .withBundle("hot_news_extras", bundle)
                                .navigation();

                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        Bundle params = stamp.buildBundleParams(newsBean.docId, newsBean.source,
                                false, null, newsBean.isVideo());
                        stamp.extractParams(params);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                    }
                    if (callback != null) {
                        callback.onDetailOpened();
                        callback.onLinkClick(bean.docId);
                        titleView.setTextColor(SkinDrawables.getColor(R.color.news_text_readed_color));
                    }
                    HotSpotReporter.reportNormalNewsClick(bean,
                            4, position);
                }
            }
        });
    }

    @Override
    public void setCommentCount(int count){
        if (commentView != null) {
            CommentCountBinder.bindCommentCount(count, commentView, context);
        }
    }

    @Override
    public String getDocId(){
        if (newsBean != null) {
            return newsBean.docId;
        }
        return null;
    }

    @Override
    public void onShow(){
        // Makes the background view visible and paints it black from resources each time it is
        // shown.
        videoBg.setVisibility(View.VISIBLE);
        videoBg.setBackgroundColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public void onHide(){
        videoBg.setVisibility(View.GONE);
    }

    /**
     * Unlike the cover card, the image url is passed whole with no comma splitting. An empty url
     * returns without touching the ImageView, which keeps its previous image.
     */
    public void loadCover(Context context, final HotSpotNormalNewsBean bean, ImageView
            imageView, ImageOptions imageOptions) {
        String uri = bean.getImageUrl();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        ImageLoader.getInstance().displayImage(context, uri, imageView, imageOptions);
    }
}
