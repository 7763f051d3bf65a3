/*
 * Turns one VideoTemplate at a time into the DelegateAdapter sub-adapters that render it, choosing
 * a builder by operation module type and then by module type. Each builder appends header,
 * sub-header, content or footer adapters in display order, returns how many items it added, and
 * records the template's position with setOffsetInRecycler. The offset field sums those counts
 * across calls, so templates must reach create in list order and reset must run before a new list
 * is built. Several builders trim or split the template's content list in place.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.model.WonderfulLiveRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责把template根据模版类型转成adapter
 */
public class AdapterCreator {

    /**
     * Running total of items created since the last reset; each template's recorded position
     * starts from it, so after templates adding 5 items in all the next one is recorded at 5.
     */
    private int offset = 0;

    /**
     * Operation module types 1, 2, 4 and 5 go to dedicated builders that also demand module type
     * 16, 14, 15 and 17 respectively; every other value falls to buildDefault. A template whose
     * two types don't match yields an empty list and leaves offset unchanged.
     */
    public List<DelegateAdapter.Adapter> create(Context context, VideoTemplate template,
                                                 RecyclerView.RecycledViewPool recycledViewPool,
                                                 ListenerBroadcaster listenerManager) {
        Logger.debug("IAdapterCreator.CREATOR", "createAccordingTo() called");
        List<DelegateAdapter.Adapter> adapters;
        if(template.getOperationModuleType() == 1){
            adapters = buildVideos16(context, template, recycledViewPool, listenerManager);
            return adapters;
        }
        else if(template.getOperationModuleType() == 2){
            adapters = buildVideos14(context, template, recycledViewPool, listenerManager);
            return adapters;
        }
        else if(template.getOperationModuleType() == 4){
            adapters = buildLiveRooms(context, template, recycledViewPool, listenerManager);
            return adapters;
        }
        // banner
        else if(template.getOperationModuleType() == 5){
            adapters = buildBanners(context, template, recycledViewPool, listenerManager);
            return adapters;
        }
        else{
            adapters = buildDefault(context, template, recycledViewPool, listenerManager);
            return adapters;
        }
    }

    /**
     * Restarts position counting at zero; without it, templates of a fresh list are placed after
     * the previous total.
     */
    public void reset() {
        offset = 0;
    }

    /**
     * Builds nothing when the template is null or, apart from module type 11, when its contents
     * are null or empty; module types with no case, such as 14, also give an empty list.
     */
    private List<DelegateAdapter.Adapter> buildDefault(Context context, VideoTemplate template,
                                                       RecyclerView.RecycledViewPool recycledViewPool,
                                                       ListenerBroadcaster listenerManager) {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if(template != null){
            List<MediaContent> contents = template.getContents();

            if (contents != null && !contents.isEmpty()) {
                switch (template.getModuleType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        // offset += reads offset before calling the builder, so the builder sees
                        // this template's start position and its returned item count is what
                        // advances offset.
                        offset += buildColumns(context, template, adapters, listenerManager);
                        break;
                    case 5:
                        offset += buildContentType7(context, template, recycledViewPool, adapters, listenerManager);
                        break;
                    case 6:
                        offset += buildContent(context, template, recycledViewPool, adapters, listenerManager);
                        break;
                    case 9:
                        offset += buildContentType11(context, template, recycledViewPool, adapters, listenerManager);
                        break;
                    case 10:
                        offset += buildAdFreeContent(context, template, recycledViewPool, adapters, listenerManager);
                        break;
                    case 12:
                        offset += buildSplitContent(context, template, recycledViewPool, adapters, listenerManager);
                        break;
                    case 13:
                        offset += buildMatrix(context, template, recycledViewPool, adapters, listenerManager);
                        break;
                    default:
                        break;
                }
            }

            // Checked outside the contents test, so a feed with null or empty contents still gets
            // its header and feed adapter.
            if (template.getModuleType() == 11) {
                offset += buildVideoFeed(context, template, recycledViewPool, adapters, listenerManager);
            }
        }
        return adapters;
    }

