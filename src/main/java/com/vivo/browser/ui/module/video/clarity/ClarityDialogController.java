/*
 * Builds and runs a side panel where the user picks one of three video clarity levels.
 * Construction inflates the panel, shows each option only when the video data offers URLs for it,
 * and wraps the view in a full-height dialog docked to the end edge. A caller registers a
 * ClarityListener with setClarityListener, then calls show. A tap reports level 1, 2 or 3,
 * recolors the options and closes the dialog. Showing and every later dismissal report the panel's
 * visibility to the same listener.
 */
package com.vivo.browser.ui.module.video.clarity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.support.browser.ui.dialog.NormalDialog;
import com.vivo.support.browser.utils.NavigationBarUtils;

public class ClarityDialogController implements View.OnClickListener {

    private Dialog dialog = null;
    private Context context = null;
    private TextView clarityText1 = null;
    private TextView clarityText2 = null;
    private TextView clarityText3 = null;
    /**
     * Receives selection and visibility callbacks; while it is null, taps select nothing but still
     * close the dialog, and show or dismiss report nothing.
     */
    private ClarityListener listener = null;

    public ClarityDialogController(Context context, VideoNetData videoNetData) {
        initDialog(context, videoNetData);
    }

    /**
     * Keeps the context for the later color lookups in updateSelection. An option whose URLs are
     * missing is GONE. A present option takes its name from the data when that name is non-empty,
     * else it keeps the layout's text. With null data all three options keep the layout's
     * visibility and text.
     */
    public void initDialog(Context context, VideoNetData videoNetData) {
        this.context = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.video_clarity_app, null);
        clarityText1 = (TextView) contentView.findViewById(R.id.video_clarvity_text1);
        clarityText2 = (TextView) contentView.findViewById(R.id.video_clarvity_text2);
        clarityText3 = (TextView) contentView.findViewById(R.id.video_clarvity_text3);
        clarityText1.setOnClickListener(this);
        clarityText2.setOnClickListener(this);
        clarityText3.setOnClickListener(this);

        if (videoNetData != null) {
            clarityText1.setVisibility(videoNetData.hasNormalUrls() ? View.VISIBLE : View.GONE);
            if (videoNetData.hasNormalUrls() && !TextUtils.isEmpty(videoNetData.getNormalName())) {
                clarityText1.setText(videoNetData.getNormalName());
            }

            clarityText2.setVisibility(videoNetData.hasHighUrls() ? View.VISIBLE : View.GONE);
            if (videoNetData.hasHighUrls() && !TextUtils.isEmpty(videoNetData.getHighName())) {
                clarityText2.setText(videoNetData.getHighName());
            }

            clarityText3.setVisibility(videoNetData.hasSuperUrls() ? View.VISIBLE : View.GONE);
            if (videoNetData.hasSuperUrls() && !TextUtils.isEmpty(videoNetData.getSuperName())) {
                clarityText3.setText(videoNetData.getSuperName());
            }
        }

        dialog = new ClarityDialog(context, contentView);
        // Every close path ends here: dismiss(), the back key or a tap outside. So the listener
        // hears false once per dismissal; the field is read at that moment, so a listener set
        // after construction still gets it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onPanelVisibilityChanged(false);
                }
            }
        });
    }

    public void show() {

        if (dialog == null) {
            return;
        }

        // The listener hears true only after the dialog is shown, so a listener set after this
        // call misses it.
        dialog.show();

        if (listener != null) {
            listener.onPanelVisibilityChanged(true);
        }
    }

    public void dismiss() {
        // The isShowing check makes a second close do nothing, e.g. the dismiss in onClick after
        // the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Selection and recoloring need a listener, but the dialog closes after any click on the
        // panel.
        int id = v.getId();
        if (id == R.id.video_clarvity_text1) {
            if (listener != null) {
                listener.onClaritySelected(1);
                updateSelection(1);
            }
        } else if (id == R.id.video_clarvity_text2) {
            if (listener != null) {
                listener.onClaritySelected(2);
                updateSelection(2);
            }
        } else if (id == R.id.video_clarvity_text3) {
            if (listener != null) {
                listener.onClaritySelected(3);
                updateSelection(3);
            }
        }

        dismiss();
    }

    /**
     * Resets all three options to the unselected color, then marks only the chosen one; e.g. level
     * 2 leaves text1 and text3 unselected and colors text2. A level outside 1–3 leaves all three
     * unselected. It relies on initDialog having stored the context and views.
     */
    public void updateSelection(int level) {
        clarityText1.setTextColor(context.getResources().getColor(R.color.video_clarity_unselect_color));
        clarityText2.setTextColor(context.getResources().getColor(R.color.video_clarity_unselect_color));
        clarityText3.setTextColor(context.getResources().getColor(R.color.video_clarity_unselect_color));

        if (level == 1) {
            clarityText1.setTextColor(context.getResources().getColor(R.color.video_clarity_selected_color));
        } else if (level == 2) {
            clarityText2.setTextColor(context.getResources().getColor(R.color.video_clarity_selected_color));
        } else if (level == 3) {
            clarityText3.setTextColor(context.getResources().getColor(R.color.video_clarity_selected_color));
        }
    }

    public void setClarityListener(ClarityListener listener) {
        this.listener = listener;
    }

    /**
     * level is 1, 2 or 3, matching the three option views in order; isShowing is true after show
     * and false on each dismissal.
     */
    public interface ClarityListener {
        public abstract void onClaritySelected(int level);

        public abstract void onPanelVisibilityChanged(boolean isShowing);
    }

    private static class ClarityDialog extends NormalDialog {

        private Context mContext;

        public ClarityDialog(Context context, View contentView) {
            super(context, R.style.RightDialogStyle);
            mContext = context;
            // Back and outside-touch cancel let the user close the panel without choosing; both
            // pass through the dismiss listener set in initDialog.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setDialogContent(contentView);

            applyWindowLayout();
        }

        /**
         * Strips the decor padding so the content reaches the window edges, and sets a fixed width
         * from a dimension with full height. END gravity then docks the panel on the trailing
         * side. All of this is skipped when the dialog has no window.
         */
        private void applyWindowLayout() {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.video_full_control_clarity_dialog_width);
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.END);

                ContextUtils.setupWindow(window);
                NavigationBarUtils.setNavigationBarTransparent(window);
            }
        }

        public void setDialogContent(View contentView) {
            setContentView(contentView);
        }
    }
}
