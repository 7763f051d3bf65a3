package com.vivo.content.common.baseutils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Px;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {
    private static long lastTime;
    public static void setPadding(View view, @Px int left, @Px  int top, @Px  int right, @Px  int bottom) {
        if (view == null) {
            return;
        }
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Does nothing unless the current params are MarginLayoutParams. Setting the params back makes
     * the view pick up the new margins.
     */
    public static void setMargins(View view, @Px int left, @Px int top, @Px int right, @Px int bottom) {
        ViewGroup.MarginLayoutParams layoutParams
                = getLayoutParams(view, ViewGroup.MarginLayoutParams.class);
        if (layoutParams != null) {
            layoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns null for a null view, a null class, or params of another type. isInstance is false
     * for null params too.
     */
    public static <T extends  ViewGroup.LayoutParams> T getLayoutParams(View view, Class<T> clazz) {
        if (view == null) {
            return null;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (clazz == null || !clazz.isInstance(layoutParams)) {
            return null;
        }

        return clazz.cast(layoutParams);
    }

    /**
     * Only a BitmapDrawable gives a result. The bitmap returned is the drawable's own, so
     * recycling it affects the ImageView.
     */
    public static Bitmap getBitmapOf(ImageView imageView) {
        Bitmap bitmap = null;
        if (null != imageView && imageView.getDrawable() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }

        return bitmap;
    }

    /** VISIBLE when visible is true, GONE otherwise; a null view is ignored. */
    public static void setVisibleOrGone(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** VISIBLE when visible is true, INVISIBLE otherwise (the view keeps its space). */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The child with the id, cast to what the caller assigns it to; null for a null parent. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }
}
