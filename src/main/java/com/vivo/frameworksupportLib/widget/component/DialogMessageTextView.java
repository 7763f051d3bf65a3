/*
 * Text view for a dialog's message body. Its text size, color and paddings come from the shared
 * DialogTextStyle for the context, it is at least 50dp tall and centered, and setTextGravity can
 * change its alignment afterwards.
 */
package com.vivo.frameworksupportLib.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.frameworksupportLib.common.DensityUtils;
import com.vivo.frameworksupportLib.common.style.DialogTextStyle;

public class DialogMessageTextView extends TextView {

    public DialogMessageTextView(Context context) {
        super(context);
        context.getResources();
        float textSize = DialogTextStyle.getInstance(context).getMessageTextSize();
        // The style's size is applied as raw pixels, so the style has to supply a pixel value.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setTextColor(DialogTextStyle.getInstance(context).getMessageTextColor());

        int topPadding = DialogTextStyle.getInstance(context).getMessagePaddingTop();
        // Only the top padding is specific to the message. The bottom and side paddings are the
        // shared style values that DialogTipTextView also uses.
        int bottomPadding = DialogTextStyle.getInstance(context).getPaddingBottom();
        int leftPadding = DialogTextStyle.getInstance(context).getPaddingLeft();
        int rightPadding = DialogTextStyle.getInstance(context).getPaddingRight();
        this.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        this.setMinHeight(DensityUtils.dpToPx(context, 50f));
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
