/*
 * RecyclerView whose height is capped by an optional maxHeight attribute, applied at measure time.
 */
package com.vivo.content.base.communication.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.vivo.content.base.communication.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);

    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    /**
     * 读取配置项
     */
    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The default is the field's initial 0. match_parent and wrap_content read as negative
        // values, so like 0 they leave the height uncapped.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap, the parent's height spec is replaced by AT_MOST maxHeight, so a 600-pixel
        // cap lets the list grow to fit its content but never past 600 pixels.
        super.onMeasure(widthSpec,maxHeight>0? MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST) : heightSpec);
    }
}
