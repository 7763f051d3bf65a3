/*
 * Drives the first-launch privacy consent and runtime permission flow, then finishes itself.
 * onCreate checks two stored flags: if consent is missing it shows a consent dialog whose
 * rejection leads to a second dialog; rejecting that calls finishAffinity, while accepting either
 * dialog stores consent and starts requestPermissions. requestPermissions and
 * onRequestPermissionsResult share permissionIndex to step through the permission groups one
 * system prompt at a time. The requesting flag makes the back key get consumed while that runs.
 */
package com.vivo.news.entrance.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.R;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.base.utils.PermissionUtils;

import java.util.HashMap;

@Route(path = "/app/privacyPermissionActivity")
public class PrivacyPermissionActivity extends FragmentActivity {

    /**
     * Only results carrying this code advance permissionIndex in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CODE = 10;
    /**
     * Fragment manager tags used when showing the first and second dialogs.
     */
    public static final String FRAGMENT_PRIVACY = "PRIVACY_DIALOG";
    public static final String FRAGMENT_SECOND = "SECOND_DIALOG";
    /**
     * Each inner array is one group requested in a single system prompt; permissionIndex indexes
     * this outer array, which holds one group.
     */
    private static final String[][] REQUIRED_PERMISSIONS = new String[][]{
            new String[]{Manifest.permission.READ_PHONE_STATE}
    };

    private PrivacyDialogFragment privacyDialog;
    private PrivacyDialogFragment secondDialog;

