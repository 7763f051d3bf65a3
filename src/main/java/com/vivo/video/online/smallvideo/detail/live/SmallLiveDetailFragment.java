/*
 * Shows one live-stream page in the small-video detail pager. The page item comes from the
 * fragment arguments; the online video is taken from it, and the live video from that. The views
 * are bound next: the cover image, the GIF cover and the living layout each open the live room
 * when tapped. Data loading then fills in the cover images and the anchor texts. When the page
 * becomes visible, or resumes while visible on Wi-Fi, it shows or hides the GIF by style type and,
 * for style type 3 only, attaches a preview player to the container. Hiding the page stops that
 * player.
 */
package com.vivo.video.online.smallvideo.detail.live;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.live.LiveOperateManager;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.smallvideo.R;

import java.util.ArrayList;
import java.util.List;

public class SmallLiveDetailFragment extends BaseFragment {

    /**
     * newInstance stores the item under this key and parseIntentData reads it back, so both must
     * use the same key.
     */
    private static final String ARGS_KEY = "small_live_video_detail_args_key";

    private SmallVideoDetailPageItem detailPageItem;

    /**
     * Crops to fill the view, caches in memory and on disk, and shows the same black drawable
     * while loading and on error; both the cover load and the GIF load use it.
     */
    protected ImageOptions imageOptions = new ImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(R.drawable.lib_sm_video_black)
            .error(R.drawable.lib_sm_video_black)
            .build();

    private ImageView backButton;
    private ImageView coverImage;
    private ImageView coverGifImage;
    private FrameLayout playerContainer;
    private TextView anchorNameView;
    private TextView anchorDescView;
    private LottieAnimationView lottieView;

    private ImageLoadListener imageLoaderHelper;
    /**
     * bindPlayer replaces this with a new wrapper each time it runs; releasePlayer stops only the
     * wrapper held at that moment.
     */
    private PlayControlView<SmallLiveDetailControlView> playerPresenter;
    private OnlineVideo onlineVideo;
    private LiveVideo liveVideo;
    private RelativeLayout livingLayout;

