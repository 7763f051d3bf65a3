/*
 * Click handler that dismisses guideDialogMgr's dialog; both the field and that dialog must be set
 * before a click arrives.
 */
package com.vivo.news.hotspot.manager;

import android.view.View;

import com.vivo.content.common.baseutils.SingleClickListener;

class GuideDialogDismissListener extends SingleClickListener {
    GuideDialogMgr guideDialogMgr;

    GuideDialogDismissListener() {
    }

    @Override
    public void onSingleClick(View v) {
        this.guideDialogMgr.dialog.dismiss();
    }
}
