/*
 * Supplies the multi-comment loading, default and empty layouts, choosing the ugc_ variants when
 * HostApp.isKaixinkan() returns true, and sizes the state view to full width with its height
 * wrapping the content.
 */
package vivo.comment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.HostApp;

import vivo.comment.R;

public class MultiCommentStateView extends CommontStateView {

    public MultiCommentStateView(@NonNull Context context) {
        super(context);
    }

    public MultiCommentStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Full parent width but only as tall as its content, so a short state layout does not stretch
     * to the parent's height.
     */
    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The host check runs on every call, so each state picks its layout at the moment it is
     * requested.
     */
    @Override
    protected int getLoadingView() {
        if (HostApp.isKaixinkan()) {
            return R.layout.ugc_comment_multi_loading_layout;
        } else {
            return R.layout.comment_multi_loading_layout;
        }
    }

    @Override
    protected int getDefaltView() {
        if (HostApp.isKaixinkan()) {
            return R.layout.ugc_comment_multi_default_layout;
        } else {
            return R.layout.comment_multi_default_layout;
        }
    }

    @Override
    protected int getNoDataView() {
        if (HostApp.isKaixinkan()) {
            return R.layout.ugc_comment_multi_no_data_layout;
        } else {
            return R.layout.comment_multi_no_data_layout;
        }
    }
}
