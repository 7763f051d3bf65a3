/*
 * Adapts a VideoTemplate's content list into rows of a vlayout list. The item count and view types
 * come from the template's contents, while holder creation and binding go to a TemplateHelper,
 * which binds each holder with the whole template plus its position. setTemplate can swap the
 * template later, and the last row gets a different view type from the rest.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;

import java.util.List;

public class ContentListAdapter extends BaseTemplateAdapter<TemplateViewHolder> {
    private Context context;
    private TemplateHelper helper;
    private List<MediaContent> contents;
    private final ListenerBroadcaster listener;
    private VideoTemplate template;

    public ContentListAdapter(Context context, int viewType, VideoTemplate template,
                              ListenerBroadcaster listener) {
        super(context, viewType, template);
        this.context = context;
        helper = new TemplateHelper();
        this.listener = listener;
        // A null template leaves contents null, which makes the item count 0.
        contents = template == null ? null : template.getContents();
        this.template = template;
    }

    /**
     * A null block is ignored and the previous template is kept. No change notification is sent
     * here, so callers must notify the adapter themselves for rows to rebind.
     */
    public void setTemplate(VideoTemplate block) {
        if (block != null) {
            this.template = block;
            contents = this.template.getContents();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (contents == null) {
            return -1;
        }
        // With 4 contents, positions 0 to 2 get type 16 and position 3 gets type 17.
        if (contents.size() - 1 == position) {
            return 17;
        }
        return 16;
    }

    @NonNull
    @Override
    protected LayoutHelper createLayoutHelper() {
        // The fixed 15 falls in TemplateHelper's linear branch, so this adapter always gets a
        // LinearLayoutHelper, whatever viewType it was built with.
        return helper.getLayoutHelper(15, template);
    }


    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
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

    public void bindHolder(@NonNull TemplateViewHolder holder, int position) {
        helper.bindViewHolder(this, recycledPool, holder, template, position);
    }
}
