/*
 * A SuperActivityToast built from a layout resource. It sets its background from SkinDrawables
 * each time it is shown and can fade its whole view in.
 */
package com.vivo.content.common.picturemode.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.uikit.widget.SuperActivityToast;

public class PictureModeToast extends SuperActivityToast {
    public PictureModeToast(Context context, int resId) {
        super(context, resId, false);
    }

    /**
     * The background is applied on every show rather than once in the constructor.
     */
    @Override
    public void onShow() {
        View view = getView().findViewById(R.id.toast_bg);
        view.setBackground(SkinDrawables.getDrawable2(R.drawable.pic_bg_toast));

        TextView messageView = (TextView) getView().findViewById(R.id.text_view);
        TextView jumpView = (TextView) getView().findViewById(R.id.text_view_jump);
    }

    /** The toast fades in as its window opens. */
    public void playEnterAnimation() {
        // Alpha is set to zero first so the 300 ms fade always starts from fully transparent.
        getView().setAlpha(0f);
        getView().animate().alpha(1f).setDuration(300).start();
    }
}
