/*
 * Shows the detail page for one small video, built from the intent's URI path or its extras. When
 * HostApp.isKaixinkan() is true, it sets up a two-page pager with the detail fragment at page 0
 * and a routed fragment at page 1. The pager's callbacks lock or unlock paging and post
 * UserInfoEvent and IndexedValue on the EventBus. Otherwise it adds one SmallVideoDetailFragment
 * to detail_container. The activity is registered with the EventBus from initContentView until
 * onDestroy, and it closes itself on feed-removal or deletion events. The time between onStart and
 * onStop is reported as the stay duration.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.ViewPagerScroller;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.online.report.StayDetailReporter;
import com.vivo.video.online.report.ReportTypeMapper;
import com.vivo.video.online.smallvideo.holder.EmptyPayload;
import com.vivo.video.online.smallvideo.holder.EmptyStub;
import com.vivo.video.online.smallvideo.holder.IndexedValue;
import com.vivo.video.online.smallvideo.holder.UserInfoEvent;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.widget.VideoDetailUgcViewPager;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarRelativeLayout;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarHolder;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.SmallVideoConstant;
import com.vivo.video.share.VideoDeletedEvent;
import com.vivo.video.smallvideo.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(classType = ClassType.ACTIVITY,
        description = "小视频详情页，没有上下滑功能，进入来源是历史、我喜欢的或消息列表")
public class SmallVideoDetailActivity extends BaseActivity {

    private static final String TAG = "SmallVideoDetailActivity";
    /**
     * True when the activity is rebuilt from saved state. It is set in restoreViewState and read
     * in initContentView to decide whether a fragment must be added.
     */
    private boolean isRecreated = false;
    private boolean autoPopComment = false;
    /**
     * Filled by parseIntentData, then handed to the fragment or adapter and used by the onStop
     * reports and feed matching.
     */
    private SmallVideoDetailPageItem pageItem = new SmallVideoDetailPageItem();

    // small video ugc
    private VideoDetailUgcViewPager containViewPager;
    /**
     * Set only in onItemUnbind for videos that are not the viewer's own; being non-null is one
     * condition for posting IndexedValue.
     */
    private SmallVideoDetailPageItem currentPageItem;
    /**
     * Last position from onPageScrolled; ViewPager reports the left page while between pages, so
     * this reads 1 only once page 1 is fully shown.
     */
    private int currentPosition;

    /**
     * Stamped in each onStart; onStop measures the visible time from it.
     */
    private long startTime;
    /**
     * Handed to the UgcSeekBarHolder singleton on every resume.
     */
    private UgcSeekBarRelativeLayout ugcSeekBarLayout;

    @Override
    protected int getLayoutId() {
        // This layout must hold contain_view_pager for initViewPager, while the other one must
        // hold detail_container for the fragment transaction.
        if (HostApp.isKaixinkan()) {
            return R.layout.fragment_small_video_detail_contain_ugc;
        }
        return R.layout.small_video_detail_actvivity;
    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {
        super.restoreViewState(savedInstanceState);
        // A null bundle means first creation.
        isRecreated = savedInstanceState != null;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();

        pageItem.setViewCount(1);
        Uri uri = getIntent().getData();
        // A URI with at least one path segment wins: the first segment becomes the video id,
        // "from" defaults to 3 and the extras are not read. For example, a path /abc/def gives the
        // id "abc".
        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (segments != null && segments.size() > 0) {
                pageItem.setVideoType(1);
                pageItem.setRawVideoId(segments.get(0));
                pageItem.setPageType(UriUtils.getIntParam(uri, "from", 3));
                Logger.info(TAG, "Video id = " + pageItem.getVideoId() + "; from other.");
                return;
            } else {
                // finish() does not return here, so the extras below are still parsed when the URI
                // has no segments.
                finish();
            }
        }

        // Reached when there is no URI or the URI path is empty; the type defaults to 1, "from" to
        // 3 and "liked" to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageItem.setVideoType(bundle.getInt("type", 1));
            pageItem.setRawVideoId(bundle.getString("video_id"));
            pageItem.setPageType(bundle.getInt("from", 3));
            pageItem.setWidth(bundle.getInt("liked", 0));
            pageItem.setSourceTag(bundle.getString("cover"));
            pageItem.setVideo((OnlineVideo) bundle.getParcelable("detail_args_key"));
            pageItem.setLikeCount(bundle.getInt("interact_type"));
            pageItem.setTitle(bundle.getString("comment_id"));
            pageItem.setDescription(bundle.getString("reply_id"));
            pageItem.setCategory(bundle.getString("to_reply_id"));
            // This flag stays on the page item, while "auto_pop_comment" is kept separately and
            // passed beside it to the fragment or adapter.
            pageItem.setPlaying(bundle.getBoolean("auto_pop_comment_from_message"));
            autoPopComment = bundle.getBoolean("auto_pop_comment");
            Logger.info(TAG, "Video id = " + pageItem.getVideoId() + "; from = " + pageItem.getPageType());
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ugcSeekBarLayout = (UgcSeekBarRelativeLayout) findViewById(R.id.ugc_seek_bar_layout);
        updateStatusBar();
        showContent();

        // Paired with the unregister in onDestroy; the @Subscribe handlers below receive events
        // only while registered.
        EventBus.getDefault().register(this);

        // Fragment creation happens only on first creation; the pager is set up every time.
        if (isRecreated) {
            // After recreation the FragmentManager restores the fragment it already held, so
            // adding another would duplicate it. The pager view is new, though, and still needs
            // its adapter.
            Logger.info(TAG, "Activity is recreate.");
            if (HostApp.isKaixinkan()) {
                initViewPager();
            }
            return;
        }

        if (HostApp.isKaixinkan()) {
            initViewPager();
        } else {
            // Create small video detail fragment
            SmallVideoDetailFragment fragment = SmallVideoDetailFragment.newInstance(pageItem, autoPopComment, false);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the cost of losing it on a later restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on each resume, so the most recently resumed detail activity's layout is
        // the one the holder keeps.
        UgcSeekBarHolder.getInstance().setUgcSeekBarLayout(ugcSeekBarLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalViewPagerScroll(EmptyStub stub) {
        // Relies on ugc_seek_bar_layout existing in the inflated layout.
        ugcSeekBarLayout.getUgcSeekBar().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // For example, onStart at 10000 ms and onStop at 13500 ms gives 3500 ms, which goes into
        // each of the three reports below.
        long duration = System.currentTimeMillis() - startTime;

        // The page type is mapped to a source code for the exposure event.
        ReportFacade.onTraceDelayEvent(SmallVideoConstant.EVENT_DETAIL_PAGE_EXPOSURE,
                new ReportDurationBean(duration,
                        ReportTypeMapper.mapSourceCode(pageItem.getPageType())));
        // 通用上报
        ReportFacade.onTraceDelayEvent("011|014|02|051",
                new ReportDurationBean(pageItem.getVideoId(), duration, 0));

        StayDetailReporter.reportStayDetail(pageItem.getVideo(), pageItem.getVideoId(), duration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player-view cache when the page goes away.
        SmallPlayerViewCache.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent feedRemoveEvent) {
        String id = feedRemoveEvent.getId();
        int type = feedRemoveEvent.getType();
        Logger.info(TAG, "type = " + type + " , id = " + id + " , dbId : " + feedRemoveEvent.getDbId());

        // All three checks must pass: a non-empty id, a type equal to feedType, and an id equal to
        // the video key. In pager mode, onBackPressed may then only return to page 0 instead of
        // closing.
        if (!TextUtils.isEmpty(id) && (type == pageItem.feedType) && id.equals(pageItem.getVideoKey())) {
            pageItem.getVideo();
            onBackPressed();
        } else {
            Logger.debug(TAG, "no match current video");
        }
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The status bar styling is reapplied on every regain of focus, not just once in
        // initContentView.
        if (hasFocus) {
            updateStatusBar();
        }
    }

    private void updateStatusBar() {
        // Long screens get a black status bar; otherwise API levels below 21 use the immersive bar
        // and newer ones switch light mode off.
        if (ScreenUtils.isLongScreen()) {
            StatusBarUtils.setStatusBarColor3(this, Color.BLACK);
        } else {
            if (Build.VERSION.SDK_INT < 21) {
                StatusBarUtils.setImmersiveStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarLightMode(this, false);
            }
        }
        // Applied in every branch, after the status bar colour is set.
        ImmersiveUtils.applyImmersive(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUgcVideoDeleteSuccess(VideoDeletedEvent videoDeletedEvent) {
        // Closes on any VideoDeletedEvent, without comparing ids.
        finish();
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if(HostApp.isKaixinkan()) {
            // Back from page 1 animates to page 0 instead of leaving. Only from page 0 is
            // EmptyPayload posted and the activity closed.
            if(containViewPager != null && containViewPager.getCurrentItem() > 0) {
                containViewPager.setCurrentItem(0, true);
            } else {
                EventBus.getDefault().post(new EmptyPayload());
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initViewPager() {
        containViewPager =
                (VideoDetailUgcViewPager) findViewById(R.id.contain_view_pager);
        // Sets a 500 ms duration for programmatic page changes such as setCurrentItem(…, true).
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(500);
        scroller.attachTo(containViewPager);

        SmallVideoDetailPagerAdapter adapter = new SmallVideoDetailPagerAdapter(getSupportFragmentManager(), new DetailItemCallback() {
            @Override
            public void onItemBind(SmallVideoDetailPageItem pageItem) {
                // scroll to current page
                containViewPager.setCurrentItem(1, true);
            }

            @Override
            public void onItemUnbind(SmallVideoDetailPageItem pageItem) {
                // Nothing to update without an item.
                if (pageItem == null) {
                    return;
                }

                // With no video attached, paging stays locked on the current page.
                if (containViewPager != null && pageItem.getVideo() == null) {
                    containViewPager.setForbidenTouch(true);
                    return;
                }

                // video is self publish or not;
                boolean isSelfVideo = pageItem.getVideo().getUserId().equals(pageItem.getShareUrl());
                // control viewpager forbidden scroll
                if (containViewPager != null) {
                    containViewPager.setForbidenTouch(isSelfVideo);
                }

                // For other users' videos, the item is remembered and the author and report fields
                // are posted as a UserInfoEvent.
                if (!isSelfVideo) {
                    currentPageItem = pageItem;
                    OnlineVideo video = pageItem.getVideo();
                    String nickName = video.nickname;
                    String hrefUrl = video.getUserIconUrl();
                    String vMid = video.getUserId();
                    String title = video.getDesc();
                    int place = video.getFollowed();
                    String subTitle = video.getSource();
                    // Asks the algorithm data manager whether this is the first refresh for the
                    // video's sceneType.
                    boolean isPitched = AlgDataManger.getInstance().isFirstRefresh(video.sceneType);
                    // The activity's hash code goes into the UserInfoEvent and is the same value
                    // later posted in IndexedValue.
                    int longDuration = SmallVideoDetailActivity.this.hashCode();

                    EventBus.getDefault().post(new UserInfoEvent(nickName, hrefUrl,
                            vMid, title, subTitle, place, video.ugcReqId,
                            video.traceId, isPitched, video.positionInData, video.ugcPageFrom, longDuration));
                }
            }

            // Deliberately a no-op in this activity.
            @Override
            public void onItemBindAutoComment(SmallVideoDetailPageItem pageItem, boolean isResume) {

            }
        }, pageItem, autoPopComment);
        containViewPager.setAdapter(adapter);
        containViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int i) {
                Logger.debug(TAG, "onPageSelected position:" + i);
                // Swipe-back is allowed only on page 0, so a swipe on page 1 does not close the
                // activity.
                setSwipeBackEnabled(i == 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // IndexedValue is posted only after the pager settles on page 1 and an item from
                // another user has been bound.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition == 1 && currentPageItem != null) {
                        EventBus.getDefault().post(new IndexedValue(SmallVideoDetailActivity.this.hashCode()));
                    }
                }
            }
        });
    }
}
