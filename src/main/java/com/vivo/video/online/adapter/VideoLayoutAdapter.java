/*
 * Builds a vlayout list of video templates. AdapterCreator turns each template into one or more
 * delegate adapters, which sit in order inside one DelegateAdapter ahead of a loading footer that
 * stays last. updateTemplates replaces or appends templates and sends the matching change
 * notification. refreshTemplate finds one template's adapters by module id and redraws them in
 * place. Item views get dataSource, a ListenerBroadcaster carrying events back to the
 * constructor's callback, and all share one recycled view pool.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.FollowTvBean;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.Videos;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class VideoLayoutAdapter implements TemplateCallback {
    private final Context context;
    private final VirtualLayoutManager layoutManager;
    private final DelegateAdapter delegateAdapter;
    private final AdapterCreator delegateFactory;
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Ordered delegate adapters. The footer moduleAdapter stays the last element, which the insert
     * in updateTemplates relies on.
     */
    private final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private final ContentTemplateAdapter moduleAdapter;
    /**
     * Reset to 0 on refresh, so numbering restarts with each refresh and continues across appends.
     */
    private int currentPosition;// 记录有视频或内容的模板位置
    private ListenerBroadcaster dataSource;
    private FollowTvBean followTvBean;

    public VideoLayoutAdapter(Context context, TemplateCallback callback) {
        delegateFactory = new AdapterCreator();
        this.context = context;
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setLayoutViewFactory(viewContext -> new ImageView(viewContext));

        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // Allows up to 20 spare views of view type 0 in the pool that is handed to templates
        // through AdapterCreator.
        recycledViewPool.setMaxRecycledViews(0, 20);

        dataSource = new ListenerBroadcaster();
        dataSource.addListener(callback);

        // 6: 加载底部
        moduleAdapter = new ContentTemplateAdapter(
                this.context, 6, null, dataSource);
        addInitialAdapter();
    }

    private void addInitialAdapter() {
        adapters.add(moduleAdapter);
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    public RecyclerView.Adapter getAdapter() {
        return delegateAdapter;
    }

    /**
     * A null list does nothing. With isRefresh, the pool, adapters, factory state and position
     * counter are reset and the whole list is redrawn. Otherwise the new adapters go in before the
     * footer and only their range is reported as inserted.
     */
    public void updateTemplates(String channelId, List<VideoTemplate> templates, boolean isRefresh) {
        if (templates != null) {
            if (isRefresh) {
                recycledViewPool.clear();
                adapters.clear();
                addInitialAdapter();
                delegateFactory.reset();
                currentPosition = 0;
            }
            // The item count before appending, footer excluded. Used as the insert position for
            // appended adapters.
            int start = countItems(adapters) - moduleAdapter.getItemCount();
            List<DelegateAdapter.Adapter> newAdapters = new LinkedList<>();
            for (int i = 0; i < templates.size(); i++) {
                final VideoTemplate template = templates.get(i);

                // 11: 追剧模板
                if (template.getModuleType() == 11) {
                    // A follow-TV template is dropped unless followTvBean holds at least one
                    // video; when kept, it gets fixed title strings, the bean and expandability.
                    if (followTvBean == null) {
                        continue;
                    }
                    List<FollowTvBean.VideosBean> videos = followTvBean.videos;
                    if (videos == null || videos.size() <= 0) {
                        continue;
                    }
                    template.setModuleName(ResourceUtils.getString(R.string.long_video_followed_tv_title));
                    template.setIconChannelName(ResourceUtils.getString(R.string.long_video_followed_tv_title));
                    template.setModuleText(ResourceUtils.getString(R.string.long_video_followed_more));
                    template.setModuleType(11);
                    template.setFollowTvBean(followTvBean);
                    template.setCanExpand(true);
                }
                template.setCurrentChannelId(channelId);

                // 设置模板在列表中的位置
                List<MediaContent> contents = template.getContents();
                List<Videos> videos = template.getVideos();
                // Only templates with videos or contents, or of module type 11 or 17, take a
                // position. For three templates whose second is empty, they get 0, none and 1.
                if ((videos != null && videos.size() > 0) || (contents != null && contents.size() > 0)
                        || (template.getModuleType() == 11)
                        || (template.getModuleType() == 17)) {
                    template.setCurrentPos(currentPosition++);
                }

                // This local name shadows the field only inside the loop, so the insert after it
                // goes into the field. A null result from the factory adds nothing.
                List<DelegateAdapter.Adapter> adapters = delegateFactory
                        .create(context, template, recycledViewPool, dataSource);
                if (adapters != null) {
                    newAdapters.addAll(adapters);
                }
            }
            // 插入到加载底部之前
            adapters.addAll(adapters.size() - 1, newAdapters);
            delegateAdapter.setAdapters(adapters);

            if (isRefresh) {
                delegateAdapter.notifyDataSetChanged();
            } else {
                // With 6 content items before a one-item footer, start is 6, so n new items are
                // reported at 6 to 6+n-1 and the footer moves down.
                delegateAdapter.notifyItemRangeInserted(start, countItems(newAdapters));
            }
        }
    }

    private static int countItems(List<DelegateAdapter.Adapter> list) {
        int total = 0;
        for (DelegateAdapter.Adapter adapter : list) {
            total += adapter.getItemCount();
        }
        return total;
    }

    /**
     * Walks adapters in order, keeping a running item total. Each ContentTemplateAdapter whose
     * template has the given module id gets the old offset copied across. View types 2, 3 and 1005
     * add one to count, while a content adapter gets the new template, adds the old content count
     * and triggers a range change from start - 1. A footer (view type 3) ends the walk, and an id
     * that matches nothing notifies nothing.
     */
    public void refreshTemplate(VideoTemplate template) {
        if (adapters.isEmpty()) {
            return;
        }
        int start = 0;
        int count = 0;
        int realStartPos = 0;
        // realStartPos is the running item count including the current adapter. With adapters of 1
        // and 3 items and a match on the second, start becomes 2 and notifications begin at 1.
        for (DelegateAdapter.Adapter adapter : adapters) {
            int templateType = template.getModuleType();
            if (adapter instanceof ContentTemplateAdapter) {
                ContentTemplateAdapter contentTemplateAdapter = (ContentTemplateAdapter) adapter;
                VideoTemplate oldTemplate = contentTemplateAdapter.getTemplate();
                realStartPos += contentTemplateAdapter.getItemCount();
                // 4: 横向列表, 5: 竖向宫格, 12: 芒果轮播
                if (contentTemplateAdapter.getViewType() == 4
                        && templateType == 12) {
                    continue;
                } else if (contentTemplateAdapter.getViewType() == 5
                        && templateType == 12) {
                    ++count;
                }

                if (oldTemplate == null || !TextUtils.equals(oldTemplate.getModuleId(), template.getModuleId())) {
                    continue;
                }

                if (start == 0) {
                    // start is 1-based and fixed at the first matching adapter: the running total
                    // minus that adapter's items, plus one.
                    start = realStartPos - contentTemplateAdapter.getItemCount() + 1;
                }
                template.setOffsetInRecycler(oldTemplate.getOffsetInRecycler());
                int viewType = contentTemplateAdapter.getViewType();
                // 2: 头部, 3: 底部, 1005: 精彩视频头部
                if (viewType == 2
                        || viewType == 3
                        || viewType == 1005) {
                    ++count;
                } else {
                    contentTemplateAdapter.replaceContents(template);
                    List<MediaContent> contents = oldTemplate.getContents();
                    count += contents == null ? 0 : contents.size();
                    // For a matched one-item header at running total 4 followed by a body whose
                    // old template had 6 contents, start is 4 and the change covers 7 items from
                    // index 3.
                    delegateAdapter.notifyItemRangeChanged(start - 1, count);
                    Logger.d("RawDataBridge", "refreshTemplate: start=[" + (start - 1) + "], count=[" + count + "]");
                }
                // footer以后直接退出
                if (viewType == 3) {
                    break;
                }
            } else if (adapter != null) {
                realStartPos += adapter.getItemCount();
            }
        }
    }

    /**
     * Relayed to dataSource, whose listeners include the callback added in the constructor.
     */
    @Override
    public void onItemChanged(int position) {
        dataSource.onItemChanged(position);
    }

    /**
     * Relayed the same way, with extras passed through unchanged.
     */
    @Override
    public void onEvent(int what, HashMap<String, Object> extras) {
        dataSource.onEvent(what, extras);
    }
}
