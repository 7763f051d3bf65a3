/*
 * Wraps a list adapter with an empty view that shows a CommontStateView in one of several states,
 * and with a footer that shows a no-more-data text. setViewState stores the state. The empty
 * view's convert reads that state to configure the state view it finds, and keeps that view so
 * later setViewState calls can update it directly and refresh the list. The refresh listener is
 * attached only in the error state.
 */
package com.vivo.video.online.bubble.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

import vivo.comment.widget.CommontStateView;

public class StateFooterAdapter extends HeaderAndFooterWrapper {
    private CommontStateView stateView;
    /**
     * -1 means no state has been set yet; while it holds, convert leaves the state view untouched.
     */
    private int viewState = -1;

    public StateFooterAdapter(Context context, BaseRecyclerAdapter adapter, RefreshableView.OnRefreshListener listener,@LayoutRes int layoutId,ImageLoadListener tabCallback) {
        super(context, adapter);

        setEmptyView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(CommonViewHolder holder, Object item, int position) {
                // The bound view is kept so that setViewState can reach it without a rebind.
                stateView = holder.getView(R.id.default_view);
                if (stateView == null) {
                    return;
                }
                if (viewState == -1) {
                    return;
                }

                switch (viewState) {
                    case 1:
                        stateView.setViewState(1);
                        break;
                    case 2:
                        stateView.setViewState(2);
                        break;
                    // State 3 wires the retry listener and uses the focus variant; states 1 and 2
                    // use setViewState, and any other value, such as 0, gets setViewStateFocus(0).
                    case 3:
                        stateView.setErrorViewListener(listener);
                        stateView.setViewStateFocus(3);
                        break;
                    default:
                        stateView.setViewStateFocus(0);
                        break;
                }
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return true;
            }
        });
        setFooterView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return R.layout.bubble_detail_load_more_view;
            }

            @Override
            public void convert(CommonViewHolder holder, Object item, int position) {
                TextView textView = holder.getView(R.id.text);
                textView.setText(ResourceUtils.getString(R.string.online_video_selections_no_more_data));
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return false;
            }
        });
    }

    public void setViewState(@CommontStateView.CommentViewState int viewState) {
        this.viewState = viewState;
        // Before the empty view has been bound there is no stateView, so the value is only stored,
        // nothing is notified, and it is applied at the next bind.
        if (stateView != null) {
            stateView.setViewState(viewState);
            notifyDataSetChanged();
        }
    }
}
