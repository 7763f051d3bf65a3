/*
 * Shows one album page. It reads the album id and source from its arguments, loads the album
 * through a BaseModel, binds the album to the list header and its videos to the list, and
 * auto-plays the first video on Wi-Fi or free data. Scrolling fades a top bar in over the header,
 * and the like button flips a local like state, sends a set or cancel request and keeps the flag
 * in preferences for logged-out users. Playback runs through PersonalizedPlayHelper, and an
 * EventBus event on return from full screen scrolls back to the played video. The adapter, play
 * helper and list views are created in initContentView and must exist before data arrives.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.like.network.input.LikeCancelInput;
import com.vivo.video.online.like.network.input.LikeSetInput;
import com.vivo.video.online.like.network.output.LikeCancelOutput;
import com.vivo.video.online.like.network.output.LikeSetOutput;
import com.vivo.video.online.like.model.LikeCancelRequest;
import com.vivo.video.online.like.model.LikeSetRequest;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.shortvideo.feeds.listener.WindowChangeListener;
import com.vivo.video.online.shortvideo.immersive.NetErrorPageViewWithBack;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.topic.PersonalizedReportBean;
import com.vivo.video.sdk.vcard.VCardUtils;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ReportClassDescription(
        author = "example_author",
        classType = ClassType.FRAGMENT,
        description = "个性化专题页"
)
public class PersonalizedTopicFragment extends BaseFragment
        implements ModelContract.ViewCallback<AlbumOutput>,
        PlayerControl,
        NetErrorPageViewWithBack.OnBackListener,
        PersonalizedListener,
        PersonalizedHeaderHolder.LikeListener {

    private static final String TAG = "PersonalizedTopicFragment";

    /**
     * Built on the first load and reused by every retry, so it keeps the album id from the
     * arguments even after onSuccess4 replaces albumId.
     */
    private PersonalizedRequestInput requestInput;

    /**
     * Last album from the server; toggleLike writes the new like count and flag back into it so
     * the header shows the same state as the bar.
     */
    private AlbumOutput.Album album;

    private RecyclerView recyclerView;

    private TextView headerTitleView;

    private ImageView headerAlphaBgView;

    private ImageView headerAlphaView;

    private ImageView backButton;

    private ImageView likeIcon;

    private TextView likeCountView;

    private ImageView shareButton;

    private FrameLayout videoContainer;

    /**
     * Wrapper holding the header, footer and itemHelper; its row positions are data indexes
     * shifted by the one header row.
     */
    private HeaderAndFooterWrapper adapter;

    private PersonalizedAdapter itemHelper;

    /**
     * Video list from the last successful load; it is null until then, which the scroll-back
     * handling checks.
     */
    private List<OnlineVideo> videos;

    /**
     * Starts from the arguments and is replaced by the album's own id after each successful load;
     * it is the key for the saved like flag.
     */
    private String albumId;

    private String albumName;

    private String from;

    /**
     * Like state shown in the bar; toggleLike flips it before sending any request.
     */
    private boolean liked;

    private int likeCount;

    private float topHeaderHeight = 0;

    /**
     * topHeaderHeight divided by maxHeaderHeight: 0 means the list is at the top, 1 or more means
     * the header has scrolled fully under the bar.
     */
    private float slidePercent;

    /** 最大的顶部高度 */
    private float maxHeaderHeight;

    private StatusBarView statusBarView;

    private PersonalizedPlayHelper playHelper;

    private ModelContract.LoadCallback<PersonalizedRequestInput> presenter;

    /**
     * Sends like requests for toggleLike. Its callback only logs the outcome, and its isAlive
     * returns true unconditionally, unlike the fragment's own check.
     */
    private BaseModel<LikeSetInput, LikeSetOutput> likeSetModel=  new BaseModel<LikeSetInput, LikeSetOutput>(
            new ModelContract.ViewCallback<LikeSetOutput>() {
                @Override
                public void setLoading(boolean active, int requestCode) {

                }

                @Override
                public void onSuccess4(LikeSetOutput data, int requestCode) {
                    Logger.info(TAG, "Not Login，update to net, set like succeed.");
                }

                @Override
                public void onError(int requestCode, NetException exception) {
                    Logger.info(TAG, "Not Login，update to net, set like failed: " + exception.getErrorCode());
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            }, RepositoryAdapter.of(new LikeSetRequest())
    );

    /**
     * Works like likeSetModel but sends cancel requests.
     */
    private BaseModel<LikeCancelInput, LikeCancelOutput> likeCancelModel = new BaseModel<LikeCancelInput, LikeCancelOutput>(
            new ModelContract.ViewCallback<LikeCancelOutput>() {
                @Override
                public void setLoading(boolean active, int requestCode) {

                }

                @Override
                public void onSuccess4(LikeCancelOutput data, int requestCode) {
                    Logger.info(TAG, "Not Login，update to net, cancel like succeed.");
                }

                @Override
                public void onError(int requestCode, NetException exception) {
                    Logger.info(TAG, "Not Login，update to net, cancel like failed: " + exception.getErrorCode());
                }

                @Override
                public boolean isAlive() {
                    return true;
                }
            }, RepositoryAdapter.of(new LikeCancelRequest())
    );

    @Override
    protected int getLayoutId() {
        return R.layout.personalized_layout;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        // Without arguments albumId stays null and loadData shows the error page instead of
        // requesting.
        if (bundle == null) {
            return;
        }
        albumId = bundle.getString("album_id");
        from = bundle.getString("from");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page opens with a transparent status bar over the header image; updateHeaderAlpha
        // switches it as the list scrolls.
        StatusBarUtils.setTransparentStatusBarDefault(getActivity());
        // Paired with the unregister in onDestroy; it routes full-screen return events to
        // onFullScreenBackEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        statusBarView = findView(R.id.status_view);
        headerAlphaView = findView(R.id.personalized_header_alpha_view);
        headerAlphaBgView = findView(R.id.personalized_header_alpha_bg);
        headerTitleView = findView(R.id.personalized_header_top_title);
        backButton = findView(R.id.personalized_back);
        backButton.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().onBackPressed();
        });

        likeIcon = findView(R.id.personalized_like_icon);
        likeIcon.setOnClickListener(v -> toggleLike());
        likeCountView = findView(R.id.personalized_like_count);

        shareButton = findView(R.id.personalized_share);
        shareButton.setOnClickListener(v -> {
            shareAlbum();
            ReportFacade.onTraceDelayEvent("130|004|01|051", new PersonalizedReportBean(albumId, from));
        });
        videoContainer = findView(R.id.personalized_topic_video_container);
        recyclerView = findView(R.id.personalized_recycleview);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new PersonalizedItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only drag and fling scrolls update the header; onScrolled calls made while the
                // list is idle, as after a layout pass or a programmatic jump, leave it unchanged.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                        || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    updateHeaderAlpha(dy);
                }
            }
        });
        // The bar overlays the transparent status bar, so the fade distance is the bar height plus
        // the status bar height.
        maxHeaderHeight = ResourceUtils.getDimensionPixelSize(R.dimen.personalized_top_header_height)
                + StatusBarUtils.getStatusBarHeight();

        // Order matters: itemHelper must exist before the wrapper that contains it and before the
        // play helper, which works on the same inner adapter; -1 is passed as the channel id.
        itemHelper = new PersonalizedAdapter(getActivity(), this);
        adapter = new PersonalizedAdapter2(getActivity(), itemHelper, albumId, from, this, this);
        recyclerView.setAdapter(adapter);
        playHelper = new PersonalizedPlayHelper(videoContainer, recyclerView, itemHelper, -1, albumId, from);
    }


    /**
     * dy is ignored; the alpha is recomputed on each call from the absolute scroll estimate.
     */
    private void updateHeaderAlpha(int dy) {
        if (getActivity() == null) {
            return;
        }

        topHeaderHeight = getTopHeaderHeight();
        // Example: with maxHeaderHeight 300 px and 150 px scrolled, slidePercent is 0.5, so the
        // bar, title and status bar draw at half alpha while the background image stays fully
        // shown.
        slidePercent = topHeaderHeight / maxHeaderHeight;
        Logger.debug(TAG, "mTopHeaderHeight:" + topHeaderHeight + " |mSlidePercent: " + slidePercent);
        // At or past the full distance the bar is opaque and the background image is hidden. The
        // status bar is made fully opaque too.
        if (slidePercent >= 1) {
            headerAlphaView.setAlpha(1.0f);
            headerAlphaBgView.setAlpha(0f);
            headerTitleView.setAlpha(1.0f);
            statusBarView.setAlpha(1.0f);
        } else {
            headerAlphaView.setAlpha(slidePercent);
            headerAlphaBgView.setAlpha(1.0f);
            headerTitleView.setAlpha(slidePercent);
            statusBarView.setAlpha(slidePercent);
        }

        // Only an exact 0, with the list at the top, restores the transparent status bar, white
        // icons and hidden like controls; any scroll at all switches to dark icons and shows the
        // like count.
        if (slidePercent == 0) {
            StatusBarUtils.setTransparentStatusBarDefault(getActivity());
            backButton.setImageResource(R.drawable.lib_back_button_white_arrow);
            shareButton.setImageResource(R.drawable.personalized_share_white);
            likeIcon.setVisibility(View.GONE);
            likeCountView.setVisibility(View.GONE);
        } else {
            StatusBarUtils.setStatusBarDefault(getActivity());
            backButton.setImageResource(R.drawable.lib_back_button_black_arrow);
            shareButton.setImageResource(R.drawable.personalized_share_black);
            likeIcon.setVisibility(View.VISIBLE);
            likeCountView.setVisibility(View.VISIBLE);
        }

    }

    /** 根据第一个可见条目估算列表已滚动的距离 */
    private float getTopHeaderHeight() {
        if (recyclerView == null) {
            return 0;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(layoutManager == null) {
            return 0;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (view == null) {
            return 0;
        }

        // While the header row is first, the distance is how far its top has moved above the list;
        // a top of -120 gives 120.
        if (firstVisibleItemPosition == 0) {
            return -view.getTop();
        }

        // Past the header every video row is assumed to have the height of the first visible one:
        // at position 3 with header 400, rows 200 and a top of -50, the result is 400 + 200 * 2 +
        // 50 = 850.
        int itemHeight = view.getHeight();
        int headerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.personalized_header_height);
        return headerHeight + itemHeight * (firstVisibleItemPosition - 1) - view.getTop();
    }

    @Override
    protected void initData() {
        // The fragment is the view callback, so this model's results arrive in onSuccess4, onError
        // and setLoading.
        presenter = new BaseModel<>(this, PersonalizedRepository.create());
        loadData();
    }

    private void loadData() {
        // No request is made without an album id; the error page's retry returns here through
        // onErrorRefresh.
        if (StringUtils.isEmpty(albumId)) {
            showErrorPage(1);
            return;
        }

        if (requestInput == null) {
            requestInput = new PersonalizedRequestInput(albumId, 1);
        }
        // Request code 1 is used for every load, and the refresh page is shown once the request is
        // started.
        presenter.refreshData(requestInput, 1);
        showRefreshPage();
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> createPlayAware(int index, OnlineVideo video) {
        // index is a position in the inner video list; the play helper also needs the wrapper
        // position, which toLayoutPosition supplies.
        return playHelper.startPlay(adapter.toLayoutPosition(index), index, video);
    }

    @Override
    public boolean isPositionPlaying(int index) {
        // True only when the helper is attached and its adapter position equals the wrapper
        // position of this index, which makes the item binder ignore a tap on the playing row.
        return playHelper.isAttached()
                && playHelper.getAdapterPosition() == adapter.toLayoutPosition(index);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayerAware() {
        return playHelper.getActivePlayerControl();
    }

    @Override
    public void onSuccess4(AlbumOutput albumOutput, int requestCode) {
        // Runs before the checks, so even the null-output error path leaves the status bar
        // transparent, unlike onError.
        StatusBarUtils.setTransparentStatusBarDefault(getActivity());
        if (albumOutput == null) {
            showErrorPage(1);
            return;
        }

        album = albumOutput.getAlbum();

        if (album == null) {
            // With no album the page takes the same state as onError and no list is bound.
            onError(requestCode, null);
            return;
        }

        ((PersonalizedHeaderHolder) adapter.getHeaderView()).bindAlbum(album);

        // The header is bound before the list is filled; -1 and 1 are passed to the parser as they
        // stand.
        videos = VideoFormat.parseVideoList(albumOutput.getVideos(), -1, 1);
        albumId = album.albumId;
        // isLike 1 means liked; any other value counts as not liked.
        liked = album.isLike == 1;
        likeCount = album.likeCount;
        albumName = album.albumName;
        headerTitleView.setText(albumName);
        // For logged-out users this may replace liked with the saved preference.
        updateLikeState(liked, likeCount);

        adapter.replaceData(videos);

        // onFinish waits for the next layout so the new rows exist before it looks for the first
        // cover to click.
        onFinishLoad();
        onFinish();
        ReportFacade.onTraceDelayEvent("130|001|02|051", new PersonalizedReportBean(albumId, from, true));

        // The cast requires parseVideoList to return an ArrayList; onDestroy clears this list from
        // ShortVideoState.
        ShortVideoState.setRollVideos((ArrayList<OnlineVideo>) videos);
    }

    private void onFinish() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the auto-play run once per load and not on
                // every later layout.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // WiFi 或免流时自动播放第一个视频
                if (NetworkUtils.isWifiConnected() || VCardUtils.isCurrentFreeNetwork()) {
                    // With the list at the top child 0 is the header, so child 1 is the first
                    // video row; clicking its cover starts playback through the item binder's
                    // click listener.
                    ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(1);
                    if (viewGroup == null) {
                        return;
                    }
                    ImageView coverView = (ImageView) viewGroup.findViewById(R.id.common_expose_cover);
                    if (coverView != null) {
                        coverView.performClick();
                    }
                }
            }
        });
    }

    private void updateLikeState(boolean liked, int likeCount) {
        // Logged-in users get the server's flag. Others get the flag toggleLike saved for this
        // album id, defaulting to false, and that value also becomes the fragment's liked state so
        // the next toggle flips it. The count comes from the server either way.
        if (AccountManager.isLoggedIn()) {
            updateLikeViews(liked, likeCount);
        } else {
            PreferenceManager instance = PreferenceManager.getInstance();

            boolean saveLiked = instance.getPreferences("like_personalized_sp").getBoolean(albumId, false);
            this.liked = saveLiked;
            updateLikeViews(saveLiked, likeCount);
        }
    }

    private void updateLikeViews(boolean liked, int likeCount) {
        // Liked shows the red icon and a theme-colored count, otherwise gray; the count text goes
        // through MediaUtils.formatCount.
        Drawable likeIconDrawable = liked ? ResourceUtils.getDrawableFromResource(R.drawable.personalized_like_icon_red)
                : ResourceUtils.getDrawableFromResource(R.drawable.personalized_unlike_icon_gray);
        likeIcon.setImageDrawable(likeIconDrawable);

        likeCountView.setText(MediaUtils.formatCount(likeCount));
        int likeCountTextColor = liked ? ResourceUtils.getColor(R.color.lib_theme_color)
                : ResourceUtils.getColor(R.color.lib_gray);
        likeCountView.setTextColor(likeCountTextColor);
    }

    @Override
    public void onError(int requestCode, NetException exception) {
        // The cast below requires the base error view to be a PersonalizedNetErrorPageWithBack,
        // whose back button then calls onBack.
        showErrorPage(1);
        ((PersonalizedNetErrorPageWithBack) errorPageView).setOnBackListener(this);
        // Switches to the opaque status bar; a later successful load makes it transparent again.
        StatusBarUtils.setStatusBarDefault(getActivity());
    }

    @Override
    public boolean isAlive() {
        // Results are taken only while the fragment is attached and not being removed.
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    protected void onErrorRefresh() {
        // Retry reloads only with a connection; otherwise a toast is shown and the error page
        // stays.
        if (NetworkUtils.isNetworkConnected()) {
            loadData();
        } else {
            ToastUtils.showText(ResourceUtils.getString7(R.string.online_lib_network_error));
        }
    }

    @Override
    protected int getNetErrorLayoutId() {
        return R.layout.lib_net_error_page_white;
    }


    private void shareAlbum() {
        // Without an album id nothing is shared.
        if (StringUtils.isEmpty(albumId)) {
            return;
        }
        ShareDialogManager shareDialog = new ShareDialogManager(getActivity());
        String targetUrl = "https://h5-video.example/#/special_shortvideo?albumId=" + albumId;
        // The share image comes from the header holder's cover view, and the target link is built
        // from albumId.
        ShareData shareData = OnlineVideoHelper.createImageShare(targetUrl, albumId, albumName,
                ((PersonalizedHeaderHolder) adapter.getHeaderView()).getCoverView());
        shareData.sourceType = 19;
        shareDialog.showShareDialog(shareData);
    }

    public void toggleLike() {
        // The flip comes first, so the request, report, count and saved flag all use the new
        // state.
        liked = ! liked;

        if (liked) {
            // The request outcome is only logged, so the local state stays flipped whatever the
            // server answers.
            likeSetModel.refreshData(new LikeSetInput(albumId, 8, 0), 1);
        } else {
            likeCancelModel.refreshData(new LikeCancelInput(albumId, 8, 0), 1);
        }
        ReportFacade.onTraceDelayEvent("130|005|01|051",
                new PersonalizedReportBean(albumId, from, liked ? "1" : "0"));
        // Example: with likeCount 10, liking gives 11 and unliking afterwards gives 10 again.
        if (liked) {
            likeCount ++;
        } else {
            likeCount --;
        }
        updateLikeViews(liked, likeCount);
        PreferenceManager instance = PreferenceManager.getInstance();
        // Saved under the album id for every user, but updateLikeState reads it back only when
        // logged out.
        instance.getPreferences("like_personalized_sp").putBoolean(albumId, liked);

        // album is null before the first successful load, and then only the bar views change.
        if(album != null) {
            album.likeCount = likeCount;
            album.isLike = liked ? 1 : 0;
            ((PersonalizedHeaderHolder) adapter.getHeaderView()).bindAlbum(album);
        }
    }

    @Override
    public void onBack() {
        // Called by the error page's back button; it behaves like the top bar's back button.
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onJumpToHome() {
        EventBus.getDefault().post(new JumpToShortVideoSpecialPageEvent(90001));
    }

    @Subscribe
    public void onFullScreenBackEvent(VideoAdsParams params) {
        // Events for videos outside the roll list set in onSuccess4, and any event in multi-window
        // mode, are ignored.
        if (!ShortVideoState.isRollableVideo(params.video) || ScreenUtils.isInMultiWindow(getContext())) {
            return;
        }

        // The inline player is released for every accepted event; only playCount 18 goes on to
        // restore the list position.
        if (playHelper != null) {
            playHelper.release();
        }

        if (params.playCount != 18) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // Adds the header row to the data index; an unknown video gives index 0, the first video.
        int position = findVideoPosition(params.video) + adapter.getHeaderCount();
        recyclerView.scrollToPosition(position);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // An offset of 0 puts the target row at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (videos == null || videos.size() == 0) {
                    return;
                }
                ViewGroup viewGroup;
                // Example with 5 videos: index 2 gives position 3, under 5, so child 0 is used;
                // index 4 gives position 5, so child 1 is used.
                if (position < videos.size()) {
                    viewGroup = (ViewGroup) recyclerView.getChildAt(0);
                } else {
                    viewGroup = (ViewGroup) recyclerView.getChildAt(1);
                }

                if (viewGroup == null) {
                    return;
                }

                // Clicking the cover restarts inline playback of that row through the item binder.
                ImageView coverView = (ImageView) viewGroup.findViewById(R.id.common_expose_cover);
                if (coverView != null) {
                    coverView.performClick();
                }
                // After the click the content moves back down by the share-area height.
                recyclerView.scrollBy(0, -ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_share_height));

                if (getActivity() != null) {
                    // Immersive mode and the opaque status bar are applied again after returning
                    // from full screen.
                    ImmersiveUtils.enableImmersive(getActivity());
                    StatusBarUtils.setStatusBarDefault(getActivity());
                }
            }
        });
    }

    private int findVideoPosition(OnlineVideo video) {
        // Matching is by videoId; null input, an empty list or no match all return 0.
        if (video == null || videos == null || videos.size() == 0) {
            return 0;
        }

        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i) != null && TextUtils.equals(video.videoId, videos.get(i).videoId)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public void onLikeChanged(int likeCount, boolean liked) {
        // The views may not exist yet; likeCountView is the only one checked before all of them
        // are used.
        if (likeCountView == null) {
            return;
        }

        // Shows the header's values first, then toggleLike flips the fragment's own state and
        // redraws the bar from it with a formatted count.
        likeIcon.setImageResource(liked? R.drawable.personalized_like_icon_red : R.drawable.personalized_unlike_icon_gray);
        likeCountView.setTextColor(liked? ResourceUtils.getColor(R.color.lib_theme_color) : ResourceUtils.getColor(R.color.lib_gray));
        likeCountView.setText(String.valueOf(likeCount));
        toggleLike();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the roll list set in onSuccess4 and ends the EventBus registration from onCreate.
        ShortVideoState.setRollVideos((ArrayList) null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }

    @Override
    protected boolean isRefreshPageEnabled() {
        return true;
    }

    @Override
    public void setPlayState(int position, boolean isResume, boolean isInList, boolean isFullScreen) {
        // This and the PlayerControl methods below delegate to PlayerControlDefaults with this
        // fragment.
        PlayerControlDefaults.defaultSetPlayState(this, position, isResume, isInList, isFullScreen);
    }

    @Override
    public void setLoading(boolean active, int requestCode) {
        // Loading display is handed to ViewUpdater along with the request code.
        ViewUpdater.updateLoadingState(this, active, requestCode);
    }

    @Override
    public boolean containsVideo(String videoId) {
        return PlayerControlDefaults.defaultContainsVideo(this, videoId);
    }

    @Override
    public void setCurrentPosition(int position) {
        PlayerControlDefaults.defaultSetPosition(this, position);
    }

    @Override
    public int getCurrentPostAdsTime() {
        return PlayerControlDefaults.defaultGetPosition(this);
    }

    @Override
    public PlayControlView getPlayAware() {
        return PlayerControlDefaults.defaultPlayAware(this);
    }

    @Override
    public PostAdsItem getPostAdsItem() {
        return PlayerControlDefaults.defaultGetPostAdsItem(this);
    }

    @Override
    public void resetPlayer() {
        PlayerControlDefaults.defaultResetPlayer(this);
    }

    @Override
    public void setRecommendCoverClickListener(RecommendCoverClickListener listener) {
        PlayerControlDefaults.defaultSetCoverClickListener(this, listener);
    }

    @Override
    public void setWindowChangeListener(WindowChangeListener windowListener) {
        PlayerControlDefaults.defaultSetWindowListener(this, windowListener);
    }

    @Override
    public void onDetach2() {
        PlayerControlDefaults.defaultOnDetach(this);
    }

}
