package com.vivo.support.browser.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

public class FontUtil {

    /**
     * 设置为中等字体
     */
    public static void setMediumFont(TextView textView) {
        Typeface tf = Typeface.create("vivo-font-medium", Typeface.BOLD);
        // With the King Gothic font selected, its typeface in bold replaces the named family.
        if (TextUtils.equals(FontManager.fontPath, "DFPKingGothicGB")) {
            tf = Typeface.create(FontManager.getInstance().getKingGothicTypeface(), Typeface.BOLD);
        }
        // A null typeface or view leaves the text unchanged.
        if(tf != null && textView != null) {
            textView.setTypeface(tf);
        }
    }

    /**
     * 设置为常规字体
     */
    public static void setRegularFont(TextView textView) {
        Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
        if (TextUtils.equals(FontManager.fontPath, "DFPKingGothicGB")) {
            tf = FontManager.getInstance().getKingGothicTypeface();
        }
        if (tf != null && textView != null) {
            textView.setTypeface(tf);
        }
    }

    // 通过设置 setStrokeWidth 函数给文字加粗
    public static void emboldenText(TextView textView, float width) {
        if(textView == null){
            return;
        }
        Paint tvPaint = textView.getPaint();
        // FILL_AND_STROKE draws a stroke of the given width around glyphs to thicken them; this changes the
        // TextView's own paint, so it lasts for later draws.
        tvPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvPaint.setStrokeWidth(width);
    }
}
