/*
 * Lets the user write a free-text report reason, opened with the shared AccusationData. Typing
 * updates a character counter and the color of the submit button. Back swaps this dialog for a new
 * AccusationDialog. Submit checks the network, empty text and length, then hands the trimmed text
 * to AccusationManager, may post a FeedRemoveEvent, reports through AccusationReporter and closes.
 */
package com.vivo.video.online.accusation;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.KeyboardUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;

import org.greenrobot.eventbus.EventBus;

/**
 * UGC举报内容编辑(手写)弹框
 *
 */
public class EditAccusationDialog extends Dialog {

    private Context context;
    private TextView backView;
    private EditText editText;
    private TextView submitView;
    private TextView limitView;
    /**
     * The limit is checked while typing and again on submit, and updateLimitText uses it as the
     * denominator of the counter.
     */
    private final int maxLength = 500;
    /**
     * Length before the latest edit, recorded in beforeTextChanged so that onTextChanged can tell
     * when the text first crosses the limit.
     */
    private int lastLength = 0;
    private AccusationData accusationData;

    public EditAccusationDialog(Context context, AccusationData accusationData) {
        super(context);
        this.context = context;
        this.accusationData = accusationData;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The content view is set before initViews because initViews resolves every view by id.
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.accusation_edit_dialog_layout_ugc, null));
        initViews();
        adjustWindow();
    }

    private void adjustWindow() {
        Window window = getWindow();
        if (window != null) {
            // 背景设置成透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 设置布局等宽
            int marginHorizontal = com.vivo.video.baselibrary.utils.ResourceUtils.getDimensionPixelSize(R.dimen.share_dialog_margin_start);
            int marginBottom = com.vivo.video.baselibrary.utils.ResourceUtils.getDimensionPixelSize(R.dimen.ugc_share_dialog_margin_bottom);
            // Unlike the picker dialog, padding is applied to the top as well as the bottom, and
            // the height wraps the content.
            window.getDecorView().setPadding(marginHorizontal, marginBottom, marginHorizontal, marginBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void initViews() {
        backView = findViewById(R.id.ugc_accusation_edit_back);
        FontTextUtil.setFont(backView, 1.3f);
        editText = findViewById(R.id.ugc_accusation_edit_text);
        submitView = findViewById(R.id.ugc_accusation_submit);
        limitView = findViewById(R.id.edit_limit);
        // 聚焦显示键盘
        KeyboardUtil.showSoftInput(editText);

        // Back closes this dialog and opens a fresh picker with the same data, so any text typed
        // here is dropped.
        backView.setOnClickListener(view -> {
            dismiss();
            // 重新显示分类选择框
            new AccusationDialog(context, accusationData).show();
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                Logger.info("UgcAccusationEditDialog", "BeforeTextChanged, text length is " +
                        lastLength);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.info("UgcAccusationEditDialog", "OnTextChanged, text length is " +
                        s.length() + " s: " + s);
                // The toast shows only on the edit that crosses the limit. For example, going from
                // 500 to 501 characters shows it, but going from 501 to 502 does not, because
                // lastLength is already over 500.
                if (s.length() > maxLength && lastLength <= maxLength) {
                    ToastUtils.showResource(R.string.accusation_edit_too_many);
                }
                // 添加字数提示
                if (editText.getLineCount() > 1) {
                    limitView.setVisibility(View.VISIBLE);
                    updateLimitText(s);
                } else {
                    limitView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit color follows non-empty raw text, including text that is only
                // whitespace, which submit later rejects after trimming.
                boolean enable = s.toString().length() > 0;
                submitView.setTextColor(
                        ResourceUtils.getColor(
                                enable ? R.color.ugc_lib_theme_color : R.color.text_gray_color));
            }
        });

        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            // keyEvent can be null when the editor action does not come from a key press; such
            // actions are not consumed.
            if (keyEvent == null) {
                return false;
            }
            //回车键是66
            if (keyEvent.getKeyCode() == 66) {
                KeyboardUtil.hideSoftInput(editText);
                return true;
            }
            return false;
        });

        submitView.setOnClickListener(view -> {
            // 无网络时提示
            if (NetworkUtils.isNoNetwork()) {
                ToastUtils.showText(ResourceUtils.getString(R.string.net_error));
                return;
            }
            // The trimmed text is what gets sent, but the length check below uses the untrimmed
            // text, so surrounding spaces count toward the 500 limit.
            String reasonStr = editText.getText().toString().trim();
            if (TextUtils.isEmpty(reasonStr)) {
                ToastUtils.showResource(R.string.accusation_edit_empty);
                return;
            }
            if (editText.getText().length() > maxLength) {
                ToastUtils.showResource(R.string.accusation_edit_too_many);
                return;
            }
            // 可提交说明原因
            AccusationManager.submitRequest(accusationData, reasonStr);
            // Only anonymous reports with report type 1 remove the item from the feed, through an
            // event carrying the video id, position and comment id.
            if (accusationData.anonymous && accusationData.reportType == 1) {
                EventBus.getDefault().post(new FeedRemoveEvent(accusationData.videoId, accusationData.position, accusationData.commentId, true));
            }
            AccusationReporter.report(accusationData);
            dismiss();
        });
    }

    /**
     * Builds the counter text; empty input returns early and leaves the previous counter text in
     * place.
     */
    private void updateLimitText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 存在这三种情况，正常字数，超过500字，超过1000字，样式分别如下
        // 0/500 [灰色],   700/500[主题色]     999+/500[主题色]
        if (text.length() <= maxLength) {
            builder.append(String.valueOf(text.length())).append("/" + maxLength);
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.lib_gray))
                    , 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (text.length() > maxLength && text.length() < 1000) {
            builder.append(String.valueOf(text.length())).append("/" + maxLength);
            // Colors the first three characters, which are the digits of a three-digit count; for
            // example, "700/500" colors "700".
            int redCnt = 3;
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ugc_lib_theme_color))
                    , 0, redCnt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (text.length() >= 1000) {
            builder.append("999+/" + maxLength);
            // Four characters cover "999+", so from 1000 characters on the counter reads
            // "999+/500" and only that prefix is colored.
            int redCnt = 4;
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ugc_lib_theme_color))
                    , 0, redCnt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        limitView.setText(builder);
    }
}
