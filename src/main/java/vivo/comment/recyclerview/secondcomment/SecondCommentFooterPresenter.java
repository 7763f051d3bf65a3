/*
 * Drives the footer under a comment's nested reply list: a click either loads more replies or
 * collapses the list, and the footer text is redrawn each time the footer is exposed or shown. The
 * replyAdapter's view state gates this: 4 means expand, 2 means collapse, and 0 is set while a
 * request runs, so further clicks are ignored. Expanding sends a CommentQueryInput through a
 * lazily built BaseModel, and onSuccess4 or onError then sets the state again; on Kaixinkan,
 * SecondCommentPager re-slices each result. Loaded replies, the pager cursor and the has-more flag
 * are written to CommentPopupCache, which the constructor reads back to resume paging.
 */
package vivo.comment.recyclerview.secondcomment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentMoreBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vivo.comment.TextStyleConfig;
import vivo.comment.model2.CommentReplyEvent;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.model.SecondCommentLoader;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.SecondCommentQueryOutput;
import vivo.comment.popupview.presenter.CommentPopupCache;
import vivo.comment.recyclerview.adapter.CommentStateViewHolder;
import vivo.comment.recyclerview.listeners.ViewClickAdapter;
import vivo.comment.widget.ViewActionDispatcher;
import vivo.comment.widget.ViewActionListener;

public class SecondCommentFooterPresenter extends ViewClickAdapter implements ModelContract.ViewCallback<SecondCommentQueryOutput>, ViewActionListener {

    private final Context context;
    private final String videoId;
    private final CommentStateViewHolder replyAdapter;
    /**
     * Created on the first allowed click and reused for later loads.
     */
    private BaseModel loader;
    private final int commentType;
    /**
     * Built on the first expand and reused, so later pages only change the page size; a collapse
     * sets it back to null.
     */
    private CommentQueryInput query;

    private CommonViewHolder adapter;
    private Comment comment;
    /**
     * Expand clicks since the last collapse; 0 selects the first-click event and, in
     * updateFooterText, the counted footer text.
     */
    private int clickCount;
    private SecondCommentExtendAdapter.LoadStateListener listener;

    private SecondCommentPager pager = new SecondCommentPager();
    /**
     * Set on collapse and never cleared here. Afterwards, Kaixinkan paging starts at offset 0 with
     * an empty reply-id filter, and the footer count adds the inline replies back.
     */
    private boolean collapsed = false;
    private final int sourceType;
    private OnlineVideoCopy videoCopy;
    /**
     * Play count of the video, fed to CommentTextUtils.mapSourceType for every tracking bean.
     */
    private int copyType;


    public SecondCommentFooterPresenter(CommonViewHolder adapter, Comment comment, int commentType, CommentStateViewHolder replyAdapter,
                                        String videoId, int sourceType, Context context, OnlineVideoCopy videoCopy) {
        this.adapter = adapter;
        this.comment = comment;
        this.commentType = commentType;
        this.replyAdapter = replyAdapter;
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.context = context;
        this.replyAdapter.setHeaderView(this);
        this.videoCopy = videoCopy;
        this.copyType = this.videoCopy.getPlayCount();

        // Resumes paging from CommentPopupCache: the pager gets the cached reply list and cursor
        // only when a list exists; otherwise it starts empty at offset 0.
        List<Comment> allComments = CommentPopupCache.getInstance().getMoreComments(this.comment.getCommentId());
        int offset = CommentPopupCache.getInstance().getCursor(this.comment.getCommentId());
        if (allComments != null) {
            pager.setAllComments(allComments);
            pager.setOffset(offset);
        }
    }

