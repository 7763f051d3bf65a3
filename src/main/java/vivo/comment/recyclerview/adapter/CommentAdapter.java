/*
 * Wraps a reply adapter and adds one optional footer row. Whether the footer shows is kept as a
 * Boolean extra under "SHOW_FOOTER_KEY". The footer takes its layout from getFooterLayoutId and
 * calls onBindFooter on every bind, so subclasses decide how it looks. Taps on the footer go to
 * replyClickListener.
 */
package vivo.comment.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DebugLog;

import vivo.comment.recyclerview.listeners.ViewClickAdapter;

/**
 * 用于普通（打开/回复）评论
 */
public class CommentAdapter extends HeaderAndFooterWrapper {
    protected ViewClickAdapter replyClickListener;
    /**
     * Public so CommentPostCallback can reach the list and its CardView parent after a reply is
     * sent. It stays null until setRecyclerView is called.
     */
    public RecyclerView recyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public CommentAdapter(Context context, BaseRecyclerAdapter adapter) {
        super(context, adapter);
        // Runs in the constructor, so the footer delegate exists before the first bind.
        initAdapterDelegate();
    }

    protected void initAdapterDelegate() {
        setFooterView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return getFooterLayoutId();
            }

            @Override
            public void convert(CommonViewHolder commonHolder, Object obj, int position) {
                // The click listener is set again on every bind and reads replyClickListener only
                // at click time, so a listener set after binding still receives taps.
                commonHolder.getItemView().setOnClickListener(v -> {
                    if (replyClickListener != null) {
                        replyClickListener.onClicked(v);
                    }
                });
                onBindFooter(commonHolder);
            }

            @Override
            public boolean isForViewType(Object obj, int position) {
                // Accepts any item because this delegate is registered only as the footer, through
                // setFooterView.
                return true;
            }
        });
    }

    /**
     * True when the key was never stored or holds something other than a Boolean. In that case
     * getFooterCount reports no footer.
     */
    private boolean hasNoFooterFlag() {
        return getExtra("SHOW_FOOTER_KEY") == null
                || !(getExtra("SHOW_FOOTER_KEY") instanceof Boolean);
    }

    @Override
    public int getFooterCount() {
        if (hasNoFooterFlag()) {
            return 0;
        }
        // setShowFooter(true) gives one footer row; setShowFooter(false) or hideFooter gives zero.
        return getExtra("SHOW_FOOTER_KEY").booleanValue() ? 1 : 0;
    }

    public void setShowFooter(boolean show) {
        putExtra("SHOW_FOOTER_KEY", show);
    }

    public void hideFooter() {
        putExtra("SHOW_FOOTER_KEY", false);
    }

    public void setReplyClickListener(ViewClickAdapter listener) {
        this.replyClickListener = listener;
    }

    /**
     * The default only logs and returns -1. FooterCommentAdapter overrides it with a real layout.
     */
    protected int getFooterLayoutId() {
        DebugLog.logDebug("you need to impl this method");
        return -1;
    }

    protected void onBindFooter(CommonViewHolder commonHolder) {

    }

}