    /**
     * Only module type 14 with 1 to 30 videos builds a strip; 31 videos yield no adapters at all.
     */
    private List<DelegateAdapter.Adapter> buildVideos14(Context context, VideoTemplate template,
                                                    RecyclerView.RecycledViewPool recycledViewPool,
                                                    ListenerBroadcaster listenerManager){
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (template != null){
            List<Videos> videos = template.getVideos();
            if (videos != null && !videos.isEmpty()
                    && template.getModuleType() == 14
                    && videos.size() >= 0
                    && videos.size() <= 30){
                offset += buildVideosStrip(context, template, recycledViewPool, adapters, listenerManager);
            }
        }
        return adapters;
    }

    /**
     * Requires module type 16 and at least one video, with no upper bound on the list size.
     */
    private List<DelegateAdapter.Adapter> buildVideos16(Context context, VideoTemplate template,
                                                    RecyclerView.RecycledViewPool recycledViewPool,
                                                    ListenerBroadcaster listenerManager){
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (template != null){
            List<Videos> videos = template.getVideos();
            if (videos != null && !videos.isEmpty()
                    && template.getModuleType() == 16){
                offset += buildVideosStrip2(context, template, recycledViewPool, adapters, listenerManager);
            }
        }
        return adapters;
    }

    /**
     * Requires module type 17 and a non-empty banner list.
     */
    private List<DelegateAdapter.Adapter> buildBanners(Context context, VideoTemplate template,
                                                      RecyclerView.RecycledViewPool recycledViewPool,
                                                      ListenerBroadcaster listenerManager){
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (template != null){
            List<Banner> banners = template.getBanners();
            if (banners != null && !banners.isEmpty() && template.getModuleType() == 17){
                offset += buildBannerStrip(context, template, recycledViewPool, adapters, listenerManager);
            }
        }
        return adapters;
    }

    /**
     * Only module type 15 with 1 to 10 live rooms builds a strip; 11 rooms yield nothing.
     */
    private List<DelegateAdapter.Adapter> buildLiveRooms(Context context, VideoTemplate template,
                                                     RecyclerView.RecycledViewPool recycledViewPool,
                                                     ListenerBroadcaster listenerManager){
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (template != null){
            List<WonderfulLiveRoomBean> LiveRoomVOS = template.getLiveRoomVOS();
            if (LiveRoomVOS != null && !LiveRoomVOS.isEmpty()
                    && template.getModuleType() == 15
                    && LiveRoomVOS.size() >= 0
                    && LiveRoomVOS.size() <= 10){
                offset += buildLiveRoomStrip(context, template, recycledViewPool, adapters, listenerManager);
            }
        }
        return adapters;
    }



