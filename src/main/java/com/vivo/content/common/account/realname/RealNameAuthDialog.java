/*
 * Builds a confirmation dialog whose body is a TextView with the real-name authentication message;
 * confirming starts RealNameAuthenticateActivity, cancelling just dismisses. The constructor
 * prepares the message view and margin once, and each create call builds a new dialog around that
 * same view, passing its cancelable flag to the builder's light style.
 */
package com.vivo.content.common.account.realname;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.activity.RealNameAuthenticateActivity;
import com.vivo.support.browser.ui.dialog.BrowserAlertDialog;

public class RealNameAuthDialog {

    private Context context;
    private boolean cancelable = true;
    private TextView messageView;
    private int buttonMarginX;   // 确定取消按钮水平左右间距

    public RealNameAuthDialog(Context context) {
        this.context = context;
        initView();
    }

    public AlertDialog show() {
        // show always builds a cancelable dialog; create(false) gives the other style, which the
        // caller then shows.
        AlertDialog d = create(true);
        d.show();
        return d;
    }

    public AlertDialog create(boolean cancelable) {
        this.cancelable = cancelable;
        AlertDialog.Builder builder = createBuilder(context);
        ((BrowserAlertDialog.Builder) builder).setLightStyle(cancelable);
        DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, RealNameAuthenticateActivity.class);
                context.startActivity(intent);
            }
        };
        builder.setPositiveButton(R.string.ok, onclick);
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        // The same margin, read from dialog_button_double_margin_x, is applied on all four sides
        // of the message.
        dialog.setView(messageView, buttonMarginX, buttonMarginX, buttonMarginX, buttonMarginX);
        return dialog;
    }

    private void initView() {
        messageView = new TextView(context);
        ViewGroup.LayoutParams matchWrapLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(matchWrapLayout);
        buttonMarginX = (int) context.getResources().getDimension(R.dimen.dialog_button_double_margin_x);
        int textSize = (int) context.getResources().getDimension(R.dimen.dialog_message_textSize);
        // getDimension already gives pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        messageView.setText(R.string.account_real_name_authenticate_info);

        // 设置行高
        messageView.setLineSpacing(0, 1.2f);
        if (cancelable) {
            messageView.setTextColor(SkinDrawables.getColor(R.color.dialog_text_color));
        } else {
            messageView.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
        }
    }

    public BrowserAlertDialog.Builder createBuilder(Context context) {
        return new BrowserAlertDialog.Builder(context);
    }
}
