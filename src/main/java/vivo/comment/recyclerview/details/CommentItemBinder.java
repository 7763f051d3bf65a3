/*
 * Binds each Comment into an ExpandableTextView row, building a CommentItem whose shape depends on
 * whether the reply type is 2 or 3. It also wires the text's accusation callback to
 * reportAccusation. reportAccusation sends the comment and video fields to ReportDispatcher, then
 * sends a trace event whose list type comes from a lookup on the copy's getLikeCount value.
 * isForViewType accepts every item.
 */
package vivo.comment.recyclerview.details;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;

import vivo.comment.R;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentItem;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.report.ReportDispatcher;
import vivo.comment.widget.ExpandableTextView;

/**
 * 详评
 */
public class CommentItemBinder implements ItemViewDelegate<Comment> {

    private Context context;
    private int itemType;
    private OnlineVideoCopy videoCopy;

    public CommentItemBinder(Context context, OnlineVideoCopy onlineVideoCopy) {
        this.context = context;
        // The constructor calls getItemType(), so an override runs before any subclass fields are
        // initialized. An override that returns a constant, as this one does, is unaffected.
        this.itemType = getItemType();
        this.videoCopy = onlineVideoCopy;
    }

    protected int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_detail_comment_item;
    }

    @Override
    public void convert(CommonViewHolder holder, final Comment item, final int position) {
        final ExpandableTextView contentText = holder.getView(R.id.short_detail_comment_content);
        contentText.setContext(context);
        // Taps on the text are redirected to the row's own click handling instead of being
        // consumed by the text view.
        contentText.setOnClickListener(v -> holder.getItemView().performClick());
        contentText.setCommentAccusationListener(new ExpandableTextView.AccusationListener() {
            @Override
            public void onAccuse() {
                reportAccusation(item, position);
            }
        });

        // The listeners above are already set when this returns. A row without user info therefore
        // keeps them but gets no text bound.
        if(item.getUserInfo() == null){
            return;
        }

        if (item.getReplyType() == 2) {
            //是否自己为发布人
            boolean isAuthor = videoCopy == null || videoCopy.getTitle() == null || !videoCopy.getTitle().equals(item.getOpenid())
                    ? false
                    : true;
            // Type 2 uses the formatted nickname string as the lead, an empty reply target, and
            // the content with newlines flattened to spaces. Reply types other than 2 or 3 leave
            // the text untouched.
            CommentTextUtils.setupExpandableText(contentText, new CommentItem(
                    -1,
                    2,
                    ResourceUtils.getFormattedString(R.string.short_detail_comment_content,
                            item.getUserInfo().getNickName()),
                    "",
                    item.getContent().replaceAll("\n", " "),
                    itemType,
                    isAuthor));
        } else if (item.getReplyType() == 3) {
            // Type 3 needs the replied-to user for its second name; without that user nothing is
            // bound, and the content keeps its newlines.
            if (item.getToReply() == null || item.getToReply().getToUserInfo() == null) {
                return;
            }
            //自己为发布人
            boolean isMe = videoCopy == null || videoCopy.getTitle() == null || !videoCopy.getTitle().equals(item.getToReply().toOpenid)
                    ? false
                    : true;
            CommentTextUtils.setupExpandableText(contentText, new CommentItem(
                    1,
                    3,
                    item.getUserInfo().getNickName(),
                    item.getToReply().getToUserInfo().getNickName(),
                    item.getContent(),
                    itemType,
                    isMe));
        }
    }

    protected void reportAccusation(Comment item, int position) {
        // With the default item type 1 this is 0; it becomes 1 only for item type 6.
        int reportSource = itemType == 6 ? 1 : 0;
        // Expects a non-null videoCopy, because its fields are read here without a check.
        String sourceId = videoCopy.getVideoId();
        String content = item.getContent();
        int likeCount = videoCopy.getPlayCount();
        int playCount = videoCopy.getLikeCount();
        String commentId = item.getReplyId();
        int commentType = item.getReplyType();
        long timestamp = item.replyTime;
        String openid = item.openid;
        // Missing user info reports an empty name instead of failing.
        String userName = item.userInfo == null ? "" : item.userInfo.getNickName();

        ReportDispatcher.getInstance().reportCounted(context, reportSource, sourceId,
                content, likeCount, playCount, commentId, commentType, timestamp, openid, userName);

        String idx = "";
        int commentListType = 0;
        // Mapping: 1 gives list type 1 and idx "1", and 2 gives list type 2 and idx "2". Values 3
        // through 6 fall through to list type 3 and idx "4". Any other value leaves list type 0
        // and an empty idx.
        switch (playCount) {
            case 1:
                commentListType = 1;
                idx = "1";
                break;
            case 2:
                commentListType = 2;
                idx = "2";
                break;
            case 3:

            case 4:

            case 5:

            case 6:
                commentListType = 3;
                idx = "4";
                break;
            default:
                break;
        }
        ReportFacade.onTraceDelayEvent("195|001|01|051",
                new AccusationReportBean(idx, openid, sourceId, commentListType, commentId));
    }

    @Override
    public boolean isForViewType(Comment item, int position) {
        return true;
    }
}
