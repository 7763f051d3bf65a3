/*
 * A SuperActivityToast that shows a save-result icon and message. The constructor offsets the
 * toast vertically by half the screen height left after the toast's height, then picks the success
 * or failure drawable and string. onVisibilityChanged sets the same two views again from its flag.
 */
package com.vivo.content.common.picturemode.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.utils.DisplayUtils;
import com.vivo.content.base.utils.ScreenFoldUtils;
import com.vivo.content.common.uikit.widget.SuperActivityToast;

public class PictureModeSaveToast extends SuperActivityToast {
    public PictureModeSaveToast(Context context, int resId, boolean success) {
        super(context, resId, false);
        // Half the leftover height, for example a 2000 px screen and a 200 px toast give y = (2000
        // - 200) / 2 = 900.
        getLayoutParams().y =
                (ScreenFoldUtils.getScreenHeight(context) -
                        DisplayUtils.getDimensionPixelSize(context, R.dimen.pic_mode_save_toast_height)) / 2;
        // The inflated layout must contain save_state_iv and save_state_tv, or these casts and
        // calls fail.
        ImageView saveStateIV = (ImageView) getView().findViewById(R.id.save_state_iv);
        TextView saveStateTV = (TextView) getView().findViewById(R.id.save_state_tv);
        saveStateIV.setImageResource(success ? R.drawable.pic_mode_save_success : R.drawable.pic_mode_save_fail);
        saveStateTV.setText(success ? R.string.pic_mode_save_success : R.string.pic_mode_save_fail);
    }

    /**
     * A true flag selects the success icon and text and a false flag selects the failure ones,
     * replacing what the constructor chose.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        ImageView saveStateIV = (ImageView) getView().findViewById(R.id.save_state_iv);
        TextView saveStateTV = (TextView) getView().findViewById(R.id.save_state_tv);
        saveStateIV.setImageResource(isVisible ? R.drawable.pic_mode_save_success : R.drawable.pic_mode_save_fail);
        saveStateTV.setText(isVisible ? R.string.pic_mode_save_success : R.string.pic_mode_save_fail);
    }
}
