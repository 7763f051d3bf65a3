/*
 * A FrameLayout whose one- and two-argument constructors chain to the three-argument one, which
 * runs the superclass setup and then initView. Since initView has an empty body, the view holds no
 * children or state of its own.
 */
package vivo.comment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommentFooterStateView extends FrameLayout {

    public CommentFooterStateView(@NonNull Context context) {
        this(context, null);
    }

    public CommentFooterStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentFooterStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }
}
