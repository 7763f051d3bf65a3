package com.vivo.news.hotspot.manager;

import android.view.View;

import com.vivo.content.common.baseutils.SingleClickListener;

/**
 * guideDialogMgr and its dialog must be set before a click arrives.
 */
class GuideDialogMgr$1 extends SingleClickListener {
    GuideDialogMgr guideDialogMgr;

    GuideDialogMgr$1() {
    }

    @Override
    public void onSingleClick(View v) {
        this.guideDialogMgr.dialog.dismiss();
    }
}
