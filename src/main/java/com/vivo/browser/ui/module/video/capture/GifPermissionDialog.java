/*
 * Shows a dialog that points the user to this app's page in the system settings. onCreate sizes
 * the window by orientation, blocks closing on an outside touch and wires the two buttons. Each
 * button reports which one was pressed and then cancels the dialog. The setup button opens the app
 * details settings screen for this package. The cancel button shows a save toast instead, creating
 * it on first use and reusing it after that.
 */
package com.vivo.browser.ui.module.video.capture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.common.picturemode.widget.PictureModeSaveToast;

import java.util.HashMap;

public class GifPermissionDialog extends Dialog {

    private TextView cancelButton;
    private TextView setupButton;
    private PictureModeSaveToast saveToast;

    public GifPermissionDialog(@NonNull Context context) {
        super(context, R.style.video_gif_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_gif_permission_remind);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width depends on orientation; the height is taken from the screen height in
        // both cases.
        if (ScreenUtils.isPortrait(getContext())) {
            params.width = ScreenUtils.getScreenWidth(getContext());
        } else {
            params.width = ScreenUtils.getScreenHeight(getContext());
        }
        params.height = ScreenUtils.getScreenHeight(getContext());
        getWindow().setAttributes(params);
        // An outside touch no longer closes the dialog, so it closes only through the buttons or
        // the back key.
        setCanceledOnTouchOutside(false);
        bindButtons();
    }

    @Override
    public void show() {
        super.show();
    }

    private void bindButtons() {
        setupButton = findViewById(R.id.dialog_setup);
        cancelButton = findViewById(R.id.dialog_cancel);
        setupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportButtonType(true);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI makes the settings screen open on this app's own entry rather
                // than a list of apps.
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                getContext().startActivity(intent);
                // The dialog is cancelled after the settings screen is started, so it is gone when
                // the user comes back.
                cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportButtonType(false);
                cancel();
                // A toast that is already showing is left alone, so repeated taps do not stack
                // toasts.
                if (saveToast == null || !saveToast.isShowing()) {
                    if (saveToast == null) {
                        saveToast = new PictureModeSaveToast(getContext(), R.layout
                                .pic_mode_save_toast, false);
                    }
                    saveToast.onVisibilityChanged(false);
                    saveToast.show();
                }
            }
        });
    }

    /**
     * Sends "1" for the setup button and "0" for cancel under one fixed event id, so both choices
     * are counted in the same event.
     */
    private static void reportButtonType(boolean click) {
        HashMap<String, String> params = new HashMap<>();
        if (click) {
            params.put("button_type", String.valueOf(1));
        } else {
            params.put("button_type", String.valueOf(0));
        }
        DataReporter.reportTraceDelayedType1("000|055|01|127",
                params);
    }

}
