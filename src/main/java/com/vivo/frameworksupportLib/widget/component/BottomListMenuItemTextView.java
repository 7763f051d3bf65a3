/*
 * Builds a single-line, centered menu-item text view that cuts overflow with an ellipsis at the
 * end. Its text size comes from a platform dimension resource when that resolves, and from 18sp
 * otherwise.
 */
package com.vivo.frameworksupportLib.widget.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.frameworksupportLib.common.DensityUtils;

public class BottomListMenuItemTextView extends TextView {
    public BottomListMenuItemTextView(Context context) {
        super(context);
        int resId = context.getResources().getIdentifier("vivo:dimen/vivo_context_list_item_text_size", null, null);
        float textSize;
        // getIdentifier returns 0 when the name does not resolve. Both branches give pixels, so
        // the size is set in COMPLEX_UNIT_PX.
        if (resId != 0) {
            textSize = context.getResources().getDimension(resId);
        } else {
            textSize = DensityUtils.spToPx(context, 18f);
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setGravity(Gravity.CENTER);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
    }
}
