/*
 * Collects a free-text appeal reason for one video and submits it to the server. newInstance packs
 * the video id, title, time and cover URL into the fragment arguments, and onInitViews reads them
 * back, fills the header and wires the two buttons. The class is also the TextWatcher on the
 * reason box. As the watcher, it keeps the confirm button's color and enabled state in step with
 * the text, and it undoes edits that push the text past maxLength. A successful appeal runs
 * resultListener and posts a VideoStateChangedEvent for the video.
 */
package com.vivo.video.online.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.watcher.Callback2;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.R;
import com.vivo.video.online.event.VideoStateChangedEvent;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.net.input.VideoRepealInput;
import com.vivo.video.online.net.output.VideoRepealOutput;

import org.greenrobot.eventbus.EventBus;

public class AppealReasonEditDialog extends BaseDialogFragment implements TextWatcher {

    /**
     * Registers the callback run after a successful appeal. It lives only in this field and not in
     * the arguments bundle, so it must be set on each instance before the dialog is shown.
     */
    public void setResultListener(Callback2 resultListener) {
        this.resultListener = resultListener;
    }

    public Callback2 resultListener;
    /**
     * Upper bound on the reason's length in chars. Past this bound, afterTextChanged disables
     * confirm and removes the offending input.
     */
    private int maxLength = 200;
    private EditText reasonEditText;
    private TextView confirmButton;
    /**
     * Cursor offset captured by beforeTextChanged and restored after an over-length edit is
     * undone.
     */
    private int cursorPosition;

    /**
     * Moves the dialog window vertically by the ugc_share_dialog_margin_bottom dimension before
     * returning it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.y = ResourceUtils.getDimensionPixelSize(R.dimen.ugc_share_dialog_margin_bottom);
        dialog.getWindow().setAttributes(wl);
        return dialog;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_appeal_reason_dialog;
    }


    /**
     * Each value is stored under its own key and read back under the same key in onInitViews. A
     * null title or time shows as empty text.
     */
    public static AppealReasonEditDialog newInstance(String videoId, String title, String time, String coverUrl) {
        AppealReasonEditDialog fragment = new AppealReasonEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("title", title);
        bundle.putString("time", time);
        bundle.putString("coverUrl", coverUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        Bundle bundle = getArguments();
        // Without arguments, no view is bound and neither button gets a listener, so neither
        // button submits or closes the dialog.
        if (bundle == null) {
            return;
        }

        String videoId = bundle.getString("videoId");
        String title = bundle.getString("title");
        String time = bundle.getString("time");
        String coverUrl = bundle.getString("coverUrl");


        ImageView videoCover = (ImageView) findView(R.id.video_cover);
        TextView videoTitle = (TextView) findView(R.id.release_title);
        TextView coverReleaseTime = (TextView) findView(R.id.release_time);
        TextView cancel_btn = (TextView) findView(R.id.dialog_btn_cancel);
        confirmButton = (TextView) findView(R.id.dialog_btn_confirm);

        reasonEditText = (EditText) findView(R.id.appeal_reason_edit_text);
        // Registered before any text is entered, so the watcher sees every edit. It is removed
        // again in onDestroyView.
        reasonEditText.addTextChangedListener(this);

        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setRoundedCorners(true)
                .setPlaceholder(android.R.color.transparent)
                .setErrorImage(android.R.color.transparent)
                .setCornerRadius(5.0F)
                .build();
        ImageLoader.getInstance().displayImage(this, coverUrl, videoCover, options);

        videoTitle.setText(title);
        coverReleaseTime.setText(time);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppealReasonEditDialog.this.dismissAllowingStateLoss();
            }
        });
        confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in order: network first, then a non-empty trimmed reason. Either
                // failure shows a toast and keeps the dialog open.
                if (NetworkUtils.isNoNetwork()) {
                    ToastUtils.showCentered(ResourceUtils.getString(R.string.net_error));
                    return;
                }

                // Because of the trim, a reason made only of spaces counts as empty, even though
                // afterTextChanged already showed the button in the theme color.
                String reason = reasonEditText.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showCenteredResource(R.string.video_appeal_reason_empty_hint);
                    return;
                }
                // The dialog is dismissed right after the request starts. The callbacks below
                // therefore touch only toasts, the listener and the event bus, never this dialog's
                // views.
                EasyNet.startRequest(OnlineUrls.videoAppeal, new VideoRepealInput(videoId, reason), new INetCallback<VideoRepealOutput>() {
                    @Override
                    public void onSuccess(NetResponse<VideoRepealOutput> response) {
                        // Only data.isSuccess == 1 counts as success. A null response, null data
                        // or any other value shows the failure toast.
                        if (response != null && response.getData() != null && response.getData().isSuccess == 1) {
                            ToastUtils.showCenteredResource(R.string.message_video_audit_apply_success);
                            if (resultListener != null) {
                                resultListener.invoke();
                            }
                            // Posted to EventBus subscribers after the listener has run, carrying
                            // the video id and the values 5 and 1.
                            EventBus.getDefault().post(new VideoStateChangedEvent(videoId, 5, 1));
                        } else {
                            ToastUtils.showCenteredResource(R.string.message_video_audit_apply_failed);
                        }
                    }

                    @Override
                    public void onFailure(NetException e) {
                        ToastUtils.showCenteredResource(R.string.message_video_audit_apply_failed);
                    }
                });
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before each edit. The saved offset is where the cursor is put back if
        // afterTextChanged undoes the edit.
        cursorPosition = reasonEditText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are String.length() counts of UTF-16 chars, so a character outside the BMP
        // counts as two.
        boolean outOfMax = s.toString().length() > maxLength;
        boolean isEmpty = s.toString().length() <= 0;

        // Empty text changes only the color. The button stays enabled, and the click handler
        // rejects empty input itself.
        confirmButton.setTextColor(isEmpty ?
                ResourceUtils.getColor(R.color.ugc_lib_button_disable) :
                ResourceUtils.getColor(R.color.ugc_lib_theme_color));
        // Enabled for 0 to 200 chars and disabled from 201 up.
        confirmButton.setEnabled(!outOfMax);

        int selectionStart = reasonEditText.getSelectionStart();
        int selectionEnd = reasonEditText.getSelectionEnd();

        // EditText reports -1 when it has no selection. The button state above has already been
        // updated; only the trimming is skipped.
        if (selectionStart == -1 || selectionEnd == -1) {
            Logger.log("AppealReasonEditDialog", "input text error");
            return;
        }
        if (outOfMax) {
            if (selectionEnd >= selectionStart) {
                // Deletes from one char before the selection through its end. Example: with 200
                // chars and the cursor at 200, typing one char gives length 201 and selection
                // 201..201. delete(200, 201) then drops just the typed char, leaving 200.
                s.delete(selectionStart - 1, selectionEnd);
                reasonEditText.setText(s);
                reasonEditText.setSelection(cursorPosition);
                ToastUtils.showResource(R.string.video_audit_dialog_edit_over_200);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher before the views are torn down, so no later text event reaches
        // afterTextChanged and its confirmButton.
        reasonEditText.removeTextChangedListener(this);

        super.onDestroyView();
    }
}
