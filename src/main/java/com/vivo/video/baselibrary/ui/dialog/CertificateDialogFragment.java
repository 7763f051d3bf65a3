/*
 * Bottom-anchored dialog with continue and back buttons that report to an optional listener;
 * touches outside do not cancel it.
 */
package com.vivo.video.baselibrary.ui.dialog;

import com.vivo.video.baselibrary.R;

/**
 * <p>证书提示框</p>
 */
public class CertificateDialogFragment extends BaseDialogFragment {

    private CertificateDialogListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.certificate_normal_dialog;
    }

    @Override
    public void onInitViews() {
        // getDialog is non-null here because onCreateDialog runs before onCreateView calls this
        // hook.
        getDialog().setCanceledOnTouchOutside(false);

        // Neither button dismisses the dialog; the listener has to close it itself.
        findView(R.id.btn_continue).setOnClickListener(v -> {
            if (null != listener) {
                listener.onContinue();
            }
        });
        findView(R.id.btn_back).setOnClickListener(v -> {
            if (null != listener) {
                listener.onBack();
            }
        });
    }

    public void setCertificateDialogListener(CertificateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isGravityBottom() {
        return true;
    }

    public interface CertificateDialogListener {

        void onContinue();

        void onBack();
    }
}
