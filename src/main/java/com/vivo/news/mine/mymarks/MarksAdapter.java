/*
 * Base RecyclerView adapter for mark lists that builds rows and binds the parts common to them.
 * onCreateViewHolder hands off to createHolder, which inflates a video or image/article layout by
 * view type. onBindViewHolder casts to MarksItemViewHolder and calls bindItem. The selectMode flag
 * is read on every bind: it shows the select button and shrinks the item's right margin. Three
 * ImageOptions sets are kept for article pictures, video covers and avatars, and getItemCount here
 * returns 0.
 */
package com.vivo.news.mine.mymarks;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.mine.R;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

public class MarksAdapter extends RecyclerView.Adapter {

    /**
     * Read by bindItem on each bind, so a change only shows on rows after they are rebound.
     */
    protected boolean selectMode;

    /**
     * Stored by setFragment; nothing in this class reads it.
     */
    protected Fragment fragment;

    /**
     * 图文
     */
    protected ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .keepRatio(true)
            .ratio(1.5072464f)
            .placeholder(R.drawable.my_marks_pic_item_default)
            .error(R.drawable.my_marks_pic_item_default)
            .fadeIn(true)
            .build();

    /**
     * 视频
     */
    protected ImageOptions videoCoverOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .keepRatio(true)
            .ratio(1.7679558f)
            .build();

    /**
     * 头像
     */
    protected ImageOptions avatarOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .error(R.drawable.my_avatar)
            .placeholder(R.drawable.my_avatar)
            .fadeIn(true)
            .build();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by createHolder, which only builds MarksItemViewHolder
        // subclasses.
        bindItem((MarksItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Inflates with attachToRoot false, so RecyclerView adds the row itself while the parent still
     * supplies layout params. Any viewType other than 2 falls to the image/article layout, unknown
     * values included.
     */
    @NonNull
    public MarksItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        MarksItemViewHolder holder;
        View view;
        // view type 2 is a video item, everything else an image/article item
        if (viewType != 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_marks_image_article_item, parent, false);
            holder = new ImageArticleViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_marks_video_item, parent, false);
            holder = new VideoViewHolder(view);
        }
        return holder;
    }

    public void bindItem(@NonNull MarksItemViewHolder holder, int position) {
        // The select button's visibility follows selectMode for every bound row.
        ViewUtils.setVisible(holder.selectBtn, selectMode);
        // The margin is left untouched when no MarginLayoutParams comes back.
        ViewGroup.MarginLayoutParams lp = ViewUtils.getLayoutParams(holder.marksItem, ViewGroup.MarginLayoutParams.class);
        if (lp != null) {
            // Right margin is the base dimension minus the select button width in select mode. For
            // example, with 20 px and 48 px it is 20 px normally and -28 px while selecting.
            lp.rightMargin = ResourceUtils.getDimensionPixelOffset2(R.dimen.my_marks_item_margin_right)
                    - (selectMode ? ResourceUtils.getDimensionPixelOffset2(R.dimen.my_marks_item_btn_select_width) : 0);
        }
    }

    @Override
    public int getItemCount() {
        // Always 0, so this class on its own shows no rows.
        return 0;
    }
}
