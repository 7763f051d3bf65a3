/*
 * Decides when to offer a dialog that turns off the feed auto-refresh preference, and shows it.
 * All counters and flags are stored in the CloseAutoRefreshSp preferences so they persist: the
 * trigger count, the refresh-check count, a show-again flag and the number of times the dialog was
 * shown. checkAutoRefresh moves the check count forward and shows the dialog. The dialog's buttons
 * and cancel listener then write the flags that gate later checks.
 */
package com.vivo.browser.feeds.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.sp.CloseAutoRefreshSp;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.datareport.DataAnalyticsMapUtil;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.support.browser.ui.dialog.BrowserAlertDialog;
import com.vivo.support.browser.ui.dialog.DialogStyle;
import com.vivo.support.browser.utils.SkinDrawableUtil;

public class WifiRefreshDialogHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static WifiRefreshDialogHelper instance = new WifiRefreshDialogHelper();

    public static WifiRefreshDialogHelper getInstance() {
        return instance;
    }


    private WifiRefreshDialogHelper() { }


    /**
     * For example, with a trigger count of 3, the first two qualifying calls store check counts 1
     * and 2. The third reaches 3 and shows the dialog if fewer than three dialogs have been shown.
     */
    public void checkAutoRefresh(Context context) {

        if (!NetworkUtils.isWifiOrEthernet(context)) {
            return;
        }
        boolean isAutoRefresh = BrowserPrefsHolder.getInstance().getBoolean("feeds_auto_refresh", false);

        if (!isAutoRefresh) {
            return;
        }

        int triggerTimes = getTriggerTimes();
        // The stored trigger count defaults to 0, which turns the dialog off entirely.
        if (triggerTimes == 0) {
            return;
        }

        // The show-again flag defaults to false, so nothing is shown until it has been stored as
        // true.
        final boolean isShowOnceMore = isShowOnceMore();

        if (!isShowOnceMore) {
            return;
        }

        int manualRefreshTimes = getManualRefreshTimes() + 1;
        if (manualRefreshTimes < triggerTimes) {
            setManualRefreshTimes(manualRefreshTimes);
            return;
        }

        int dialogShowTimes = getDialogShowTimes();
        // At most three dialogs are ever shown. Once this limit is reached, the check count is not
        // written again.
        if (dialogShowTimes >= 3) {
            return;
        }

        // The check count stays at or above the trigger count after a show, so only
        // onCheckBoxClicked resetting it to 0 makes the next dialog wait for a full cycle again.
        setManualRefreshTimes(manualRefreshTimes);
        showWifiOnlyDialog(context);
        dialogShowTimes++;
        // show() does not wait for a button press, so the show count is raised as soon as the
        // dialog is displayed.
        setDialogShowTimes(dialogShowTimes);
    }

    private void showWifiOnlyDialog(final Context context) {

        final View contents = LayoutInflater.from(context).inflate(
                R.layout.dialog_only_refresh_in_wifi, null);
        final ImageView chk = (ImageView) contents.findViewById(R.id.iv_chk_flag);
        TextView tvChkTitle = (TextView) contents.findViewById(R.id.tv_chk_title);
        LinearLayout llChkContainer = (LinearLayout) contents.findViewById(R.id.ll_chk_container);
        chk.setImageDrawable(SkinDrawableUtil.getReplyIconBackground(context));
        tvChkTitle.setTextColor(SkinDrawables.getColor(R.color.video_delete_dialog_color));
        //点击ImageView
        llChkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The ImageView's selected state serves as the dialog's checkbox, and the button
                // handlers read it.
                if (chk.isSelected()) {
                    chk.setSelected(false);
                } else {
                    chk.setSelected(true);
                }
            }
        });

        AlertDialog dialog = new BrowserAlertDialog.Builder(context).setTitleText(context.getString(R.string.allow_mobile_net_to_refresh)).setViewWithPadding(contents, 0, 0, 0, 0)
                .setPositiveButtonResource(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the positive button turns the feed auto-refresh preference off
                        // and stops later dialogs, whatever the checkbox state.
                        setShowOnceMore(false);
                        BrowserPrefsHolder.getInstance().putBoolean("feeds_auto_refresh", false);
                        reportDialogClick("1", chk.isSelected());
                    }
                }).setNegativeButtonResource(R.string.talk_about_it_later, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // The negative button and cancelling share onCheckBoxClicked, so
                                // both follow the checkbox.
                                onCheckBoxClicked(chk);
                            }
                        })
                        .setButtonStyle(DialogStyle.BtnStyle.WHITE_TXT_BLUE_BG).create();

        // Touching outside the dialog cancels it, which runs the cancel listener below just like
        // the negative button.
        dialog.setCanceledOnTouchOutside(true);
        //设置取消对话框监听
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                onCheckBoxClicked(chk);
            }
        });
        dialog.show();
        DataReporter.report("112|000|02|006");
    }

    /**
     * If the box is checked, the dialog is never offered again. If it is unchecked, the check
     * count restarts at 0, so the dialog returns after another trigger count of qualifying checks.
     * The report uses btype "2" here and "1" for the positive button.
     */
    private void onCheckBoxClicked(final ImageView chk) {

        if (chk.isSelected()) {
            setShowOnceMore(false);
        } else {
            setManualRefreshTimes(0);
            setShowOnceMore(true);
        }
        reportDialogClick("2", chk.isSelected());
    }

    /**
     * Reports the same event id with the button type and the checkbox state as "1" or "0".
     */
    private void reportDialogClick(String btype, boolean selectedStatus) {
        if(selectedStatus) {
            DataReporter.reportTraceDelayedType1("112|001|01|006", DataAnalyticsMapUtil.create().putValue("btype", btype).putValue("selected_status", "1"));
        } else {
            DataReporter.reportTraceDelayedType1("112|001|01|006", DataAnalyticsMapUtil.create().putValue("btype", btype).putValue("selected_status", "0"));
        }
    }


    private int getDialogShowTimes(){
        return CloseAutoRefreshSp.closeAutoRefresh.getInt("mobile_net_refresh_dlg_show_times", 0);
    }

    private void setDialogShowTimes(int times) {
        CloseAutoRefreshSp.closeAutoRefresh.putInt2("mobile_net_refresh_dlg_show_times", times);
    }

    private int getManualRefreshTimes(){
        return CloseAutoRefreshSp.closeAutoRefresh.getInt("manual_refresh_times", 0);
    }

    private void setManualRefreshTimes(int times) {
        CloseAutoRefreshSp.closeAutoRefresh.putInt2("manual_refresh_times", times);
    }

    private int getTriggerTimes() {
        return CloseAutoRefreshSp.closeAutoRefresh.getInt("refresh_dlg_show_trigger_times", 0);
    }

    private boolean isShowOnceMore() {
        return CloseAutoRefreshSp.closeAutoRefresh.getBoolean("is_show_once_more", false);
    }

    private void setShowOnceMore(boolean isShowOnceMore) {
        CloseAutoRefreshSp.closeAutoRefresh.putBoolean2("is_show_once_more", isShowOnceMore);
    }
}
