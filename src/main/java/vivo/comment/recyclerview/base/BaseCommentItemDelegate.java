/*
 * Binds one comment row in a recycler list: the author avatar, name and tag, the like button and
 * count, the expandable content text, the time, a delete button and, in the news host, a
 * reply-count chip. convert drives the binding. The listeners it installs lead to three flows:
 * deleting (an optional confirmation dialog, a login check, a network request, then the callback,
 * a hook and a trace report), toggling likes locally through CommentLikeRequester, and flag
 * reporting. Almost every step branches on the HostApp host checks. Subclasses customise behaviour
 * by overriding the no-op protected hooks.
 */
package vivo.comment.recyclerview.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentLikeReportBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentCloseBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentLikeBean;

import java.util.Date;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;
import vivo.comment.commentlike.CommentLikeBean;
import vivo.comment.commentlike.CommentLikeRequester;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.CommentDeleteRequest;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.adapter.CommentAdapter;
import vivo.comment.recyclerview.adapter.ReplyCountUpdater;
import vivo.comment.report.ReportDispatcher;
import vivo.comment.widget.CommentDeleteDialog;
import vivo.comment.widget.ExpandableTextView;
import vivo.comment.widget.FastSingleLongClickViewGroup;
import vivo.comment.widget.LikeView;

/**
 * Plugs into a multi-type adapter through the ItemViewDelegate contract: the adapter asks
 * isForViewType whether this delegate handles an item and then calls convert to fill the recycled
 * holder.
 */
public class BaseCommentItemDelegate implements ItemViewDelegate<Comment> {
    /**
     * Caller-supplied type code. The value 6 marks the detail page, which gets a black long-press
     * background, detail flag 1 in accusation reports and its own colour for unliked counts. The
     * code is also combined with the reply type to form the content view type.
     */
    public int viewType;
    protected String sourceId;
    /**
     * Copied from videoCopy.getLikeCount(). The values 1 and 2 choose which delete trace event is
     * sent, and the value is also passed into like beans, delete input and the detail page.
     */
    protected int listType;
    /**
     * Copied from videoCopy.getPlayCount() and passed on only inside like beans.
     */
    protected int videoType;

    protected Context context;
    protected OnlineVideoCopy videoCopy;

    protected DeleteCallback deleteCallback;

