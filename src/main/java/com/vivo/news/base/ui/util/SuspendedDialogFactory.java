/*
 * Builds, but does not show, a dialog saying loading is suspended. Its confirm button opens the
 * system network settings.
 */
package com.vivo.news.base.ui.util;

import android.support.v4.app.FragmentActivity;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.R;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;

public class SuspendedDialogFactory {
    public static BaseDialogFragment create(FragmentActivity activity) {
        HotNewsDialog dialog = HotNewsDialog.newInstance();
        // 初始化dialog的显示文案
        dialog.setTitle(GlobalContext.get().getResources().getString(R.string.hotnews_loadSuspendedTitle));
        dialog.setContent(GlobalContext.get().getResources().getString(R.string.hotnews_loadSuspended));
        dialog.setConfirmText(GlobalContext.get().getResources().getString(R.string.hotnews_set_network));
        // 初始化dialog的点击事件
        dialog.setListener(new HotNewsDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                // Settings are opened from the passed activity before the dialog is dismissed.
                // dismissAllowingStateLoss avoids an IllegalStateException if the activity state
                // was already saved.
                NetworkUtilities.jumpToNetworkSettings(activity);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                dialog.dismissAllowingStateLoss();
            }
        });
        return dialog;
    }
}