    public void setListener(SecondCommentExtendAdapter.LoadStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClicked(View view) {
        // Any state other than 4 (expand) or 2 (collapse), such as 0 while a load runs, ignores
        // the click.
        if (replyAdapter.hasNoFooterFlag() != 4 && replyAdapter.hasNoFooterFlag() != 2) {
            Logger.e("SmallCommentFooterClick", "not allow to click now." + "state:" + replyAdapter.hasNoFooterFlag());
            return;
        }

        // Offline clicks only show a toast and leave the state, query and counters untouched.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showResource(R.string.no_net_error_msg);
            return;
        }

        if (loader == null) {
            loader = new BaseModel(this, RepositoryAdapter.of(new SecondCommentLoader()));
        }

        if (query == null) {
            query = new CommentQueryInput(videoId, sourceType, 0, videoCopy.getPlayCount(), comment.getCommentId(), comment);
            // Replies already shown inline are handed to the query as filter comments.
            query.addFilterComments(comment.getReplyList());

            // The first page asks for 3 replies, with the page number taken from the total count
            // cached for this comment.
            query.setPageSize(3);
            int pn = CommentPopupCache.getInstance().getTotalCount(comment.getCommentId());
            query.setPageNumber(pn);

            if (HostApp.isKaixinkan()) {
                int size = comment.getReplyList().size();

                // An offset below 1 means no cursor was restored. Before any collapse, the pager
                // skips the inline replies (e.g. 2 inline replies give offset 2); after a collapse
                // it starts at 0.
                if(pager.getOffset() < 1){
                    pager.setOffset(collapsed ? 0 : size);
                }
                String replyId = "";
                if(!EmptyUtils.isCollectionEmpty(comment.getReplyList())){
                    replyId = comment.getReplyList().get(0).replyId;
                }
                // Unless the list was collapsed, the first inline reply's id is dropped from paged
                // results; after a collapse, the filter is set to the empty string.
                pager.setReplyIdFilter(collapsed ? "" : replyId);
                // Kaixinkan asks the server for 10 replies even on the first page; the pager still
                // returns only 3 of them.
                query.setPageSize(10);
            }

        } else {
            // Any later expand with the same query asks for 10 replies.
            query.setPageSize(10);
        }

        if (replyAdapter.hasNoFooterFlag() == 4) {
            // 展开
            if(clickCount == 0){
                // 首次点击
                ReportFacade.onTraceImmediateEvent("074|005|01|051", new SmallCommentBean(videoId, comment.getCommentId(), CommentTextUtils.mapSourceType(copyType)));
                reportMoreExposure();
            } else {
                ReportFacade.onTraceImmediateEvent("074|006|01|051", new SmallCommentBean(videoId, comment.getCommentId(), CommentTextUtils.mapSourceType(copyType)));
            }
            clickCount++;
            // State 0 blocks repeat clicks, via the check at the top, until onSuccess4 or onError
            // sets 4 or 2.
            replyAdapter.setViewState(0);
            replyAdapter.notifyDataSetChanged();
            loader.refreshData(query, 1);
        } else {
            // 收起
            CommentPopupCache.getInstance().clearCaches();
            ReportFacade.onTraceImmediateEvent("074|007|01|051", new SmallCommentBean(videoId, comment.getCommentId(), CommentTextUtils.mapSourceType(copyType)));
            this.clickCount = 0;
            collapsed = true;
            query = null;
            // The list returns to the expand state with its rows cleared.
            replyAdapter.setViewState(4);
            replyAdapter.clearData();
            replyAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new CommentReplyEvent(commentType, videoId, comment));
            if (listener != null) {
                listener.onLoadStateChanged(false);
            }
        }
        // Set on both paths, so bindAuthor's canDisplay is true for this comment from now on.
        comment.setCanShow(true);
    }

    private void reportMoreExposure() {
        // Only Kaixinkan sends this extra first-expand event; every other host returns here.
        if (HostApp.isNotKaixinkan()) {
            return;
        }

        ReportFacade.onTraceImmediateEvent("004|014|01|156",
                new UgcReportSmallVideoCommentMoreBean(videoCopy.remark,
                        videoCopy.summary, videoCopy.videoId,
                        videoCopy.title, videoCopy.tag, comment.getCommentId()));
    }

    @Override
    public void onSuccess4(SecondCommentQueryOutput data, int lt) {
        List<Comment> rawList = data.getReplyList();

        if (rawList != null && rawList.size() > 0) {
            // The raw server replies are appended to the cache before any Kaixinkan paging, so the
            // cache holds whole pages.
            CommentPopupCache.getInstance().appendMoreComments(comment.getCommentId(), rawList);
        }

        if(HostApp.isKaixinkan()) {
            int size = comment.getReplyList().size();
            // On Kaixinkan, the pager returns only its window and rewrites data.hasMore, which the
            // state choice below then reads.
            rawList = pager.page(rawList, query.getPageNumber(), data);
        }

        // If more replies remain, state 4 offers expand again; otherwise 2 offers collapse. The
        // state is set before showReplies, so it changes even when the page is empty.
        if (data.isHasMore()) {
            replyAdapter.setViewState(4);
            showReplies(rawList);
        } else {
            replyAdapter.setViewState(2);
            showReplies(rawList);
        }

        // Has-more is cached so that createListAdapter can restore the footer state along with the
        // cached replies.
        CommentPopupCache.getInstance().putHasMore(comment.getCommentId(), data.isHasMore());
    }

    /**
     * Adds a page of replies and keeps the cache, cursor and listener in step. A null or empty
     * page returns early, without caching or calling the listener.
     */
    private void showReplies(List<Comment> data) {
        if (EmptyUtils.isCollectionEmpty(data)) {
            return;
        }
        int start = 0;

        if (replyAdapter.getDataCount() > 0) {
            start = replyAdapter.getDataCount();
        }

        replyAdapter.setData(data);
        // 缓存
        CommentPopupCache.getInstance().appendReplyComments(comment.getCommentId(), data);

        // Stores the pager offset so that a new presenter for this comment resumes at the same
        // place.
        CommentPopupCache.getInstance().putCursor(comment.getCommentId(), pager.getOffset());

        // Example: 3 rows before setData and 8 after give an insert of 5 rows at 3; with
        // getItemCount 9, the one row after them, at 8, is marked changed.
        int inserted = replyAdapter.getDataCount() - start;
        replyAdapter.notifyItemRangeInserted(start, inserted);
        replyAdapter.notifyItemRangeChanged(start + inserted, replyAdapter.getItemCount() - start - inserted);

        if (listener != null) {
            // true makes the row adapter re-size the reply card.
            listener.onLoadStateChanged(true);
        }
    }

    @Override
    public void onError(int lt, NetException e) {
        ToastUtils.showResource(vivo.comment.R.string.online_lib_net_error_tips);
        // Back to state 4, so the user can tap to try again.
        replyAdapter.setViewState(4);
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExpose(View view) {
        updateFooterText(view);
    }

    @Override
    public void onShow(View view, int position) {
        updateFooterText(view);
    }

    /**
     * Sets the footer label: a counted text when there has been no expand click and replies remain
     * beyond the inline ones, otherwise the plain text. Colour, icon and padding depend on the
     * host.
     */
    private void updateFooterText(View view) {
        TextView default_open_tv = (TextView) view.findViewById(vivo.comment.R.id.default_open_tv);
        int size = comment.getReplyList().size();
        // Example: 10 replies in total with 2 inline gives loadSize 8.
        long loadSize = comment.getRepliedCount() - size;
        List<Comment> historyComments = CommentPopupCache.getInstance().getReplyComments(comment.getCommentId());
        // Cached replies for this comment count as a click, so the label switches to the plain
        // text; each call made while replies are cached raises clickCount again.
        if (historyComments != null && historyComments.size() > 0) {
            clickCount += 1;
        }

        if (HostApp.isNews()) {
            default_open_tv.setTextColor(ResourceUtils.getColor(vivo.comment.R.color.lib_theme_color));
            //热点修改样式
            ImageView iv = view.findViewById(vivo.comment.R.id.comment_img_icon);
            // A nonzero value from getPaddingTop is used as the icon's image resource.
            int srcId = TextStyleConfig.getInstance().getPaddingTop();
            if (srcId != 0) {
                iv.setImageResource(srcId);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                int leftMargin = ResourceUtils.dpToPx(8);
                lp.leftMargin = leftMargin;
            }

            if (clickCount == 0 && loadSize > 0) {
                default_open_tv.setPadding(0, 0, 0, 0);
                default_open_tv.setText(ResourceUtils.getFormattedString(vivo.comment.R.string.open_hotnews, loadSize));
            } else {
                // The plain label is indented by 29dp; the counted label has no padding.
                int margin = ResourceUtils.dpToPx(29);
                default_open_tv.setPadding(margin, 0, 0, 0);
                default_open_tv.setText(ResourceUtils.getString(vivo.comment.R.string.open2));
            }
        } else if(HostApp.isKaixinkan()) {
            default_open_tv.setTextColor(ResourceUtils.getColor(vivo.comment.R.color.ugc_lib_small_video_comment_color));
            ImageView iv = view.findViewById(vivo.comment.R.id.comment_img_icon);
            int srcId = TextStyleConfig.getInstance().getPaddingTop();
            if (srcId != 0) {
                iv.setImageResource(srcId);
            }
            if (clickCount == 0 && loadSize > 0) {
                if (historyComments != null && historyComments.size() > 0) {
                    loadSize -= historyComments.size();
                }
                // After a collapse the pager restarts at offset 0, so the inline replies are
                // counted again: in the example above, 8 becomes 10.
                loadSize = collapsed ? loadSize + size : loadSize;
                default_open_tv.setText(ResourceUtils.getFormattedString(vivo.comment.R.string.ugc_open, loadSize));
            } else {
                default_open_tv.setText(ResourceUtils.getString(vivo.comment.R.string.ugc_open2));
            }
        }else {
            if (clickCount == 0 && loadSize > 0) {
                default_open_tv.setPadding(0, 0, 0, 0);
                default_open_tv.setText(ResourceUtils.getFormattedString(vivo.comment.R.string.open, loadSize));
            } else {
                int margin = ResourceUtils.dpToPx(29);
                default_open_tv.setPadding(margin, 0, 0, 0);
                default_open_tv.setText(ResourceUtils.getString(vivo.comment.R.string.open2));
            }
        }
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void setLoading(boolean visible, int lt) {
        ViewUpdater.updateLoadingState(this, visible, lt);
    }

    @Override
    public void onBind(View view) {
        // These four view callbacks forward the view to ViewActionDispatcher, with this presenter
        // as the listener.
        ViewActionDispatcher.notifyShow(this, view);
    }

    @Override
    public void onRelease(View view) {
        ViewActionDispatcher.notifyHide(this, view);
    }

    @Override
    public void onTouch(View view) {
        ViewActionDispatcher.notifyClick(this, view);
    }

    @Override
    public void onHide(View view) {
        ViewActionDispatcher.notifyDismiss(this, view);
    }
}
