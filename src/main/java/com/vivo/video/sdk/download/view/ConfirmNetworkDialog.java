/*
 * Dialog whose title and body come from string resources, with the body formatted around a message
 * passed to newInstance.
 */
package com.vivo.video.sdk.download.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;

public class ConfirmNetworkDialog extends PinkStyleDialog {
    private String message;

    /**
     * The message travels in the arguments Bundle under key_message and is read back in onCreate.
     */
    public static ConfirmNetworkDialog newInstance(String arg) {
        Bundle args = new Bundle();
        ConfirmNetworkDialog dialog = new ConfirmNetworkDialog();
        args.putString("key_message", arg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            message = bundle.getString("key_message");
        }
    }

    @Override
    protected String getTitle() {
        return ResourceUtils.getString(R.string.download_dialog_title_tip);
    }

    @Override
    protected String getContent() {
        // If no arguments were set, message is still null when the body is formatted.
        return ResourceUtils.getFormattedString(R.string.download_confirm_network_info, message);
    }

}
