/*
 * Supplies ten placeholder rows for a feed list, each drawing filled blocks where a news item's
 * text and image would sit. The adapter hands out EmptyPlaceholderView instances and reuses any
 * recycled view as it is, since every row draws the same shapes. Each view takes the full width it
 * is offered and a fixed height from a dimension resource. On draw it places two text bars on the
 * left, a rounded image block on the right and a one-pixel divider along the bottom. Colors come
 * from getThemeColor, which reads skin colors when the adapter was built with skin enabled and
 * plain context resources otherwise.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class EmptyPlaceholderAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Fixed at construction; getThemeColor reads it to choose between skin colors and the
     * context's own resource colors.
     */
    private final boolean useSkin;

    public EmptyPlaceholderAdapter(Context ctx, boolean isSkin) {
        context = ctx;
        useSkin = isSkin;
    }

    @Override
    public int getCount() {
        // The row count is constant, so the list shows ten placeholders whatever the parent holds.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A new view is built only when nothing is recycled; a recycled view is returned
            // untouched because all rows look alike.
            return new EmptyPlaceholderView(context);
        }
        return convertView;
    }

    private class EmptyPlaceholderView extends View {
        private int paddingLeft = 0;
        private int paddingRight = 0;
        private int paddingTop = 0;
        private int paddingBottom = 0;
        private int margin = 0;
        private int imageWidth = 0;
        private int textHeight = 0;
        private int text2Width = 0;
        private int viewHeight = 0;

        private Rect titleRect;
        private Rect subtitleRect;
        private Rect imageRect;
        private Rect dividerRect;

        private Paint fillPaint = new Paint();
        private Paint linePaint;

        public EmptyPlaceholderView(Context context) {
            super(context);

            // Colors are not set here; onDraw assigns them on every draw, so a theme change is
            // picked up the next time the view draws.
            fillPaint.setStyle(Paint.Style.FILL);
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.FILL);

            paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.global_page_padding_left_right);
            paddingRight = context.getResources().getDimensionPixelSize(R.dimen.global_page_padding_left_right);
            paddingTop = context.getResources().getDimensionPixelSize(R.dimen.news_empty_pading_top);
            paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.news_empty_pading_buttom);
            margin = context.getResources().getDimensionPixelSize(R.dimen.news_empty_margin);
            imageWidth = context.getResources().getDimensionPixelSize(R.dimen.news_empty_img_width);
            textHeight = context.getResources().getDimensionPixelSize(R.dimen.news_empty_text_height);
            text2Width = context.getResources().getDimensionPixelSize(R.dimen.news_empty_text2_width);
            viewHeight = context.getResources().getDimensionPixelSize(R.dimen.news_empty_height);
            // Ensures the framework calls onDraw for this plain View.
            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Only the width comes from the parent's spec; the height is always the dimension
            // value, whatever height the parent asks for.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, viewHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            fillPaint.setColor(getThemeColor(R.color.news_empyt_content_color));
            linePaint.setColor(getThemeColor(R.color.global_line_color));

            // The rectangles are built on the first draw from the width at that moment and reused
            // on later draws. titleRect must be built first because the subtitle and image are
            // placed from it. Example: width 1080, side padding 40, imageWidth 300, margin 20
            // gives a title spanning x 40 to 720 and an image spanning x 740 to 1040.
            if (titleRect == null) {
                titleRect = new Rect();
                titleRect.set(paddingLeft, paddingTop + margin, getWidth() - paddingRight - imageWidth - margin,
                        paddingTop + margin + textHeight);
            }

            if (subtitleRect == null) {
                subtitleRect = new Rect();
                subtitleRect.set(paddingLeft, titleRect.bottom + margin,
                        paddingLeft + text2Width, titleRect.bottom + margin + textHeight);
            }

            if (imageRect == null) {
                imageRect = new Rect();
                imageRect.set(titleRect.right + margin, paddingTop,
                        getWidth() - paddingRight, getHeight() - paddingBottom);
            }
            // One pixel high, along the view's bottom edge, inset by the side padding.
            if (dividerRect == null) {
                dividerRect = new Rect();
                dividerRect.set(paddingLeft, getHeight() - 1,
                        getWidth() - paddingRight, getHeight());
            }

            canvas.drawRect(titleRect, fillPaint);
            canvas.drawRect(subtitleRect, fillPaint);

            RectF roundedRect = new RectF();
            roundedRect.set(imageRect);
            // The corner radius is read from resources on each draw.
            float radius = getContext().getResources().getDimensionPixelOffset(
                    R.dimen.image_round_corner_radius);
            canvas.drawRoundRect(roundedRect, radius, radius, fillPaint);

            canvas.drawRect(dividerRect, linePaint);
        }
    }

    private int getThemeColor(int id) {
        if (useSkin) {
            return SkinDrawables.getColor(id);
        }
        return this.context.getResources().getColor(id);
    }
}
