package com.vivo.video.uploader.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * App bar behaviour of the UGC user page: before each nested scroll it tells the page the bar's
 * offset and the direction, so the page can switch the bar's scroll flags.
 */
public class UploaderAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public interface IOffsetValidation {
        void validateOffset(float offsetY, boolean toExpand);
    }

    private IOffsetValidation offsetValidation;

    public UploaderAppBarLayoutBehavior() {
    }

    public UploaderAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetValidation(IOffsetValidation offsetValidation) {
        this.offsetValidation = offsetValidation;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (offsetValidation != null) {
            offsetValidation.validateOffset(getTopAndBottomOffset(), dy < 0);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