    /**
     * videoCopy must be non-null, because its getters are read immediately to fill videoType,
     * sourceId and listType.
     */
    public BaseCommentItemDelegate(Context context, OnlineVideoCopy videoCopy, DeleteCallback deleteCallback, int viewType) {
        this.context = context;
        this.videoCopy = videoCopy;
        videoType = videoCopy.getPlayCount();
        sourceId = videoCopy.getVideoId();
        listType = videoCopy.getLikeCount();
        this.deleteCallback = deleteCallback;
        this.viewType = viewType;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    /**
     * Called once a delete request finishes, with the adapter position and the comment captured
     * when the row was bound, so the position can be stale if the list changed meanwhile.
     */
    public interface DeleteCallback {
        void onDeleteSuccess(int position, Comment comment);

        void onDeleteFailure(int position, Comment comment);
    }

    @Override
    public int getLayoutId() {
        // The news host uses a separate layout. Both layouts must contain every view id that
        // convert and its helpers look up.
        return HostApp.isNews() ? R.layout.short_video_comment_item_news
                : R.layout.short_video_comment_item;
    }

    protected boolean isNewsStyle() {
        return false;
    }

    /**
     * A subclass returning true shows the hot tag in bindAuthor (for hosts other than kaixinkan)
     * and hides the reply chip in bindReplyInfo.
     */
    protected boolean isHotStyle() {
        return false;
    }

    @Override
    public boolean isForViewType(Comment item, int position) {
        // Claims only items whose reply type is 1.
        return item.getReplyType() == 1;
    }

    @Override
    public void convert(final CommonViewHolder holder, final Comment comment, final int position) {
        // Author, like state and content are bound for every host. The time text and delete button
        // below are skipped for kaixinkan, which shows the time inside the content instead.
        bindAuthor(holder, comment);

        FastSingleLongClickViewGroup likeLayout = holder.getView(R.id.comment_like_layout);
        bindLikeView(likeLayout, comment, position);
        bindContent(holder, comment, position);

        TextView timeText = holder.getView(R.id.comment_time);

        TextView deleteTv = holder.getView(R.id.delete_tv);
        if (!HostApp.isKaixinkan()) {
            if (!isSelfComment(comment)) {
                deleteTv.setVisibility(View.GONE);
            } else {
                deleteTv.setVisibility(View.VISIBLE);
                deleteTv.setOnClickListener(v -> onDeleteClick(comment, position));
            }

            // In the news host the location is appended after a middle dot, giving the relative
            // time, then "·", then the location. A null location leaves the time alone.
            String time = DateFormatUtil.formatRelativeTime(new Date(comment.getCommentTime()));
            if (HostApp.isNews()) {
                String location = comment.location;
                if (location != null) {
                    time = time + "·" + location;
                }
            }
            timeText.setText(time);
        }

        if (HostApp.isNews()) {
            // The reply chip exists only in the news layout, so it is bound only there.
            bindReplyInfo(holder, comment);
        }
    }

    /**
     * An empty account key counts as logged out, so no comment is treated as the user's own and
     * the delete options stay hidden.
     */
    private boolean isSelfComment(final Comment comment) {
        return !TextUtils.isEmpty(AccountConstants.accountKey)
                && AccountConstants.accountKey.equals(comment.getOpenid());
    }

    private boolean isVideoAuthor(final Comment comment) {
        // Treats the comment as the video author's when the title string of videoCopy equals the
        // commenter's openid. A null copy or a null title gives false.
        return videoCopy != null && videoCopy.getTitle() != null && videoCopy.getTitle().equals(comment.getOpenid());
    }

    private void bindAuthor(CommonViewHolder holder, final Comment comment) {
        CircleImageView userIcon = holder.getView(R.id.user_icon);
        TextView userName = holder.getView(R.id.user_nickname);
        TextView authorText = holder.getView(R.id.comment_author_tag);
        if (HostApp.isNews()) {
            authorText.setVisibility(View.VISIBLE);
        }
        // For hosts other than kaixinkan, the tag starts hidden and is shown only for hot style,
        // which takes priority, or for the user's own comment, each with its own text, background
        // and colour. Kaixinkan shows the tag only for the video author.
        if (!HostApp.isKaixinkan()) {
            authorText.setVisibility(View.GONE);
            if (isHotStyle()) {
                authorText.setVisibility(View.VISIBLE);
                authorText.setText(R.string.comment_author_hotnews);
                authorText.setBackgroundResource(R.drawable.comment_author_tag_bg_hotnews);
                authorText.setTextColor(Color.parseColor("#697088"));
            } else if (isSelfComment(comment)) {
                authorText.setVisibility(View.VISIBLE);
                authorText.setText(R.string.comment_author_me_hotnews);
                authorText.setBackgroundResource(R.drawable.comment_author_tag_bg_me_hotnews);
                authorText.setTextColor(Color.parseColor("#e07010"));
            }
        } else {
            if (isVideoAuthor(comment)) {
                authorText.setVisibility(View.VISIBLE);
            } else {
                authorText.setVisibility(View.GONE);
            }
        }

        // Without user info, the default icon and the localized default name are used, so recycled
        // rows do not keep the previous user's avatar.
        if (comment.getUserInfo() != null) {
            ImageLoader.getInstance().loadImage(context, comment.getUserInfo().getAvatar(),
                    userIcon, AccountManager.getLoginOptions());
            userName.setText(comment.getUserInfo().getNickName());
        } else {
            userIcon.setImageResource(R.drawable.default_user_icon);
            userName.setText(ResourceUtils.getString7(R.string.default_login_name));
        }
        if (HostApp.isNews()) {
            TextStyleConfig.getInstance().applyTypeface(userName);
        }
        // Only kaixinkan makes the avatar and the name open the uploader page. The source stays ""
        // when the user info is missing or its source is empty.
        if (HostApp.isKaixinkan()) {
            String source = "";
            if (comment.getUserInfo() != null && !TextUtils.isEmpty(comment.getUserInfo().getSource()))
                source = comment.getUserInfo().getSource();
            // Copied into a final local so that the anonymous listeners below can capture it.
            final String finalSource = source;
            userIcon.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    openUploaderPage(comment.getOpenid(), finalSource, context);
                }
            });
            userName.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    openUploaderPage(comment.getOpenid(), finalSource, context);
                }
            });
        }
    }

    /**
     * Packs the uploader id and source under the keys "uploader_id" and "source" and routes to the
     * UGC uploader link. It is static, so code outside this delegate can open the same page.
     */
    public static void openUploaderPage(String uploadId, String source, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("uploader_id", uploadId);
        bundle.putString("source", source);
        RouteDispatcher.routeWithExtra(context, LinkConstants.ugcUploaderUrl, bundle);
    }

    protected void bindContent(final CommonViewHolder holder, final Comment comment, final int position) {
        // The content view forwards plain clicks to the row's itemView, so tapping the text
        // behaves like tapping the row. Its menu actions are routed to this delegate's hooks, and
        // the delete option is offered only on the user's own comments.
        ExpandableTextView textView = holder.getView(R.id.comment_content);
        textView.setContext(context);

        textView.setShowDeleteBtn(isSelfComment(comment));
        textView.setOnClickListener(v -> {
            holder.getItemView().performClick();
        });
        textView.setCommentLongClickListener(() -> onLongClick(comment, position));
        // The reply action posts a click on the text view 500 ms later. That click passes through
        // the listener above and ends up as a click on the row.
        textView.setCommentReplyListener(() -> textView.postDelayed(PerformClickRunnable.create(textView), 500));
        textView.setCommentCopyListener(() -> onCopyClick(comment, position));
        textView.setCommentDeleteListener(() -> onDeleteClick(comment, position));
        textView.setCommentAccusationListener(() -> reportAccusation(comment, position));

        bindExpandableContent(holder, textView, comment);
    }

    /**
     * Called only in the news host. Hot style hides the chip entirely and stops there.
     */
    private void bindReplyInfo(CommonViewHolder holder, final Comment comment) {
        TextView commentInfo = holder.getView(R.id.reply_info);
        commentInfo.setVisibility(View.VISIBLE);
        if (isHotStyle()) {
            commentInfo.setVisibility(View.GONE);
            return;
        }
        commentInfo.setVisibility(View.VISIBLE);

        String replyCount = "";
        // A non-zero reply count that is not hidden gets a tag background, 8 dp by 2 dp padding
        // and the formatted count. Otherwise the background and padding are cleared and "" is
        // passed to the format string, so only its fixed text shows.
        if (comment.repliedCount != 0 && !isReplyHidden()) {
            commentInfo.setBackgroundResource(R.drawable.comment_author_tag_bg_hotnews);
            commentInfo.setPadding(ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(2),
                    ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(2));

            replyCount = MediaUtils.formatCount(comment.repliedCount);
        } else {
            commentInfo.setBackground(null);
            commentInfo.setPadding(0, 0, 0, 0);
        }
        commentInfo.setText(GlobalContext.getContext().getResources().getString(R.string.format_count_reply_text_hotnews,
                replyCount));
    }

    /**
     * A subclass returning true keeps the reply chip plain, with no count, even when replies
     * exist.
     */
    protected boolean isReplyHidden() {
        return false;
    }

    protected void bindExpandableContent(CommonViewHolder holder, final ExpandableTextView textView, final Comment comment) {
        // Encodes both row type and reply type into the content view's type. For example, viewType
        // 6 with reply type 1 gives 16.
        int finalViewType = viewType + comment.getReplyType() * 10;
        // Kaixinkan has no separate time view in convert, so the relative time is passed as a
        // suffix of the content.
        if (HostApp.isKaixinkan()) {
            String timeText = DateFormatUtil.formatRelativeTime(new Date(comment.getCommentTime()));
            textView.setContentWithSuffix(comment.getContent(), finalViewType, timeText);
        } else {
            textView.setContent(comment.getContent(), finalViewType);
        }

        boolean isDetailPage = viewType == 6;
        if (isDetailPage) {
            textView.setLongClickBgColorId(R.color.lib_black);
        }
    }

    /**
     * Hook called from the content view's copy action. It does nothing here, so subclasses must
     * override it to copy.
     */
    protected void onCopyClick(Comment comment, int position) {

    }

    /**
     * Hook called when the content view reports a long press. It does nothing here.
     */
    protected void onLongClick(Comment comment, int position) {

    }

    /**
     * First sends the flag report through ReportDispatcher, with detail flag 1 when viewType is 6
     * and an empty nickname when there is no user info. It then sends a delayed trace event.
     */
    protected void reportAccusation(Comment comment, int position) {
        boolean isDetailPage = viewType == 6;
        ReportDispatcher.getInstance().reportFlagged(context, isDetailPage ? 1 : 0,
                videoCopy.getVideoId(), comment.getContent(), videoCopy.getPlayCount(),
                videoCopy.getLikeCount(), comment.getCommentId(), comment.commentTime,
                comment.openid, comment.userInfo != null ? comment.userInfo.getNickName() : "", false);


        //层次
        int layer = 1;
        String flag;
        // Maps videoCopy.getLikeCount() to a flag and a layer: 1 gives "1" and layer 1; 2 gives
        // "2" and layer 2; 3 to 6 give "4" and layer 3; any other value gives "" and layer 0.
        switch (videoCopy.getLikeCount()) {
            case 1:
                flag = "1";
                break;
            case 2:
                layer = 2;
                flag = "2";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                layer = 3;
                flag = "4";
                break;
            default:
                layer = 0;
                flag = "";
                break;
        }
        ReportFacade.onTraceDelayEvent("195|001|01|051",
                new AccusationReportBean(flag, comment.openid, videoCopy.getVideoId(), layer, comment.getCommentId()));
    }

    /**
     * Kaixinkan deletes at once, without confirmation, passing a null dialog. Other hosts delete
     * only after the user confirms in a CommentDeleteDialog.
     */
    protected void onDeleteClick(final Comment comment, final int position) {
        if (HostApp.isKaixinkan()) {
            doDelete(null, comment, position);
        } else {
            final CommentDeleteDialog dialog = new CommentDeleteDialog();

            if (HostApp.isNews()) {
                dialog.setConfirmText(ResourceUtils.getString7(R.string.lib_confirm_hotnews));
            }

            dialog.setButtonListener(new PinkStyleDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    doDelete(dialog, comment, position);
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });

            // The cast requires context to be a FragmentActivity, or a ClassCastException is
            // thrown here.
            dialog.showAllowingStateLoss(((FragmentActivity) context).getSupportFragmentManager(), "BaseCommentItemViewDele");
        }
    }

    /**
     * dialog may be null on the kaixinkan path, so every dismiss is null-checked. When the user is
     * logged out, no request is sent and only the login prompt runs.
     */
    private void doDelete(final CommentDeleteDialog dialog, final Comment comment, final int position) {
        if (!AccountManager.isLoggedIn()) {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }

            promptLogin();
            return;
        }

        // The request is built from the comment's reply type. The input comes from
        // CommentTextUtils, using the comment, sourceId, the current account key, listType and the
        // copy's play count.
        RepositoryAdapter.of(new CommentDeleteRequest(comment.getReplyType()))
                .loadItem(new DataSource.ItemCallback() {
                    @Override
                    public void onItem(Object o) {
                        // On success the row is handed to the delete callback and then to the
                        // onItemBound hook. A status 0 trace is sent only when listType is 1 or 2.
                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }

                        ToastUtils.showResource(R.string.comment_delete_success);
                        if (deleteCallback != null) {
                            deleteCallback.onDeleteSuccess(position, comment);
                        }

                        onItemBound(position, comment);

                        if (1 == listType) {
                            ReportFacade.onTraceDelayEvent("008|019|65|051", new CommentLikeReportBean(
                                    sourceId, comment.getCommentId(), 0));
                        } else if (2 == listType) {
                            ReportFacade.onTraceDelayEvent("011|011|65|051", new CommentLikeReportBean(
                                    sourceId, comment.getCommentId(), 0));
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }

                        // Error code 10009 is treated as a login problem: accounts are told of the
                        // change and login is prompted. In that case the failure toast, the
                        // callback, the hook and the report are all skipped.
                        if (e != null && e.getErrorCode() == 10009) {
                            AccountManager.notifyAccountChanged();
                            promptLogin();
                            return;
                        }

                        // The news host chooses its failure message by connectivity: an "other
                        // error" text when connected and a network-error text when offline.
                        if (HostApp.isNews()) {
                            ToastUtils.showResource(NetworkUtils.isNetworkConnected() ? R.string.comment_delete_fail_other_error : R.string.comment_delete_fail_net_error);
                        } else {
                            ToastUtils.showResource(R.string.comment_delete_fail);
                        }
                        if (deleteCallback != null) {
                            deleteCallback.onDeleteFailure(position, comment);
                        }

                        // After a failure the onItemRecycled hook runs, and a status 1 trace
                        // follows for listType 1 or 2.
                        onItemRecycled(position, comment);

                        if (1 == listType) {
                            ReportFacade.onTraceDelayEvent("008|019|65|051", new CommentLikeReportBean(
                                    sourceId, comment.getCommentId(), 1));
                        } else if (2 == listType) {
                            ReportFacade.onTraceDelayEvent("011|011|65|051", new CommentLikeReportBean(
                                    sourceId, comment.getCommentId(), 1));
                        }
                    }
                }, 1, CommentTextUtils.buildDeleteInput(comment,
                        sourceId, AccountConstants.accountKey, listType, videoCopy.getPlayCount()));

        // The dialog closes as soon as the request is issued, without waiting for the result. The
        // callbacks' dismiss calls then repeat on an already dismissed dialog.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Hook run after a successful delete, after the delete callback. It does nothing here.
     */
    protected void onItemBound(int position, Comment comment) {

    }

    protected void onReplyBound(Comment comment, CommentAdapter commentAdapter, int position) {

    }


    /**
     * Hook run after each single-click like toggle, with the new state and count. It does nothing
     * here.
     */
    protected void onLikeChanged(Comment comment, boolean isLiked, int position, long likeCount) {

    }

    /**
     * Hook run after a failed delete that was not a login error. It does nothing here.
     */
    protected void onItemRecycled(int position, Comment comment) {

    }

    /**
     * A null comment leaves the row's like views untouched. Each bind creates its own requester,
     * and the like view and the UGC image are null-checked because a layout may have only one of
     * them.
     */
    private void bindLikeView(final FastSingleLongClickViewGroup likeLayout, final Comment comment, final int position) {
        if (comment == null) {
            return;
        }
        final CommentLikeRequester requester = new CommentLikeRequester();

        final LikeView likeView = likeLayout.findViewById(R.id.comment_like_view);
        final ImageView ugcLikeView = likeLayout.findViewById(R.id.comment_like_view_ugc);
        final TextView likeCountText = likeLayout.findViewById(R.id.comment_like_count);

        final boolean isLiked = (comment.userLiked == 1);
        bindLikeCount(isLiked, comment.likedCount, likeCountText);

        if (likeView != null) {
            likeView.setLikeInit(isLiked);
        }

        if (ugcLikeView != null) {
            ugcLikeView.setImageResource(isLiked ? R.drawable.ugc_comment_like_image : R.drawable.ugc_comment_unlike_image);
        }

        // Both target counts are fixed from the bind-time state. Liked with 5 gives likedCount 5
        // and unlikeCount 4; not liked with 5 gives 6 and 5. Toggling therefore moves between two
        // set values instead of drifting.
        final long likedCount = isLiked ? comment.likedCount : (comment.likedCount + 1);
        final long unlikeCount = isLiked ? (comment.likedCount - 1) : comment.likedCount;

        likeLayout.setOnCommentClickListener(new FastSingleLongClickViewGroup.CommentClickListener() {
            @Override
            public void onSingleClick() {
                // Flips userLiked, sends the matching request, updates the visuals and writes the
                // new count back into the comment. The like event is reported only when the UGC
                // image exists. A kaixinkan like also raises the static commentLikeNum counter.
                if (comment.userLiked == 1) {
                    comment.userLiked = 0;
                    requester.unlike(buildLikeBean(comment));

                    if (likeView != null) {
                        likeView.setLike(false);
                    }

                    if (ugcLikeView != null) {
                        animateLikeIcon(ugcLikeView, false);
                        reportLikeEvent(comment, "0");
                    }

                    bindLikeCount(false, unlikeCount, likeCountText);

                    comment.likedCount = unlikeCount;
                } else {
                    comment.userLiked = 1;
                    requester.like(buildLikeBean(comment));

                    if (likeView != null) {
                        likeView.setLike(true);
                    }

                    if (ugcLikeView != null) {
                        animateLikeIcon(ugcLikeView, true);

                        reportLikeEvent(comment, "1");
                    }

                    bindLikeCount(true, likedCount, likeCountText);
                    comment.likedCount = likedCount;
                    if (HostApp.isKaixinkan()) {
                        UgcReportSmallVideoCommentCloseBean.commentLikeNum++;
                    }
                }
                onLikeChanged(comment, comment.userLiked == 1, position, comment.getLikedCount());
            }

            @Override
            public void onDoubleClick() {
                // A double click only ever likes. The count rises and a request is sent only while
                // it is below the like target, so repeated double taps send at most one request.
                // For example, unliked at 5, the first double tap gives 6 and the second sends
                // nothing. The animation and the report still run on every tap.
                if (comment.likedCount < likedCount) {
                    comment.likedCount++;
                    requester.like(buildLikeBean(comment));
                }
                comment.userLiked = 1;

                if (likeView != null) {
                    likeView.doubleHit();
                }

                if (ugcLikeView != null) {
                    animateLikeIcon(ugcLikeView, true);
                    reportLikeEvent(comment, "1");
                }

                bindLikeCount(true, likedCount, likeCountText);
            }
        });
    }

    private void reportLikeEvent(Comment comment, String like) {
        // Sends an immediate trace holding the video copy's fields, the comment id, the reply type
        // as a string and "1" or "0" for like or unlike.
        ReportFacade.onTraceImmediateEvent("004|015|01|156", new UgcReportSmallVideoCommentLikeBean(
                videoCopy.remark, videoCopy.summary, videoCopy.videoId, videoCopy.title,
                videoCopy.tag, comment.getCommentId(), String.valueOf(comment.getReplyType()), like));
    }

    private void animateLikeIcon(ImageView ugcLikeView, boolean isLiked) {
        // Shrinks the icon to 80% around its centre for 100 ms. With fill-after off, it snaps back
        // to full size, and the drawable is swapped only when the animation ends.
        Animation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ugcLikeView.setImageResource(isLiked ? R.drawable.ugc_comment_like_image : R.drawable.ugc_comment_unlike_image);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ugcLikeView.startAnimation(animation);
    }

    /**
     * A liked row with a count of 0 or less shows the fixed one-like string rather than a number.
     * An unliked zero count shows a "none" text in the news host; other hosts hide it with
     * INVISIBLE, which keeps its layout space.
     */
    protected void bindLikeCount(boolean isLiked, long likeCount, TextView likeCountText) {
        if (isLiked) {
            likeCountText.setVisibility(View.VISIBLE);
            if (likeCount <= 0) {
                likeCountText.setText(ResourceUtils.getString7(R.string.comment_like_count_only_one));
            } else {
                likeCountText.setText(MediaUtils.formatCount(likeCount));
            }

            if (HostApp.isKaixinkan()) {
                likeCountText.setTextColor(ResourceUtils.getColor(R.color.ugc_small_video_comment_like_num_like_text_color));
            } else {
                likeCountText.setTextColor(ResourceUtils.getColor(R.color.lib_theme_color));
            }
        } else {
            if (likeCount <= 0) {
                if (HostApp.isNews()) {
                    likeCountText.setText(R.string.comment_like_count_none_hotnews);
                } else {
                    likeCountText.setVisibility(View.INVISIBLE);
                }
            } else {
                likeCountText.setText(MediaUtils.formatCount(likeCount));
                likeCountText.setVisibility(View.VISIBLE);
            }

            // For unliked rows the detail page's colour takes priority over the kaixinkan colour.
            if (viewType == 6) {
                likeCountText.setTextColor(ResourceUtils.getColor(R.color.comment_content_color));
            } else if (HostApp.isKaixinkan()) {
                likeCountText.setTextColor(ResourceUtils.getColor(R.color.ugc_small_video_comment_like_num_unlike_text_color));
            } else {
                likeCountText.setTextColor(ResourceUtils.getColor(R.color.comment_like_text_color));
            }
        }
    }

    /**
     * Does nothing if either view is missing. Otherwise it sets the count and resets the like view
     * without animation.
     */
    protected void bindLikeState(boolean isLiked, long likeCount, TextView likeCountText, LikeView likeView) {
        if (likeCountText == null || likeView == null) {
            return;
        }

        bindLikeCount(isLiked, likeCount, likeCountText);

        likeView.setLikeInit(isLiked);
    }

    private CommentLikeBean buildLikeBean(Comment comment) {
        int replyType = comment.getReplyType();
        // For a top-level comment (reply type 1) the like targets the comment itself. Otherwise it
        // targets the super comment, which must then be non-null.
        String targetId = (replyType == 1 ? comment.getCommentId() : comment.getSuperComment().getCommentId());
        CommentLikeBean bean = new CommentLikeBean(targetId, comment.videoId, listType,
                replyType, comment.replyId, System.currentTimeMillis(), videoType,
                videoCopy.getUrl(), comment.getOpenid(), comment.content);

        // The user's source label is added only when it is non-empty.
        if(null != comment.getUserInfo()) {
            String kdulabel = comment.getUserInfo().getSource();
            if (!TextUtils.isEmpty(kdulabel)) {
                bean.setSource(kdulabel);
            }
        }
        return bean;
    }

    /**
     * Login can only be started from an Activity that is not destroyed. In every other case the
     * method logs or returns without a toast.
     */
    private void promptLogin() {
        Logger.i("BaseCommentItemViewDele", "Account is not login.");
        if (context == null) {
            Logger.e("BaseCommentItemViewDele",
                    "Account is not login.mContext == null && !mContext instanceof Activity");
            return;
        }

        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = ((Activity) context);
        if (activity.isDestroyed()) {
            Logger.i("BaseCommentItemViewDele", "Activity is null, can not start login page.");
            return;
        }

        ToastUtils.showResource(R.string.online_video_comment_login_failure);
        AccountManager.login(activity, "comment");
    }

    /**
     * Opens the short comment detail page with a reply-count updater. The callback maps isLiked ==
     * 1 to a boolean and rebinds this holder's like count and like view, so changes made on the
     * detail page show up in the row.
     */
    protected void bindLikeRequest(final Comment comment, final CommonViewHolder holder) {
        CommentTextUtils.showShortCommentDetail(context, sourceId, listType, videoCopy,
                comment, new ReplyCountUpdater(comment, sourceId, listType), (isLiked, likedCount, likedComment) -> {
                    bindLikeState(isLiked == 1, likedCount, holder.getView(R.id.comment_like_count),
                            holder.getView(R.id.comment_like_view));
                }, 2, 1);
    }

}
