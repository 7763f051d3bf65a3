/*
 * Binds one half-screen video card to a HalfVideoBean: it fills in the hot-list tag, title,
 * author, time, comment count, cover and an optional abstract or survey block. A tag click goes to
 * the search page through ARouter, and other clicks open a portrait video detail fragment anchored
 * on the video container. Playback runs through the shared VideoPlayManager. The card registers a
 * play listener and an EventBus subscriber in setAttached(true) and removes both in
 * setAttached(false), which also reports the accumulated auto-play time. Play time is tracked as
 * start and end position marks, and accumulatePlayDuration folds them into totalPlayDuration.
 */
package com.vivo.news.hotspot.ui.viewholder.videonews.itemview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.AnchorDataManager;
import com.vivo.browser.feeds.hotnews.protraitvideo.anim.AnchorData;
import com.vivo.browser.feeds.ui.widget.TagTextView;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.model.VideoType;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadVideoCache;
import com.vivo.content.base.utils.ScreenFoldUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.portrait.model.CoverVideoVertical;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.hotspot.comment.CommentCountBinder;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.data.custombean.HalfVideoBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotPlaceholder;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.HotSpotImages;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.nps.NpsViewHolder;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;
import com.vivo.news.networkreport.NetworkToastController;
import com.vivo.news.portraitvideo.PortraitVideoDetailDragBackFragment;
import com.vivo.news.portraitvideo.PortraitVideoDetailFragment;
import com.vivo.turbo.core.WebTurbo;
import com.vivo.video.baselibrary.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * bindData replaces the bean but does not touch the play marks or totalPlayDuration. Only
 * setAttached(false) resets the total.
 */
public class HalfVideoView extends RelativeLayout {


    private LinearLayout tagContainer;
    private TextView tagText;
    private View rootView;
    private LinearLayout bottomUtils;
    private FrameLayout videoContainer;
    private View videoBg;
    private ImageView videoCover;
    private ImageView playButton;
    private TagTextView titleView;
    private TextView authorView;
    private TextView updateTimeView;
    private TextView commentCountView;
    private View abstractContainer;
    private RichTextView abstractView;
    private TextView jumpToDetailView;
    private View utilsContainer;
    private View splitLine;
    /**
     * Created on the first bind that shows the survey block and reused after that. Its item view
     * is added to bottomUtils only at creation.
     */
    private NpsViewHolder npsView;

    private HalfVideoBean videoBean;
    private Context context;
    private BaseViewHolder.Callback2 callback;
    /**
     * Set by the first matching branch in openPortraitVideo. When no branch matches it keeps the
     * value from the previous open, starting at 0.
     */
    private int videoState;
    private int pageType;

    //自动播放，是否已经开始播放
    private boolean playStarted;
    /**
     * While true, the play listener ignores every callback, so the cover fade and the play marks
     * do not change.
     */
    private boolean maskShown;
    private long totalPlayDuration; //滚动到此item开始自播，到 滚动离开、用户点击 为止
    /**
     * -1 means no start mark is open.
     */
    private long playStartTime = -1;
    /**
     * -1 means unset. accumulatePlayDuration does nothing while either mark is -1.
     */
    private long playEndTime = -1;

