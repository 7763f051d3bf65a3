/*
 * Hosts an immersive UGC short-video pager whose second page belongs to the uploader. The page
 * source is read from the intent before the base activity is created. The pager changes pages over
 * 500 ms, and its adapter callbacks post user-info events through EventBus, each tagged with this
 * activity's hashCode. The same callbacks lock the pager's touch when a video belongs to the
 * current uploader. Swipe-back is enabled only on page 0. Back on a later page returns to page 0
 * instead of finishing the activity. Resuming on page 0, and settling on page 1, post further
 * events tagged the same way.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle;

import org.greenrobot.eventbus.EventBus;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.ViewPagerScroller;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.online.event.StringValueEvent;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.widget.VideoDetailUgcViewPager;
import com.vivo.video.online.smallvideo.holder.EmptyPayload;
import com.vivo.video.online.smallvideo.holder.IndexedValue;
import com.vivo.video.online.smallvideo.holder.OffsetHolder;
import com.vivo.video.online.smallvideo.holder.UserInfoEvent;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.smallvideo.R;

import vivo.comment.popupview.presenter.CommentPopupCache;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "ugc小视频沉浸式连播页")
public class SmallVideoDetailUgcActivity extends BaseActivity {

    private VideoDetailUgcViewPager viewPager;
    /**
     * The position reported by the last onPageScrolled call; it is read when scrolling goes idle.
     */
    private int scrollPosition;
    /**
     * Read from the extras, 0 if absent, and forced to 2 for a single aggregation. Value 3 enables
     * the onItemUnbind handling, and 2 or 3 make isStandalonePage false.
     */
    private int pageFrom;
    /**
     * The last item posted whose video's user id differs from the item's uploader id; while it is
     * null, settling on page 1 posts nothing.
     */
    private SmallVideoDetailPageItem currentPageItem;
    private boolean isAggregationSingle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_small_video_detail_contain_ugc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so pageFrom and isAggregationSingle are
        // already set when the base setup runs.
        if (getIntent() != null) {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                pageFrom = args.getInt("video_detail_page_from", 0);
                // For example, video_detail_page_from 5 with the aggregation flag true gives a
                // pageFrom of 2.
                isAggregationSingle = args.getBoolean("uploader_fragment_aggregation_single");
                if (isAggregationSingle) {
                    pageFrom = 2;
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        applyImmersiveMode();

        viewPager = (VideoDetailUgcViewPager) findViewById(R.id.contain_view_pager);
        // A custom scroller makes each page change take 500 ms.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(500);
        scroller.attachTo(viewPager);

        UgcPagerAdapter adapter = new UgcPagerAdapter(getSupportFragmentManager(), new DetailItemCallback() {
            @Override
            public void onItemBindAutoComment(SmallVideoDetailPageItem item, boolean isNewSession) {
                postPageItemChanged(item);
            }

            @Override
            public void onItemBind(SmallVideoDetailPageItem item) {
                // Each bind moves the pager to page 1 with a smooth scroll.
                viewPager.setCurrentItem(1, true);
            }

            @Override
            public void onItemUnbind(SmallVideoDetailPageItem pageItem) {
                // Only pageFrom 3 reacts to an unbind; any other source returns here.
                if (SmallVideoDetailUgcActivity.this.pageFrom != 3) {
                    return;
                }
                if (pageItem == null) {
                    return;
                }

                // A missing video locks the pager's touch and stops there, so nothing is posted.
                if (viewPager != null && pageItem.getVideo() == null) {
                    viewPager.setForbidenTouch(true);
                    return;
                }

                boolean isCurrentUploader = pageItem.getVideo().getUserId().equals(pageItem.getUploaderId());
                //是当前的作者滑到最后时，无法滑到评论页面
                if (viewPager != null) {
                    viewPager.setForbidenTouch(isCurrentUploader);
                }
                if (isCurrentUploader) {
                    return;
                }
                currentPageItem = pageItem;
                OnlineVideo video = pageItem.getVideo();
                String nickName = video.nickname;
                String imgUrl = video.getUserIconUrl();
                String userId = video.getUserId();
                String desc = video.getDesc();
                int followed = video.getFollowed();
                String source = video.getSource();
                boolean initFirstRefresh = AlgDataManger.getInstance().isFirstRefresh(video.sceneType);
                // Unlike postPageItemChanged, this is posted right away, not through
                // viewPager.post.
                UserInfoEvent featureIndexEvent = new UserInfoEvent(nickName, imgUrl, userId, desc, source, followed, video.ugcReqId, video.traceId,
                        initFirstRefresh, video.positionInData, video.ugcPageFrom, SmallVideoDetailUgcActivity.this.hashCode());
                EventBus.getDefault().post(featureIndexEvent);
            }
        });
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the index of the leftmost page currently shown, so mid-swipe
                // between pages 0 and 1 this is 0.
                scrollPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                Logger.log("SmallVideoDetailContainUgcActivity", "onPageSelected position:" + position);
                // Swipe-back works only on the first page, so on page 1 a swipe cannot leave the
                // activity.
                setSwipeBackEnabled(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles on page 1 with an item set, an IndexedValue tagged with
                // this activity's hashCode is posted.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (scrollPosition == 1 && currentPageItem != null) {
                        IndexedValue signFlag = new IndexedValue(SmallVideoDetailUgcActivity.this.hashCode());
                        EventBus.getDefault().post(signFlag);
                    }
                }
            }
        });
    }

    private void postPageItemChanged(SmallVideoDetailPageItem pageItem) {

        if (pageItem == null) {
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        if (video == null) {
            return;
        }

        boolean isCurrentUploader = video.getUserId().equals(pageItem.getUploaderId());
        //是当前的作者滑到最后时，无法滑到评论页面
        if (viewPager != null) {
            viewPager.setForbidenTouch(isCurrentUploader);
        }
        if (isCurrentUploader) {
            return;
        }
        currentPageItem = pageItem;
        String nickName = video.nickname;
        String imgUrl = video.getUserIconUrl();
        String userId = video.getUserId();
        String desc = video.getDesc();
        int followed = video.getFollowed();
        String source = video.getSource();
        String ugcReqId = video.ugcReqId;
        boolean initFirstRefresh = AlgDataManger.getInstance().isFirstRefresh(video.sceneType);
        UserInfoEvent featureIndexEvent = new UserInfoEvent(nickName, imgUrl, userId, desc, source, followed, ugcReqId,
                video.traceId, initFirstRefresh, video.positionInData, video.ugcPageFrom, hashCode());
        // Posted once the pager has made its pages: the uploader page is made after the first
        // video's page binds, and would miss it.
        viewPager.post(() -> EventBus.getDefault().post(featureIndexEvent));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            applyImmersiveMode();
        }
    }

    private void applyImmersiveMode() {
        // Below Lollipop, an immersive status bar is set; from Lollipop on, light status-bar mode
        // is switched off. Both then enter immersive mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setImmersiveStatusBar(this);
        } else {
            StatusBarUtils.setStatusBarLightMode(this, false);
        }
        ImmersiveUtils.enterImmersive(this);
    }


    public void onSwipeBack() {
        // Posts the same EmptyPayload that a back press on page 0 posts.
        EventBus.getDefault().post(new EmptyPayload());
    }

    @Override
    public void onBackPressed() {
        // Back from any page after 0 returns to page 0 and posts this class's name in a
        // StringValueEvent, without finishing the activity.
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);
            String adapterName = getClass().getName();
            StringValueEvent event = new StringValueEvent(adapterName);
            EventBus.getDefault().post(event);
        } else {
            EventBus.getDefault().post(new EmptyPayload());
            super.onBackPressed();
        }
    }

    @Override
    protected RefreshableView createErrorPageView() {
        NetErrorPageView netErrorPageView = new NetErrorPageView(this);
        return netErrorPageView;
    }

    public boolean isStandalonePage() {
        // For example, pageFrom 0 is standalone, while 2 (which includes the single-aggregation
        // case) and 3 are not.
        return pageFrom != 2 && pageFrom != 3;
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On page 0, a resume posts an OffsetHolder tagged with this activity's hashCode.
        if (viewPager.getCurrentItem() == 0) {
            OffsetHolder event = new OffsetHolder(hashCode());
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, releases the comment popup cache returned by
        // CommentPopupCache.getInstance().
        CommentPopupCache.getInstance().release();
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }
}