    public static SmallLiveDetailFragment newInstance(SmallVideoDetailPageItem item) {
        SmallLiveDetailFragment fragment = new SmallLiveDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_KEY, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseIntentData() {
        // Each step returns on a missing value and leaves the later fields null. For example, an
        // item with no video leaves both onlineVideo and liveVideo null, so initData, onResume,
        // bindPlayer and openLiveRoom then do nothing.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        detailPageItem = args.getParcelable(ARGS_KEY);
        if (detailPageItem == null) {
            return;
        }

        onlineVideo = detailPageItem.getVideo();

        if (onlineVideo == null) {
            return;
        }

        liveVideo = onlineVideo.getLiveVideo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_live_detail_layout;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        backButton = (ImageView) findView(R.id.small_live_video_back);
        // Passes the tap to the activity's own back handling, as long as the fragment is still
        // attached.
        backButton.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // On long screens, only the left margin is set, from a dimension resource; the top, right
        // and bottom margins become 0.
        if (ScreenUtils.isLongScreen()) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
            lp.setMargins(ResourceUtils.getDimensionPixelSize(R.dimen.small_video_detail_back_margin_start),
                    0, 0, 0);
            backButton.setLayoutParams(lp);
        }

        coverImage = (ImageView) findView(R.id.small_live_cover);
        // The cover, the GIF cover and the living layout (bound below) all lead to the same
        // openLiveRoom call.
        coverImage.setOnClickListener(view -> openLiveRoom());
        coverGifImage = (ImageView) findView(R.id.small_live_cover_gif);
        coverGifImage.setOnClickListener(view -> openLiveRoom());
        livingLayout = (RelativeLayout) findView(R.id.small_live_living_layout);
        livingLayout.setOnClickListener(view -> openLiveRoom());
        playerContainer = (FrameLayout) findView(R.id.small_live_video_container);
        anchorNameView = (TextView) findView(R.id.small_live_anchor_name);
        anchorDescView = (TextView) findView(R.id.small_live_anchor_desc);
        lottieView = (LottieAnimationView) findView(R.id.small_live_lottie_view);
        // The animation plays only while the view is attached and is cancelled on detach, so it
        // runs only while the view is in a window.
        lottieView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                lottieView.playAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                lottieView.cancelAnimation();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        FragmentActivity activity = getActivity();
        // With no live data or no host activity, nothing is loaded and the texts keep their layout
        // values.
        if (liveVideo == null || activity == null) {
            return;
        }

        // This listener is also handed to the control view in createPlayerPresenter; if initData
        // returned early, null is passed there instead.
        imageLoaderHelper = new ImageLoadListener(SmallLiveDetailFragment.this);
        ImageLoader.getInstance().loadImage(activity, imageLoaderHelper, liveVideo.getCoverPic(), coverImage, imageOptions);

        // The GIF is loaded only for style type 2, the same test that onResume and
        // setUserVisibleHint use to show it.
        if (liveVideo.getStyleType() == 2) {
            ImageLoader.getInstance().loadImage(activity, imageLoaderHelper, liveVideo.getGifUrl(), coverGifImage, imageOptions);
        }
        // The anchor name is placed into a formatted string resource rather than shown raw.
        anchorNameView.setText(ResourceUtils.getFormattedString(R.string.small_video_user_nickname_pre, liveVideo.getName()));
        anchorDescView.setText(liveVideo.getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens unless the page is visible to the user and on Wi-Fi; in that case the
        // GIF visibility is not updated either.
        if (!getUserVisibleHint() || !NetworkUtils.isWifiConnected()) {
            return;
        }
        if (onlineVideo == null) {
            return;
        }
        if (liveVideo == null) {
            return;
        }
        if (liveVideo.getStyleType() == 2) {
            coverGifImage.setVisibility(View.VISIBLE);
        } else {
            coverGifImage.setVisibility(View.INVISIBLE);
        }

        bindPlayer();
    }

    private void bindPlayer() {
        // Only style type 3 gets a preview player; style type 2 shows the GIF cover instead.
        if (liveVideo == null || liveVideo.getStyleType() != 3) {
            return;
        }
        playerPresenter = createPlayerPresenter();
        if (liveVideo != null) {
            PlayerBean playerBean = PlayerBeanConverter.liveVideoToPlayerBean(liveVideo);
            playerPresenter.attachToView(playerContainer, playerBean, false);
        }
    }

    private PlayControlView<SmallLiveDetailControlView> createPlayerPresenter() {
        // The container is handed to the control view so it can hide and show the container as the
        // player moves between states.
        SmallLiveDetailControlView controlView = new SmallLiveDetailControlView(getContext(), playerContainer);
        controlView.setImageLoaderHelper(imageLoaderHelper);
        return new PlayControlWrapper<>(controlView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Unlike onResume, this path runs without a Wi-Fi check: becoming visible reports the
        // exposure, sets the GIF visibility and binds the player.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (onlineVideo != null) {
                List<OnlineVideo> videoList = new ArrayList<>();
                videoList.add(onlineVideo);
                // exposeLiveAnchors takes a list, so this single video is wrapped in a one-item
                // list.
                LiveOperateManager.exposeLiveAnchors(videoList);
                if (liveVideo != null && liveVideo.getStyleType() == 2) {
                    coverGifImage.setVisibility(View.VISIBLE);
                } else {
                    coverGifImage.setVisibility(View.INVISIBLE);
                }
            }

            bindPlayer();

        } else {
            // Becoming hidden stops playback in the presenter bound most recently, if there is
            // one.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (playerPresenter != null) {
            playerPresenter.stopPlayback();
        }
    }

    private void openLiveRoom() {
        FragmentActivity activity = getActivity();
        if (liveVideo == null || activity == null) {
            return;
        }
        // Only live types 1 and 2 report the event, with each id parsed by IdUtils.parse; any
        // other live type makes the tap do nothing.
        if (liveVideo.getLiveType() == 1
                || liveVideo.getLiveType() == 2) {
            OnlineDispatcherProxy.getInstance().reportVideoEvent(activity,
                    IdUtils.parse(liveVideo.getChannelId()),
                    IdUtils.parse(liveVideo.getChildChannelId()),
                    1,
                    IdUtils.parse(liveVideo.getPartnerActorId()),
                    1);
        }
    }

}
