/*
 * Static helpers that turn comment data into requests, models and styled text for the comment UI.
 * prepareComments binds the video id to each server comment and its replies, drops unknown reply
 * types and ids already listed, and merges locally stored likes when the user is not both logged
 * in and online. buildAddInput builds the post request for a comment, reply or reply-to-reply, and
 * buildCommentFromOutput builds the local Comment from the server's answer. setupExpandableText
 * writes the composed name line into the item's nickName, prefix and suffix, then applySpans
 * colors those ranges before the text reaches the view.
 */
package vivo.comment.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.location.LocationPermissions;
import com.vivo.video.baselibrary.location.LocationPrefs;
import com.vivo.video.baselibrary.ui.view.popupview.PopupViewBuilder;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vivo.comment.R;
import vivo.comment.commentlike.CommentLikeBean;
import vivo.comment.commentlike.CommentLikeManager;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentItem;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.model.ToReply;
import vivo.comment.network.input.CommentAddInput;
import vivo.comment.network.input.CommentDeleteInput;
import vivo.comment.popupview.model.CommentPopupViewItem;
import vivo.comment.popupview.view.SmallCommentDetailPopupView;
import vivo.comment.recyclerview.adapter.ReplyCountUpdater;
import vivo.comment.recyclerview.listeners.CommentLikeListener;
import vivo.comment.recyclerview.listeners.SimpleListener;
import vivo.comment.widget.ExpandableTextView;
import vivo.comment.widget.ShortCommentDetailPopupView;
import vivo.comment.widget.ShortFullscreenCommentDetailPopupView;

public class CommentTextUtils {
    /**
     * Weakly holds only the most recently shown fullscreen detail popup; each
     * showFullscreenCommentDetail call replaces it.
     */
    private static WeakReference<ShortFullscreenCommentDetailPopupView> sFullscreenDetailPopup;

    // Marks comments and replies that were liked locally and bumps their like count
    private static void applyUserLikes(List<CommentLikeBean> userLikes, List<Comment> list) {
        // Membership is tested with contains on a list, so each test scans all liked ids; a
        // duplicated like still adds only one to a comment, since each comment is tested once.
        ArrayList<String> userLikesIds = collectCommentIds(userLikes);

        // Replies are matched before their parent, and a liked reply raises only its own count,
        // not the parent's.
        for (Comment comment : list) {
            List<Comment> replyList = comment.getReplyList();
            if (replyList != null) {
                for (Comment reply : replyList) {
                    if (userLikesIds.contains(reply.getCommentId())) {
                        reply.setUserLiked(1);
                        // The local like is added on top of the loaded count, e.g. 7 becomes 8.
                        reply.setLikedCount(reply.likedCount + 1L);
                    }
                }
            }
            if (userLikesIds.contains(comment.getCommentId())) {
                comment.setUserLiked(1);
                comment.setLikedCount(comment.likedCount + 1L);
            }
        }
    }

    /**
     * Copies each bean's commentId into a new list in input order; an empty input gives an empty
     * list.
     */
    private static ArrayList<String> collectCommentIds(List<CommentLikeBean> userLikes) {
        final ArrayList<String> userLikesIds = new ArrayList<>();

        for (CommentLikeBean userLike : userLikes) {
            userLikesIds.add(userLike.commentId);
        }

        return userLikesIds;
    }

