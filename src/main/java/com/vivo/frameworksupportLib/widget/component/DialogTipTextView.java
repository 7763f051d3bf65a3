/*
 * Smaller text view for a dialog's tip line. It takes its color and side and bottom paddings from
 * DialogTextStyle, has no top padding, is centered by default, and uses the same gravity mapping
 * as the message view.
 */
package com.vivo.frameworksupportLib.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.frameworksupportLib.common.style.DialogTextStyle;

public class DialogTipTextView extends TextView {

    public DialogTipTextView(Context context) {
        super(context);
        context.getResources();
        float textSize = 12f;
        // The one-argument setTextSize works in scaled pixels, so this is 12sp, unlike the pixel
        // size the message view uses.
        this.setTextSize(textSize);
        this.setTextColor(DialogTextStyle.getInstance(context).getTipTextColor());
        this.setPadding(DialogTextStyle.getInstance(context).getPaddingLeft(), 0, DialogTextStyle.getInstance(context).getPaddingRight(), DialogTextStyle.getInstance(context).getPaddingBottom());
        this.setGravity(Gravity.CENTER);
    }

    @SuppressLint("RtlHardcoded")
    public void setTextGravity(int flag){
        switch (flag){
            case Gravity.LEFT:
                this.setGravity(Gravity.START);
                break;
            case Gravity.RIGHT:
                this.setGravity(Gravity.END);
                break;
            case Gravity.CENTER:
            case Gravity.START:
            case Gravity.END:
                this.setGravity(flag);
                break;
            default:
                break;
        }
    }
}
