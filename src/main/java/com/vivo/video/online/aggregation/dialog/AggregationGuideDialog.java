/*
 * Shows a dialog built from the aggregation_toast layout with its own animation style. Tapping
 * outside closes it, and tapping the go text closes it and then calls the callback registered with
 * setOnGuideClickListener.
 */
package com.vivo.video.online.aggregation.dialog;

import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.smallvideo.R;

public class AggregationGuideDialog extends BaseDialogFragment {

    private CollectToastHelper.CollectCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.aggregation_toast;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        TextView goView = (TextView) findView(R.id.aggreagtion_toast_go);
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and a tap with no listener
                // registered only dismisses it.
                dismissSafely();
                if (listener != null) {
                    listener.onCollectDone();
                }
            }
        });
    }

    public void setOnGuideClickListener(CollectToastHelper.CollectCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.AggregationGuidDialogAnimationStyle;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

}