    // 是否应该拦截返回键
    private boolean requesting = false;
    /**
     * Index of the next group to check; reaching REQUIRED_PERMISSIONS.length means every group has
     * been handled. It only grows, so within one instance a group is never asked for twice.
     */
    private int permissionIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPrivacyDialogIfNeeded();
    }

    private void showPrivacyDialogIfNeeded() {
        // Three paths: consent and an earlier request both recorded, finish at once; consent only,
        // ask for permissions; no consent, show the first dialog.
        if (HotNewsSettings.hasSignedPrivacyDeclare()) {
            if (HotNewsSettings.hasRequestedPermissionsFirstUse()) {
                finish();
            } else {
                requestPermissions(true);
            }
        } else {
            privacyDialog = PrivacyDialogFragment.newInstance();
            privacyDialog.setDialogType(PrivacyDialogFragment.PRIVACY_DIALOG_TYPE);
            privacyDialog.setTitle(ResourceUtils.getString4(R.string.hotnews_privacy_title));
            privacyDialog.setContent(ResourceUtils.getString4(R.string.hotnews_privacy_content));
            privacyDialog.setConfirmText(ResourceUtils.getString4(R.string.hotnews_privacy_agree));
            privacyDialog.setShowCancel(true);
            privacyDialog.setCancelText(ResourceUtils.getString4
                    (R.string.hotnews_privacy_rejected));
            privacyDialog.setListener(new HotNewsDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    // Only the first dialog's confirm sends this trace; the second dialog's
                    // confirm does not.
                    DataReporter.reportTrace("204|001|01|127");
                    privacyDialog.dismissAllowingStateLoss();
                    // Consent is stored before requestPermissions, so a later launch skips the
                    // dialogs even if the permission prompt is never answered.
                    HotNewsSettings.setSignedPrivacyDeclare(true);
                    requestPermissions(true);
                }

                @Override
                public void onCancel() {
                    // Rejecting the first dialog does not end the flow; it is replaced by a second
                    // dialog built from the same fragment class with the second type and texts.
                    privacyDialog.dismissAllowingStateLoss();

                    secondDialog = PrivacyDialogFragment.newInstance();
                    secondDialog.setDialogType(PrivacyDialogFragment.SECOND_DIALOG_TYPE);
                    secondDialog.setTitle(ResourceUtils.getString4(R.string
                            .hotnews_privacy_second_title));
                    secondDialog.setContent(ResourceUtils.getString4(R.string
                            .hotnews_privacy_second_dialog_content));
                    secondDialog.setConfirmText(ResourceUtils.getString4(R.string
                            .hotnews_privacy_agree_and_continue));
                    secondDialog.setShowCancel(true);
                    secondDialog.setCancelText(ResourceUtils.getString4(R.string
                            .hotnews_privacy_rejected_and_exit));
                    secondDialog.setListener(new HotNewsDialog.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            secondDialog.dismissAllowingStateLoss();
                            HotNewsSettings.setSignedPrivacyDeclare(true);
                            requestPermissions(true);
                        }

                        @Override
                        public void onCancel() {
                            // Both listeners are cleared before finishAffinity, which finishes
                            // this activity and the activities below it in the task that share its
                            // affinity, so no dialog callback reaches the finishing activity.
                            privacyDialog.setListener(null);
                            secondDialog.setListener(null);
                            finishAffinity();
                        }
                    });
                    secondDialog.showAllowingStateLoss(getSupportFragmentManager(), FRAGMENT_SECOND);
                }
            });
            privacyDialog.showAllowingStateLoss(getSupportFragmentManager(), FRAGMENT_PRIVACY);
        }
    }

    /**
     * 此方法会遍历需要申请的权限组, 如果有没有同意的则依次弹出申请框.
     * permissionIndex是权限组的下标, 如果全部的权限都申请过了, permissionIndex会等于权限组的个数.
     *
     * @param firstUse 用户第一次同意隐私协议后的权限获取.
     */
    private void requestPermissions(boolean firstUse) {
        // Set first so the back key is consumed from this point on.
        requesting = true;
        if (firstUse) {
            // Stored before any prompt appears, so on the next launch showPrivacyDialogIfNeeded
            // takes the finish branch whether or not a result was delivered.
            HotNewsSettings.setRequestedPermissionsFirstUse(true);
        }
        // Skips groups already granted. Example: with the single READ_PHONE_STATE group already
        // granted, permissionIndex goes from 0 to 1, equals the length, and the activity finishes
        // without a prompt.
        while (permissionIndex < REQUIRED_PERMISSIONS.length) {
            if (PermissionUtils.hasPermissions(PrivacyPermissionActivity.this,
                    REQUIRED_PERMISSIONS[permissionIndex])) {
                permissionIndex++;
                continue;
            }
            break;
        }
        if (permissionIndex < REQUIRED_PERMISSIONS.length) {
            // The answer arrives in onRequestPermissionsResult, which advances the index and calls
            // back here for the next group.
            PermissionUtils.requestPermissionsWithCode(PrivacyPermissionActivity.this,
                    REQUIRED_PERMISSIONS[permissionIndex], REQUEST_PERMISSION_CODE);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted. It is treated as a cancellation:
        // nothing is advanced or reported, and the activity finishes.
        if (permissions.length == 0 || grantResults.length == 0) {
            requesting = false;
            finish();
            return;
        }
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Stored here whatever firstUse was for the request that produced this result.
            HotNewsSettings.setRequestedPermissionsFirstUse(true);
            // Only the first entry of grantResults is reported, and this runs before the
            // increment, so the report sees the index of the group just answered.
            reportPermissionResult(grantResults[0]);
            permissionIndex++;
            if (permissionIndex >= REQUIRED_PERMISSIONS.length) {
                requesting = false;
                finish();
            } else {
                // firstUse false leaves the stored flag alone and continues the skip-and-request
                // loop from the next index.
                requestPermissions(false);
            }
        }
    }

    private void reportPermissionResult(int grantResultCode) {
        String param1 = String.valueOf(1);
        // click is 1 for granted and 2 for any other result.
        String param2 = String.valueOf(grantResultCode == PackageManager.PERMISSION_GRANTED ? 1 : 2);
        // Only the group at index 0 is reported, with type 1; later groups map to -1 and send
        // nothing. Example: denying READ_PHONE_STATE at index 0 sends invoke=1, click=2, type=1.
        int index = permissionIndex == 0 ? 1 : -1;
        if (index != -1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("invoke", param1);
            params.put("click", param2);
            params.put("type", String.valueOf(index));
            DataReporter.reportSingleEvent("10001|127", params);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While requesting is true the back key is consumed; otherwise false is returned, and
            // in both cases the key is not passed to super.onKeyDown.
            return requesting;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity's callbacks from the first dialog so a later button press on it
        // no longer runs this activity's code.
        if (privacyDialog != null) {
            privacyDialog.setListener(null);
        }
    }
}