    /**
     * Used for module type 6, which addHeader skips, so count starts at 0. Ads are removed before
     * the view-type 0 adapter is created so it is built over the filtered contents.
     */
    private int buildContent(Context context, VideoTemplate template,
                             RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                             ListenerBroadcaster listenerManager) {
        int count = addHeader(context, template, adapters, listenerManager);
        removeAdItems(template);
        ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, 0, template, listenerManager);
        contentAdapter.setRecycledPool(recycledViewPool);
        adapters.add(contentAdapter);
        count += contentAdapter.getItemCount();
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * Used for module type 10, which addHeader also skips, so the only adapter is the view-type 12
     * one over the ad-filtered contents.
     */
    private int buildAdFreeContent(Context context, VideoTemplate template,
                                   RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                                   ListenerBroadcaster listenerManager) {
        // 移除 fileFlag 为 5 的广告内容
        removeAdItems(template);
        int count = addHeader(context, template, adapters, listenerManager);
        ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, 12, template, listenerManager);
        contentAdapter.setRecycledPool(recycledViewPool);
        adapters.add(contentAdapter);
        count += contentAdapter.getItemCount();
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * Used for module type 5: a header followed by one view-type 7 content adapter, with no
     * footer.
     */
    private int buildContentType7(Context context, VideoTemplate template,
                             RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                             ListenerBroadcaster listenerManager) {
        int count = addHeader(context, template, adapters, listenerManager);
        ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, 7, template, listenerManager);
        contentAdapter.setRecycledPool(recycledViewPool);
        adapters.add(contentAdapter);
        count += contentAdapter.getItemCount();
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * 分割标签页
     */
    private int buildSplitContent(Context context, VideoTemplate template, RecyclerView.RecycledViewPool recycledViewPool,
                                  List<DelegateAdapter.Adapter> adapters, ListenerBroadcaster listenerManager) {
        // Used for module type 12. With at least 7 contents, the header is followed by a view-type
        // 4 adapter over the first item only and a view-type 5 adapter over all the rest, then a
        // footer; with fewer than 7, only header and footer are added. For 9 contents the first
        // adapter gets item 0 and the second items 1 to 8.
        int count = addHeader(context, template, adapters, listenerManager);
        if (template.getModuleType() == 12) {
            List<MediaContent> mediaContents = template.getContents();
            if (mediaContents != null && mediaContents.size() >= 7) {
                // subList is a view backed by mediaContents, so both narrowed lists share its
                // storage, while setOriginalContents keeps the full list reachable from each
                // template.
                List<MediaContent> videoList = mediaContents.subList(0, 1);
                template.setOriginalContents(mediaContents);
                template.setContents(videoList);
                ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, 4, template, listenerManager);
                contentAdapter.setRecycledPool(recycledViewPool);
                adapters.add(contentAdapter);
                count += contentAdapter.getItemCount();

                template.setOffsetInRecycler(offset);

                // The remainder gets its own template because the adapter constructor takes one
                // template; it is given module type 4, and the module id and channel id are copied
                // from the parent.
                VideoTemplate template1 = new VideoTemplate();
                template1.setOriginalContents(mediaContents);
                template1.setContents(mediaContents.subList(1, mediaContents.size()));
                template1.setModuleType(4);
                template1.setModuleId(template.getModuleId());
                template1.setCurrentChannelId(template.getCurrentChannelId());
                ContentTemplateAdapter contentTemplateAdapter1 = new ContentTemplateAdapter(context, 5, template1, listenerManager);
                adapters.add(contentTemplateAdapter1);
                count += contentTemplateAdapter1.getItemCount();

                template.setOffsetInRecycler(offset);
            }
        }
        // 添加底边
        count += addFooter(context, template, adapters, listenerManager);
        return count;
    }

    /**
     * Used for module types 1, 2, 3, 4, 7 and 8. Column count picks the content view type: 2
     * columns give 4, any other count gives 5, and module type 8 overrides both with 10.
     */
    private int buildColumns(Context context, VideoTemplate template, List<DelegateAdapter.Adapter> adapters,
                             ListenerBroadcaster listenerManager) {
        int count = addHeader(context, template, adapters, listenerManager);
        int columnCount = template.getColumnCount();
        int contentType = (columnCount == 2) ? 4 : 5;

        if (template.getModuleType() == 8) {
            contentType = 10;
            // 只保留前3个内容
            if (template.getContents() != null && template.getContents().size() > 3) {
                // Clearing a subList view removes those elements from the backing list, so the
                // template keeps only its first three contents: 5 contents become 3.
                List<MediaContent> mediaContents = template.getContents().subList(3, template.getContents().size());
                mediaContents.clear();
            }
        }

        // 2合一
        if (2 == template.getModuleType()) {
            List<MediaContent> sourceContents = template.getContents();
            if (sourceContents != null && !sourceContents.isEmpty() && sourceContents.size() >= columnCount * 2) {
                List<MediaContent> videoList = sourceContents.subList(0, columnCount);
                template.setOriginalContents(sourceContents);
                template.setContents(videoList);
                ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, contentType, template, listenerManager);
                adapters.add(contentAdapter);
                count += contentAdapter.getItemCount();
                template.setOffsetInRecycler(offset);

                VideoTemplate template1 = new VideoTemplate();
                template1.setOriginalContents(sourceContents);
                template1.setContents(sourceContents.subList(columnCount, columnCount * 2));
                template1.setModuleType(7);
                template1.setModuleId(template.getModuleId());
                template1.setCurrentChannelId(template.getCurrentChannelId());
                ContentTemplateAdapter contentTemplateAdapter1 = new ContentTemplateAdapter(context, contentType, template1, listenerManager);
                adapters.add(contentTemplateAdapter1);
                // count holds only the first adapter's items here, since type 2 has no header, so
                // offset + count is where the second adapter begins; the footer then adds 1.
                template.setOffsetInRecycler(offset + count);
                count += contentTemplateAdapter1.getItemCount();
            }
        } else {
            // Every other column module is a header plus one adapter over all its contents.
            ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, contentType, template, listenerManager);
            adapters.add(contentAdapter);
            count += contentAdapter.getItemCount();
            template.setOffsetInRecycler(offset);
        }
        // 添加底边
        count += addFooter(context, template, adapters, listenerManager);
        return count;
    }

    /**
     * Adds one view-type 2 header for every module type except 2, 10 and 6, and returns 0 or 1
     * accordingly.
     */
    private int addHeader(Context context, VideoTemplate template, List<DelegateAdapter.Adapter> adapters,
                          ListenerBroadcaster listenerManager) {
        int count = 0;
        if (template.getModuleType() != 2 && template.getModuleType() != 10 && template.getModuleType() != 6) {
            ContentTemplateAdapter contentHeaderAdapter = new ContentTemplateAdapter(context, 2, template, listenerManager);
            adapters.add(contentHeaderAdapter);
            count += 1;
            template.setOffsetInRecycler(offset);
        }
        return count;
    }

    /**
     * Same exclusions as addHeader with view type 1005; its callers handle only module types 14,
     * 15 and 16, so the sub-header is always added there.
     */
    private int addSubHeader(Context context, VideoTemplate template, List<DelegateAdapter.Adapter> adapters,
                          ListenerBroadcaster listenerManager) {
        int count = 0;
        if (template.getModuleType() != 2 && template.getModuleType() != 10 && template.getModuleType() != 6) {
            ContentTemplateAdapter contentHeaderAdapter = new ContentTemplateAdapter(context, 1005, template, listenerManager);
            adapters.add(contentHeaderAdapter);
            count += 1;
            template.setOffsetInRecycler(offset);
        }
        return count;
    }

    private int buildContentType11(Context context, VideoTemplate template,
                             RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                             ListenerBroadcaster listenerManager) {
        int count = addHeader(context, template, adapters, listenerManager);
        ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, 11, template, listenerManager);
        contentAdapter.setRecycledPool(recycledViewPool);
        adapters.add(contentAdapter);
        count += contentAdapter.getItemCount();
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * Adds a one-item view-type 3 footer for every module type except 6 and adds 1 to the position
     * already recorded on the template, so callers set that position before calling it.
     */
    private int addFooter(Context context, VideoTemplate template, List<DelegateAdapter.Adapter> adapters,
                          ListenerBroadcaster listenerManager) {
        int count = 0;
        if (template.getModuleType() != 6) {
            ContentTemplateAdapter contentFooterAdapter = new ContentTemplateAdapter(context, 3, template, listenerManager);
            adapters.add(contentFooterAdapter);
            template.setOffsetInRecycler(template.getOffsetInRecycler() + 1);
            count += 1;
        }
        return count;
    }

    /**
     * Module type 14: sub-header plus a VideosAdapter of view type 1001; the other strips differ
     * only in adapter class and view type.
     */
    private int buildVideosStrip(Context context, VideoTemplate template,
                                 RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                                 ListenerBroadcaster listenerManager) {
        int count = addSubHeader(context, template, adapters, listenerManager);
        VideosAdapter videosAdapter = new VideosAdapter(context, 1001, template, listenerManager);
        videosAdapter.setRecycledPool(recycledViewPool);
        count += videosAdapter.getItemCount();
        adapters.add(videosAdapter);
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * Module type 15: sub-header plus a LiveRoomAdapter of view type 1002.
     */
    private int buildLiveRoomStrip(Context context, VideoTemplate template,
                                 RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                                 ListenerBroadcaster listenerManager) {
        int count = addSubHeader(context, template, adapters, listenerManager);
        LiveRoomAdapter liveRoomAdapter = new LiveRoomAdapter(context, 1002, template, listenerManager);
        liveRoomAdapter.setRecycledPool(recycledViewPool);
        count += liveRoomAdapter.getItemCount();
        adapters.add(liveRoomAdapter);
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * Module type 16: sub-header plus a VideosAdapter of view type 1003.
     */
    private int buildVideosStrip2(Context context, VideoTemplate template,
                                 RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                                 ListenerBroadcaster listenerManager) {
        int count = addSubHeader(context, template, adapters, listenerManager);
        VideosAdapter videosAdapter = new VideosAdapter(context, 1003, template, listenerManager);
        videosAdapter.setRecycledPool(recycledViewPool);
        count += videosAdapter.getItemCount();
        adapters.add(videosAdapter);
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * Banners get no header or sub-header, so the count is only the view-type 1004 adapter's
     * items.
     */
    private int buildBannerStrip(Context context, VideoTemplate template,
                                  RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                                  ListenerBroadcaster listenerManager) {
        int count = 0;
        VideosAdapter videosAdapter = new VideosAdapter(context, 1004, template, listenerManager);
        videosAdapter.setRecycledPool(recycledViewPool);
        count += videosAdapter.getItemCount();
        adapters.add(videosAdapter);
        template.setOffsetInRecycler(offset);
        return count;
    }

    /**
     * Module type 13: header, then, when contents is not null, one view-type 15 adapter over the
     * whole list, which is set as both the original and the current contents without trimming.
     */
    private int buildMatrix(Context context, VideoTemplate template,
                            RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                            ListenerBroadcaster listenerManager) {
        int count = addHeader(context, template, adapters, listenerManager);
        if (template.getModuleType() == 13) {
            List<MediaContent> mediaContents = template.getContents();
            if (mediaContents != null) {
                template.setOriginalContents(mediaContents);
                template.setContents(mediaContents);
                ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, 15, template, listenerManager);
                contentAdapter.setRecycledPool(recycledViewPool);
                adapters.add(contentAdapter);
                count += contentAdapter.getItemCount();

                template.setOffsetInRecycler(offset);
            }
        }
        return count;
    }

    /**
     * Walks from the end so removing index i doesn't shift entries still to be visited; null
     * entries and entries without an element stay. Items whose ad info has fileFlag 5 are removed
     * from the list getContents returns: for [a, ad, b], i = 2 keeps b, i = 1 removes ad, i = 0
     * keeps a.
     */
    private void removeAdItems(VideoTemplate template) {
        if (template == null) {
            return;
        }
        List<MediaContent> mediaContents = template.getContents();
        if (mediaContents != null) {
            for (int i = mediaContents.size() - 1; i >= 0; i--) {
                MediaContent mediaContent = mediaContents.get(i);
                if (mediaContent == null || mediaContent.getElement() == null) {
                    continue;
                }
                AdsItem adsItem = mediaContent.getElement().getAdInfoDTO();
                if (adsItem != null && (adsItem.fileFlag == 5)) {
                    mediaContents.remove(i);
                }
            }
        }
    }

    /**
     * Used for module type 11: a header and a view-type 14 adapter. Called directly rather than
     * through create, its result does not advance offset.
     */
    public int buildVideoFeed(Context context, VideoTemplate template,
                             RecyclerView.RecycledViewPool recycledViewPool, List<DelegateAdapter.Adapter> adapters,
                             ListenerBroadcaster listenerManager) {
        int count = addHeader(context, template, adapters, listenerManager);
        ContentTemplateAdapter contentAdapter = new ContentTemplateAdapter(context, 14, template, listenerManager);
        contentAdapter.setRecycledPool(recycledViewPool);
        adapters.add(contentAdapter);
        count += contentAdapter.getItemCount();
        template.setOffsetInRecycler(offset);
        return count;
    }

}
