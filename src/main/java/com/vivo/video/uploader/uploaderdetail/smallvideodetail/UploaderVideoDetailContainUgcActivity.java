/*
 * Hosts a pager whose page changes take 500 ms and talks to its fragments through the default
 * EventBus. When the adapter binds an item, the callback posts the item's uploader details as a
 * UserInfoEvent unless touch is forbidden for it, and onItemBind moves the pager to page 1. Back
 * from any page above 0 returns to page 0 and posts a StringValueEvent; back on page 0 posts
 * EmptyPayload and closes. Swipe-back follows the selected page and the aggregation flag read from
 * the intent, and several posted events carry this activity's hashCode.
 */
package com.vivo.video.uploader.uploaderdetail.smallvideodetail;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.ViewPagerScroller;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.online.event.StringValueEvent;
import com.vivo.video.online.smallvideo.holder.EmptyPayload;
import com.vivo.video.online.smallvideo.holder.OffsetHolder;
import com.vivo.video.online.smallvideo.holder.IndexedValue;
import com.vivo.video.online.smallvideo.holder.UserInfoEvent;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.widget.VideoDetailUgcViewPager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.uploaderdetail.adapter.UploaderDetailPagerAdapter;

import org.greenrobot.eventbus.EventBus;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "小视频沉浸式连播页（uploader列表页进入）")
public class UploaderVideoDetailContainUgcActivity extends BaseActivity {
    private VideoDetailUgcViewPager viewPager;
	//页面滚动的位置
    private int scrollPosition;
	//显示当前的小视频数据
    private SmallVideoDetailPageItem currentItem;
	//判断当前是否为开启单一上下滑动
    private boolean aggregationSingle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_small_video_detail_contain;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        applySystemUi();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                aggregationSingle = bundle.getBoolean("uploader_fragment_aggregation_single");
            }
        }
        viewPager = (VideoDetailUgcViewPager) findViewById(R.id.contain_view_pager);
        // 设置作者 fragment 滚动时间为0.5s
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(this);
        viewPagerScroller.setScrollDuration(500);
        viewPagerScroller.attachTo(viewPager);
        // The adapter calls this back: binding with auto-comment posts uploader info, a plain bind
        // animates to page 1, and unbinding does nothing.
        UploaderDetailPagerAdapter detailUgcPagerAdapter = new UploaderDetailPagerAdapter(getSupportFragmentManager(), new DetailItemCallback() {
            @Override
            public void onItemBindAutoComment(SmallVideoDetailPageItem item, boolean loadDetail) {
                postUploaderInfo(item);
            }

            @Override
            public void onItemBind(SmallVideoDetailPageItem item) {
                viewPager.setCurrentItem(1, true);
            }

            @Override
            public void onItemUnbind(SmallVideoDetailPageItem item) {

            }
        });

        viewPager.setAdapter(detailUgcPagerAdapter);
		//页面的滚动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
            }
			//页面的选中
            @Override
            public void onPageSelected(int position) {
                Logger.info("UploaderVideoDetailContainUgcActivity", "onPageSelected position:" + position);
                // Swipe-back is enabled only while page 0 is selected.
                setSwipeBackEnabled(position == 0);
            }
			//页面状态修改
            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles on page 1 after an item has been posted, an IndexedValue
                // with this activity's hash code goes out; currentItem is set only in
                // postUploaderInfo.
                if (state == ViewPager.SCROLL_STATE_IDLE && scrollPosition == 1 && currentItem != null) {
                    EventBus.getDefault().post(new IndexedValue(UploaderVideoDetailContainUgcActivity.this.hashCode()));
                }
            }
        });

    }
    /**
     *  显示当前的数据信息
     */
    private void postUploaderInfo(SmallVideoDetailPageItem item) {
        // A null item or a null video posts nothing and leaves the touch setting unchanged.
        if (item == null) {
            return;
        }
        OnlineVideo online = item.getVideo();
        if (online == null) {
            return;
        }
        // When the user id equals the share URL, touch is forbidden. In that case currentItem
        // keeps its old value and no UserInfoEvent is posted.
        boolean forbidTouchEvent = online.getUserId().equals(item.getShareUrl());
        if (viewPager != null) {
            viewPager.setForbidenTouch(forbidTouchEvent);
        }
        if (!forbidTouchEvent) {
            currentItem = item;
            String userName = online.nickname;
            String userIcon = online.getUserIconUrl();
            String uploaderId = online.getUserId();
            String uploaderReason = online.getDesc();
            int followStatus = online.getFollowed();
            String source = online.getSource();
            String ugcReqId = online.ugcReqId;
            String traceId = online.traceId;
            // Whether this is a first refresh is looked up from the video's scene type and sent
            // along in the event.
            boolean isFirstRefreshScene = AlgDataManger.getInstance().isFirstRefresh(online.sceneType);
            int activityHashCode = hashCode();
            int positionInData = online.positionInData;
            EventBus.getDefault().post(new UserInfoEvent(userName, userIcon, uploaderId, uploaderReason,
                    source, followStatus, ugcReqId, traceId, isFirstRefreshScene,
                    positionInData, online.ugcPageFrom,activityHashCode));

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            applySystemUi();
        }
    }

    private void applySystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setImmersiveStatusBar(this);
        } else {
            StatusBarUtils.setStatusBarLightMode(this, false);
        }
        ImmersiveUtils.applyImmersive(this);
    }

    @Override
    protected boolean supportsSwipeBack() {
        // Delegates to isPageSwipeable, so the aggregation flag from the intent decides it.
        return isPageSwipeable();
    }

	/**
	 * 页面关闭
	 */
    @Override
    public void onPageClosed() {
        super.onPageClosed();
        // Posts the same EmptyPayload as a back press on page 0.
        EventBus.getDefault().post(new EmptyPayload());
    }

	/**
	 * 按键触发事件
	 */
    @Override
    public void onBackPressed() {
		//如果滚动到了下面就返回,发送一下时间
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);
            String className = getClass().getName();
            // The event carries this class's fully qualified name.
            EventBus.getDefault().post(new StringValueEvent(className));
        } else {
			//滚动到了顶部,发送一下退出事件
            EventBus.getDefault().post(new EmptyPayload());
            super.onBackPressed();
        }
    }

    @Override
    protected RefreshableView createErrorPageView() {
        return new NetErrorPageView(this);
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    /** Whether the page may be swiped away; BaseActivity asks it through supportsSwipeBack. */
    public boolean isPageSwipeable() {
        return !aggregationSingle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An OffsetHolder with this activity's hash code is posted on resume only while page 0 is
        // shown.
        if (viewPager.getCurrentItem() == 0) {
            EventBus.getDefault().post(new OffsetHolder(hashCode()));
        }
    }
}
