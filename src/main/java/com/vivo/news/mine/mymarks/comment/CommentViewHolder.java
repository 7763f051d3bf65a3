/*
 * Holds the views of one comment row, looked up once by id from the inflated layout so that
 * CommentAdapter can read and set them through public fields on every bind. createItemHolder
 * returns this type for both the image-article and the video layout, and bindItem casts to it, so
 * it is the shared base of both row kinds.
 */
package com.vivo.news.mine.mymarks.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.mine.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Check button, shown only in select mode. Its click flips the bean's checked state.
     */
    public ImageView selectButton;
    public ViewGroup commentItem;
    public ImageView avatar;
    public TextView nickName;
    public TextView uploadTime;
    public TextView authorType;
    public TextView commentText;
    public ImageView coverImage;
    public View shareLayout;
    public ImageView shareButton;
    public View commentLayout;
    public ImageView commentButton;
    public TextView commentNumber;
    public ViewGroup articleInfoLayout;
    public TextView articleTitle;
    public View dividerLine;
    /**
     * The lookups run once per holder, and recycled rows reuse them. bindItem calls methods on
     * selectButton and on the row, comment, share and article-info views directly, so those ids
     * must exist in every layout inflated for this holder.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
        selectButton = (ImageView) ViewUtils.findViewById(itemView, R.id.btn_select);
        commentItem = (ViewGroup) ViewUtils.findViewById(itemView, R.id.comment_item);
        avatar = (ImageView) ViewUtils.findViewById(itemView, R.id.avatar);
        nickName = (TextView) ViewUtils.findViewById(itemView, R.id.nick_name);
        uploadTime = (TextView) ViewUtils.findViewById(itemView, R.id.upload_time);
        authorType = (TextView) ViewUtils.findViewById(itemView, R.id.authour_type);
        commentText = (TextView) ViewUtils.findViewById(itemView, R.id.comment_tv);
        coverImage = (ImageView) ViewUtils.findViewById(itemView, R.id.cover_img);
        shareLayout = ViewUtils.findViewById(itemView, R.id.share_rl);
        shareButton = (ImageView) ViewUtils.findViewById(itemView, R.id.btn_share);
        commentLayout = ViewUtils.findViewById(itemView, R.id.comment_rl);
        commentButton = (ImageView) ViewUtils.findViewById(itemView, R.id.btn_comment);
        commentNumber = (TextView) ViewUtils.findViewById(itemView, R.id.comment_num_tv);
        articleInfoLayout = (ViewGroup) ViewUtils.findViewById(itemView, R.id.article_info_ll);
        articleTitle = (TextView) ViewUtils.findViewById(itemView, R.id.article_title_tv);
        dividerLine = ViewUtils.findViewById(itemView, R.id.divider_line);
    }
}