    /**
     * Registered only between setAttached(true) and setAttached(false). It hears callbacks for
     * every video the manager plays, hence the identity check below.
     */
    private VideoPlayManager.VideoPlayListener videoPlayListener = new VideoPlayManager.VideoPlayListener() {
        @Override
        public void onPlayStateChanged(VideoData callBackVideoData, final int state) {
            if (maskShown) {
                return;
            }
            // Only callbacks whose data equals this card's articleVideoItem count. Before any
            // bindData the null bean drops everything.
            if (callBackVideoData == null || videoBean == null
                    || !callBackVideoData.equals(videoBean.articleVideoItem)) {
                return;
            }
            VivoLog.logDebug("HalfVideoView", "---> onVideoPlayStateChanged() state: " + callBackVideoData.getPlayState());

            // The cover area fades once, at the first state 3 callback after playStarted was
            // cleared. setAttached(true), onVisibleChanged(false), stopVideo and the click
            // handlers clear it, while a HotSpotPlaceholder event sets it and so skips the fade.
            if (3 == state && !playStarted) {
                playStarted = true;
                View view = rootView.findViewById(com.vivo.browser.feeds.R.id.video_cover_area);
                int duration = VideoPlayManager.getInstance().getCoverFadeDuration();
                VideoUiUtils.fadeOut(view, duration);
            }
            // With an open start mark, the end mark becomes the full length from videoVertical
            // times 1000, and the span is added. For example, start 4000 and length "15" add 15000
            // − 4000 = 11000. The start mark is cleared afterwards even if parsing fails or
            // videoVertical is null.
            if (1 == state) {
                if (playStartTime != -1) {
                    if (videoBean.videoVertical != null) {
                        try {
                            playEndTime = Long.parseLong(videoBean.videoVertical.getVideoDuration()) * 1000;
                            accumulatePlayDuration();
                        } catch (NumberFormatException e) {
                            VivoLog.logDebug("HalfVideoView", "invalid video duration");
                        }
                    }
                    playStartTime = -1;
                }
            } else if (3 == state) {
                // Only the first state 3 callback sets the mark; later ones keep the earlier
                // position.
                if (playStartTime == -1) {
                    playStartTime = VideoPlayManager.getInstance().getCurrentPosition();
                }
            }
            // These states drop the open start mark without adding anything to the total.
            if (102 == state || 101 == state) {
                playStartTime = -1;
            }
        }

        @Override
        public void onProgressChanged(VideoData videoData, long currentPosition, long duration) {

        }
    };


    /**
     * Set by the owner and passed to the detail item. It is separate from the hot-list rank looked
     * up in the tag click handler.
     */
    private int position;

    public HalfVideoView(Context context) {
        this(context, null);
    }

