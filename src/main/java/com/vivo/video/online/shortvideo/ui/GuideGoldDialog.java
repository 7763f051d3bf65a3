/*
 * Full width guide dialog that places its guide image at the left and top margins given by the
 * caller, and closes on any tap inside its container.
 */
package com.vivo.video.online.shortvideo.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.shortvideo.R;

public class GuideGoldDialog extends BaseDialogFragment {

    private FrameLayout container;
    private ImageView guideView;

    private int marginLeft;
    private int marginTop;

    @Override
    protected int getLayoutId() {
        return R.layout.guide_gold_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        container = (FrameLayout) findView(R.id.gold_guide_container);
        guideView = (ImageView) findView(R.id.gold_guide_view_tv);

        // The margins are read here, so setGuideMargins must be called before the views are
        // initialised; otherwise both stay at 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideView.getLayoutParams();
        params.setMargins(marginLeft, marginTop, 0, 0);
        guideView.setLayoutParams(params);

        // Uses dismissAllowingStateLoss, so a tap that lands after the state has been saved still
        // closes the dialog.
        container.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    public void setGuideMargins(int marginLeft, int marginTop) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }
}
