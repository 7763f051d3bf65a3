/*
 * Shows a dialog anchored to a view where the user picks up to six dislike reasons, opens a
 * report, or opens feedback, and reports the choice through a DislikeCallback. The constructor
 * inflates the layout, binds each reason to a toggle, applies day or night colours and registers
 * the instance on the default EventBus. show() measures the popup, opens it below or above the
 * anchor with an optional arrow, and copies window flags from the host activity. Button clicks
 * close the dialog and call the callback, and several bus events also close it. onDismiss clears
 * the anchor's showing tag and unregisters from the bus.
 */
package com.vivo.browser.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dislike.events.CancelDismissEvent;
import com.vivo.browser.dislike.events.ClosePopupEvent;
import com.vivo.browser.dislike.events.DismissPopupEvent;
import com.vivo.browser.dislike.events.HidePopupEvent;
import com.vivo.browser.dislike.events.ScheduleDismissEvent;
import com.vivo.browser.dislike.events.ScreenChangedEvent;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.SkinDrawableUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance handles three kinds of events: the dialog's dismissal, clicks on the submit, accuse
 * and feedback views, and check changes on the reason toggles.
 */
class NewsDislikePopup implements DialogInterface.OnDismissListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final ViewGroup popupView;
    private final Dialog dialog;
    private final View anchorView;
    private final DislikeCallback listener;
    private final List<DislikeReason> reasons;
    /**
     * Six fixed toggles, where index i shows reasons.get(i). Reasons past the sixth are never
     * shown, and toggles with no reason stay invisible.
     */
    private final ToggleButton[] toggleButtons;
    private final TextView submitButton;
    private final TextView hintText;
    private final LinearLayout accuseButton;
    private TextView feedbackText;

    private final ImageView knobTop;
    private final ImageView knobBottom;
    private final ViewGroup panel;
    private final ImageView accuseIcon;
    private final TextView accuseText;
    private boolean nightMode;
    /**
     * The constructor always overwrites this value. When it is true, onCheckedChanged unchecks
     * every other toggle once one is checked.
     */
    private boolean singleChoice = true; // 单选多选，默认单选
    private boolean wideLayout;          // 固定宽度的布局
    /**
     * Starts as anchorView.getHeight() at construction, so it is 0 if the anchor has not been laid
     * out yet. setAnchorHeight replaces it before show().
     */
    private int anchorHeight;
    /**
     * Optional anchor position in window coordinates ([0] = x, [1] = y) given through setLocation.
     * When it is null, show() asks the anchor for its position.
     */
    private int[] location;
    /**
     * App screen size captured at construction. show() uses it for placement, and the
     * ScreenChangedEvent handler compares against it.
     */
    private int screenWidth, screenHeight;

    NewsDislikePopup(View anchorView, boolean nightMode, DislikeCallback listener, List<DislikeReason> reasons,
                     boolean singleChoice, boolean showAccuse, boolean showFeedbackView, boolean wideLayout) {
        this.singleChoice = singleChoice;
        this.wideLayout = wideLayout;
        screenWidth = ScreenConfigManager.getInstance().getAppScreenWidth();
        screenHeight = ScreenConfigManager.getInstance().getAppScreenHeight();

        this.anchorView = anchorView;
        anchorHeight = this.anchorView.getHeight();
        this.nightMode = nightMode;
        // Night styling is only honoured in the browser app. In any other app it is forced off,
        // whatever argument is passed.
        if (AppPackageUtils.isBrowserApp() && this.nightMode) {
            this.nightMode = true;
        } else {
            this.nightMode = false;
        }
        this.reasons = reasons;
        this.listener = listener;

        //指定样式
        if (DeviceInfo.getInstance().isIqoo()) {
            popupView = (ViewGroup) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.news_dislike_select_reason_popup_monsterui, null);
        } else {
            popupView = (ViewGroup) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.news_dislike_select_reason_popup, null);
        }
        knobTop = (ImageView) popupView.findViewById(R.id.knob_top);
        knobBottom = (ImageView) popupView.findViewById(R.id.knob_bottom);
        panel = (ViewGroup) popupView.findViewById(R.id.panel);
        submitButton = (TextView) popupView.findViewById(R.id.submit);
        hintText = (TextView) popupView.findViewById(R.id.hint);
        accuseButton = (LinearLayout) popupView.findViewById(R.id.news_dislike_dialog_accuse_btn);
        accuseIcon = (ImageView) popupView.findViewById(R.id.news_dislike_dialog_accuse_icon);
        accuseText = (TextView) popupView.findViewById(R.id.news_dislike_dialog_accuse_text);
        feedbackText = (TextView) popupView.findViewById(R.id.feed_back);
        setFeedbackVisible(showFeedbackView);
        if (showAccuse) {
            accuseButton.setVisibility(View.VISIBLE);
            accuseButton.setOnClickListener(this);
        } else {
            accuseButton.setVisibility(View.GONE);
        }
        ViewGroup row1 = (ViewGroup) popupView.findViewById(R.id.row1);
        ViewGroup row2 = (ViewGroup) popupView.findViewById(R.id.row2);
        ViewGroup row3 = (ViewGroup) popupView.findViewById(R.id.row3);
        // Rows appear by reason count: row1 for 1 or more, row2 for 3 or more, row3 for 5 or more.
        // Example with 3 reasons: row1 and row2 show and row3 is gone.
        int count = (reasons != null ? reasons.size() : 0);
        row1.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        row2.setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        row3.setVisibility(count > 4 ? View.VISIBLE : View.GONE);

        toggleButtons = new ToggleButton[]{
                (ToggleButton) popupView.findViewById(R.id.button1),
                (ToggleButton) popupView.findViewById(R.id.button2),
                (ToggleButton) popupView.findViewById(R.id.button3),
                (ToggleButton) popupView.findViewById(R.id.button4),
                (ToggleButton) popupView.findViewById(R.id.button5),
                (ToggleButton) popupView.findViewById(R.id.button6)
        };

        // Styles all six toggles before the check listeners are attached. From then on,
        // onCheckedChanged restyles each toggle whenever its state changes.
        applySkin();

        for (int i = 0; i < toggleButtons.length; i++) {
            // Toggles without a reason become INVISIBLE rather than GONE, so they keep their space
            // in a visible row. They get no listener. Example with 3 reasons: the fourth toggle is
            // hidden but still takes up half of row2.
            if (reasons == null || i >= reasons.size()) {
                toggleButtons[i].setVisibility(View.INVISIBLE);
                continue;
            }
            toggleButtons[i].setText(reasons.get(i).text);
            toggleButtons[i].setOnCheckedChangeListener(this);
        }

        dialog = new Dialog(this.anchorView.getContext(), R.style.Theme_Dialog);
        dialog.setContentView(popupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // An outside touch closes the dialog without any callback. It still reaches onDismiss,
        // which unregisters from the bus.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        submitButton.setOnClickListener(this);
        feedbackText.setOnClickListener(this);

        // The guard avoids registering twice, which the EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adjustSubmitButtonSize();
    }

    /**
     * 资讯App中调整提交按钮的大小
     */
    private void adjustSubmitButtonSize() {
        // Only the news app gets the fixed 280×38 dp submit button. The size is applied only when
        // the button sits in a LinearLayout, since only then are its params
        // LinearLayout.LayoutParams.
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        if (submitButton != null) {
            if (submitButton.getLayoutParams() != null && submitButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
                lp.width = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 280f);
                lp.height = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 38f);
                submitButton.setLayoutParams(lp);
            }
        }
    }

    /**
     * Sets or clears a single flag bit in dst to match src and leaves the other bits alone.
     * Example: if the activity window has FLAG_FULLSCREEN, the dialog gains it, and if not, the
     * dialog loses it.
     */
    private static void copyWindowFlag(WindowManager.LayoutParams src, WindowManager.LayoutParams dst, int flag) {
        if ((src.flags & flag) != 0) {
            dst.flags |= flag;
        } else {
            dst.flags &= ~flag;
        }
    }

    /**
     * The array is kept as given and read at show() time, so this must be called before show() to
     * take effect.
     */
    public void setLocation(int[] location) {
        this.location = location;
    }

    public void setAnchorHeight(int anchorHeight) {
        this.anchorHeight = anchorHeight;
    }

    public void show() {
        // Does nothing when the anchor's activity is finishing, so no dialog is attached to a
        // window that is going away.
        if (anchorView != null && anchorView.getContext() != null && anchorView.getContext() instanceof Activity && ((Activity) anchorView.getContext()).isFinishing()) {
            return;
        }
        int anchorHeight = this.anchorHeight;
        int[] location = new int[2];
        if (this.location == null) {
            if (anchorView != null) {
                anchorView.getLocationInWindow(location);
            }
        } else {
            location = this.location;
        }

        // Zero measure specs are UNSPECIFIED, so this yields the popup's natural height before any
        // position is chosen.
        popupView.measure(0, 0);
        int popupHeight = popupView.getMeasuredHeight();

        boolean isDown = true;
        int topSpace = location[1];
        int bottomSpace = screenHeight - location[1] - anchorHeight;
        // Opens downward unless the space below is too small and no larger than the space above.
        // Example: screenHeight 2000, anchor y 1500, height 100 gives bottom 400 and top 1500. A
        // 600 px popup opens upward, while a 300 px popup opens downward.
        if (bottomSpace < popupHeight && bottomSpace <= topSpace) {
            isDown = false;
        }
        int heightSpace = isDown ? bottomSpace : topSpace;
        knobTop.setVisibility(isDown ? View.VISIBLE : View.GONE);
        knobBottom.setVisibility(isDown ? View.GONE : View.VISIBLE);
        ImageView knob = isDown ? knobTop : knobBottom;
        if (AppPackageUtils.isBrowserApp()) {
            // Browser app only. If even the chosen side is too short, the arrow is dropped and the
            // popup is measured again, because removing the arrow changes its height, which the
            // upward y calculation relies on.
            if (heightSpace < popupHeight) {
                knob.setVisibility(View.GONE);
                popupView.measure(0, 0);
                popupHeight = popupView.getMeasuredHeight();
            } else {
                ViewGroup.LayoutParams k = knob.getLayoutParams();
                if (k instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams kl = (LinearLayout.LayoutParams) k;
                    if (wideLayout) {
                        kl.rightMargin = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 32f);
                    } else {
                        // 右边界与锚点的横向位置对齐
                        kl.rightMargin = screenWidth - location[0];
                    }
                    // 广告的按钮居中显示时不再加上右侧边距
                    if (null != anchorView && anchorView.getTag(R.id.tag_dislike_center) instanceof Boolean && (boolean)anchorView.getTag(R.id.tag_dislike_center)) {
                        LogUtils2.debug("NewsDislikePopupWithReasons", "after ad show in button center");
                    } else
                        kl.rightMargin += popupView.getResources().getDimensionPixelSize(R.dimen.news_dislike_dialog_knob_right);
                    knob.requestLayout();
                }
            }
        } else {
            // Outside the browser app no arrow is ever shown.
            knobTop.setVisibility(View.GONE);
            knobBottom.setVisibility(View.GONE);
        }

        Window dlgWindow = dialog.getWindow();
        if (dlgWindow != null && anchorView != null) {
            WindowManager.LayoutParams lp = dlgWindow.getAttributes();
            // Mirrors the host activity's fullscreen and system-bar-background flags onto the
            // dialog, so the dialog's y coordinates line up with the window coordinates taken from
            // the anchor.
            WindowManager.LayoutParams top = BrowserUtils.getActivity(anchorView.getContext()).getWindow().getAttributes();
            // Bring the popup window as if it has same flags as its parent.
            copyWindowFlag(top, lp, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                copyWindowFlag(top, lp, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // With TOP gravity, lp.y is an offset from the top. The wide layout has a fixed width
            // of 330 dp, and the normal layout spans the full width.
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            if (wideLayout) {
                lp.width = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 330f);
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (isDown) {
                lp.y = location[1];
            } else {
                // Upward placement puts the popup's bottom edge at the anchor's bottom. Example: y
                // 1500, popup 600, anchor 100 gives 1000, so the popup spans 1000 to 1600.
                lp.y = location[1] - popupHeight + anchorHeight;
            }

            // Moves the popup up by the status bar height when the bar is showing and either the
            // feature switch is off or the notch display mode is on.
            if (StatusBarUtils.isStatusBarShowing(BrowserUtils.getActivity(anchorView.getContext())) && (!BrowserUtils.isFeatureEnabled()
                    || EarDisplayUtils.isEarDisplayEnabled((BrowserUtils.getActivity(anchorView.getContext()))))) {
                lp.y -= BrowserUtils.getStatusBarHeight(SkinDrawables.getContext());
            }
            dlgWindow.setAttributes(lp);
        }

        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ScheduleDismissEvent event) {
        // Posts the dismissal to the popup view's message queue instead of closing at once, so a
        // CancelDismissEvent arriving before it runs can still withdraw it.
        popupView.post(dismissRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CancelDismissEvent event) {
        popupView.removeCallbacks(dismissRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ScreenChangedEvent event) {
        // 屏幕尺寸变化时关闭
        if ((ScreenConfigManager.getInstance().getAppScreenWidth() != screenWidth) || (ScreenConfigManager.getInstance().getAppScreenHeight() != screenHeight)) {
            dialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HidePopupEvent event) {
        // Hide, close and dismiss events all close the dialog, but only while it is showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ClosePopupEvent event) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DismissPopupEvent event) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks again at run time, because the dialog may already have been closed between
            // posting and running.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Each branch closes the dialog and then calls the callback. Submit reports the checked
        // reasons, accuse calls onShow, and feedback calls onCancel.
        if (R.id.submit == v.getId()) {
            dialog.dismiss();
            // submit
            if (listener != null && reasons != null) {
                // Collects checked toggles in toggle order, skipping any index beyond the reason
                // list. If nothing is checked, an empty list is still passed to onDislikeSelected.
                List<DislikeReason> selectedReasons = new ArrayList<>(toggleButtons.length);
                for (int i = 0; i < toggleButtons.length; ++i) {
                    ToggleButton bt = toggleButtons[i];
                    if (!bt.isChecked() || i >= reasons.size()) {
                        continue;
                    }
                    selectedReasons.add(reasons.get(i));
                }
                listener.onDislikeSelected(selectedReasons);
            }
        } else if (R.id.news_dislike_dialog_accuse_btn == v.getId()) {
            dialog.dismiss();
            // accuse
            if (listener != null) {
                listener.onShow();
            }
        } else if (R.id.feed_back == v.getId()) {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Restyles the toggle that changed, then recounts the checked toggles and updates the
        // submit text and hint.
        applyToggleStyle(buttonView);

        int checkedCount = 0;
        for (ToggleButton bt : toggleButtons) {
            if (bt.isChecked()) {
                checkedCount++;
            }

            // In single-choice mode a toggle is counted before it is unchecked, so the count can
            // exceed one. That branch only tests whether the count is above zero. Each
            // setChecked(false) call re-enters this method for the toggle being cleared.
            if (singleChoice && isChecked && !buttonView.equals(bt)) {
                bt.setChecked(false);
            }
        }

        if (checkedCount > 0) {
            submitButton.setText(R.string.news_dislike_button_text_submit);
            if (!singleChoice) {
                String hint = buttonView.getContext().getText(R.string.news_dislike_hint_text_selected).toString();
                String hintValue = String.valueOf(checkedCount);
                // The hint string carries an 'N' placeholder. Every N is replaced by the count,
                // and the colour span covers the count's digits starting at the first N. Example:
                // with 12 checked, two characters are coloured.
                int pos = hint.indexOf('N');
                SpannableStringBuilder b = new SpannableStringBuilder(hint.replace("N", hintValue));
                int color = getPopupContext().getResources().getColor(R.color.news_dislike_dialog_checked_text_color);
                if (nightMode) {
                    // Night mode colours the count with the skin theme colour instead of the
                    // resource colour.
                    color = SkinDrawables.getThemeColor();
                }
                b.setSpan(new ForegroundColorSpan(color), pos, pos + hintValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                hintText.setText(b);
            } else {
                hintText.setText(R.string.news_dislike_hint_text_default);
            }
        } else {
            submitButton.setText(R.string.news_dislike_button_text_default);
            hintText.setText(R.string.news_dislike_hint_text_default);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path, including an outside touch. It clears the anchor's showing
        // tag and stops bus delivery to this instance.
        anchorView.setTag(R.id.tag_dislike_popup_showing, null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The text colour follows the checked state. Night mode reads colours from SkinDrawables, and
     * day mode reads them from the anchor context's resources. Both modes build a checkable
     * background from the solid and checked colours with the dislike_btn_corner radius.
     */
    private void applyToggleStyle(CompoundButton button) {
        int cornerRadius = getPopupContext().getResources().getDimensionPixelOffset(R.dimen.dislike_btn_corner);
        if (nightMode) {
            if (button.isChecked()) {
                button.setTextColor(SkinDrawables.getColor(R.color.news_dislike_dialog_bt_text_checked));
            } else {
                button.setTextColor(SkinDrawables.getColor(R.color.news_dislike_dialog_unchecked_text_color));
            }
            button.setBackground(SkinDrawableUtil.getCheckableBackground(SkinDrawables.getColor(R.color.news_dislike_dialog_bt_solid),
                    SkinDrawables.getColor(R.color.news_dislike_dialog_bt_solid_checked), cornerRadius));
        } else {
            if (button.isChecked()) {
                button.setTextColor(getPopupContext().getResources().getColor(R.color.news_dislike_dialog_bt_text_checked));
            } else {
                button.setTextColor(getPopupContext().getResources().getColor(R.color.news_dislike_dialog_unchecked_text_color));
            }
            button.setBackground(SkinDrawableUtil.getCheckableBackground(getPopupContext().getResources().getColor(R.color.news_dislike_dialog_bt_solid),
                    getPopupContext().getResources().getColor(R.color.news_dislike_dialog_bt_solid_checked), cornerRadius));
        }
    }

    /**
     * In both modes the submit background is a pressed-state shape. The browser app uses 6 dp
     * corners, with the theme colour at night and global blue by day. Other apps use the hotnews
     * colour with 19 dp corners. The accuse background is set only in the browser app.
     */
    private void applySkin() {
        if (nightMode) {
            knobTop.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.news_dislike_knob_top));
            knobBottom.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.news_dislike_knob_bottom));
            panel.setBackground(SkinDrawables.getDrawable2(R.drawable.dialog_bg_rom4_0));
            if (AppPackageUtils.isBrowserApp()) {
                submitButton.setBackground(SkinDrawables.createPressedShapeSelector(SkinDrawables.getThemeColor(),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 6f)));
            } else {
                submitButton.setBackground(SkinDrawables.createPressedShapeSelector(getPopupContext().getResources().getColor(R.color.hotnews_dislike_submit_bg_color),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 19f)));
            }
            submitButton.setTextColor(SkinDrawables.getColor(R.color.news_dislike_dialog_submit_text_color));
            hintText.setTextColor(SkinDrawables.getColor(R.color.dislike_title_color));
            accuseText.setTextColor(SkinDrawables.getColor(R.color.dislike_title_color));
            accuseIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.news_dislike_accuse_icon));
            if (AppPackageUtils.isBrowserApp()) {
                accuseButton.setBackground(SkinDrawables.getDrawable2(R.drawable.dislike_dialog_accuse_btn_bg));
            }
            if (null != feedbackText) {
                feedbackText.setTextColor(SkinDrawables.getColor(R.color.ad_dislike_reason_color));
            }
        } else {
            knobTop.setImageResource(R.drawable.news_dislike_knob_top);
            knobBottom.setImageResource(R.drawable.news_dislike_knob_bottom);

            panel.setBackgroundResource(R.drawable.dialog_bg_rom4_0);
            if (AppPackageUtils.isBrowserApp()) {
                submitButton.setBackground(SkinDrawables.createPressedShapeSelector(
                        getPopupContext().getResources().getColor(R.color.global_color_blue),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 6f)));
            } else {
                submitButton.setBackground(SkinDrawables.createPressedShapeSelector(
                        getPopupContext().getResources().getColor(R.color.hotnews_dislike_submit_bg_color),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 19f)));
            }
            submitButton.setTextColor(getPopupContext().getResources().getColor(R.color.news_dislike_dialog_submit_text_color));
            hintText.setTextColor(getPopupContext().getResources().getColor(R.color.dislike_title_color));
            accuseIcon.setImageDrawable(getPopupContext().getResources().getDrawable(R.drawable.news_dislike_accuse_icon));
            accuseText.setTextColor(getPopupContext().getResources().getColor(R.color.dislike_accuse_text_color));
            if (AppPackageUtils.isBrowserApp()) {
                accuseButton.setBackground(getPopupContext().getResources().getDrawable(R.drawable.dislike_dialog_accuse_btn_bg));
            }
            if (null != feedbackText) {
                feedbackText.setTextColor(SkinDrawables.getColor(R.color.ad_dislike_reason_color));
            }
        }

        // Gives every toggle, including hidden ones, its initial look for the current mode.
        for (ToggleButton bt : toggleButtons) {
            applyToggleStyle(bt);
        }
    }

    /**
     * Resources for day styling come from the anchor's context, not the global core context.
     */
    private Context getPopupContext() {
        return anchorView.getContext();
    }

    /**
     * When shown, the whole feedback string is underlined. Because the method is public, it can
     * also change visibility after construction.
     */
    public void setFeedbackVisible(boolean needShow) {
        if (needShow) {
            feedbackText.setVisibility(View.VISIBLE);
            String text = SkinDrawables.getString(R.string.ad_dislike_reason_see_linkUrl);
            SpannableString spannableString = new SpannableString(text);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, 0, text.length(), 0);
            feedbackText.setText(spannableString);
        } else {
            feedbackText.setVisibility(View.GONE);
        }

    }

    private int[] anchorLocation;

    public void setAnchorLocation(int[] anchorLocation) {
        this.anchorLocation = anchorLocation;
    }
}
