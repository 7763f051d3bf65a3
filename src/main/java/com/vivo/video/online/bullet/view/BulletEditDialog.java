/*
 * Dialog for writing and sending a bullet comment on a video. newInstance packs the video id,
 * video type, type and send time into the fragment arguments, and onInitData reads them back,
 * restores any saved draft and wires the send tap. Every text change updates the send button, the
 * remaining-character counter and the saved draft. A send tap builds a BulletSendInput from those
 * fields plus the account's avatar and nickname and hands it to sendModel, whose callback reads
 * the result and passes it to the SendListener. The sending flag allows only one request in
 * flight, and both callback paths clear it.
 */
package com.vivo.video.online.bullet.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.R;
import com.vivo.video.online.bullet.model.BulletSendInput;
import com.vivo.video.online.bullet.model.BulletSendModel;
import com.vivo.video.online.bullet.model.BulletSendOutput;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoBulletStateBean;
import vivo.comment.draft.DraftBoxManager;

/**
 * 弹幕编辑对话框
 */
public class BulletEditDialog extends BaseDialogFragment implements TextWatcher {
    /**
     * The send button is enabled only for 1 to INPUT_LIMIT characters, and the counter goes
     * negative beyond it.
     */
    private static final int INPUT_LIMIT = 20;

    /**
     * 监听
     */
    public interface SendListener {
        void onSendSuccess(BulletSendOutput data);
        void onSendFailed(String videoId, int errorCode);
        void onSendStart(String videoId, String content);
    }

    private EditText editText;
    private TextView sendButton;
    private ConstraintLayout sendButtonLayout;
    private TextView editTextCount;

    private String videoId;
    private int videoType;
    private int type;
    private long sendTime;
    /**
     * Text captured at tap time; it is used for the request and copied into the success data, so
     * later edits in the field affect neither.
     */
    private String content;
    private SendListener listener;
    /**
     * True while a request is in flight; the tap handler sets it and both callback methods clear
     * it.
     */
    private boolean sending = false;
    /**
     * Text length before the current edit, recorded in beforeTextChanged so onTextChanged can spot
     * the edit that crosses the limit.
     */
    private int lastLength = 0;

    private BaseModel<BulletSendInput, BulletSendOutput> sendModel = new BaseModel<>(
            new ModelContract.ViewCallback<BulletSendOutput>() {
                @Override
                public void onSuccess4(BulletSendOutput data, int errorCode) {
                    // Clearing the field also runs the TextWatcher, which disables the send button
                    // and saves the empty text as the draft.
                    editText.setText("");
                    // Statuses 1, 3 and 4 count as accepted; 2, 5 and any other value show the
                    // violation message and do not reach the listener.
                    switch (data.status) {
                        case 1:
                        case 3:
                        case 4:
                            ToastUtils.showResource(R.string.bullet_send_success);
                            // Copies the sent text into the output before passing it to the
                            // listener.
                            data.setContent(content);
                            if (listener != null) {
                                listener.onSendSuccess(data);
                            }
                            break;
                        case 2:
                        case 5:
                            ToastUtils.showResource(R.string.bullet_send_violate);
                            break;
                        default:
                            ToastUtils.showResource(R.string.bullet_send_violate);
                            break;
                    }
                    sending = false;
                }

                @Override
                public void onError(int errorCode, NetException e) {
                    // Branches on the exception's code rather than the errorCode parameter. Codes
                    // 10008 and 10003 show the frequency message, 10009 only notifies the account
                    // manager with no toast, and anything else shows the generic failure message.
                    switch (e.getErrorCode()) {
                        case 10008:
                        case 10003:
                            ToastUtils.showLongResource(R.string.bullet_send_frequency);
                            break;
                        case 10009:
                            AccountManager.notifyAccountChanged();
                            break;
                        default:
                            ToastUtils.showResource(R.string.bullet_send_failed);
                            break;
                    }


                    // The listener hears of every error, whatever the code.
                    if (listener != null) {
                        listener.onSendFailed(videoId, e.getErrorCode());
                    }
                    sending = false;
                }

                @Override
                public boolean isAlive() {
                    return true;
                }

                @Override
                public void setLoading(boolean isLoading, int what) {
                }
            },
            RepositoryAdapter.of(new BulletSendModel())
    );

