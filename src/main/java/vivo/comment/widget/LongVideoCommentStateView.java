/*
 * Supplies the long-video comment layouts for the error, empty and forbidden states of
 * CommontStateView, each as a fixed layout id except the error view.
 */
package vivo.comment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import vivo.comment.R;

public class LongVideoCommentStateView extends CommontStateView {
    public LongVideoCommentStateView(@NonNull Context context) {
        super(context);
    }

    public LongVideoCommentStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new SmallVideoCommentNetErrorView instead of inflating a layout id.
     */
    @Override
    public View getErrorView() {
        return new SmallVideoCommentNetErrorView(getContext());
    }

    /**
     * The empty and forbidden states return the same layout ids on every call, with no host check.
     */
    @Override
    protected int getNoDataView() {
        return R.layout.long_video_detail_comment_empty;
    }

    @Override
    protected int getForbiddenView() {
        return R.layout.long_video_comment_forbidden_view;
    }
}