    /**
     * Sets the video id, and for reply type 1 also sets it on every reply and links each reply
     * back to this comment as its superComment. Types 2 and 3 come back unchanged apart from the
     * id. Any other type returns null, which prepareComments treats as a drop, although the id was
     * already written to it.
     */
    public static Comment bindVideoId(Comment comment, String videoId) {
        comment.setVideoId(videoId);
        switch (comment.getReplyType()) {
            case 1: {
                // A type 1 comment without a reply list is still kept.
                if (comment.getReplyList() == null) {
                    return comment;
                }

                for (Comment reply : comment.getReplyList()) {
                    reply.setVideoId(videoId);
                    reply.setSuperComment(comment);
                }
                return comment;
            }
            case 2:
            case 3: {
                return comment;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Zero or negative gives "0", below 10000 the plain number, and from 10000 up the value in
     * ten-thousands with one decimal through num_ten_thousand, e.g. 12345 gives 1.2.
     */
    public static String formatCount(long count) {
        if (count <= 0) {
            return String.valueOf(0);
        }
        if ((count < 10000)) {
            return String.valueOf(count);
        }
        // From 9999000 the shown value is fixed at 999.9, so bigger counts never display more.
        if (count >= 9999000) {
            return ResourceUtils.getFormattedString(R.string.num_ten_thousand, 999.9);
        } else if (count >= 10000) {
            // The float division is formatted with the device's default locale, so the decimal
            // separator follows the user's locale.
            return ResourceUtils.getFormattedString(R.string.num_ten_thousand, String.format(Locale.getDefault(), "%.1f", (float) count / 10000));
        } else {
            return String.valueOf(count);
        }
    }

    public static OnlineVideoCopy toVideoCopy(CommentPopupViewItem item) {
        OnlineVideoCopy oCopy;
        // In the Kaixinkan host the longer constructor also carries the type as a string, the sub
        // type, the source and maxCount.
        if (HostApp.isKaixinkan()) {
            oCopy = new OnlineVideoCopy(item.getTopicId(), item.getPageSize(), item.getSourceType(), item.getCategory(),
                    item.getExtraId(), item.getCommentCount(),
                    item.getExtraText(), item.getTag(), item.getCategory(), String.valueOf(item.getType()), item.getSubType(), item.getSource(), item.maxCount);
        } else {
            oCopy = new OnlineVideoCopy(item.getTopicId(), item.getPageSize(), item.getSourceType(), item.getCategory(),
                    item.getExtraId(), item.getCommentCount(),
                    item.getExtraText(), item.getTag(), item.getCategory());
        }
        return oCopy;
    }

    /**
     * Runs the action at most once per video. The flag is set only after onAction returns, so if
     * onAction throws, the video stays unmarked and a later call runs it again.
     */
    public static void markReported(BaseVideo copy, SimpleListener listener) {
        if (!copy.isReported()) {
            listener.onAction();
            copy.setReported(true);
        }
    }

    /**
     * A null superComment means a new top-level comment. Reply type 1 (a top-level comment) gives
     * a level-2 reply carrying its comment id and author openid. Types 2 and 3 give a level-3
     * reply with the top comment's id plus the answered reply's id, openid and partner user id.
     * Any other type logs and returns null.
     */
    public static CommentAddInput buildAddInput(Comment superComment, String videoId, String openid, String content, int sourceType, int statisticsType) {
        if (superComment == null) {
            return new CommentAddInput(openid, content, sourceType, videoId, statisticsType);
        }

        switch (superComment.getReplyType()) {
            case 1: {
                return new CommentAddInput(openid, content, sourceType, videoId, 2, superComment.getCommentId(), superComment.getOpenid(), statisticsType);
            }
            case 2:
            case 3: {
                // A reply with no linked parent sends an empty comment id instead of failing.
                String commentId = superComment.getSuperComment() != null ? superComment.getSuperComment().getCommentId() : "";
                Comment.UserInfo userInfo = superComment.getUserInfo();
                // Missing user info sends a null partner user id.
                String userId = userInfo != null ? userInfo.getPartnerUserId() : null;
                CommentAddInput commentAddInput = new CommentAddInput(openid, content, sourceType, videoId, 3, commentId, superComment.getOpenid(),
                        superComment.getReplyId(), userId, statisticsType);
                // The source is copied only when it is non-empty, so the request keeps its own
                // default otherwise.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getSource())) {
                    commentAddInput.setSource(userInfo.getSource());
                }
                return commentAddInput;
            }
            default: {
                DebugLog.logDebug("unexcept to go here");
                return null;
            }
        }
    }

    /**
     * Builds the same request and attaches the location when one is given. A null request is
     * returned as null, and a null location leaves the request untouched; getSavedLocation returns
     * null outside the news host.
     */
    public static CommentAddInput buildAddInputWithLocation(Comment superComment, String videoId, String openid, String content,
                                                            int sourceType, int statisticsType, String location) {
        CommentAddInput input = buildAddInput(superComment, videoId, openid, content, sourceType, statisticsType);
        if (input == null) {
            return null;
        }
        if (location == null) {
            return input;
        }
        input.location = location;
        return input;
    }

    public static CommentDeleteInput buildDeleteInput(Comment comment, String videoId, String openid, int sourceType, int statisticsType) {
        // Top-level comments are deleted by their own id. Every other type is treated as a reply
        // and needs a non-null superComment for the parent's id; bindVideoId and
        // buildCommentFromOutput set that link.
        if (comment.getReplyType() == 1) {
            return new CommentDeleteInput(videoId, openid, sourceType, comment.getCommentId(), statisticsType);
        }

        return new CommentDeleteInput(videoId, openid, sourceType, comment.getSuperComment().getCommentId(), comment.getReplyId(), statisticsType);
    }

    /**
     * Builds the local copy of a comment the server has just accepted, owned by the current
     * account. With no superComment it is a top-level comment with the server's comment id.
     * Otherwise it is a reply that takes the server's reply id and type and hangs under the
     * top-level comment: the answered comment itself for type 1, or that comment's own parent for
     * types 2 and 3.
     */
    public static Comment buildCommentFromOutput(String videoId, String content, CommentAddOutput newReplyItem, Comment superComment) {
        Comment comment = new Comment();
        comment.setContent(content);
        comment.setOpenid(AccountConstants.accountKey);
        // A pcursor of 0 falls back to the local clock for the comment time, while pcursor itself
        // is stored as given.
        comment.setCommentTime(newReplyItem.getPcursor() == 0 ? System.currentTimeMillis() : newReplyItem.getPcursor());
        comment.setVideoId(videoId);
        Comment.UserInfo userInfo = new Comment.UserInfo();
        userInfo.setNickName(newReplyItem.getNickName());
        userInfo.setAvatar(newReplyItem.getAvatar());
        userInfo.setPartnerUserId(newReplyItem.getPartnerUserId());
        comment.setUserInfo(userInfo);
        comment.setPcursor(newReplyItem.getPcursor());
        comment.defaultNickname = newReplyItem.defaultNickname;
        comment.status = newReplyItem.status;

        if (superComment != null) {
            switch (superComment.getReplyType()) {
                case 1:
                    comment.setSuperComment(superComment);
                    break;
                case 2:
                case 3:
                    comment.setSuperComment(superComment.getSuperComment());
                    break;
                default:
                    break;
            }
            comment.setReplyId(newReplyItem.getReplyId());
            // Reply time always comes from the local clock, not the server cursor.
            comment.setReplyTime(System.currentTimeMillis());
            comment.setReplyType(newReplyItem.getReplyType());
            // For the server's reply types 2 and 3, the answered comment's reply id, openid, user
            // info and content are recorded as the target; a type 1 reply gets no ToReply.
            switch (newReplyItem.getReplyType()) {
                case 2:
                case 3: {
                    ToReply toReply = new ToReply();
                    toReply.setToReplyId(superComment.getReplyId());
                    toReply.setToOpenid(superComment.getOpenid());
                    toReply.setToUserInfo(superComment.getUserInfo());
                    toReply.setToReplyContent(superComment.getContent());
                    comment.setToReply(toReply);
                    break;
                }
            }
        } else {
            comment.setCommentId(newReplyItem.getCommentId());
        }
        return comment;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns a new list
     * without entries that bindVideoId rejects or whose non-empty id already appears in
     * originalData. Only originalData is checked, so two entries with the same id inside data both
     * stay.
     */
    public static List<Comment> prepareComments(List<Comment> data, String videoId, List<Comment> originalData) {
        if (EmptyUtils.isCollectionEmpty(data)) {
            return null;
        }
        List<Comment> comments = new ArrayList<>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            Comment comment = data.get(i);
            comment = bindVideoId(comment, videoId);
            if (comment != null) {
                if (!isNotDuplicate(originalData, comment)) {
                    continue;
                }
                comments.add(comment);
            }
        }

        // The list can be empty when every entry was dropped; then no local likes are read.
        if (comments.size() > 0) {
            // Without a logged-in online session, merge likes stored locally
            if (!(AccountManager.isLoggedIn() && NetworkUtils.isNetworkConnected())){
                // The first comment's video id is used for the lookup; bindVideoId gave every kept
                // entry the same id.
                List<CommentLikeBean> userLikes = CommentLikeManager.getInstance().findByVideoId(comments.get(0).videoId);
                applyUserLikes(userLikes, comments);
            }
        }
        return comments;
    }

    /**
     * Linear scan over originalData. A comment counts as new unless its id is non-empty and equal
     * to an existing one, so comments with empty ids are never treated as duplicates.
     */
    private static boolean isNotDuplicate(List<Comment> originalData, Comment newData) {
        if (EmptyUtils.isCollectionEmpty(originalData)) {
            return true;
        }
        int size = originalData.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(newData.getCommentId()) && newData.getCommentId().equals(originalData.get(i).getCommentId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the composed line back into the item and then styles it. length keeps the original
     * nickname length, and cutIndex marks where that nickname starts in the composed text; the
     * view gets that range. Calling it twice on one item composes onto the already composed
     * nickName.
     */
    public static void setupExpandableText(ExpandableTextView tv, CommentItem item) {
        int length = 0, cutIndex = 0;
        if (!TextUtils.isEmpty(item.nickName)) {
            length = item.nickName.length();
        }

        // Without content the nickName or hint is bound as it stands, with no composing or spans.
        if (TextUtils.isEmpty(item.content)) {
            bindTextAndBackground(tv, item);
            return;
        }

        // The author badge applies when count is not 5 and anonymous is set, and never in the news
        // host. applySpans repeats this rule and must stay in step, because its badge offsets
        // assume the icon text was appended here.
        boolean hasPartner = item.count != 5 &&
                item.anonymous;
        if (HostApp.isNews()) {
            hasPartner = false;
        }
        String icon = hasPartner ? ResourceUtils.getString(R.string.str_author) : "";

        // Level 2 puts the formatted content and icon before the old nickname, so cutIndex is the
        // composed length minus the name length, e.g. a 10-char lead and a 4-char name give a
        // range of 10 to 14. prefix formats the content alone and appends icon after it.
        if (item.level == 2) {
            item.nickName = ResourceUtils.getFormattedString(R.string.short_detail_comment_to_reply, item.content + icon) + item.nickName;
            cutIndex = item.nickName.length() - length;
            item.prefix = ResourceUtils.getFormattedString(R.string.short_detail_comment_to_reply, item.content) + icon;
        } else if (item.level == 3) {
            // Type 1 puts content, icon, the reply word and the suffix (the formatted userId)
            // before the name. prefix keeps only content plus icon, and applySpans uses its length
            // to find the suffix.
            if (item.type == 1) {
                item.suffix = ResourceUtils.getFormattedString(R.string.short_detail_comment_to_reply, item.userId);
                item.nickName = item.content + icon
                        + ResourceUtils.getString(R.string.comment_string_replay)
                        + item.suffix
                        + item.nickName;

                cutIndex = item.nickName.length() - length;
                item.prefix = item.content + icon;
            } else if (item.type == 2) {
                // In the news host the user id is appended after "//@" instead of placed before
                // the name, and cutIndex stays 0.
                if (HostApp.isNews()) {
                    item.suffix = ResourceUtils.getFormattedString(R.string.short_detail_comment_to_reply, item.userId);
                    item.nickName = item.nickName +
                            "//@" + item.userId;
                    item.prefix = item.content;
                } else {
                    item.suffix = ResourceUtils.getFormattedString(R.string.short_detail_comment_to_reply, item.userId + icon);
                    item.nickName = ResourceUtils.getString(R.string.comment_string_replay)
                            + item.suffix
                            + item.nickName;

                    cutIndex = item.nickName.length() - length;
                    item.prefix = item.content + icon;
                }
            }
        }
        // A cutIndex of 0 means nothing was placed before the nickname, so the view's cut range is
        // left unchanged.
        if (cutIndex != 0) {
            tv.setCutIndex(cutIndex);
            tv.setCutEndIndex(cutIndex + length);
        }

        // maxCount is reused to carry the prefix length into applySpans. prefix must already be
        // non-null whenever no branch above set it, e.g. for a level other than 2 or 3.
        item.maxCount = item.prefix.length();

        applySpans(tv, item);
    }

    private static void bindTextAndBackground(ExpandableTextView tv, CommentItem item) {
        // The view's level argument packs both values, e.g. level 3 with count 6 gives 36.
        int level = item.count + 10 * item.level;
        if (HostApp.isKaixinkan()) {
            // The styled hint wins over the plain nickName whenever it is non-empty; Kaixinkan
            // also passes the avatar.
            tv.setContentWithSuffix(TextUtils.isEmpty(item.hint) ? item.nickName : item.hint, level, item.avatar);
        } else {
            tv.setContent(TextUtils.isEmpty(item.hint) ? item.nickName : item.hint, level);
        }

        if (item.count == 6) {
            tv.setLongClickBgColorId(R.color.lib_black);
        }
    }

    // Colors the name parts and places the author badge inside the composed text
    private static void applySpans(ExpandableTextView tv, CommentItem item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Drawable drawable = ResourceUtils.getDrawableFromResource(R.drawable.comment_author_icon);
        // Bounds must be set before use, since CenteredImageSpan centres by the bounds' bottom.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan authorImg = new CenteredImageSpan(drawable);

        boolean hasPartner = item.count != 5 &&
                item.anonymous;
        if (HostApp.isNews()) {
            hasPartner = false;
        }

        // All offsets below index into this composed nickName, so they depend on the layout
        // setupExpandableText built.
        sb.append(item.nickName);
        if (item.level == 2) {
            if (TextUtils.isEmpty(item.prefix)) {
                // Returning here skips bindTextAndBackground, so the view keeps whatever it showed
                // before.
                return;
            }

            // Count 6 uses the fullscreen player nickname color and others the normal name color,
            // in both cases over the first maxCount characters.
            if (item.count == 6) {
                sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.full_player_comment_user_nickname_color)),
                        0,
                        item.maxCount,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.comment_user_name_text_color)),
                        0,
                        item.maxCount,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (hasPartner) {
                // The badge image replaces two characters of the icon text, e.g. maxCount 12
                // covers indexes 8 and 9.
                sb.setSpan(authorImg, item.maxCount - 4, item.maxCount - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (item.level == 3) {
            if (TextUtils.isEmpty(item.suffix) || TextUtils.isEmpty(item.prefix)) {
                return;
            }

            if (item.type == 1) {
                // the suffix follows the prefix and comment_string_replay
                int at = item.maxCount + ResourceUtils.getString(R.string.comment_string_replay).length();
                // Example: a prefix length of 8 and a two-character reply word give at = 10, so a
                // 5-char suffix is colored from 10 to 15. Count 6 uses white, others the name
                // color.
                if (item.count == 6) {
                    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.lib_white)),
                            0,
                            item.maxCount,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.lib_white)),
                            at,
                            at + item.suffix.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.comment_user_name_text_color)),
                            0,
                            item.maxCount,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.comment_user_name_text_color)),
                            at,
                            at + item.suffix.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (hasPartner) {
                    // Here the badge sits one place later than at level 2, e.g. maxCount 12 covers
                    // indexes 9 and 10.
                    sb.setSpan(authorImg, item.maxCount - 3, item.maxCount - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // For type 2 outside the news host the suffix is colored from index 2, which
                // assumes a two-character reply word at the start. In the news host no span is
                // added and the plain composed text is bound.
                if (!HostApp.isNews()) {
                    if (item.count == 6) {
                        sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.lib_white)),
                                2,
                                2 + item.suffix.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.comment_user_name_text_color)),
                                2,
                                2 + item.suffix.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (hasPartner) {
                        // The badge covers the two characters around the suffix length, e.g. a
                        // 6-char suffix covers indexes 5 and 6.
                        sb.setSpan(authorImg,
                                item.suffix.length() - 1,
                                item.suffix.length() + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        }

        // Stored as hint so bindTextAndBackground prefers it over nickName; the hint then stays on
        // the item.
        item.hint = sb;
        bindTextAndBackground(tv, item);
    }

