/*
 * Builds and fills the header view that shows one comment above a ListView's list, and handles
 * like, unlike and delete taps on it. addHeader inflates the layout once and caches its views in a
 * ViewHolder. bind must come after addHeader, because bind returns early while that holder is
 * null. bind stores the comment, and the like handlers and delete listener later read and change
 * that comment in place. A like or unlike sends the CommentApi call, updates CommentHelper,
 * changes the count text and color, then posts a DetailEvent with the comment id on the EventBus.
 */
package com.vivo.news.detailpage.comment.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentHelper;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.comment.component.AvatarLoader;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.news.detailpage.comment.model.CommentItem;
import com.vivo.news.detailpage.comment.utils.OwnershipChecker;
import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.FastSingleLongClickViewGroup;
import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.LikeView;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.home.R;
import com.vivo.support.browser.common.EventManager;
import com.vivo.video.baselibrary.utils.DateFormatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommentHeaderPresenter {
    private Context context;
    private View headerView;
    private ViewHolder viewHolder;
    private AvatarLoader eventHandler;
    /**
     * The comment last passed to bind, and null until then. The click handlers dereference it, so
     * they only work after a bind with a non-null comment.
     */
    private CommentItem comment;
    private Resources resources;
    private CommentCallback commentListener;

    public CommentHeaderPresenter(Context context, CommentCallback callback) {
        this.context = context;
        resources = context.getResources();
        commentListener = callback;
        // AvatarLoader is used here only to load the avatar image in bind; initOptions is called
        // once with null at construction.
        eventHandler = new AvatarLoader();
        eventHandler.initOptions(null);
    }

    /**
     * The layout is inflated and its views are looked up only on the first call; later calls reuse
     * the same headerView and holder.
     */
    public void addHeader(ListView listView) {
        if (headerView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = layoutInflater.inflate(R.layout.news_comment_detail_header, null, false);
            viewHolder = new ViewHolder(headerView);
        }
        listView.addHeaderView(headerView);
    }

    /**
     * A null comment, or a header that was never added, leaves the view untouched and keeps the
     * earlier comment.
     */
    public void bind(CommentItem comment) {
        if (viewHolder == null || comment == null) {
            return;
        }

        this.comment = comment;

        eventHandler.loadImage(this.comment.avatar, viewHolder.avatar);
        viewHolder.nameText.setText(formatNickname(this.comment.nickname));
        viewHolder.likesText.setText(formatLikeCount(this.comment));
        viewHolder.contentView.setContext(context);
        // The width must be set before setContent, because setContent derives its wrap width from
        // it when it decides how many lines fit.
        viewHolder.contentView.setDynamicWidth(getContentWidth(viewHolder.avatar));

        viewHolder.contentView.setContent(this.comment.content);
        viewHolder.areaTimeText.setText(formatAreaTime(this.comment.location, this.comment.commentTime));

        // One listener instance is set on both the delete text and the like count, but it only
        // acts on clicks whose view id is the delete text.
        DeleteClickListener deleteListener = new DeleteClickListener(viewHolder);
        // The initial color and like-view state come from isLiked(), while the tap handlers below
        // read the liked field directly.
        setLikedColor(viewHolder, this.comment.isLiked());
        viewHolder.likeView.setLikeInit(this.comment.isLiked());
        if (OwnershipChecker.isOwner(this.comment)) {
            viewHolder.deleteText.setVisibility(View.VISIBLE);
            viewHolder.deleteText.setOnClickListener(deleteListener);
        } else {
            viewHolder.deleteText.setVisibility(View.GONE);
        }
        viewHolder.essenceImage.setVisibility(this.comment.hotPost ? View.VISIBLE : View.GONE);

        viewHolder.likesText.setOnClickListener(deleteListener);
        // A single tap toggles: a liked comment is unliked, otherwise it is liked. A double tap
        // only ever likes and never unlikes, and it always plays the forced like animation, even
        // when the comment is already liked.
        viewHolder.likeArea.setOnCommentClickListener(new FastSingleLongClickViewGroup.OnCommentClickListener() {
            @Override
            public void onSingleClick() {
                if(CommentHeaderPresenter.this.comment.liked) {
                    onCancelLike();
                } else {
                    onLikeClick();
                }
            }

            @Override
            public void onDoubleClick() {
                if(!CommentHeaderPresenter.this.comment.liked) {
                    onLikeClick();
                }
                viewHolder.likeView.forceLike();
            }
        });
    }

    /**
     * Text width is the screen width minus the avatar's left margin, width and right margin, e.g.
     * 1080 - 40 - 120 - 24 = 896 px. The cast requires the avatar to sit in a RelativeLayout.
     */
    private int getContentWidth(ImageView imageView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        return ScreenUtils.getScreenWidth(context) - params.leftMargin - params.width - params.rightMargin;
    }

    /**
     * 点赞事件
     */
    public void onLikeClick() {
        //点赞
        CommentApi.replyToComment(NewsCommentParams.createFromId(context, comment.docId, comment.from), comment.userId,  comment.commentId, comment.content, null);

        //新评论列表数据
        CommentHelper.removeCommentForCurrentUser(comment.commentId);

        //点赞色变化
        setLikedColor(viewHolder, true);

        //点赞数+1
        comment.like();
        // The text is refreshed after comment.like(), so formatLikeCount reads the new count.
        viewHolder.likesText.setText(formatLikeCount(comment));

        viewHolder.likeView.setLike(true);

        // The event is posted only after the local count and color are updated.
        postLikedEvent(); // 发送点赞消息

        //埋点的使用
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", comment.docId);
        map.put("content", comment.content);

        // userid is the current account's openId, or an empty string when there is no account or
        // its openId is empty.
        AccountInfo account = AccountManager.getInstance().getAccountInfo();
        String userid = "";
        if (account != null && !TextUtils.isEmpty(account.openId)) {
            userid = account.openId;//参数：userid   规则：当前用户openId
        }
        map.put("userid", userid);

        // The trace report carries the doc id, the comment content and the user id collected
        // above.
        DataReporter.reportTraceDelayedType1("016|003|01|127", map);
    }

    /**
     * Mirrors onLikeClick without the trace report. It posts DETAIL_COMMENT_CANCEL_LIKED on the
     * EventBus and, unlike postLikedEvent, sends no EventManager message even for the user's own
     * comment.
     */
    private void onCancelLike() {
        //取消点赞
        CommentApi.reportComment(NewsCommentParams.createFromId(context, comment.docId, comment.from), comment.userId, comment.commentId, null);
        //新评论列表数据
        CommentHelper.uploadComment(comment.commentId);

        //点赞色变化
        setLikedColor(viewHolder, false);

        //点赞数-1
        comment.unlike();
        // The like view is reset and the count is redrawn after comment.unlike(), so the text
        // shows the lowered count.
        viewHolder.likeView.setLike(false);
        viewHolder.likesText.setText(formatLikeCount(comment));

        Bundle bundle = new Bundle();
        bundle.putString("commentId", comment.commentId);
        EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DETAIL_COMMENT_CANCEL_LIKED, bundle));
    }

    /**
     * Every like posts DETAIL_COMMENT_LIKED with the comment id. When OwnershipChecker says the
     * comment is the current user's, it also posts DetailMyCommentLiked on EventManager with a
     * null payload.
     */
    private void postLikedEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("commentId", comment.commentId);
        EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DETAIL_COMMENT_LIKED, bundle));

        if (OwnershipChecker.isOwner(comment)) {
            EventManager.getInstance().post(EventManager.Event.DetailMyCommentLiked, (Object) null);
        }
    }

    /**
     * Holds the header's child views, looked up by id once at inflation. A view whose id is not in
     * the layout stays null.
     */
    static class ViewHolder {

        View rootView;

        ImageView avatar;

        TextView nameText;

        TextView likesText;

        ExpandableTextView contentView;

        TextView areaTimeText;

        TextView deleteText;

        View divider;

        FastSingleLongClickViewGroup likeArea;

        LikeView likeView;

        ImageView essenceImage;

        ViewHolder(View view) {
            rootView = view;
            avatar = view.findViewById(R.id.comment_avatar);
            nameText = view.findViewById(R.id.comment_name);
            likesText = view.findViewById(R.id.comment_likes_num);
            contentView = view.findViewById(R.id.comment_content);
            areaTimeText = view.findViewById(R.id.comment_area_time);
            deleteText = view.findViewById(R.id.comment_del_txt);
            divider = view.findViewById(R.id.divider);
            likeArea = view.findViewById(R.id.like_area);
            likeView = view.findViewById(R.id.likeview);
            essenceImage = view.findViewById(R.id.essence_hot_comment_img);
        }
    }

    private class DeleteClickListener implements View.OnClickListener {
        private final ViewHolder holder;

        public DeleteClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Only taps on the delete text get through, and only when a callback was given. The
            // callback gets code 33004 and a bundle with commentId, docId, content and replyCount,
            // all read from the currently bound comment.
            if (v.getId() == R.id.comment_del_txt && commentListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("commentId", comment.commentId);
                bundle.putString("docId", comment.docId);
                bundle.putString("content", comment.content);
                bundle.putInt("replyCount", comment.replyCount);
                commentListener.onResult(33004, bundle);
            }
        }
    }

    /**
     * A liked count uses the liked color, otherwise the general tertiary text color. Both colors
     * are read through SkinDrawables at call time, so the current skin applies.
     */
    private void setLikedColor(ViewHolder holder, boolean isLiked) {
        if (isLiked) {
            holder.likesText.setTextColor(SkinDrawables.getColor(R.color.liked_num_color));
        } else {
            holder.likesText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
        }
    }

    /**
     * With a location, the format gets two arguments: the relative time, then the location. With a
     * null or empty location, a different string is used that takes only the time.
     */
    private String formatAreaTime(String areaText, long time) {
        int resId = R.string.news_comment_area_time_with_location;
        if (TextUtils.isEmpty(areaText)) {
            resId = R.string.news_comment_area_time;
        }
        String format = resources.getString(resId);
        return TextUtils.isEmpty(areaText) ? String.format(format, DateFormatUtil.formatRelativeTime(new Date(time))) : String.format(format, DateFormatUtil.formatRelativeTime(new Date(time)), areaText);
    }

    /**
     * A null or empty nickname shows the default nickname string.
     */
    private String formatNickname(String nickname) {
        return TextUtils.isEmpty(nickname) ? ResourceUtils.getString4(R.string.news_default_nickname) : nickname;
    }

    /**
     * A count text of exactly "0" is replaced by the like label string, so zero likes shows a word
     * instead of a number.
     */
    private String formatLikeCount(CommentItem commentItem) {
        return "0".equals(commentItem.getApprovalCountText()) ? ResourceUtils.getString4(R.string.news_comment_like) : commentItem.getApprovalCountText();
    }
}
