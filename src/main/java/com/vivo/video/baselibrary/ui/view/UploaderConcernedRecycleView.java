/*
 * RecyclerView that, when the needIntercept attribute is true, searches its parent chain for a
 * ViewPager on every touch event and asks it not to intercept, so the list keeps gestures the
 * pager would otherwise take.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.vivo.video.baselibrary.R;

public class UploaderConcernedRecycleView extends RecyclerView {

    /**
     * Read once from the ucrv_needIntercept attribute, false when absent.
     */
    private boolean needIntercept;

    public UploaderConcernedRecycleView(Context context) {
        this(context, null);
    }

    public UploaderConcernedRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploaderConcernedRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UploaderConcernedRecycleView, defStyleAttr, 0);
        if (array != null) {
            needIntercept = array.getBoolean(R.styleable.UploaderConcernedRecycleView_ucrv_needIntercept, false);
            array.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!needIntercept) {
            return super.dispatchTouchEvent(event);
        }
        // 向上查找最近的 ViewPager，最多查找 11 层
        int count = 0;
        ViewParent viewParent = this;
        // Each pass moves one parent up; the loop ends on a ViewPager, on null at the top of the
        // hierarchy, or once count passes 10.
        while (!((viewParent = viewParent.getParent()) instanceof ViewPager)) {
            if (viewParent == null || ++count > 10) {
                break;
            }
        }

        if (viewParent instanceof ViewPager) {
            // Issued on every event, including each down, so the request is set again for every
            // new gesture.
            viewParent.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(event);
    }

}
