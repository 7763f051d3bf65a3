/*
 * Gives text views a typeface and a weight drawn as stroke width. applyFontFactory installs a
 * LayoutInflater factory that sends each TextView the AppCompat delegate creates to applyFont.
 * applyFont picks a stroke of 0.5 for bold and 0 otherwise, then setFont strokes the paint and
 * applies TypefaceManager's typeface when one exists. setAssetFont loads a typeface from a bundled
 * asset.
 */
package com.vivo.video.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;

public class FontTextUtil {


    /**
     * 设置activity的字体
     */
    public static void applyFontFactory(AppCompatActivity activity) {
        // A LayoutInflater accepts only one factory and throws if another is already set, so this
        // must run before any other factory is installed on this activity's inflater.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(activity), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The overload without a parent returns null, so inflation falls back to the
                // default for those calls.
                return null;
            }

            @SuppressLint("SwitchIntDef")
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Delegating to AppCompat keeps its widget substitution. For tags it does not
                // handle it returns null, and the inflater then creates the view itself without
                // the font.
                View view = activity.getDelegate().createView(parent, name, context, attrs);
                if (view instanceof TextView) {
                    applyFont((TextView) view);
                }
                return view;
            }
        });
    }


    /**
     * 根据TextView类型,选择字体类型
     */
    public static void applyFont(TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface typeface = textView.getTypeface();
        // A TextView without a typeface is treated as normal weight.
        int style = typeface != null ? typeface.getStyle() : Typeface.NORMAL;

        // ITALIC and BOLD_ITALIC fall to the default branch and get the normal stroke.
        switch (style) {
            case Typeface.BOLD:
                applyBoldFont(textView);
                break;
            case Typeface.NORMAL:
            default:
                applyNormalFont(textView);
                break;
        }
    }


    /**
     * 应用常规字体
     */
    public static void applyNormalFont(TextView textView) {
        setFont(textView, 0f);
    }

    /**
     * 应用粗体
     */
    public static void applyBoldFont(TextView textView) {
        setFont(textView, 0.5f);
    }

    /** The same as {@link #setFont(TextView, float)}: v is the glyph stroke width in pixels. */
    public static void applyFontWeight(TextView textView, float v) {
        setFont(textView, v);
    }

    /** The same as {@link #setFont(TextView, float)}. */
    public static void setStrokeWidth(TextView textView, float v) {
        setFont(textView, v);
    }

    public static  void setFont(TextView textView, float v) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        if (paint != null) {
            // FILL_AND_STROKE thickens glyph outlines by the stroke width, which is how the weight
            // is simulated.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(v);
        }
        Typeface typeface = TypefaceManager.getTypeface();
        // The stroke width is applied even when no typeface is available; only the typeface change
        // is skipped.
        if (typeface == null) {
            return;
        }
        textView.setTypeface(typeface);
    }



    public static void setAssetFont(Context context, TextView textView) {
        if (textView == null || context == null) {
            return;
        }

        // The asset is read again on every call, creating a new Typeface each time.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FontEditor.ttf");
        textView.setTypeface(typeface);

    }

}
