/*
 * Shows a state view in the comment list's footer slot and keeps the requested state until that
 * view exists. setViewState may run before or after onBindFooter. The value is always stored
 * first. If the footer is already bound, it is applied through setViewStateFocus; otherwise
 * onBindFooter applies it, after giving the footer the listener passed to setHeaderView.
 */
package vivo.comment.recyclerview.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;

import vivo.comment.R;
import vivo.comment.widget.CommontStateView;
import vivo.comment.widget.MultiCommentStateView;
import vivo.comment.widget.ViewActionListener;

public class CommentStateViewHolder extends CommentAdapter {

    /**
     * -1 means no state has been requested yet, so onBindFooter leaves the view's own state alone.
     */
    private int viewState = -1;

    private MultiCommentStateView stateView;

    private ViewActionListener listener;

    public CommentStateViewHolder(Context context, BaseRecyclerAdapter delegatesManager) {
        super(context, delegatesManager);
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.comment_state_default;
    }

    @Override
    protected void onBindFooter(CommonViewHolder holder) {
        super.onBindFooter(holder);
        stateView = holder.getView(R.id.default_view);
        stateView.setShowListener(listener);
        if (viewState != -1) {
            stateView.setViewState(viewState);
        }
    }

    public void setHeaderView(ViewActionListener listener) {
        this.listener = listener;
    }

    public void setViewState(@CommontStateView.CommentViewState int viewState) {
        this.viewState = viewState;
        if (stateView == null) {
            return;
        }
        stateView.setViewStateFocus(viewState);
    }

    /**
     * Before the footer is bound this returns the stored state, which is -1 if none was set; after
     * binding it returns the view's own status.
     */
    public int hasNoFooterFlag() {
        return stateView == null ? viewState : stateView.getStatus();
    }
}
