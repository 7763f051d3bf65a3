/*
 * Shows a looping banner pager with a dot indicator and an optional header image for one video
 * template, and sends exposure and click reports for them. bindData builds a new BannerAdapter,
 * stores the template as a view tag and resets the selected index. Page selection, EmptyEvent and
 * SwitchEvent broadcasts, and window attach/detach then read that tag to report exposures or to
 * start and stop auto-looping. initViews must run before bindData, because bindData uses the views
 * it looks up without null checks. The view is registered on the default EventBus only while it is
 * attached to a window.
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
import android.widget.ImageView;

import com.vivo.analytics.util.LogUtil;
import com.vivo.video.baselibrary.config.ConfigHelper;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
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
import com.vivo.video.online.model.LVHeadImgData;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.view.LoopingViewPager;
import com.vivo.video.online.view.VpIndicator;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMangoBannerViewPagerItemView extends FrameLayout implements OnlineItemView, ViewPager.OnPageChangeListener, TemplateCallback {
    private static final String TAG = "VideoMangoBannerViewPagerItemView";

    /**
     * Assigned in initViews and null until then, which is why the lifecycle and tab handlers check
     * it for null before starting or stopping the loop.
     */
    LoopingViewPager bannerViewPager;
    /**
     * Used only for banner exposure events. Header image show events go through dataReporter
     * instead.
     */
    LongVideoReporter exposeReporter = new LongVideoReporter();
    private VpIndicator dotIndicator;
    private ImageView headerImage;

    //定义暴露点，bannerViewpager滑动时做检查
    private int currentPosition = -1;
    /**
     * The header image is cached in memory and on disk, and it shows the same default banner cover
     * while loading and when loading fails.
     */
    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.ratio_banner_long_video_default_cover)
            .errorImage(R.drawable.ratio_banner_long_video_default_cover)
            .build();

    private LongVideoReporter dataReporter = new LongVideoReporter();
    /**
     * Read once when the view is created. When true, getReportChannel returns a fixed value and
     * does not search the view tree.
     */
    private boolean fixedChannel = ConfigHelper.getFlag(1);

    public VideoMangoBannerViewPagerItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.long_video_item_mango_banner_layout, this);

    }

    /**
     * Registers this view with the broadcaster, but onEvent is empty, so broadcasts through that
     * channel have no effect here.
     */
    public VideoMangoBannerViewPagerItemView(Context context, ListenerBroadcaster broadcaster) {
        this(context);
        if (broadcaster != null) {

            broadcaster.addListener(this);
        }
    }

    public View getView() {
        return this;
    }

    @Override
    public void initViews() {

        // These lookups must happen before bindData runs. bindData dereferences headerImage,
        // dotIndicator and bannerViewPager directly.
        bannerViewPager = findViewById(R.id.long_video_banner_viewpager);
        dotIndicator = findViewById(R.id.long_video_banner_dot_wrapper);
        headerImage = findViewById(R.id.mango_header);
        headerImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                dispatchClick(v);
            }
        });
    }

    /**
     * Handles a header image tap. It opens the template list for the bound template and sends a
     * click trace event with the same six fields that bindData uses for the header show report.
     */
    public void dispatchClick(View v) {
        if (getContext() == null) {
            return;
        }

        Logger.d(TAG, "dispatchClick() called with: view = [" + v + "]");
        // Reads the template that bindData stored. If nothing has been bound, or null was bound,
        // the tag is not a VideoTemplate and the tap does nothing.
        Object mangoTagObj = getTag(R.id.long_video_item_tag);
        if (mangoTagObj instanceof VideoTemplate) {
            VideoTemplate mangoTemplate = (VideoTemplate) mangoTagObj;
            LongVideoServiceProxy.getInstance().jumpToTemplateList(mangoTemplate, getContext());
            LVHeadImgData lvHeadImgData = new LVHeadImgData();
            lvHeadImgData.setChannel(mangoTemplate.getCurrentChannelId());
            lvHeadImgData.setModuleid(mangoTemplate.getModuleId());
            lvHeadImgData.setModulePos(String.valueOf(mangoTemplate.getCurrentPos()));
            lvHeadImgData.setModuleType(mangoTemplate.getModuleType());
            lvHeadImgData.setPagePosition(String.valueOf(mangoTemplate.getPagePosition()));
            lvHeadImgData.setTopicId(mangoTemplate.getTopicId());
            ReportFacade.onTraceDelayEvent("134|014|01|051", lvHeadImgData);

        }

    }

    /**
     * Binds one template. The header image is shown and reported only when its URL is non-empty.
     * The pager and indicator are rebuilt only when the content list is non-empty. The tag is
     * updated in every case.
     */
    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool recycledViewPool, VideoTemplate data, int position) {
        if (data != null) {
            if (!StringUtils.isEmpty(data.getHeadImage())) {
                headerImage.setVisibility(VISIBLE);
                ImageLoader.getInstance().display(getContext(), data.getHeadImage(), headerImage, imageOptions);
                LVHeadImgData lvHeadImgData = new LVHeadImgData();
                lvHeadImgData.setChannel(data.getCurrentChannelId());
                lvHeadImgData.setModuleid(data.getModuleId());
                lvHeadImgData.setModulePos(String.valueOf(data.getCurrentPos()));
                lvHeadImgData.setModuleType(data.getModuleType());
                lvHeadImgData.setPagePosition(String.valueOf(data.getPagePosition()));
                lvHeadImgData.setTopicId(data.getTopicId());
                dataReporter.reportHeadImgShow(lvHeadImgData);
            } else {
                headerImage.setVisibility(GONE);
            }

            List<MediaContent> mediaContentList = data.getContents();

            // When the contents are null or empty, the pager keeps the adapter from the previous
            // bind, but the tag below still points to the new data.
            if (mediaContentList != null && !mediaContentList.isEmpty()) {
                dotIndicator.setTotal(mediaContentList.size());
                // With a single banner there is nothing to page through, so the dots are hidden.
                // The total is still set to 1.
                if (mediaContentList.size() == 1) {
                    dotIndicator.setVisibility(GONE);
                } else {
                    dotIndicator.setVisibility(VISIBLE);
                }

                BannerAdapter bannerAdapter = new BannerAdapter(getContext(), adapter, recycledViewPool, data);
                // Resetting to -1 before the new adapter is set makes the first page selection
                // after a rebind always report. A stale index from the previous template would
                // otherwise suppress a report for the same slot.
                currentPosition = -1;
                bannerViewPager.setAdapter(bannerAdapter);
                // The listener is removed before it is added, so binding the same view repeatedly
                // leaves exactly one registration and onPageSelected fires once per change.
                bannerViewPager.removeOnPageChangeListener(this);
                bannerViewPager.addOnPageChangeListener(this);
                bannerViewPager.setTag(data.getModuleId());

                dotIndicator.setColors(ResourceUtils.getColor(R.color.mango_channel_selected_color), ResourceUtils.getColor(R.color.indicator_mango));

                Logger.i(TAG, "bind mango banner data");
            }

        }

        // The tag is set even when data is null. Readers then fail the instanceof check and skip
        // reporting.
        setTag(R.id.long_video_item_tag, data);


    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The looping pager passes virtual positions, and toRealPosition maps them back to an
        // index into the template's contents. Each distinct real index is reported once per
        // selection change. For example, a swipe back to the slot that is already current returns
        // early without a report.
        PagerAdapter pagerAdapter = bannerViewPager.getAdapter();
        if (pagerAdapter != null) {
            int realPos = ((BannerAdapter) pagerAdapter).toRealPosition(position);
            if (realPos == currentPosition) return; //防止mango banner重复上报
            currentPosition = realPos;
            dotIndicator.setCurrent(currentPosition);

            Object object = getTag(R.id.long_video_item_tag);
            if (object instanceof VideoTemplate) {
                VideoTemplate mangoTemplate = (VideoTemplate) object;
                reportExpose(currentPosition, mangoTemplate);
            }


        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Re-reports the current banner when a container exposure is broadcast on the main thread.
     * Before any page has been selected, currentPosition is -1, so slot 0 is reported instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onViewContainerExpose(EmptyEvent e) {
        LogUtil.d(TAG, "onViewContainerExpose listpos = [" + currentPosition + "]  " + this);
        Object obj = getTag(R.id.long_video_item_tag);
        int pos = currentPosition == -1 ? 0 : currentPosition;
        if (obj instanceof VideoTemplate) {
            VideoTemplate mangoTemplate = (VideoTemplate) obj;
            reportExpose(pos, mangoTemplate);
        }
    }

    /**
     * A tab switch that enables the view restarts the loop from a reset state. Any other state
     * stops it. A null event or an uninitialised pager is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTabChange(SwitchEvent event) {
        if (bannerViewPager == null || event == null) {
            return;
        }
        if (event.isEnabled()) {
            bannerViewPager.resetLoop();
            bannerViewPager.startLoop();
        } else {
            bannerViewPager.stopLoop();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        // Looping starts on attach and the view joins the EventBus. The isRegistered check matters
        // because EventBus throws when the same subscriber registers twice.
        super.onAttachedToWindow();
        if (bannerViewPager != null) {
            bannerViewPager.startLoop();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        // Looping stops before the view leaves the window, and the subscriber is removed so
        // detached views receive no expose or tab events.
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Walks up the parent chain, starting with the view itself, and returns the first
     * CommonViewPager it finds. It returns null when it reaches a parent that is not a View, such
     * as the root.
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
     * Chooses the channel string passed to handleUrl. When fixedChannel is set the result is
     * constant. Otherwise the result is the page title of the enclosing CommonViewPager, or an
     * empty string when there is none.
     */
    private String getReportChannel() {
        if (!fixedChannel) {
            CommonViewPager parent = findViewPager(this);
            if (parent != null) {
                return LongVideoServiceProxy.getInstance().getPageTitle(parent);
            }
            return "";
        } else {
            return "3";
        }


    }

    /**
     * banner位的item滚动到自己应该的位置上才上报
     */
    private void reportExpose(int position, VideoTemplate mangoTemplate) {
        // Nothing is reported unless the service proxy accepts the pairing of the report channel
        // with the template's current channel id.
        if (getContext() == null) {
            return;
        }

        boolean canReport = LongVideoServiceProxy.getInstance().handleUrl(getReportChannel(), mangoTemplate.getCurrentChannelId(), getContext());
        if (!canReport) {
            return;
        }

        // report only while no more than half of the view is off screen
        if (this.getTop() >= -this.getHeight() / 2 && this.getBottom() <= ResourceUtils.getScreenHeightPixels() + this.getHeight() / 2) {
            // For example, with a height of 400 and a screen height of 2000, a top of -150 passes
            // because -150 is at least -200, while a top of -250 fails. A bottom of 2150 passes
            // because 2150 is at most 2200.
            LongVideoBannerExposeEvent event = new LongVideoBannerExposeEvent();
            event.setBannerPos(String.valueOf(position));
            List<MediaContent> mediaContentList = mangoTemplate.getContents();
            MediaContent media = null;
            if (mediaContentList != null) {
                // The banner id is set only when position is a valid index and the item has an
                // element. The module count is still sent whenever the list exists.
                if (mediaContentList.size() > position) {
                    media = mediaContentList.get(position);
                    if (media != null && media.getElement() != null) {
                        event.setBannerId(media.getElement().getDramaId());
                    }
                }
                event.setModuleNum(String.valueOf(mediaContentList.size()));
            }

            event.setModuleType(String.valueOf(mangoTemplate.getModuleType()));
            event.setChannel(mangoTemplate.getCurrentChannelId());
            event.setModulePos(String.valueOf(mangoTemplate.getCurrentPos()));
            event.setMoudleId(mangoTemplate.getModuleId());
            event.setPagePosition(String.valueOf(mangoTemplate.getPagePosition()));
            event.setModuleContentType(String.valueOf(3));
            if (!TextUtils.isEmpty(mangoTemplate.getFromTopicId())) {
                event.setTopicId(mangoTemplate.getFromTopicId());
            }
            exposeReporter.reportBannerExposure(event);

            // Items of element type 4 also send a view report to the ad SDK, built from the
            // element's ad info and encoded as JSON.
            if (media != null && media.getElementType() == 4) {
                AdsItem adsItem = media.getElement().getAdInfoDTO();
                AdsReportSdk.getInstance().reportView(getContext(), this, JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
            }
        }

    }

    @Override
    public void onEvent(int id, HashMap<String, Object> object) {

    }

}
