/*
 * Runs a vertical video detail page with two states: playing the video in the play area, or a
 * play-end area with a list of related album videos. Swipes on the root layout are routed through
 * slideTouchListener, and a left swipe there opens BubbleDialog over the player. The album list
 * comes from detailPresenter's video loader, and results and errors are sent both to the play-end
 * list and to the dialog while it is open. Clicking an item in either list goes through
 * isOwnedAndPublished, which either stacks a new instance of this fragment or opens the album web
 * page. Exposure reporting for the play-end list starts and stops with window focus while that
 * area is visible.
 */
package com.vivo.video.online.bubble;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter.ItemClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.R;
import com.vivo.video.online.bubble.callback.SlideConditions;
import com.vivo.video.online.bubble.callback.SlideListener;
import com.vivo.video.online.bubble.callback.VideoListCallback;
import com.vivo.video.online.bubble.callback.BubbleViewListener;
import com.vivo.video.online.bubble.report.BubblePlayReporter;
import com.vivo.video.online.bubble.view.SlideFrameLayout;
import com.vivo.video.online.bubble.view.VerticalBubblePlayControlView;
import com.vivo.video.online.bubble.view.BubbleDialog;
import com.vivo.video.online.bubble.view.BubbleDetailView;
import com.vivo.video.online.bubble.view.TopSpaceDecoration;
import com.vivo.video.online.bubble.view.BubbleAdapter;
import com.vivo.video.online.bubble.view.StateFooterAdapter;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.ExposeReportHelper;
import com.vivo.video.online.report.ExposeReportItem;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.detail.detailpage.presenter.SmallVideoDetailPresenter;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailBaseFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailView;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageModel;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleBean;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleExposeBean;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleTypeBean;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Through its interfaces the fragment receives window focus changes, exposure reports, swipe and
 * list-load callbacks, view clicks, and presenter-driven detail updates.
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "竖版泡个面")
public class VerticalBubbleSurfaceFragment extends SmallVideoDetailBaseFragment
    implements ViewTreeObserver.OnWindowFocusChangeListener, ExposeCallback<OnlineVideo>,
    VideoListCallback, BubbleViewListener, BubbleDetailView {

    /**
     * playArea and playEndArea are shown as alternatives: onSwipeLeft shows the end area, and
     * applyBackIcon switches back to the play area.
     */
    private View playArea;
    private View playEndArea;
    private ImageView replayIcon;
    private RecyclerView playEndList;

    /**
     * videoTitleArea and iconArea are shown and hidden together by showForbidAuditDialog, and
     * onSwipeRight uses videoTitleArea's visibility to tell whether that overlay is hidden.
     */
    private View userArea;
    private View videoTitleArea;
    private View iconArea;

    /**
     * Built with the current video id; it is used to start and stop exposure and is shared with
     * the play-end adapter.
     */
    private BubbleAdapter bubbleController;
    /**
     * Created once in initContentView, and several methods dereference it without a null check, so
     * they need initContentView to have run first.
     */
    private BubbleDialog bubbleDialog;
    /**
     * Assigned only in getPlayerView, so applyBackIcon and onSwipeRight depend on the player view
     * having been created.
     */
    private VerticalBubblePlayControlView playControlView;
    /**
     * Set in createPresenter; initContentView reads it, so the presenter has to exist before the
     * content view is built.
     */
    private SmallVideoDetailPresenter detailPresenter;
    private StateFooterAdapter playEndAdapter;
    /**
     * Used only by the play control view; the two list adapters share a separate
     * ImageLoadListener.
     */
    private ImageLoadListener imageLoaderHelper;
    private SlideFrameLayout rootLayout;
    /**
     * Rebuilt for each player in createPlayer; showDetailItem later fills its topic id when the
     * album id is found late.
     */
    private PlayReportExtraBean reportExtraBean;

    /**
     * Handles clicks in the dialog list: it reports the click with the item's position and video
     * type, then navigates.
     */
    private ItemClickListener<OnlineVideo> bubbleItemClickListener = new ItemClickListener<OnlineVideo>() {
        @Override
        public void onItemClick(View view, CommonViewHolder viewHolder, OnlineVideo data, int position) {
            ReportFacade.onTraceJumpDelayEvent("038|001|135|051",
                    new BubbleExposeBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType, position, data.getVideoType()));
            isOwnedAndPublished(data);
        }
    };

    /**
     * Handles clicks in the play-end list along the same path as the dialog list, with a different
     * event id.
     */
    private ItemClickListener<OnlineVideo> playEndItemClickListener = new ItemClickListener<OnlineVideo>() {
        @Override
        public void onItemClick(View view, CommonViewHolder viewHolder, OnlineVideo data, int position) {
            ReportFacade.onTraceJumpDelayEvent("037|010|01|051",
                    new BubbleExposeBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType, position, data.getVideoType()));
            isOwnedAndPublished(data);
        }
    };

    /**
     * Dismisses the dialog and stops exposure before any navigation, so the list that is about to
     * be covered stops reporting.
     */
    private void isOwnedAndPublished(OnlineVideo video) {
        if (bubbleDialog.isShowingDialog()) {
            bubbleDialog.dismissAllowingStateLoss();
        }

        if (bubbleController != null) {
            bubbleController.stopExpose();
        }

        // When the fragment is detached it returns here, after the dialog has already been
        // dismissed.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Type 2 videos open in a new detail page, the others open their album page
        if (video.getVideoType() == 2) {
            // Pending album-list loads of this page are cancelled before the stacked page starts
            // loading its own.
            detailPresenter.getVideoLoader().cancelLoad(getActivity());
            SmallVideoDetailPageItem item;
            // Clicking the video already shown reuses this page's item along with its loaded
            // video. For example, with the current id "a", clicking "a" reuses pageItem, while
            // clicking "b" builds a fresh item whose raw id is "b".
            if (pageItem.getVideoId().equals(video.getVideoId())) {
                item = pageItem;
                if (item.getVideo() != null) {
                    item.setWidth(item.getVideo().getUserLiked());
                }
            } else {
                item = new SmallVideoDetailPageItem();
                item.setRawVideoId(video.getVideoId());
                item.setVideoType(video.getType());
                item.setSourceTag(video.getCoverUrl());
                item.setVideoUrl(video.getAlbumId());
            }
            // Applied to both branches; in the reuse branch this also changes this fragment's own
            // pageItem.
            item.setPageType(9);
            // commitAllowingStateLoss lets the add run after state save, but the transaction may
            // be lost if the activity is recreated. This page, covered, is no longer visible: its
            // player is released, so only the new page plays.
            setUserVisibleHint(false);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_container, bindCover(item)).commitAllowingStateLoss();
        }else {
            openWebisode(video);
        }
    }

    /**
     * Factory that stores the item in the arguments under "detail_args_key"; isOwnedAndPublished
     * uses it to stack a new page.
     */
    public static VerticalBubbleSurfaceFragment bindCover(@NonNull SmallVideoDetailPageItem pageItem) {
        VerticalBubbleSurfaceFragment fragment = new VerticalBubbleSurfaceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_args_key", pageItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vertical_bubble_video_detail_fragment;
    }

    /**
     * Ignores the view argument and passes this fragment as the view, keeping the presenter in
     * detailPresenter for later use.
     */
    protected SmallVideoDetailPresenter createPresenter(SmallVideoDetailView view) {
        detailPresenter = new SmallVideoDetailPresenter(this, new SmallVideoDetailPageModel());
        return detailPresenter;
    }

    /**
     * Returns this fragment as the BubbleDetailView, which the no-argument createPresenter hands
     * to the base class.
     */
    protected BubbleDetailView isLocked() {
        return this;
    }

    @Override
    protected SmallVideoDetailPresenter attachPresenter(SmallVideoDetailView view) {
        return createPresenter(view);
    }

    @Override
    protected SmallVideoDetailView createPresenter() {
        return isLocked();
    }

    @Override
    protected void initContentView() {
        // super runs first; after that this method needs pageItem and detailPresenter to be set.
        super.initContentView();

        imageLoaderHelper = new ImageLoadListener(this);
        rootLayout = findView(R.id.root);
        // slideTouchListener is a field initializer, so it is already non-null when this runs.
        rootLayout.setTouchListener(slideTouchListener);
        playArea = findView(R.id.play_area);
        playEndArea = findView(R.id.play_end_area);
        replayIcon = findView(R.id.replay_icon);
        playEndList = findView(R.id.rv_play_end);

        // The play area starts visible; the end area's initial visibility comes from the layout.
        playArea.setVisibility(View.VISIBLE);

        playEndList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds top spacing between items, sized from a dimension resource.
        playEndList.addItemDecoration(new TopSpaceDecoration(ResourceUtils.getDimensionOffset(R.dimen.antholog_item_decoration)));

        final ImageLoadListener imageLoader = new ImageLoadListener(this);
        bubbleController = new BubbleAdapter(getContext(), pageItem.getVideoId(), this, imageLoader);
        // The play-end adapter wraps bubbleController and the presenter and uses the same image
        // loader as the bubble adapter.
        playEndAdapter = new StateFooterAdapter(getContext(), bubbleController, detailPresenter, R.layout.bubble_paly_end_default, imageLoader);

        bubbleDialog = new BubbleDialog();
        bubbleDialog.setPageItem(pageItem);
        bubbleDialog.setItemClickListener(bubbleItemClickListener);
        bubbleDialog.setListener(this);
        // The dialog lists and reloads the same album list the play-end list shows.
        bubbleDialog.setLoader(detailPresenter.getVideoLoader());

        playEndAdapter.setItemClickListener(playEndItemClickListener);
        playEndList.setAdapter(playEndAdapter);
        playEndList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Replay stops exposure of the play-end list and then returns to playback through
        // applyBackIcon.
        replayIcon.setOnClickListener(v -> {
            ReportFacade.onTraceJumpDelayEvent("037|009|01|051",
                new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));
            if (bubbleController != null) {
                bubbleController.stopExpose();
            }
            applyBackIcon();
        });

        userArea = findView(R.id.user_area);
        // Opens the album page of the current video; openWebisode logs and returns when the video
        // is null.
        userArea.setOnClickListener(v -> {
            ReportFacade.onTraceJumpDelayEvent("037|007|01|051",
                    new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));
            openWebisode(pageItem.getVideo());
        });
        videoTitleArea = findView(R.id.video_title_area);
        iconArea = findView(R.id.icon_area);

        // An empty click listener makes the end area clickable, so it consumes taps instead of
        // letting them reach the views underneath.
        playEndArea.setOnClickListener(v -> {});
        // The focus listener exists only while the end area is attached to a window; on detach
        // both listeners are removed.
        playEndArea.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                playEndArea.getViewTreeObserver().addOnWindowFocusChangeListener(VerticalBubbleSurfaceFragment.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                playEndArea.removeOnAttachStateChangeListener(this);
                playEndArea.getViewTreeObserver().removeOnWindowFocusChangeListener(VerticalBubbleSurfaceFragment.this);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are ignored unless the play-end list is on screen; losing focus, for
        // example to another window, pauses exposure reporting.
        if (bubbleController == null || playEndArea.getVisibility() != View.VISIBLE) {
            return;
        }

        if (bubbleController == null) {
            return;
        }

        if (hasFocus) {
            bubbleController.startExpose();
        } else {
            bubbleController.stopExpose();
        }
    }

    @Override
    public void bindDetailItem(SmallVideoDetailPageItem pageItem, int direction) {
        super.bindDetailItem(pageItem, direction);
        bubbleDialog.setInput(detailPresenter.getSelectionsInput());
    }

    /**
     * Opens the album URL from the video's webisode in a web view, using the video title as the
     * page title. A null video or a detached activity is logged and skipped.
     */
    private void openWebisode(OnlineVideo video) {
        if(video == null){
            Logger.e("VerticalBubbleSurfaceFr", "when turn to H5, getOnlineVideo is null");
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger.e("VerticalBubbleSurfaceFr", "when turn to H5, activity is null");
            return;
        }
        RouterUtils.openWebView(video.getWebisode().getAlbumUrl(), video.getTitle(), activity);
    }

    @Override
    public PlayControlView<? extends SmallPlayControlView> getPlayerView() {
        // Each call creates a new control view and replaces the field, wires this fragment as its
        // state listener, and returns it wrapped.
        playControlView = new VerticalBubblePlayControlView(getContext());
        playControlView.setVideoStateListener(this);
        playControlView.setImageLoaderHelper(imageLoaderHelper);
        return new PlayControlWrapper<>(playControlView);
    }

    @Override
    public ReportHandler createPlayer(PlayerBean playerBean, OnlineVideo video) {
        // pageItem.videoUrl may still be empty at this point; showDetailItem copies the album id
        // into this bean's topic id once it is known.
        reportExtraBean = new PlayReportExtraBean(video.getClickUrl(),
                video.getUserId(), pageItem.getPageType(), pageItem.videoUrl);
        return new BubblePlayReporter(playerBean, reportExtraBean, 2);
    }

    /**
     * Not the same as slideTouchListener.onSwipeLeft: this callback swaps to the play-end area and
     * refreshes its list from the loader.
     */
    @Override
    public void onSwipeLeft() {
        playArea.setVisibility(View.GONE);
        playEndArea.setVisibility(View.VISIBLE);
        VideoHelper.applyBubbleStatus(playEndList, playEndAdapter, pageItem.getVideoId(), detailPresenter.getVideoLoader());
    }

    @Override
    public void onSwipeDown() {
        showForbidAuditDialog(View.GONE);
    }

    @Override
    public void onFinish() {
        showForbidAuditDialog(View.VISIBLE);
    }

    /**
     * Loader callbacks forward to the same handlers the presenter uses.
     */
    @Override
    public void onSuccess(List<OnlineVideo> list) {
        showVideoList(list);
    }

    @Override
    public void onError(NetException e) {
        showError(e);
    }

    /**
     * Sets the same visibility on the title area, the icon area and the inflated error page.
     */
    private void showForbidAuditDialog(int visibility){

        videoTitleArea.setVisibility(visibility);
        iconArea.setVisibility(visibility);
        // The base fragment's error page, once it has been inflated.
        if (errorPageView instanceof View) {
            ((View) errorPageView).setVisibility(visibility);
        }
    }

    @Override
    public void showVideoList(List<OnlineVideo> items) {
        if (bubbleDialog != null && bubbleDialog.isShowingDialog()) {
            bubbleDialog.setVideos(items);
        }
        VideoHelper.applyBubbleStatus(playEndList, playEndAdapter, pageItem.getVideoId(), detailPresenter.getVideoLoader());
    }

    @Override
    public void showError(NetException e) {
        playEndAdapter.setViewState(3);
        if (bubbleDialog != null && bubbleDialog.isShowingDialog()) {
            bubbleDialog.showError();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy(){
        // After the base teardown, any list load still in flight for this activity is cancelled.
        super.onDestroy();
        detailPresenter.getVideoLoader().cancelLoad(getActivity());
    }

    /**
     * The player is reset before the play area is shown and playback restarts; then the control
     * layer is shown.
     */
    protected void applyBackIcon() {
        detailPresenter.resetPlaying();

        playArea.setVisibility(View.VISIBLE);
        playEndArea.setVisibility(View.GONE);
        detailPresenter.startPlayback();
        playControlView.showPlayControlLayer();
    }

    /**
     * Shows the dialog with state loss allowed when the fragment is attached, then reports the
     * dialog as shown; when detached it only logs.
     */
    private void isFragmentActive() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger.d("VerticalBubbleSurfaceFr", "showDialog: when click,  activity is null!");
            return;
        }
        bubbleDialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "VerticalBubbleSurfaceFr");
        ReportFacade.onTraceJumpDelayEvent("037|011|02|051", new BubbleTypeBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType, 2));
    }

    @Override
    protected void setActivityGesture(boolean drawerOpened) {
        if (drawerOpened) {
            ReportFacade.onTraceDelayEvent("037|003|01|051", new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType, 0));
        } else {
            ReportFacade.onTraceDelayEvent("037|003|01|051", new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType, 1));
        }
    }

    @Override
    public void onExpose(List<OnlineVideo> list) {
        ExposeReportHelper.reportExpose(list, new ExposeReportItem(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));
    }

    @Override
    public void hideLoading() {
        Logger.i("VerticalBubbleSurfaceFr", "onErrorRefresh:");
        // Puts the play-end adapter into view state 0.
        playEndAdapter.setViewState(0);
    }


    @Override
    public void showDetailItem(SmallVideoDetailPageItem pageItem, int direction) {
        bubbleDialog.setInput(detailPresenter.getSelectionsInput());
        pageItem.setWidth(pageItem.getVideo().getUserLiked());

        // An empty video URL is filled with the album id, which also becomes the player report's
        // topic id when a player already exists.
        if (TextUtils.isEmpty(pageItem.getVideoUrl())) {
            String albumId = pageItem.getVideo().getWebisode().getAlbumId();
            pageItem.setVideoUrl(albumId);
            if (reportExtraBean != null) {
                reportExtraBean.setTopicId(albumId);
            }
        }

        // The page type and index come from the fragment's item, but the video comes from the
        // parameter: page types 8 and 1 delete the history record, and every other type inserts
        // it.
        if (this.pageItem.getPageType() == 8 || this.pageItem.getPageType() == 1) {
            MineVideoRecordHelper.deleteRecord(SmallVideoItemFactory.toDbVideo(pageItem.getVideo(), this.pageItem.getIndex()));
        }else{
            MineVideoRecordHelper.insertRecord(SmallVideoItemFactory.toDbVideo(pageItem.getVideo(), this.pageItem.getIndex()));

        }

        ReportFacade.onTraceDelayEvent("037|000|02|051",
                new BubbleBean(this.pageItem.getVideoId(), this.pageItem.getVideoUrl(), this.pageItem.getPageType()));
    }

    @Override
    public void onViewClick(View v) {
        ReportFacade.onTraceJumpDelayEvent("037|006|01|051",
                new BubbleBean(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));
        isFragmentActive();
    }

    @Override
    public void showSharePopup(ShareData data, DialogInterface.OnDismissListener listener) {
        // Sets share type 104 only when data exists; a null data is still passed to the manager.
        if (data != null) {
            data.shareType = 104;
        }
        ShareDialogManager manager = new ShareDialogManager(getContext());
        manager.showShareDialog(data, listener);
    }

    /**
     * Delivered on the main thread. The page closes through a back press only when the event's
     * type equals the page's video type and its id equals the page's video key; an empty id or a
     * detached fragment ends the check early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        String id = event.getId();
        int type = event.getType();
        Logger.i("VerticalBubbleSurfaceFr",
                "type = " + type + " , id = " + id + " , dbID : " + event.getDbId() + " , feedDelete = " + event.getFeedDelete());
        if (TextUtils.isEmpty(id) || getActivity() == null) {
            return;
        }

        boolean delete = false;
        if (type == pageItem.getVideoType() && id.equals(pageItem.getVideoKey())) {
            delete = true;
        }

        if (delete) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Each method returns true when the swipe was consumed.
     */
    private SlideListener slideTouchListener = new SlideListener() {
        @Override
        public boolean onSwipeLeft() {
            // In the play-end state the left swipe is not consumed.
            if (playArea == null || playArea.getVisibility() == View.GONE) {
                return false;
            }

            // If the dialog is already showing, or does not exist yet, the swipe is consumed
            // without opening it again.
            if (bubbleDialog == null || bubbleDialog.isShowingDialog()) {
                return true;
            }

            isFragmentActive();

            return true;
        }

        @Override
        public boolean onSwipeRight() {
            // The overlay and control layer come back only when the overlay is hidden and the
            // video is playing; otherwise the swipe passes on.
            if (videoTitleArea.getVisibility() == View.GONE && detailPresenter.isVideoPlaying()) {
                showForbidAuditDialog(View.VISIBLE);
                playControlView.showPlayControlLayer();
                return true;
            }
            return false;
        }

        @Override
        public boolean isLocked() {
            return SlideConditions.canLock(this);
        }

        @Override
        public boolean onSwipeUp() {
            return SlideConditions.canSwipeUp(this);
        }

        @Override
        public boolean onSwipeDown() {
            return SlideConditions.canSwipeDown(this);
        }
    };
}