    /**
     * Does nothing for a null context. Otherwise it builds and fills the fullscreen detail popup
     * and shows it without a shadow, closable by an outside touch or back.
     */
    public static void showFullscreenCommentDetail(Context ctx, String topicId, int pageSize, OnlineVideoCopy oCopy,
                                                   Comment superComment, ReplyCountUpdater replyCountUpdater,
                                                   CommentLikeListener likeListener, int position) {
        if (ctx == null) {
            return;
        }

        ShortFullscreenCommentDetailPopupView popupView = new ShortFullscreenCommentDetailPopupView(ctx);
        // The reference is replaced before showing, so a new popup supersedes the previous one
        // even while that one is still open.
        sFullscreenDetailPopup = new WeakReference<>(popupView);

        popupView.setData(topicId, pageSize, oCopy, superComment, replyCountUpdater, likeListener, position);

        PopupViewBuilder.with(ctx)
                .setHasShadowBg(false)
                .setDismissOnTouchOutside(true)
                .setDismissOnBackPressed(true)
                .asCustom(popupView)
                .show();
    }

    /**
     * Same flow for the short detail popup. This one is not tracked and closes neither on an
     * outside touch nor on back.
     */
    public static void showShortCommentDetail(Context ctx, String topicId, int num, OnlineVideoCopy oCopy,
                                              Comment superComment, ReplyCountUpdater replyCountUpdater,
                                              CommentLikeListener likeListener, int position, int displayStyle) {
        if (ctx == null) {
            return;
        }
        ShortCommentDetailPopupView popupView = new ShortCommentDetailPopupView(ctx, displayStyle);

        popupView.setup(topicId, num, oCopy, superComment, replyCountUpdater, likeListener, position);

        PopupViewBuilder.with(ctx)
                .setHasShadowBg(false)
                .setDismissOnTouchOutside(false)
                .setDismissOnBackPressed(false)
                .asCustom(popupView)
                .show();
    }

