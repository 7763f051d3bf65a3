/*
 * Shows a template's media contents as an auto-scrolling looping banner with a dot indicator, and
 * reports an exposure event for whichever banner is showing. bindData builds a BannerAdapter,
 * registers this view as the page listener and reports banner 0. onPageSelected maps each pager
 * position to a real index, moves the indicator and reports that banner. EventBus events re-report
 * the current banner (EmptyEvent) or start and stop auto-scroll (SwitchEvent). The bound template
 * is kept as a view tag that the later callbacks read back. initViews must run before bindData,
 * which uses the pager and indicator it finds.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.analytics.util.LogUtil;
import com.vivo.video.baselibrary.flag.FlagUtils;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.BannerAdapter;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.event.EmptyEvent;
import com.vivo.video.online.event.LongVideoBannerExposeEvent;
import com.vivo.video.online.event.SwitchEvent;
import com.vivo.video.online.longvideo.LongVideoReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.view.LoopingViewPager;
import com.vivo.video.online.view.VpIndicator;
import com.vivo.video.sdk.ad.AdsReportSdk;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoBannerViewPagerItemView extends FrameLayout implements ViewPager.OnPageChangeListener,
        TemplateCallback, OnlineItemView {
    LoopingViewPager bannerPager;
    private VpIndicator indicator;

    /**
     * Sends banner exposure events; one instance per item view.
     */
    private LongVideoReporter eventReporter = new LongVideoReporter();
    /**
     * Real index of the last banner reported from onPageSelected, or -1 when none has been
     * selected since the last bind.
     */
    private int listPosition = -1;
    /**
     * Read once from flag 1 at construction; when true, getChannelId returns the fixed channel
     * without searching the parent views.
     */
    private boolean fromFixedChannel;

    public VideoBannerViewPagerItemView(Context context) {
        super(context);
        fromFixedChannel = FlagUtils.getBoolean(1);

        LayoutInflater.from(context).inflate(R.layout.long_video_item_banner_layout, this);
    }

    public VideoBannerViewPagerItemView(Context context, ListenerBroadcaster viewModel) {
        this(context);
        if (viewModel != null) {
            viewModel.addListener(this);
        }
    }

    @Override
    public void initViews() {
        bannerPager = findViewById(R.id.long_video_banner_viewpager);
        indicator = findViewById(R.id.long_video_banner_dot_wrapper);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool pool,
                         VideoTemplate template, int position) {
        if (template != null) {
            List<MediaContent> data = template.getContents();
            if (data != null && !data.isEmpty()) {
                indicator.setTotal(data.size());
                // A single banner needs no dots, so the indicator is hidden.
                if (data.size() == 1) {
                    indicator.setVisibility(GONE);
                } else {
                    indicator.setVisibility(VISIBLE);
                }
                BannerAdapter bannerAdapter = new BannerAdapter(getContext(), adapter, pool, template);
                // Reset so that a selection carried over from the previously bound template is not
                // treated as a repeat.
                listPosition = -1;
                bannerPager.setAdapter(bannerAdapter);
                // Removing before adding keeps a recycled view from holding this listener twice,
                // which would report every page change twice.
                bannerPager.removeOnPageChangeListener(this);
                bannerPager.addOnPageChangeListener(this);
                bannerPager.setTag(template.getModuleId());
                if(listPosition == -1) {
                    reportExpose(0, template);
                }
            }
        }
        // Set even when the template is null, so the page and expose callbacks then fail the
        // instanceof check and report nothing.
        setTag(R.id.long_video_item_tag, template);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no op
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter pagerAdapter = bannerPager.getAdapter();
        if (pagerAdapter != null) {
            // The looping adapter's pager positions are mapped back to an index into the
            // template's contents.
            int pos = ((BannerAdapter) pagerAdapter).toRealPosition(position);
            // A selection that lands on the same real index as last time is ignored, so one banner
            // is not reported twice in a row.
            if (pos == listPosition) {
                return;
            }
            listPosition = pos;
            Logger.i("VideoBannerViewPagerIte", "onPageSelected() called with: position = [" + position +
                    "], currentItem = [" + bannerPager.getCurrentItem() + "], listpos = [" + listPosition + "]");
            indicator.setCurrent(listPosition);
            Object data = getTag(R.id.long_video_item_tag);
            if (data instanceof VideoTemplate) {
                VideoTemplate template = (VideoTemplate) data;
                reportExpose(listPosition, template);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no op
    }

    @Override
    public void onEvent(int eventId, HashMap<String, Object> data) {
        // no op
    }

    /**
     * Delivered on the main thread while this view is registered, that is, between attach and
     * detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onViewContainerExpose(EmptyEvent data) {
        exposeCurrentBanner();
    }

    private void exposeCurrentBanner() {
        LogUtil.d("VideoBannerViewPagerIte", "onViewContainerExpose listpos = [" + listPosition + "]  " + this);
        Object data = getTag(R.id.long_video_item_tag);
        // Before any page has been selected, the first banner is the one on screen, so -1 is
        // reported as index 0.
        int pos = listPosition == -1 ? 0 : listPosition;
        if (data instanceof VideoTemplate) {
            VideoTemplate template = (VideoTemplate) data;
            reportExpose(pos, template);
        }
    }

    /**
     * 更换频道
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTabChange(SwitchEvent event) {
        if (bannerPager != null && event != null) {
            // Enabling resets the scroll before restarting auto-scroll; disabling only stops it.
            if(event.isEnabled()) {
                bannerPager.resetScroll();
                bannerPager.startAutoScroll();
            } else {
                bannerPager.stopAutoScroll();
            }
        }
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
        // Greenrobot EventBus throws if an already registered subscriber registers again, and
        // attach can happen more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Auto-scroll is stopped before the view leaves the window and restarted on the next
        // attach.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemChanged(int position) {

    }
    /**
     * Walks up the parent chain recursively, starting with the view itself, and returns the first
     * CommonViewPager found. It returns null once a parent is not a View, as at the root of the
     * hierarchy.
     */
    private CommonViewPager findViewPager(View view) {
        if (view instanceof CommonViewPager) {
            return (CommonViewPager) view;
        }
        View parent = null;
        if (view.getParent() instanceof View) {
            parent = (View) view.getParent();
        }
        if (parent == null) {
            return null;
        }
        return findViewPager(parent);
    }

    /**
     * Returns the fixed channel when the flag is set. Otherwise it asks the service proxy for the
     * page title of the enclosing CommonViewPager, and returns an empty string when there is none.
     */
    private String getChannelId() {
        if (!fromFixedChannel) {
            CommonViewPager viewPager = findViewPager(this);
            if (viewPager != null) {
                return LongVideoServiceProxy.getInstance().getPageTitle(viewPager);
            } else {
                return "";
            }
        } else {
            return "3";
        }
    }

    /**
     * Builds and sends one exposure event for the banner at bannerPos, plus an ad view report when
     * that banner carries ad info. It returns early with no context, when the channel check
     * rejects, or when the view is too far off screen.
     */
    private void reportExpose(int bannerPos, VideoTemplate template) {
        if (getContext() == null) {
            return;
        }
        String channel = getChannelId();
        // A non-empty channel that handleUrl rejects for the template's channel id stops the
        // report; an empty channel skips this check.
        if (!TextUtils.isEmpty(channel) && !LongVideoServiceProxy.getInstance().handleUrl(channel
                , template.getCurrentChannelId(), getContext())) {
            return;
        }
        // No more than half the view may lie above the screen top or below its bottom. For
        // example, with height 400 and screen height 2000, top -150 passes, top -250 fails, and
        // bottom 2200 passes.
        if (getTop() >= -getHeight() / 2
                && getBottom() <= (ResourceUtils.getScreenHeightPixels() + getHeight() / 2)) {
            LongVideoBannerExposeEvent event = new LongVideoBannerExposeEvent();
            event.setBannerPos(String.valueOf(bannerPos));
            List<MediaContent> mediaContents = template.getContents();
            MediaContent mediaContent = null;
            if (mediaContents != null) {
                // An index past the end of the contents leaves bannerId unset and mediaContent
                // null, so no ad report is made.
                if (mediaContents.size() > bannerPos) {
                    mediaContent = mediaContents.get(bannerPos);
                    if (mediaContent != null && mediaContent.getElement() != null) {
                        event.setBannerId(mediaContent.getElement().getDramaId());
                    }
                }
                event.setModuleNum(String.valueOf(mediaContents.size()));
            }
            event.setModuleType(String.valueOf(template.getModuleType()));
            event.setChannel(template.getCurrentChannelId());
            event.setModulePos(String.valueOf(template.getCurrentPos()));
            event.setMoudleId(template.getModuleId());
            event.setPagePosition(String.valueOf(template.getPagePosition()));
            event.setModuleContentType(String.valueOf(3));
            if (!TextUtils.isEmpty(template.getFromTopicId())) {
                event.setTopicId(template.getFromTopicId());
            }
            eventReporter.reportBannerExposure(event);
            // Entries of element type 4 carry an AdsItem, which is JSON-encoded and also reported
            // as a view to the ad SDK.
            if (mediaContent != null && mediaContent.getElementType() == 4) {
                AdsItem adsItem = mediaContent.getElement().getAdInfoDTO();
                AdsReportSdk.getInstance().reportView(getContext(), this, JsonUtils.encode(adsItem),
                        AdReportUtils.createReportParams(adsItem));
            }
        }
    }
}
