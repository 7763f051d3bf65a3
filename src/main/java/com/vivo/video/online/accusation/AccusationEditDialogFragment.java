/*
 * Dialog fragment where the user types a free-text accusation reason, capped at 500 characters,
 * and sends it. The fragment reads an AccusationData and a style int from its arguments. It
 * watches its own EditText through the TextWatcher callbacks to keep a live counter and the send
 * button state in step. On send it hands the trimmed text to AccusationManager.submitRequest and
 * posts a feed event for anonymous video reports. It then logs the report through
 * AccusationReporter and dismisses itself. Create it through newInstance so the arguments exist
 * before onInitData reads them.
 */
package com.vivo.video.online.accusation;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 投诉理由弹窗
 */
public class AccusationEditDialogFragment extends BaseDialogFragment implements TextWatcher {
    private EditText editText;
    private TextView sendButton;
    private ConstraintLayout sendButtonLayout;
    private TextView editTextCount;
    private AccusationData accusationData;
    private int accusationStyle;
    /**
     * Length of the text just before the current edit. beforeTextChanged captures it so
     * onTextChanged can tell when the 500 limit is first crossed.
     */
    private int lastTextLength = 0;
    /**
     * Character cap checked by the send click, the watcher and the counter. The counter's "/500"
     * suffix is literal text and does not follow this field.
     */
    private int maxLength = 500;

    /**
     * Stores the data and style under the keys onInitData reads back. A style of 1 makes a send
     * post FeedRemoveEvent; any other value posts FeedDeleteEvent.
     */
    public static AccusationEditDialogFragment newInstance(AccusationData data, int style) {
        AccusationEditDialogFragment dialog = new AccusationEditDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("accusation_data", data);
        args.putInt("accusation_style", style);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.accusation_edit_dialog_fragment;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        editText = (EditText) findView(R.id.edit_text);
        sendButton = (TextView) findView(R.id.send_btn);
        sendButtonLayout = (ConstraintLayout) findView(R.id.send_btn_layout);
        editTextCount = (TextView) findView(R.id.edit_text_count);
        // Send starts disabled because the field starts empty; afterTextChanged enables it once
        // there is text.
        sendButton.setEnabled(false);
        sendButtonLayout.setEnabled(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Shows the soft keyboard as the dialog opens and pans the window rather than resizing
            // it, so the input stays above the keyboard.
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        Bundle args = getArguments();
        if (args != null) {
            accusationData = args.getParcelable("accusation_data");
            accusationStyle = args.getInt("accusation_style");
        }
        // Registered here and removed again in onDestroyView.
        editText.addTextChangedListener(this);
        if (HostApp.isNews()) {
            sendButton.setBackgroundResource(R.drawable.online_video_comment_send_btn_bg_selector_hotnews);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so without a network nothing is submitted, reported or dismissed,
                // and the typed text stays in the field.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showText(ResourceUtils.getString7(R.string.net_error));
                    return;
                }

                // Emptiness is judged on the trimmed text, so a whitespace-only entry ends in the
                // empty toast even though afterTextChanged enabled the button. The length check
                // below uses the untrimmed text.
                String accusationEdit = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(accusationEdit)) {
                    if (editText.getText().length() <= maxLength) {
                        AccusationManager.submitRequest(accusationData, editText.getText().toString().trim());
                        // Only anonymous video reports (types 0 and 1) remove the item from the
                        // feed. Comment, reply and bullet reports leave it in place.
                        if (accusationData.anonymous &&
                                (accusationData.reportType == 0 ||
                                        accusationData.reportType == 1)) {
                            // 满足匿名删除要求时，更新详情页面或列表界面
                            if (accusationStyle == 1) {
                                EventBus.getDefault().post(new FeedRemoveEvent(accusationData.videoId,
                                        accusationData.type, accusationData.itemId, true));
                            } else {
                                EventBus.getDefault().post(new FeedDeleteEvent(accusationData.videoId,
                                        accusationData.type, accusationData.itemId, true));
                            }
                        }
                        // AccusationReporter.report returns early when selectedTitles is empty, so
                        // a free-text-only report is not logged. dismissAllowingStateLoss lets the
                        // dialog close even if the host's state was already saved.
                        AccusationReporter.report(accusationData);
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.showResource(R.string.accusation_edit_too_many);
                    }
                } else {
                    ToastUtils.showResource(R.string.accusation_edit_empty);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the pre-edit length; Android calls this before onTextChanged for the same edit.
        lastTextLength = s.length();
        Logger.info("AccusationEditDialogFragment", "BeforeTextChanged, text length is "+lastTextLength);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.info("AccusationEditDialogFragment", "OnTextChanged, text length is "+s.length() + " s: " + s);
        // Toasts only on the edit that crosses the limit. Going from 499 to 501 characters shows
        // it; a later edit from 501 to 502 does not.
        if (s.length() > maxLength && lastTextLength <= maxLength) {
            ToastUtils.showResource(R.string.accusation_edit_too_many);
        }
        // The counter appears only once the text wraps onto a second line; a single line hides it.
        if (editText.getLineCount() > 1) {
            editTextCount.setVisibility(View.VISIBLE);
            updateCountText(s);
        } else {
            editTextCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send is enabled for 1 to 500 characters. For example, 0 or 501 characters disables it,
        // while 500 enables it.
        if (s.toString().length() > 0 && s.toString().length() <= maxLength) {
            sendButton.setEnabled(true);
            sendButtonLayout.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
            sendButtonLayout.setEnabled(false);
        }
    }

    /**
     * Builds the "n/500" counter, returning without touching the view for empty text. Under 500
     * characters the whole label is gray, e.g. 42 gives "42/500". From 500 to 999 only the three
     * count digits take the theme color, e.g. 620 gives "620/500". From 1000 up the count is
     * capped at "999+" and those four characters take the theme color.
     */
    private void updateCountText(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        SpannableStringBuilder spb = new SpannableStringBuilder();
        if (s.length() < maxLength) {
            spb.append(String.valueOf(s.length())).append("/500");
            spb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(vivo.comment.R.color.lib_gray)), 0, spb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (s.length() >= maxLength && s.length() < 1000) {
            spb.append(String.valueOf(s.length())).append("/500");
            spb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(vivo.comment.R.color.lib_theme_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (s.length() >= 1000) {
            spb.append("999+").append("/500");
            spb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(vivo.comment.R.color.lib_theme_color)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editTextCount.setText(spb);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down so no further text callbacks reach the
        // destroyed views.
        editText.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @Override
    protected boolean isDimDisabled() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }
}