    public static ShortFullscreenCommentDetailPopupView getFullscreenDetailPopup() {
        // Null when no popup was shown or the last one has been garbage-collected.
        return sFullscreenDetailPopup == null ? null : sFullscreenDetailPopup.get();
    }

    public static void showSmallCommentDetail(Context ctx, SmallCommentDetailPopupView popupView) {
        // Shows a popup the caller built; unlike the two methods above, there is no null check on
        // ctx.
        PopupViewBuilder.with(ctx)
                .setHasShadowBg(false)
                .setDismissOnTouchOutside(true)
                .setDismissOnBackPressed(true)
                .asCustom(popupView)
                .show();
    }

    // In the news host, source ids are translated to the server's codes
    public static int mapCodeForServer(int sourceId) {
        if (!HostApp.isNews()) {
            return sourceId;
        }

        // E.g. 4 becomes 102 and 6 becomes 99; 1 and any unlisted id pass through unchanged.
        switch (sourceId) {
            case 0: {
                return 100;
            }
            case 2: {
                return 101;
            }
            case 3: {
                return 103;
            }
            case 4: {
                return 102;
            }
            case 5: {
                return 104;
            }
            case 6: {
                return 99;
            }
            default: {
                return sourceId;
            }
        }
    }

    /**
     * Returns the cached location string only in the news host, with a non-null context and
     * location permission. Otherwise, or when nothing is stored, it returns null, which
     * buildAddInputWithLocation treats as no location.
     */
    public static String getSavedLocation(Context ctx) {
        String location = null;
        if (ctx != null && HostApp.isNews() && LocationPermissions.hasLocationPermission(ctx)) {
            location = LocationPrefs.getInstance().getPreferences().getString("location_info", null);
        }
        return location;
    }

    public static int mapSourceType(int sourceId) {
        // -1 is returned for ids with no case, including 0. Both 3 and 6 map to 1, 1 maps to 3,
        // and 2, 4 and 5 keep their value.
        int statisticsSource = -1;
        switch (sourceId) {
            case 1:
                statisticsSource = 3;
                break;
            case 2:
                statisticsSource = 2;
                break;
            case 3:
                statisticsSource = 1;
                break;
            case 4:
                statisticsSource = 4;
                break;
            case 5:
                statisticsSource = 5;
                break;
            case 6:
                statisticsSource = 1;
                break;
        }
        return statisticsSource;
    }


    public static String selectByType(int sourceType, String kaixinkanData, String newsData) {
        // Only source type 4 selects newsData; every other value returns kaixinkanData.
        if (sourceType == 4) {
            return newsData;
        } else {
            return kaixinkanData;
        }
    }
}
