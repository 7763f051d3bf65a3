/*
 * Mobile-data confirm overlay built on a ConfirmPlayVCardView instead of the base hint view. Its
 * initView override runs from the base constructor and does not call super, so the confirm view is
 * the only child. Confirm taps go to the continue-play listener. Apply taps go to the cancel
 * listener in the news host; elsewhere, for users without a VCard, they report a trace event
 * tagged with the value given to setFrom.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.player.R;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.vcard.ReportApplySourceBean;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.widget.ConfirmPlayVCardView;

public class PlayerMobileNetworkVCardFloatView extends PlayerMobileNetworkFloatView {

    /**
     * Assigned during the base constructor; because it has no initializer, that value survives
     * once this class's constructor continues.
     */
    private ConfirmPlayVCardView confirmPlayView;

    public PlayerMobileNetworkVCardFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerMobileNetworkVCardFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlushListener(ConfirmPlayVCardView.FlushListener onFlushListener) {
        // Guards against the case where no confirm view was created.
        if (confirmPlayView == null) {
            return;
        }
        confirmPlayView.setOnFlushListener(onFlushListener);
    }

    /**
     * Stays 0 until setFrom is called, and is sent as a string in the apply report.
     */
    private int from;

    public void setFrom(int from) {
        this.from = from;
    }
    public void setVideoSize(String size) {
        if (confirmPlayView != null) {
            confirmPlayView.setVideoSize(size);
        }
    }
    @Override
    protected void initView() {
        confirmPlayView = new ConfirmPlayVCardView(getContext());
        addView(confirmPlayView);
        View view = findViewById(R.id.back_icon);
        // Back clicks are wired only in the news host, and only if the confirm view's layout
        // contains back_icon.
        if (HostApp.isNews()) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (backListener != null) {
                        backListener.onClick(v);
                    }
                });
            }
        }
        confirmPlayView.setOnConfirmListener(new ConfirmPlayVCardView.ConfirmListener() {
            @Override
            public void onConfirm(View v) {
                if (continuePlayListener != null) {
                    continuePlayListener.onClick(v);
                }
            }

            @Override
            public void onApply(View v) {
                if (HostApp.isNews()) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                } else {
                    if (!VCardManager2.getInstance().isVCardUser()) {
                        ReportFacade.onTraceDelayEvent("042|001|01|051",
                                 new ReportApplySourceBean(String.valueOf(from)));
                    }
                }
            }
        });
    }

    @Override
    public void setShowBack(boolean isFeedBackShow) {
        // Only ever shows the back icon; passing false leaves its current visibility unchanged.
        if (isFeedBackShow) {
            View view = findViewById(R.id.back_icon);
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }
}
