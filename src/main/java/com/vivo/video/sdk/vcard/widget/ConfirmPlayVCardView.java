/*
 * Prompt shown before playing over mobile data, with the traffic notice, a play button, an
 * optional apply button and a no-remind checkbox. Its layout and texts depend on the host checks
 * in HostApp. While attached it listens to VCardManager2, and each card-state change recomputes
 * apply visibility and then calls the flush listener. Clicking play saves the checkbox choice
 * through VCardAutoPlayManager before calling the confirm listener. The size text is set
 * separately through setVideoSize.
 */
package com.vivo.video.sdk.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.play.MobileNetAutoPlayReportBean;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.vcard.R;
import com.vivo.video.sdk.vcard.VCardAutoPlayManager;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;
import com.vivo.video.sdk.vcard.VCardWebActivity;

public class ConfirmPlayVCardView extends RelativeLayout implements View.OnClickListener,
        VCardManager2.VCardListener {

    private TextView infoText;
    private TextView applyButton;
    private CheckBox noRemindCheckBox;
    private TextView noRemindText;
    private LinearLayout remindArea;
    private ConfirmListener confirmListener;
    private FlushListener flushListener;

    public void setOnFlushListener(FlushListener flushListener) {
        this.flushListener = flushListener;
    }

    public ConfirmPlayVCardView(Context context) {
        this(context, null);
    }

    public ConfirmPlayVCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmPlayVCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from the constructor, so the views are bound before any public method can be called.
     * Apply visibility is set once here and again on every card-state change.
     */
    private void init() {
        int layoutId = HostApp.isNewsHost() ? R.layout.vcard_confirm_play_news : R.layout.vcard_confirm_play;
        inflate(getContext(), layoutId, this);
        findViewById(R.id.video_net_open_video).setOnClickListener(this);
        infoText = (TextView) findViewById(R.id.tv_confirm_info);
        applyButton = (TextView) findViewById(R.id.tv_apply_vcard);
        noRemindCheckBox = (CheckBox) findViewById(R.id.no_remind_bt);
        remindArea = (LinearLayout) findViewById(R.id.remind_area);
        noRemindText = (TextView) findViewById(R.id.no_remind_tv);
        remindArea.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        if (HostApp.isHotNewsHost()) {
            remindArea.setVisibility(GONE);
        }

        if (HostApp.isNewsHost()) {
            setupNewsStyle();
        }
        // Only reports the new state as "1" or "0". The auto-play preference itself is written
        // only when play is clicked.
        noRemindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobileNetAutoPlayReportBean bean = new MobileNetAutoPlayReportBean();
                if (noRemindCheckBox.isChecked()) {
                    bean.setCheckStatus("1");
                } else {
                    bean.setCheckStatus("0");
                }
                ReportFacade.onTraceDelayEvent("156|001|01|051", bean);
            }
        });
        refreshApplyButton();
    }

    private void setupNewsStyle() {
        applyButton.setText(R.string.i_try_free_load_hotnews);
        noRemindText.setText(ResourceUtils.getString(R.string.no_remind_one_week));
        final TextView netOpenView = (TextView) findViewById(R.id.video_net_open_video);
        // The padding is applied after the first layout pass, and the listener removes itself so
        // it runs once. isAlive is checked because removing a listener from a dead observer throws
        // IllegalStateException.
        netOpenView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (netOpenView.getViewTreeObserver().isAlive()) {
                    netOpenView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int padding = ResourceUtils.dpToPx(32.0F);
                netOpenView.setPadding(padding, 0, padding, 0);
            }
        });
    }

    /**
     * Also called by onVCardStateChanged. Apply visibility is recomputed before the flush listener
     * runs, so the listener sees the updated button.
     */
    public void refresh() {
        refreshApplyButton();
        if (flushListener != null) {
            flushListener.onFlush();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeListener on detach. No refresh happens here, so a state change made
        // while detached shows only after the next change or an explicit refresh.
        VCardManager2.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VCardManager2.getInstance().removeListener(this);
    }


    @Override
    public void onVCardStateChanged() {
        refresh();
    }

    @Override
    public void onClick(View view) {
        // Nothing is saved when no confirm listener is set. Otherwise the checkbox chooses between
        // enabling (time stored, type 2) and disabling (type 1), and this happens before
        // onConfirm.
        if (view.getId() == R.id.video_net_open_video) {
            if (confirmListener != null) {
                if (noRemindCheckBox.isChecked()) {
                    VCardAutoPlayManager.getInstance().onAutoPlayEnabled();
                } else {
                    VCardAutoPlayManager.getInstance().onAutoPlayDisabled();
                }
                confirmListener.onConfirm(view);
            }
        } else if (view.getId() == R.id.tv_apply_vcard) {
            // Outside the news host the apply page opens here before onApply. In the news host
            // only onApply runs, and updateApplyVisibility hides the button there anyway.
            if (!HostApp.isNewsHost()) {
                String url = VCardManager2.getInstance().getApplyUrl("1");
                VCardWebActivity.start(getContext(), url, "");
            }
            if (confirmListener != null) {
                confirmListener.onApply(view);
            }
        } else if (view.getId() == R.id.remind_area) {
            // A click anywhere in the row toggles the checkbox, which fires the report listener
            // set in init.
            if (noRemindCheckBox.isChecked()) {
                noRemindCheckBox.setChecked(false);
            } else {
                noRemindCheckBox.setChecked(true);
            }
        }
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The news host always hides the button. Otherwise it shows only when the caller's flag is
     * true and VCardManager2 allows applying; refreshApplyButton passes whether the card is not
     * active.
     */
    public void updateApplyVisibility(boolean hasVideoSize) {
        if (HostApp.isNewsHost()) {
            applyButton.setVisibility(View.GONE);
        } else {
            applyButton.setVisibility(hasVideoSize && VCardManager2.getInstance().isApplyEnabled() ?
                    View.VISIBLE : View.GONE);
        }
    }

    private void updateConfirmInfo(String videoSize) {
        String confirmInfo;
        if (HostApp.isNewsHost()) {
            confirmInfo = ResourceUtils.getString(R.string.wifi_switch_data_notify_news);
        } else if (HostApp.isHotNewsHost()) {
            if (IdUtils.toDouble(videoSize) > 0) {
                confirmInfo = ResourceUtils.getFormattedString(R.string.v_card_show_interact_hotnews, videoSize);
            } else {
                confirmInfo = ResourceUtils.getString(R.string.attention_flow_cost);
            }
        } else {
            // cardNoInteract is false only when free flow is enabled and the card is neither
            // ordinary nor part-free. For example, free flow on with a part-free card gives true,
            // which selects the no-interact message.
            boolean cardNoInteract = !(VCardManager2.getInstance().isFreeFlowEnabled() && !VCardUtils.isCardActive());
            if (IdUtils.toDouble(videoSize) > 0) {
                int resId = cardNoInteract ? R.string.v_card_no_interact : R.string.v_card_show_interact;
                confirmInfo = ResourceUtils.getFormattedString(resId, videoSize);
            } else {
                confirmInfo = ResourceUtils.getString(R.string.attention_flow_cost);
            }
        }
        infoText.setText(confirmInfo);
    }

    private void refreshApplyButton() {
        // Apply is offered only when the card is neither ordinary nor part-free. An all-free or
        // unknown state still shows it if VCardManager2 allows applying.
        updateApplyVisibility(!VCardUtils.isCardActive());
    }

    public void setVideoSize(String videoSize) {
        updateConfirmInfo(videoSize);
    }

    public interface ConfirmListener {
        void onConfirm(View view);

        void onApply(View view);
    }

    public interface FlushListener {
        void onFlush();
    }
}
