/*
 * Shared row holder for mark lists. Its constructor looks up each common child view once, so binds
 * read fields instead of searching the view tree. The image/article and video holders both extend
 * it, and MarksAdapter.bindItem uses selectBtn and marksItem to show select mode. Each lookup is
 * cast to the field's type, so an id that exists with a different view type throws
 * ClassCastException.
 */
package com.vivo.news.mine.mymarks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.mine.R;

/**
 * 我的收藏-列表view holder
 */
public class MarksItemViewHolder extends RecyclerView.ViewHolder {

    /** 选择按钮 */
    public ImageView selectBtn;
    /** 内容条目 */
    public ViewGroup marksItem;

    /** 头像 */
    public ImageView avatar;
    /** 昵称 */
    public TextView nickName;
    /** 收藏时间 */
    public TextView uploadTime;
    /** 谁的文章 */
    public TextView authorType;

    /** 标题 */
    public TextView title;
    /** 封面图 */
    public ImageView coverImg;
    /** 分享布局 */
    public View shareLayout;
    /** 分享按钮 */
    public ImageView shareBtn;
    /** 评论布局 */
    public View commentLayout;
    /** 评论按钮 */
    public ImageView commentBtn;
    /** 评论数 */
    public TextView commentNumText;

    /** 分隔线 */
    public View dividerLine;

    /**
     * Runs once per inflated row; RecyclerView then reuses the holder and keeps these references
     * for every later bind.
     */
    public MarksItemViewHolder(View view) {
        super(view);
        // selectBtn and marksItem are the two views that the adapter's select mode changes.
        selectBtn = (ImageView) ViewUtils.findViewById(view, R.id.btn_select);
        marksItem = (ViewGroup) ViewUtils.findViewById(view, R.id.marks_item);

        avatar = (ImageView) ViewUtils.findViewById(view, R.id.avatar);
        nickName = (TextView) ViewUtils.findViewById(view, R.id.nick_name);
        uploadTime = (TextView) ViewUtils.findViewById(view, R.id.upload_time);
        authorType = (TextView) ViewUtils.findViewById(view, R.id.authour_type);

        // title and coverImg are shared by both row layouts; subclasses add only their own extra
        // views.
        title = (TextView) ViewUtils.findViewById(view, R.id.title);
        coverImg = (ImageView) ViewUtils.findViewById(view, R.id.cover_img);

        shareLayout = ViewUtils.findViewById(view, R.id.share_rl);
        shareBtn = (ImageView) ViewUtils.findViewById(view, R.id.btn_share);

        commentLayout = ViewUtils.findViewById(view, R.id.comment_rl);
        commentBtn = (ImageView) ViewUtils.findViewById(view, R.id.btn_comment);
        commentNumText = (TextView) ViewUtils.findViewById(view, R.id.comment_num_tv);

        dividerLine = ViewUtils.findViewById(view, R.id.divider_line);
    }
}
