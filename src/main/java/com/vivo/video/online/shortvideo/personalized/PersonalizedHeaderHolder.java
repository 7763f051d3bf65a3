/*
 * Item delegate that renders the personalized album header: cover image, title, optional intro,
 * and a like count with an icon. Album data arrives through bindAlbum, which stores the album and
 * like state and repaints the like views if convert has already fetched them. convert then fills
 * the views from that stored state. Tapping the like icon passes the current liked flag and count
 * to LikeListener unchanged, so toggling and count updates are left to the listener, which can
 * push new values back through bindAlbum.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.shortvideo.R;

public class PersonalizedHeaderHolder implements ItemViewDelegate {

    private Context context;
    private AlbumOutput.Album album;
    private String from;
    private String channel;
    private boolean liked;
    private int likeCount;
    private ImageView coverView;
    private TextView likeCountView;
    private ImageView likeIconView;
    private LinearLayout likeLayout;
    private LikeListener likeListener;

    /**
     * Receives the count and liked state as they were at the moment of the tap, not toggled
     * values; note the count comes first.
     */
    public interface LikeListener {
        void onLikeChanged(int likeCount, boolean like);
    }

    public PersonalizedHeaderHolder(Context context, String from, String channel, LikeListener likeListener) {
        this.context = context;
        this.from = from;
        this.channel = channel;
        this.likeListener = likeListener;
    }

    /**
     * A null album is ignored and keeps the earlier state; here liked is true only when isLike
     * equals 1.
     */
    public void bindAlbum(AlbumOutput.Album album) {
        if (album != null) {
            this.album = album;
            this.liked = (album.isLike) == 1;
            this.likeCount = album.likeCount;
            // Before the first convert the like views are still null, so updateLikeUi returns
            // early and convert paints from the stored fields instead.
            updateLikeUi(liked, likeCount);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.personalized_header_layout;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        // With no bound album nothing is drawn, and the views keep their previous contents.
        if (album == null) {
            return;
        }
        // Re-derives liked from the album on each bind, with any value other than 0 meaning liked;
        // likeCount is not re-read here and keeps the value set by bindAlbum.
        if (album.isLike == 0) {
            liked = false;
        } else {
            liked = true;
        }

        LinearLayout rlLayout = (LinearLayout) holder.getView(R.id.personalized_header_layout);
        ImageView headerBg = (ImageView) holder.getView(R.id.personalized_header_bg);
        ImageLoader.getInstance().load(context, album.coverUrl, headerBg);
        // Kept so getCoverView can hand it out; it stays null until the first convert with an
        // album.
        coverView = headerBg;

        TextView title = (TextView) holder.getView(R.id.personalized_header_title);
        likeCountView = (TextView) holder.getView(R.id.personalized_center_like_count);
        likeIconView = (ImageView) holder.getView(R.id.personalized_like_middle_icon);
        likeLayout = (LinearLayout) holder.getView(R.id.personalized_center_rl);
        likeCountView.setText(String.valueOf(likeCount));
        likeCountView.setTextColor(liked ? ResourceUtils.getColor(R.color.lib_theme_color) : ResourceUtils.getColor(R.color.lib_gray));
        likeIconView.setImageResource(liked ? R.drawable.personalized_like_icon_red : R.drawable.personalized_unlike_icon_gray);
        // The click reads the fields at tap time, so a bindAlbum after this bind changes what the
        // next tap reports.
        likeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLike(liked, likeCount);
            }
        });
        title.setText(album.albumName);
        TextView desc = (TextView) holder.getView(R.id.personalized_header_desc);

        // The extra bottom padding on the like area is set only in the empty-intro branch, where
        // the description is hidden.
        if (StringUtils.isEmpty(album.albumIntro)) {
            likeLayout.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.personalized_like_icon_area_bottom_height));
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(album.albumIntro);
        }
    }

    private void notifyLike(boolean liked, int likeCount) {
        // likeListener is stored by the constructor without a null check, so a listener must be
        // supplied.
        likeListener.onLikeChanged(likeCount, liked);
    }

    private void updateLikeUi(boolean liked, int likeCount) {
        if (likeCountView == null || likeIconView == null) {
            return;
        }

        likeCountView.setText(String.valueOf(likeCount));
        likeCountView.setTextColor(liked ? ResourceUtils.getColor(R.color.lib_theme_color) : ResourceUtils.getColor(R.color.lib_gray));
        likeIconView.setImageResource(liked ? R.drawable.personalized_like_icon_red : R.drawable.personalized_unlike_icon_gray);
    }

    public ImageView getCoverView() {
        return coverView;
    }
}
