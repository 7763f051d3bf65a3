/*
 * Adapts a ForbidAuditDialogFragment to that fragment's DismissCallback interface, so dismissPopup
 * dismisses the wrapped fragment; instances come only from wrap, because the constructor is
 * private.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import com.vivo.video.online.smallvideo.detail.detailpage.presenter.ForbidAuditDialogFragment;

final class PopupDismissCallback implements ForbidAuditDialogFragment.DismissCallback {

    private final ForbidAuditDialogFragment fragment;

    private PopupDismissCallback(ForbidAuditDialogFragment forbidAuditDialogFragment) {
        this.fragment = forbidAuditDialogFragment;
    }

    static ForbidAuditDialogFragment.DismissCallback wrap(ForbidAuditDialogFragment forbidAuditDialogFragment) {
        return new PopupDismissCallback(forbidAuditDialogFragment);
    }

    @Override
    public void dismissPopup() {
        this.fragment.dismiss();
    }
}
