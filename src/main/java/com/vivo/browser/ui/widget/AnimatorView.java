/*
 * A pull-left "see more" footer. setRefresh adds each drag delta to an offset, clamps it to
 * 0..DZStickyNavLayouts.navWidth, sizes the inflated content to that width and switches the prompt
 * text past the halfway point. onLayout caches the sizes that onDraw uses to fill a quadratic
 * curve at the content's edge in the skin colour. Only the one-argument constructor inflates the
 * layout and creates the paint and path, and the other members rely on those objects.
 */
package com.vivo.browser.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class AnimatorView extends RelativeLayout{
    private Path arcPath;
    private Paint arcPaint;
    private LinearLayout animatorLayout;
    private int offset;
    private View rootView;
    private PaintFlagsDrawFilter drawFilter;
    private int contentHeight;
    private int contentWidth;
    private int viewHeight;
    private TextView textView;

    public AnimatorView(Context context) {
        super(context);
        arcPath = new Path();
        arcPaint = new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        rootView = View.inflate(context, R.layout.animator_hot, null);
        animatorLayout = (LinearLayout) rootView.findViewById(R.id.animator_ll);
        textView = (TextView) rootView.findViewById(R.id.animator_text);
        applyTheme();
        addView(rootView);
    }

    public AnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // These cached sizes feed onDraw and stay 0 until the first layout pass.
        viewHeight = getHeight();
        contentHeight = animatorLayout.getHeight();
        contentWidth = animatorLayout.getWidth();
    }

    /**
     * offsetTemp is a delta, not an absolute width. With navWidth 200, an offset of 150 plus 80
     * clamps to 200, which is above 100, so the first text is shown.
     */
    public void setRefresh(int offsetTemp) {
        offset = offset + offsetTemp;
        if(offset < 0){
            offset = 0;
        }else if(offset > DZStickyNavLayouts.navWidth){
            offset = DZStickyNavLayouts.navWidth;
        }

        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.width = offset;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if(offset > DZStickyNavLayouts.navWidth / 2){
            textView.setText("松开查看更多");
        }else {
            textView.setText("左滑查看更多");
        }
        // Relayout refreshes the cached content size used by the next onDraw.
        requestLayout();
    }

    public void resetOffset() {
        // Only the counter is cleared; the content width stays as it was until the next
        // setRefresh.
        this.offset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcPath.reset();
        // The curve runs from x = offset − contentWidth at the top to the same x at contentHeight,
        // pulled toward x = −100 at mid height. Filling it gives a bulge on the left. For example,
        // offset 200 and contentWidth 200 start it at x = 0.
        arcPath.moveTo(offset - contentWidth, 0);
        // 画二阶贝塞尔曲线
        arcPath.quadTo(-100, viewHeight / 2, offset - contentWidth, contentHeight + 0);

        // Anti-aliasing and bitmap filtering are applied at canvas level for the path drawing.
        canvas.setDrawFilter(drawFilter);
        canvas.drawPath(arcPath, arcPaint);
    }

    /**
     * Re-reads the skin colours, so it can be called again after a theme change. The arcPaint null
     * check does not cover animatorLayout or textView.
     */
    public void applyTheme(){
        if (arcPaint != null){
            arcPaint.setColor(SkinDrawables.getColor(R.color.watch_more_bg));
        }
        animatorLayout.setBackgroundColor(SkinDrawables.getColor(R.color.watch_more_bg));
        textView.setTextColor(SkinDrawables.getColor(R.color.card_pull_to_left_foot_view));
    }

}
