/*
 * Hot-topic carousel built on BaseBanner, whose pages show the topic's elements. Selecting a page
 * and tapping it each send a report event whose id depends on source. A tap then hands the
 * element's jump content, type and title to AdDeepLinkHelper. Auto-scroll is enabled only when the
 * topic has more than one element, and isInfinite is always true.
 */
package com.vivo.video.online.search.view.banner;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.search.model.OnlineSearchElement;
import com.vivo.video.online.search.model.OnlineSearchHotTopic;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

public class HotTopicBanner extends BaseBanner<OnlineSearchElement> {

    private OnlineSearchHotTopic hotTopic;
    private int source;

    public HotTopicBanner(Context context, OnlineSearchHotTopic hotTopic, CardView container, ImageLoadListener imageLoader, int source) {
        super(context, container, imageLoader);
        this.hotTopic = hotTopic;
        this.source = source;
        // Exposure reporting: position arrives already reduced to an item index and is looked up
        // in the topic's element list. Only sources 1 and 3 report, each with its own event id,
        // and other sources send nothing.
        super.setPageListener(new BannerListener.PageListener() {
            @Override
            public void onPageSelected(int position) {
                List<OnlineSearchElement> data = hotTopic.getElements();
                if (data == null || data.size() == 0) {
                    return;
                }
                OnlineSearchElement hbd = data.get(position);
                if (hbd == null) {
                    return;
                }

                String hotTopicId = hbd.getElementId();
                if (source == 1) {
                    ReportFacade.onTraceDelayEvent("102|012|02|051",
                            new OnlineSearchBannerReportBean(hotTopicId, position));
                } else if (source == 3) {
                    ReportFacade.onTraceDelayEvent("135|006|02|051",
                            new OnlineSearchBannerReportBean(hotTopicId, position));
                }
            }

            @Override
            public void onPageScrolled(int position, float posOffset, int posOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tap handler called by the adapter with the item index. It reports the click for sources 1
     * and 3, then performs the jump whatever the source.
     */
    @Override
    public void bindData(List<OnlineSearchElement> datas, int position) {
        OnlineSearchElement hotTopic = datas.get(position);
        if (hotTopic == null) {
            return;
        }

        if (source == 1) {
            ReportFacade.onTraceDelayEvent("102|012|01|051",
                    new OnlineSearchBannerReportBean(hotTopic.getElementId(), position));
        } else if (source == 3) {
            ReportFacade.onTraceDelayEvent("135|006|01|051",
                    new OnlineSearchBannerReportBean(hotTopic.getElementId(), position));
        }

        String jumpId = hotTopic.getJumpContent();
        int jumpType = hotTopic.getJumpType();
        String topicTitle = hotTopic.getTitle();

        AdDeepLinkHelper.handleJump(context, jumpId, jumpType, topicTitle);
    }

    /**
     * Read by setup, after the constructor has stored hotTopic; null, empty or single-element
     * lists get no auto-scroll handler.
     */
    @Override
    protected boolean isAutoScrollEnabled() {
        if (!hasElements(hotTopic.getElements())) {
            return false;
        }

        return hotTopic.getElements().size() > 1;
    }

    private static boolean hasElements(List elements) {
        return elements != null && !elements.isEmpty();
    }

    /**
     * Also sets the element title as the page's content description for screen readers.
     */
    @Override
    protected void bindItemView(List<OnlineSearchElement> data, int position, View consView) {
        super.bindItemView(data, position, consView);

        if (data != null && data.get(position) != null) {
            if (position >= 0 && position < data.size()) {
                consView.setContentDescription(data.get(position).getTitle());
            }
        }
    }

    @Override
    protected boolean isInfinite() {
        return true;
    }
}