    public HalfVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child layout is inflated and added once per instance.
     */
    public HalfVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a null parent the XML root's layout params are not applied; the params built below
        // take their place.
        rootView = View.inflate(context, R.layout.hot_spot_half_video_item, null);
        bottomUtils = rootView.findViewById(R.id.video_bottom_utils);
        videoContainer = rootView.findViewById(R.id.half_video_container);
        videoBg = rootView.findViewById(R.id.half_video_bg);
        videoCover = rootView.findViewById(R.id.half_video_cover);
        playButton = rootView.findViewById(R.id.half_play_btn);
        titleView = rootView.findViewById(R.id.half_screen_abstract_news_title);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        authorView = rootView.findViewById(R.id.half_screen_abstract_author_name);
        updateTimeView = rootView.findViewById(R.id.half_screen_abstract_update_time);
        commentCountView = rootView.findViewById(R.id.half_screen_abstract_comment_counts);
        abstractContainer = rootView.findViewById(R.id.abstract_container);
        abstractView = rootView.findViewById(R.id.main_abstract);
        jumpToDetailView = rootView.findViewById(R.id.jump_to_detail_page);
        splitLine = rootView.findViewById(R.id.split_line);
        tagContainer = rootView.findViewById(R.id.hot_spot_news_tag_container);
        utilsContainer = rootView.findViewById(R.id.utils_container);
        tagText = rootView.findViewById(R.id.hot_spot_news_tag_text);
        playButton.setImageResource(R.drawable.hotspot_video_play_icon);
        TypefaceUtils.applyPrimaryTypeface(tagText);
        // Full width and content height, centred in this layout.
        LayoutParams params
                = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(rootView, params);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A null bean returns at once and leaves the previous binding, including videoBean and
     * callback, in place.
     */
    public void bindData(final HalfVideoBean halfVideo, final BaseViewHolder.Callback2 callback) {
        if(halfVideo == null){
            return;
        }
        this.videoBean = halfVideo;
        this.callback = callback;
        // The tag row is shown only with a hot-list title, after a fixed prefix string.
        if (TextUtils.isEmpty(halfVideo.hotListTitle)) {
            tagContainer.setVisibility(GONE);
        } else {
            tagContainer.setVisibility(VISIBLE);
            tagText.setText(String.format("%s%s",
                    context.getResources().getString(R.string.hot_spot_news_tag_default_content), halfVideo.hotListTitle));
        }
        // Set even when the row is hidden, and it does nothing without a detailUrl. Otherwise it
        // builds a hot-list bean with its current rank, adds a read stamp, preloads the detail URL
        // with the rank appended, and opens the search page.
        tagContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(halfVideo.detailUrl)) {
                    return;
                }
                // The rank comes from the shared list model by hot-list id. It fills topNum and is
                // appended to the preloaded URL.
                int position = HotSpotListModel.getInstance().getPosition(halfVideo.hotListId);
                HotSpotListDataBean hotSpotListDataBean = new HotSpotListDataBean();
                hotSpotListDataBean.name = halfVideo.hotListTitle;
                hotSpotListDataBean.detailUrl = halfVideo.detailUrl;
                hotSpotListDataBean.vivoId = halfVideo.hotListId;
                hotSpotListDataBean.topNum = position;
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                stamp.extractParams(2, "#" + hotSpotListDataBean.name + "#", 5)
                        .setToSearchResultPage(true);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                WebTurbo.preloadResource(HotSpotListModel.appendTopNum(halfVideo.detailUrl, position), "https://pages.example/newHotDetail/index.html");
                Bundle bundle = new Bundle();
                bundle.putInt("search_open_from", 4);
                ARouter.getInstance().build("/home/search_page").withBundle("search_page_intent", bundle)
                        .withParcelable("search_hot_spot_bean", hotSpotListDataBean)
                        .withTransition(R.anim.global_search_activity_fade_in, 0).navigation();
                // Cleared so the cover fades again the next time this card starts playing.
                playStarted = false;
                HotSpotReporter.reportHotSpotNewsTag(halfVideo.hotListId, halfVideo.hotListTitle, halfVideo.traceId);
            }
        });
        // The abstract block is hidden whenever the survey block shows. With no abstract, both are
        // hidden.
        if (halfVideo.isShowAbstract) {
            abstractContainer.setVisibility(halfVideo.isShowNps ? GONE : VISIBLE);
            abstractView.setRichText(halfVideo.abstracts, null);
            abstractView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    openDetailPage();
                }
            });
            jumpToDetailView.setText(R.string.play_video_in_full_screen);

            if (halfVideo.isShowNps) {
                // On reuse the holder is shown again and rebound to the new bean and callback.
                if (npsView != null) {
                    npsView.show();
                    npsView.bindHalfVideo(halfVideo, callback);
                } else {
                    // The holder forwards a selection to lastClickListener, which is read at click
                    // time, so a later setter call still takes effect. Its view is added with the
                    // holder's own height and a 50 dp bottom margin.
                    npsView = new NpsViewHolder(context);
                    npsView.setListener(new NpsViewHolder.NpsItemListener() {
                        @Override
                        public void onItemSelected(int index) {
                            if (lastClickListener != null)
                                lastClickListener.onNpsClick(index);
                        }
                    });
                    npsView.bindHalfVideo(halfVideo, callback);

                    LinearLayout.LayoutParams npsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, npsView.getItemHeight());
                    npsParams.bottomMargin = ResourceUtils.dpToPx(50);
                    bottomUtils.addView(npsView.getItemView(), npsParams);
                }
            } else if (npsView != null) {
                npsView.hide();
            }
        } else {
            abstractContainer.setVisibility(GONE);
            if (npsView != null) {
                npsView.hide();
            }
        }

        splitLine.setVisibility(halfVideo.isShowSplitLine ? VISIBLE : GONE);

        // Without a video item, the cover keeps whatever image it showed before.
        if (halfVideo.articleVideoItem != null) {
            ImageLoader.getInstance().loadImage(context, halfVideo.articleVideoItem.getCoverUrl(), videoCover, HotSpotImages.COVER_OPTIONS);
        }
        // The module title, when present, is passed as a highlight term for the title.
        List<String> highLights = new ArrayList<>();
        if (!TextUtils.isEmpty(halfVideo.moduleTitle)) {
            highLights.add(halfVideo.moduleTitle);
        }
        titleView.setTagText(halfVideo.title, highLights);
        authorView.setText(halfVideo.from);
        String formatTime = TimeFormatter.format2(halfVideo.postTime);
        updateTimeView.setText(formatTime);
        CommentCountBinder.bindCommentCount(halfVideo.commentCount, commentCountView, context);
        // The utils row and the abstract container always open the detail page. The abstract text
        // gets its own listener only when the abstract is shown.
        utilsContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetailPage();
            }
        });
        abstractContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetailPage();
            }
        });
    }

    /**
     * Expects bindData to have run first, because videoBean is dereferenced for the read stamp
     * before the detail page opens.
     */
    public void openDetailPage() {

        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
        stamp.extractParams(stamp.buildBundleParams(videoBean.docId, videoBean.source, false, null, true));
        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
        openPortraitVideo();
        playStarted = false;
    }

    private void openPortraitVideo() {
        CoverVideoVertical videoVertical = null;
        if (videoBean != null) {
            videoVertical = videoBean.videoVertical;
        }
        // Nothing opens, reports or calls back without videoVertical.
        if (videoVertical == null) {
            return;
        }
        // The branches are checked in order and the first match wins. They test the cover bitmap,
        // whether this card's video is current in the player, the network and the playing state.
        // For example, a loaded cover with another video current and a connection gives 2, and
        // this card's video playing on a connection gives 4.
        if (ViewUtils.getBitmap2(videoCover) == null && !VideoPlayManager.getInstance().isCurrentVideo(getArticleVideoItem())) {
            videoState = 1;
        } else if (ViewUtils.getBitmap2(videoCover) != null && !VideoPlayManager.getInstance().isCurrentVideo(getArticleVideoItem()) && NetworkUtilities.isConnected(context)) {
            videoState = 2;
        } else if (VideoPlayManager.getInstance().isCurrentVideo(getArticleVideoItem()) && (
                NetworkUtilities.isMobileNetworkConnected(context) && !VideoPlayManager.getInstance().isPlayerPlayingState())) {
            videoState = 3;
        } else if (VideoPlayManager.getInstance().isCurrentVideo(getArticleVideoItem()) && (
                NetworkUtilities.isConnected(context) && VideoPlayManager.getInstance().isPlayerPlayingState())) {
            videoState = 4;
        } else if (ViewUtils.getBitmap2(videoCover) != null && !NetworkUtilities.isConnected(context)) {
            videoState = 5;
        }
        // The container's window position and measured size go into the shared AnchorDataManager
        // before the fragment is created.
        int[] location = new int[2];
        videoContainer.getLocationInWindow(location);
        AnchorDataManager.getInstance().setAnchorData(new AnchorData(
                location[0], location[1], videoContainer.getMeasuredWidth(), videoContainer.getMeasuredHeight()));
        // 9 when this card's video is current in the player, otherwise 10 with a connection and 11
        // without.
        int position = VideoPlayManager.getInstance().isCurrentVideo(getArticleVideoItem()) ? 9 : (NetworkUtilities.isConnected(context) ? 10 : 11);
        PortraitVideoDetailFragment fragment = PortraitVideoDetailDragBackFragment.create(HotNewsPortraitItem.fromNewsWithPosition(videoVertical, this.position, position, videoState));
        // The fragment is added only for a FragmentActivity context. The exposure report and the
        // callback below run either way.
        if (context instanceof FragmentActivity) {
            PortraitVideoDetailDragBackFragment.addToActivity((FragmentActivity) context, R.id.detail_container, fragment);
        }
        HotSpotReporter.reportHalfVideoExposure(videoBean, 2, pageType);

        if (callback != null) {
            callback.onDetailOpened();
        }
    }

    /**
     * Plays through playVideo(false) when the network toast controller allows it, otherwise stops
     * the shared player.
     */
    public void handlePlayToggle(boolean fromUserClick) {
        if (NetworkToastController.getInstance().shouldShowNetworkToast()) {
            playVideo(false);
        } else {
            VideoPlayManager.getInstance().stopVideo();
        }
    }

    /**
     * Screen height minus 118 dp with an abstract or 221 dp without. For example, a 2400 px screen
     * at density 3 gives 2400 − 354 = 2046 px or 2400 − 663 = 1737 px.
     */
    public int getItemHeight() {
        int filledSpaceHeight;
        if (videoBean != null && videoBean.isShowAbstract) {
            filledSpaceHeight = 81 + 37;
        } else {
            filledSpaceHeight = 81 + 140;
        }
        return ScreenFoldUtils.getScreenHeight(context) - ResourceUtils.dpToPx(filledSpaceHeight);
    }

    /**
     * @param currentVisible isCurrentVisible
     */
    public void playVideo(final boolean currentVisible) {

        // When allowed, autoPlay is forced on the bean's options if present, and the item goes
        // through PreloadVideoCache.mergeCachedVideo before playing inside videoContainer. When
        // not allowed, the player stops only if currentVisible is true.
        if (NetworkToastController.getInstance().shouldShowNetworkToast()) {
            if (videoBean != null) {
                if (videoBean.playOptions != null) {
                    videoBean.playOptions.autoPlay = true;
                }
                VideoPlayManager.getInstance().playVideo(context, videoContainer,
                        PreloadVideoCache.mergeCachedVideo(videoBean.articleVideoItem), videoBean.playOptions);
            }
        } else if (currentVisible) {
            VideoPlayManager.getInstance().stopVideo();
        }
    }

    /**
     * The mask also pauses the play listener through maskShown, and hideMask resumes it.
     */
    public void showMask() {
        videoBg.setVisibility(VISIBLE);
        videoBg.setBackgroundColor(getResources().getColor(R.color.black));
        maskShown = true;
    }

    public void hideMask() {
        videoBg.setVisibility(GONE);
        maskShown = false;
    }

    public void stopVideo() {
        // The position is read before the shared player stops, so the open span counts toward the
        // total.
        playEndTime = VideoPlayManager.getInstance().getCurrentPosition();
        accumulatePlayDuration();
        VideoPlayManager.getInstance().stopVideo();
        playStarted = false;
    }


    /**
     * Attaching clears playStarted and registers the listener and the subscriber, with a guard
     * against double EventBus registration. Detaching undoes both, then reports totalPlayDuration
     * as a string, even when it is zero, and resets it.
     */
    public void setAttached(boolean bAttached, boolean isView) {
        if (bAttached) {
            playStarted = false;
            VideoPlayManager.getInstance().addListener(videoPlayListener);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            VideoPlayManager.getInstance().removeListener(videoPlayListener);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (videoBean != null) {
                HotSpotReporter.reportVideoAutoPlayDuration(videoBean, String.valueOf(totalPlayDuration));
                totalPlayDuration = 0;
            }
        }
    }

    /**
     * Hiding the card only clears playStarted and leaves any open play marks as they are.
     */
    public void onVisibleChanged(boolean bVisible) {
        if (!bVisible) {
            playStarted = false;
        }
    }

    /**
     * Delivered on the main thread while registered. It marks play as started, which skips the
     * cover fade at the next state 3 callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotPlaceholder event) {
        playStarted = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotState state) {
        // Only index 2 is handled. Enabled closes the mark at the current position and
        // accumulates, and disabled opens a new start mark, overwriting any open one.
        if (state.index == 2) {
            if (state.enabled) {
                playEndTime = VideoPlayManager.getInstance().getCurrentPosition();
                accumulatePlayDuration();
            } else {
                playStartTime = VideoPlayManager.getInstance().getCurrentPosition();
            }
        }
    }

    /**
     * For example, start 3000 and end 8000 add 5000 and clear both marks.
     */
    private void accumulatePlayDuration() {
        if (playEndTime == -1 || playStartTime == -1) {
            return;
        }
        long duration = playEndTime - playStartTime;
        // A zero or negative span adds nothing and leaves both marks set.
        if (duration > 0) {
            totalPlayDuration += duration;
            playStartTime = -1;
            playEndTime = -1;
        }
    }

    public interface OnNpsLastClickListener {
        void onNpsClick(int index);
    }

    /**
     * Set from outside. Survey selections are forwarded to it.
     */
    private OnNpsLastClickListener lastClickListener;

    /**
     * 刷新评论数
     */
    public void onNpsClick(int index) {
        // The given index is bound as the comment count.
        if (commentCountView != null) {
            CommentCountBinder.bindCommentCount(index, commentCountView, context);
        }
    }

    /**
     * @param listener listener
     */
    public void setOnNpsLastClickListener(OnNpsLastClickListener listener) {
        this.lastClickListener = listener;
    }

    /**
     * Null until a bean is bound.
     */
    public String getHalfVideoViewDocId() {
        if (this.videoBean != null) {
            return videoBean.docId;
        }
        return null;
    }

    public FeedsVideoItem getArticleVideoItem() {
        return videoBean != null ? videoBean.articleVideoItem : null;
    }

    public String getVideoId() {
        return videoBean != null && videoBean.articleVideoItem != null ?
                videoBean.articleVideoItem.getVideoId() : null;
    }

    /**
     * Returns -1 when no bean or no video item is bound.
     */
    @VideoType.VideoTypeDef
    public int getVideoType() {
        return videoBean != null && videoBean.articleVideoItem != null ?
                videoBean.articleVideoItem.getVideoType() : -1;
    }
}
