package vivo.comment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * State view of the small-video comment popups: the base layouts, with the small-video network
 * error page. Its layouts set no status, so it opens in the default state, which shows the
 * loading view until the popup's comments are asked for.
 */
public class SmallVideoCommentStateView extends CommontStateView {

    public SmallVideoCommentStateView(@NonNull Context context) {
        super(context);
    }

    public SmallVideoCommentStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getErrorView() {
        return new SmallVideoCommentNetErrorView(getContext());
    }

    @Override
    protected int getDefaltView() {
        return getLoadingView();
    }
}
