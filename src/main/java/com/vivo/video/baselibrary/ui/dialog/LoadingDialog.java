/*
 * Dialog with the loading layout and every base window default.
 */
package com.vivo.video.baselibrary.ui.dialog;

import com.vivo.video.baselibrary.R;

public class LoadingDialog extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.lib_dialog_loading;
    }
}
