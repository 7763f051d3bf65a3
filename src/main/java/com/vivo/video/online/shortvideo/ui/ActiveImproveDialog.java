/*
 * Pink style dialog shown with the active_improve_dialog layout; on devices older than Lollipop
 * its content text is shrunk to 14dp.
 */
package com.vivo.video.online.shortvideo.ui;

import android.os.Build;
import android.util.TypedValue;

import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.shortvideo.R;

public class ActiveImproveDialog extends PinkStyleDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.active_improve_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
    }
}
