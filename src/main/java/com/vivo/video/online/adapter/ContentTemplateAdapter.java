/*
 * Adapts one template to a vlayout section and hands layout, holder creation and binding to a
 * TemplateHelper. It sizes itself by view type: the listed types show one row, and other types
 * show one row per content. replaceContents rebuilds the template's contents by drawing entries in
 * rotation from a second template's pool. It keeps its place in that template's replace index, so
 * repeated calls keep rotating.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.online.model.VideoTemplate;

import java.util.ArrayList;
import java.util.List;

public class ContentTemplateAdapter extends BaseTemplateAdapter<TemplateViewHolder> {
    private TemplateHelper helper = new TemplateHelper();
    final List<MediaContent> contents;
    private final ListenerBroadcaster listener;
    public ContentTemplateAdapter(Context context, int viewType, VideoTemplate template,
                                  ListenerBroadcaster listener) {
        super(context, viewType, template);
        this.listener = listener;
        contents = template != null ? template.getContents() : null;
    }

    @NonNull
    @Override
    protected LayoutHelper createLayoutHelper() {
        return helper.getLayoutHelper(viewType, template);
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public TemplateViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return helper.createViewHolder(context, viewType, listener);
    }

    public void bindHolder(@NonNull TemplateViewHolder holder, final int position) {
        helper.bindViewHolder(this, recycledPool, holder, template, position);
    }

    @Override
    public int getItemCount() {
        // These view types report a single row whatever the content count, and that row's holder
        // is bound with the whole template.
        if (viewType == 0
                || viewType == 7
                || viewType == 2
                || viewType == 1005
                || viewType == 3
                || viewType == 6
                || viewType == 14
                || viewType == 11
                || viewType == 12
                || viewType == 15) {
            return 1;
        }
        // Reads the template's current list rather than the contents field captured at
        // construction, so the count follows lists installed by replaceContents.
        List<MediaContent> current = template != null ? template.getContents() : null;
        return current == null ? 0 : current.size();
    }

    /**
     * Needs both templates. Each slot of the current list is filled from the condition template's
     * pool, starting one past its stored replace index, or past length minus one when that index
     * is -1, and wrapping. With 3 current items, a pool of 5 and index -1, the picks are 3, 4 and
     * 0, and index 0 is stored, so the next call starts at 1.
     */
    public void replaceContents(VideoTemplate conditionTemplate) {
        if (template == null || conditionTemplate == null) {
            return;
        }
        List<MediaContent> originalContents = template.getContents();
        int length = originalContents.size();
        List<MediaContent> finalContents = new ArrayList<>();
        for (int offset = 0; offset < length; offset++) {
            List<MediaContent> allContents = conditionTemplate.getContents();
            // With an empty or null pool, every slot is skipped and the template ends up with an
            // empty list.
            if (allContents == null || allContents.size() == 0) {
                continue;
            }
            int initIndex = conditionTemplate.getReplaceIndex();
            if (initIndex == -1) {
                initIndex = length - 1;
            }
            int replaceIndex = (initIndex + 1) % allContents.size();
            MediaContent customMediaContent = allContents.get(replaceIndex);
            // A null pool entry is left out without advancing the stored index, so the new list
            // can be shorter than the old one.
            if (customMediaContent == null) {
                continue;
            }
            // A fresh wrapper carries the pool entry's element type and element, so the template's
            // list does not hold the pool's MediaContent objects.
            MediaContent content = new MediaContent();
            content.setElementType(customMediaContent.getElementType());
            content.setElement(customMediaContent.getElement());
            conditionTemplate.setReplaceIndex(replaceIndex);
            VideoItem item = content.getElement();
            if (item != null) {
                // Only the first slot can span, and only when the condition template's module type
                // is 3. Every other item has spanning cleared.
                boolean needFirstSpan = offset == 0
                        && conditionTemplate.getModuleType() == 3;
                item.setShouldSpan(needFirstSpan);
            }
            finalContents.add(content);
        }
        template.setContents(finalContents);
    }
}
