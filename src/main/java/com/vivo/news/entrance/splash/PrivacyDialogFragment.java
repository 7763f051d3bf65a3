/*
 * Shows a privacy consent dialog that can be closed only through its buttons, with fixed ranges of
 * its body text made into tappable links that open the privacy policy and the user agreement. The
 * caller builds it with newInstance, picks a style type with setDialogType, and sets the title,
 * content, button texts and listener through the inherited setters before showing it. onInitViews
 * then adds the links to the inherited content view, and getAnimationStyle turns the type into one
 * of two window animation styles.
 */
package com.vivo.news.entrance.splash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.R;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.mine.settings.about.PrivacyNavigator;

public class PrivacyDialogFragment extends HotNewsDialog {

    /**
     * Type values read by getAnimationStyle; any other value, including the default 0, gets the
     * same style as PRIVACY_DIALOG_TYPE.
     */
    public static final int PRIVACY_DIALOG_TYPE = 1;
    public static final int SECOND_DIALOG_TYPE = 2;

    /**
     * Stays 0 unless setDialogType is called.
     */
    private int dialogType;

    /**
     * 传递参数创建DialogFragment
     *
     * @return DialogFragment
     */
    public static PrivacyDialogFragment newInstance() {
        // The arguments bundle is left empty; all content reaches the fragment through setters,
        // not arguments.
        Bundle bundle = new Bundle();
        PrivacyDialogFragment ins = new PrivacyDialogFragment();
        ins.setArguments(bundle);
        return ins;
    }

    /**
     * 设置弹窗消息样式类型
     *
     * @param type dialogType
     */
    public void setDialogType(int type) {
        dialogType = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Together with the key listener below, this leaves the confirm and cancel buttons as
            // the only ways to close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key's down event so the dialog never acts
                    // on it; other keys and events fall through to normal handling.
                    return keyCode == KeyEvent.KEYCODE_BACK &&
                            event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // contentText is inherited and must already be set and non-null here, since equals is
        // called on it below.
        SpannableString spannable = new SpannableString(contentText);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyNavigator.openPrivacyPolicy(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in a fixed color with no underline instead of the default link
                // styling from the text paint.
                ds.setColor(Color.parseColor("#456fff"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyNavigator.openUserAgreement(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#456fff"));
                ds.setUnderlineText(false);
            }
        };
        // Span offsets are character indices into the exact text of each string resource: 15 to 21
        // covers six characters, indices 15 through 20. They line up only while the resource text
        // is unchanged, and content matching neither resource gets no links.
        if (contentText.equals(ResourceUtils.getString4(R.string.hotnews_privacy_content))) {
            spannable.setSpan(privacySpan, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(userAgreementSpan, 22, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (contentText.equals(ResourceUtils.getString4(
                R.string.hotnews_privacy_second_dialog_content))) {
            spannable.setSpan(privacySpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(userAgreementSpan, 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what routes taps to the ClickableSpan onClick handlers; the
        // transparent highlight hides the color otherwise shown while a link is pressed.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        contentView.setText(spannable);
    }

    @Override
    protected int getAnimationStyle() {
        // Example: SECOND_DIALOG_TYPE (2) gives the second style, while 1, 0 or any other value
        // gives the first.
        if (dialogType == PRIVACY_DIALOG_TYPE) {
            return R.style.PrivacyDialogAnimationStyle;
        } else if (dialogType == SECOND_DIALOG_TYPE) {
            return R.style.PrivacySecondDialogAnimationStyle;
        }
        return R.style.PrivacyDialogAnimationStyle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy;
    }
}