    /**
     * 创建弹幕编辑对话框实例
     *
     * @param videoId 视频
     * @param videoType 视频类型
     * @param type 类型
     * @param time 时间
     * @return 弹幕编辑对话框
     */
    public static BulletEditDialog newInstance(String videoId, int videoType, int type,
                                               long time) {
        // The values go into the arguments Bundle so onInitData can read them back, including
        // after the system recreates the fragment.
        BulletEditDialog bulletEditDialog = new BulletEditDialog();

        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        bundle.putInt("video_type", videoType);
        bundle.putInt("type", type);
        bundle.putLong("send_time", time);
        bulletEditDialog.setArguments(bundle);

        return bulletEditDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.online_video_bullet_edit_view;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        editText = (EditText) findView(R.id.edit_text);
        sendButton = (TextView) findView(R.id.send_btn);
        sendButtonLayout = (ConstraintLayout) findView(R.id.send_btn_layout);
        editTextCount = (TextView) findView(R.id.edit_text_count);
        // Send starts disabled; only afterTextChanged enables it, once the text length is valid.
        sendButton.setEnabled(false);
        sendButtonLayout.setEnabled(false);

        // 弹出软键盘并平移窗口
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: a null id and zero for video type,
        // type and time.
        if (bundle != null) {
            videoId = bundle.getString("video_id");
            videoType = bundle.getInt("video_type");
            type = bundle.getInt("type");
            sendTime = bundle.getLong("send_time");
        }

        // Tapping the surrounding content view closes the dialog.
        findView(R.id.content_view).setOnClickListener(v -> dismissAllowingStateLoss());

        editText.addTextChangedListener(this);
        sendButtonLayout.setOnClickListener(v -> {
            // The state event is reported on every tap, before the network and content checks.
            reportBulletState();
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showResource(R.string.bullet_network_bad);
                return;
            }

            String input = editText.getText().toString();
            // Whitespace-only text is turned away here with the empty-content message, even though
            // afterTextChanged enables the button for it.
            if (input.trim().length() > 0) {
                // Taps are ignored while an earlier request has not yet called back.
                if (sending) {
                    return;
                } else {
                    sending = true;
                }
                content = input;
                if (listener != null) {
                    listener.onSendStart(videoId, content);
                }
                // The input is built from the content just captured plus the fields read above.
                sendModel.refreshData(buildSendInput(), 1);
            } else {
                ToastUtils.showResource(R.string.bullet_send_empty);
            }
        });

        // A saved draft for this video is restored with the cursor at its end; setText also runs
        // the TextWatcher. The counter is shown and refreshed in a posted runnable, on a later
        // pass of the UI thread.
        if (DraftBoxManager.getInstance().hasDraft(videoId)) {
            String draft = DraftBoxManager.getInstance().getDraft(videoId);
            if (draft != null) {
                editText.setText(draft);
                editText.setSelection(draft.length());
                editText.post(() -> {
                    editTextCount.setVisibility(View.VISIBLE);
                    updateCountText(draft);
                });
            }
        } else {
            DraftBoxManager.getInstance().clear();
        }
    }

    /**
     * Shows how many characters are left out of INPUT_LIMIT. 5 characters show 15 in gray, 20 show
     * 0 and 25 show -5 in the theme color. The negative value is clamped, so 1100 characters show
     * -999. Empty text leaves the previous counter text, which onTextChanged hides.
     */
    private void updateCountText(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        int leftCount = INPUT_LIMIT - s.length();
        SpannableStringBuilder span = new SpannableStringBuilder();
        if (leftCount > 0) {
            span.append(String.valueOf(leftCount));
            span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.lib_gray)),
                    0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int limit = leftCount < -999 ? -999 : leftCount;
            span.append(String.valueOf(limit));
            span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.lib_theme_color)),
                    0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editTextCount.setText(span);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        Logger.info("BulletEditDialogFragment",
                "BeforeTextChanged, text length is " + lastLength);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Logger.info("BulletEditDialogFragment",
                "OnTextChanged, text length is " + s.length() + " s: " + s);
        // The toast appears only on the edit that crosses the limit: going from 20 to 21
        // characters shows it, 21 to 22 does not, and pasting from 5 to 30 does.
        if (s.length() > INPUT_LIMIT && lastLength <= INPUT_LIMIT) {
            ToastUtils.showResource(R.string.bullet_over_input_toast);
        }
        // The counter is hidden only for empty text.
        if (s.length() == 0) {
            editTextCount.setVisibility(View.INVISIBLE);
        } else {
            editTextCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled for 1 to 20 characters; at 21 it stays disabled until text is
        // removed.
        boolean enable =
                s.toString().length() > 0 && s.toString().length() <= INPUT_LIMIT;
        sendButton.setEnabled(enable);
        sendButtonLayout.setEnabled(enable);

        // Every change, including the clear after a send result, overwrites this video's draft.
        DraftBoxManager.getInstance().saveDraft(videoId, s.toString());
        updateCountText(s);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements SendListener is picked up automatically; setListener can replace
        // it afterwards.
        if (context instanceof SendListener) {
            listener = (SendListener) context;
        }
    }

    /**
     * 设置监听
     *
     * @param listener 发送监听
     */
    public void setListener(@NonNull SendListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

        // Dropping the listener after dismissal keeps later network callbacks from reaching the
        // host, since both callback methods check it for null.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // The watcher is removed before the view is torn down, so no further text events reach
        // this fragment.
        editText.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected boolean canCancel() {
        return true;
    }

    /**
     * Avatar and nickname are read from the current account at send time, not when the dialog
     * opens.
     */
    private BulletSendInput buildSendInput() {
        BulletSendInput sendInput = new BulletSendInput();
        sendInput.videoId = videoId;
        sendInput.videoType = videoType;
        sendInput.type = type;
        sendInput.content = content;
        sendInput.sendTime = sendTime;

        // 头像和昵称
        sendInput.avatar = AccountManager.getAccountInfo().getAvatar();
        sendInput.nickName = AccountManager.getAccountInfo().getNickName();
        return sendInput;
    }

    private void reportBulletState() {
        ReportSmallVideoBulletStateBean bulletStateBean = new ReportSmallVideoBulletStateBean();
        bulletStateBean.contentId = videoId;
        // The event carries the video id and whether bullets are switched on, as "1" or "0".
        bulletStateBean.switchStatus = BulletSwitch.isSwitchOn() ? "1" : "0";
        ReportFacade.onTraceDelayEvent("011|017|01|051",
                bulletStateBean);
    }
}
