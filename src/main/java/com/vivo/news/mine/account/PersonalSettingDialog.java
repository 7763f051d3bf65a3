/*
 * A bottom-sheet style dialog fragment where a logged-in user sets an avatar and a nickname of at
 * most 10 characters. Opening it posts for a random avatar URL and nickname, and shows the
 * nickname as the edit field's hint. A new avatar comes from the gallery or the camera: the result
 * reaches handleActivityResult, goes to ClipImageActivity for cropping, and returns as an
 * ImageSavedEvent on EventBus that fills smallAvatarPath and bigAvatarPath. Save passes either
 * those paths or the random URL to the host's AvatarUploadListener. uploadAvatar then
 * syncAccountInfo do the network steps, and SettingCallback hears about the result and the
 * dismissal.
 */
package com.vivo.news.mine.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.comment.KeyPreImeEditText;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.userinfo.UserProfile;
import com.vivo.content.common.baseutils.DeviceIdUtils;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.uikit.CircleImageView;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.base.utils.BaseReportConstants;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.PermissionUtils;
import com.vivo.news.mine.R;
import com.vivo.news.mine.account.bean.RandomAvatarAndNickNameBean;
import com.vivo.news.mine.account.bean.UploadAvatarCallBackBean;
import com.vivo.news.mine.account.widget.ClipImageActivity;
import com.vivo.news.mine.account.widget.ImageSavedEvent;
import com.vivo.news.mine.account.widget.SyncAccountInfoParam;
import com.vivo.support.browser.ui.dialog.BrowserAlertDialog;
import com.vivo.support.browser.ui.dialog.DialogRomAttribute;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.MultipartFormData;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心设置弹窗
 */
public class PersonalSettingDialog extends BaseDialogFragment implements TextWatcher, View.OnClickListener {
    private FrameLayout outsideLayout;
    private LinearLayout settingLayout;
    private KeyPreImeEditText nameEdit;
    private CircleImageView avatarView;
    private TextView saveText;
    private LinearLayout saveAnimationLayout;
    private TextView refreshText;
    private ImageView cameraIcon;
    private ImageView cancelIcon;
    private ImageView randomIcon;
    private ImageView loadingIcon;
    private Animation rotateAnimation;

    /**
     * Output file for the camera. openCamera replaces it on every launch, and handleActivityResult
     * reads it back for request code 9527 because the camera result carries no image data.
     */
    private File photoFile;

    /**
     * Receives the save action from onClick. When it is null, pressing save stops right after the
     * network check.
     */
    private AvatarUploadListener avatarUploadListener;
    private SettingCallback settingCallback;

    /**
     * Both path fields are set only together, from an ImageSavedEvent with two non-null paths.
     * While both are set, a local image takes priority over avatarUrl on save.
     */
    private String bigAvatarPath;
    private String smallAvatarPath;

    /**
     * URLs the upload response returns. They are passed straight on to syncAccountInfo.
     */
    private String smallAvatarUrl;
    private String headAvatarUrl;
    /**
     * Random avatar URL from the last successful fetch. On save it is used for both the small and
     * the big size when no local image was picked.
     */
    private String avatarUrl;
    /**
     * Random nickname from the last fetch. onClick puts it back as the hint when the field is left
     * empty.
     */
    private String defaultNickname;

    /**
     * Memory and disk caching are both off, so every display reads the image from its source and
     * not a cached copy.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).dontAnimate(true).build();

    /**
     * Main-looper handler. onDismiss removes all of its callbacks, so a delayed permission dialog
     * is dropped if this dialog closes first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.personal_setting_dialog;
    }

    /**
     * The arguments bundle is empty; the instance takes all its state from setters and callbacks
     * after creation.
     */
    public static PersonalSettingDialog newInstance() {
        Bundle bundle = new Bundle();
        PersonalSettingDialog mineFragment = new PersonalSettingDialog();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    protected boolean shouldDimBackground() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected boolean shouldShowStatusBar() {
        return true;
    }

    /**
     * Looks up the views first, because initListeners and the click routing need them. Starting
     * the random fetch inside initListeners means the request goes out as soon as the views exist.
     */
    @Override
    protected void onInitViews() {
        super.onInitViews();

        outsideLayout = (FrameLayout) findView(R.id.personal_setting_outside);
        settingLayout = (LinearLayout) findView(R.id.personal_setting);
        avatarView = (CircleImageView) findView(R.id.personal_dialog_avatar);
        nameEdit = (KeyPreImeEditText) findView(R.id.et_edit_personal_name);
        saveText = (TextView) findView(R.id.tv_save_personal_info);
        refreshText = (TextView) findView(R.id.tv_refresh_random_Info);
        cameraIcon = (ImageView) findView(R.id.iv_camera);
        cancelIcon = (ImageView) findView(R.id.cancel_setting);
        randomIcon = (ImageView) findView(R.id.iv_random_generate);
        loadingIcon = (ImageView) findView(R.id.personal_dialog_loading_icon);
        saveAnimationLayout = (LinearLayout) findView(R.id.ll_personal_setting_save_animation);
        initListeners();

        // Each listed view ID sends its clicks to onClick, which branches on the ID.
        setOnClickListeners(R.id.personal_setting_outside, R.id.personal_setting,
                R.id.et_edit_personal_name, R.id.tv_save_personal_info,
                R.id.tv_refresh_random_Info, R.id.personal_dialog_avatar,
                R.id.iv_camera, R.id.cancel_setting);

        // Needed for handleEvent to receive the cropped-image event. It is paired with the
        // unregister in onDismiss, so each open registers once and each close unregisters once.
        EventBus.getDefault().register(this);
    }

    /**
     * Both the edit field and the avatar view are used by the listeners and by the fetch. If
     * either is missing, nothing is wired and no fetch starts.
     */
    private void initListeners() {
        if (nameEdit == null || avatarView == null) {
            return;
        }
        nameEdit.addTextChangedListener(this);

        // Back pressed while the keyboard is up closes the whole dialog instead of only hiding the
        // keyboard. Returning true consumes the key so the system does not handle it as well.
        nameEdit.setOnKeyPreImeListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    return true;
                }
                return false;
            }
        });

        // On touch-down the cursor appears and the random-nickname hint is cleared, so the user
        // starts from an empty field. Returning false lets the EditText still handle the touch
        // itself.
        nameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nameEdit.setCursorVisible(true);
                    nameEdit.setHint("");
                }
                return false;
            }
        });


        // The GO action only hides the keyboard. Returning false leaves the default editor
        // handling in place.
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    BrowserUtils.hideSoftInput(nameEdit);
                }
                return false;
            }
        });

        fetchRandomAccountInfo();
    }

    /**
     * When offline it shows the default avatar and sends nothing. When the user is not logged in
     * it does nothing at all. Otherwise it posts a signed request; success fills the nickname hint
     * and the avatar, and failure falls back to a resource hint and the default avatar. The
     * refresh text calls it again for a new pair.
     */
    public void fetchRandomAccountInfo() {
        HotNewsLog.logInfo("PersonalSettingDialog", "setRandomAccountInfo");
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            avatarView.setImageResource(R.drawable.mine_head_default);
            HotNewsLog.logInfo("PersonalSettingDialog", "setRandomAccountInfo" + ResourceUtils.getString4(R.string.personal_dialog_network_error));
            return;
        }
        if (com.vivo.video.baselibrary.account.AccountManager.isLoggedIn()) {
            QueryRdAccountInfoParam param = new QueryRdAccountInfoParam();
            UrlConfig config = new RequestUrlConfig("https://feeds.example/feeds/random/generate.do")
                    .setSign()
                    .buildOrDowngradeToHttp();
            config.usePost();
            EasyNet.startRequest(config, param, new INetCallback<RandomAvatarAndNickNameBean>() {
                @Override
                public void onSuccess(NetResponse<RandomAvatarAndNickNameBean> response) {
                    // Kept so that taps outside the field can restore this hint later.
                    defaultNickname = response.getData().getNickname();
                    // A hint only shows while the text is empty, so any typed text is cleared
                    // first to make the new random nickname visible.
                    if (!TextUtils.isEmpty(nameEdit.getText())) {
                        nameEdit.setText("");
                    }
                    if (!TextUtils.isEmpty(nameEdit.getHint())) {
                        nameEdit.setHint("");
                    }
                    nameEdit.setHint(defaultNickname);
                    nameEdit.setCursorVisible(false);

                    // Recorded before display. The save path needs the URL even if the image fails
                    // to load.
                    avatarUrl = response.getData().getUserAvatar();
                    ImageLoader.getInstance().displayImage(getContext(), response.getData().getUserAvatar(), avatarView, getImageOptions());
                    HotNewsLog.logInfo("PersonalSettingDialog", "setRandomInfoSuccess");
                }

                @Override
                public void onFailure(NetException e) {
                    nameEdit.setHint(R.string.personal_info_random_nickname);
                    nameEdit.setCursorVisible(false);
                    avatarView.setImageResource(R.drawable.mine_head_default);
                    HotNewsLog.logInfo("PersonalSettingDialog", "setRandomInfoFail");
                }
            });
        }
    }

    /**
     * The file arguments supply only names for the MIME types. The bytes are taken from the
     * smallAvatarPath and bigAvatarPath fields. It sends one multipart POST with both images and
     * identification text parts. Success chains into syncAccountInfo with the returned URLs, and
     * failure resets the save button and shows the system-error toast.
     */
    public void uploadAvatar(File smallAvatarFile, File bigAvatarFile) {
        HotNewsLog.logInfo("PersonalSettingDialog", "syncAvatarSingleForUrl");
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_network_error));
            return;
        }

        AvatarParam param = new AvatarParam();
        // Both paths must exist; otherwise no request is built.
        if (smallAvatarPath != null && bigAvatarPath != null) {
            UrlConfig config = new RequestUrlConfig("https://feeds.example/feeds/account/avatar.do")
                    .setSign()
                    .buildOrDowngradeToHttp();

            String smallAvatarName = smallAvatarFile.getName();
            String smallAvatarType = getMimeType(smallAvatarName);
            String bigAvatarName = bigAvatarFile.getName();
            String bigAvatarType = getMimeType(bigAvatarName);

            String imei = DeviceIdUtils.getImei();
            String cacheToken = AccountConstants.accountKey;
            String deviceToken = DeviceIdUtils.getCachedDeviceToken();
            String tokenKey = AccountConstants.tokenKey;
            // Fallback order for the id: the account key if it is non-empty, else the IMEI if it
            // is non-empty, else the cached device token. For example, an empty account key and an
            // IMEI of "123" give "123".
            String userIdentification = TextUtils.isEmpty(cacheToken) ? (!TextUtils.isEmpty(imei) ? imei : deviceToken) : cacheToken;
            String pkgName = DeviceInfo.getInstance().getPackageName();
            config.setMultipartFormData(new MultipartFormData.Builder()
                    .addFilePart("smallAvatar", smallAvatarName, smallAvatarType, smallAvatarPath)
                    .addFilePart("headAvatar", bigAvatarName, bigAvatarType, bigAvatarPath)
                    .addTextPart("userId", userIdentification)
                    .addTextPart("vivoToken", tokenKey)
                    .addTextPart("imei", imei)
                    .addTextPart("clientPackage", pkgName)
                    .build());
            // A multipart file upload, so it is both POST and upload mode. The form data set above
            // is what gets sent as the body.
            config.usePost();
            config.setUpload();
            EasyNet.startRequest(config, param, new INetCallback<UploadAvatarCallBackBean>() {
                @Override
                public void onSuccess(NetResponse<UploadAvatarCallBackBean> response) {
                    smallAvatarUrl = response.getData().getSmallAvatar();
                    headAvatarUrl = response.getData().getHeadAvatar();
                    syncAccountInfo(smallAvatarUrl, headAvatarUrl);
                    HotNewsLog.logInfo("PersonalSettingDialog", "syncAvatarSuccess");
                }

                @Override
                public void onFailure(NetException e) {
                    showSaveProgress(false);
                    saveText.setVisibility(View.VISIBLE);
                    ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_system_error));
                    HotNewsLog.logInfo("PersonalSettingDialog", "syncAvatarFail");
                }
            });
        }
    }

    /**
     * Final step of a save, whether it comes after uploadAvatar or directly with ready URLs. It is
     * rejected only when both URLs are null; one null URL still goes through. The nickname is read
     * from the field at request time. Error codes from the server choose which message is shown
     * and whether the dialog stays open.
     */
    public void syncAccountInfo(final String smallAvatar, String bigAvatar) {
        HotNewsLog.logInfo("PersonalSettingDialog", "syncAccountInfo");
        if (smallAvatar == null && bigAvatar == null) {
            ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_system_error));
            showSaveProgress(false);
            saveText.setVisibility(View.VISIBLE);
            return;
        }
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_network_error));
            showSaveProgress(false);
            saveText.setVisibility(View.VISIBLE);
            return;
        }

        SyncAccountInfoParam param = new SyncAccountInfoParam();
        param.bigAvatar = bigAvatar;
        param.smallAvatar = smallAvatar;
        // Empty string when the chosen nickname equals the profile's current one, so an unchanged
        // nickname is sent as "".
        param.nickname = getInputNickname();
        UrlConfig config = new RequestUrlConfig("https://feeds.example/feeds/account/syncUserInfo.do")
                .setSign()
                .buildOrDowngradeToHttp();
        config.usePost();
        EasyNet.startRequest(config, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                // Read again when the response arrives, so the callback gets the field's value at
                // that moment.
                String nickname = getInputNickname();
                // The success toast and the dismissal happen only when a callback is set.
                if (settingCallback != null) {
                    settingCallback.onSaveAccountInfo(smallAvatar, nickname);
                    ToastUtils.show(R.string.modify_success_toast);
                    dismissAllowingStateLoss();
                    HotNewsLog.logInfo("PersonalSettingDialog", "syncAccountInfoSuccess");
                }
            }

            @Override
            public void onFailure(NetException e) {
                // 20003, 20002 and any other code restore the save button and show the
                // sensitive-information, login-expired or system-error message. 30000 shows the
                // reviewing message and closes the dialog when a callback is set, without
                // resetting the progress first.
                if (e.getErrorCode() == 20003) {
                    showSaveProgress(false);
                    saveText.setVisibility(View.VISIBLE);
                    ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_sensitive_information));
                    HotNewsLog.logInfo("PersonalSettingDialog", ResourceUtils.getString4(R.string.personal_dialog_sensitive_information));
                } else if (e.getErrorCode() == 30000) {
                    ToastUtils.show(ResourceUtils.getString4(R.string.personal_info_reviewing));
                    if (settingCallback != null) {
                        dismissAllowingStateLoss();
                        HotNewsLog.logInfo("PersonalSettingDialog", ResourceUtils.getString4(R.string.personal_info_reviewing));
                    }
                } else if (e.getErrorCode() == 20002) {
                    showSaveProgress(false);
                    saveText.setVisibility(View.VISIBLE);
                    ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_login_expired));
                    HotNewsLog.logInfo("PersonalSettingDialog", "syncAccountInfo" + ResourceUtils.getString4(R.string.personal_dialog_login_expired));
                } else {
                    showSaveProgress(false);
                    saveText.setVisibility(View.VISIBLE);
                    ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_system_error));
                    HotNewsLog.logInfo("PersonalSettingDialog", "syncAccountInfo" + ResourceUtils.getString4(R.string.personal_dialog_system_error));
                }
            }
        });
    }

    /**
     * The type is guessed from the file name's extension through the JDK file-name map. For
     * example "a.jpg" gives "image/jpeg", and an unknown extension gives the generic binary type.
     */
    private String getMimeType(String path) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * Typed text wins over the hint; with empty text, the hint, which is the random nickname, is
     * used. A result equal to the cached profile nickname becomes "". For example, with an empty
     * field, hint "abc" and profile nickname "abc", it returns "". Typing "xyz" returns "xyz".
     */
    private String getInputNickname() {
        if (nameEdit == null) {
            return null;
        }

        String nicknameInput = nameEdit.getHint().toString();
        String nicknameInputCustom = nameEdit.getText().toString();
        UserProfile profile = AccountManager.getInstance().getCachedUserInfo();

        String nickname = "";
        if (TextUtils.isEmpty(nicknameInputCustom)) {
            nickname = nicknameInput;
            if (nickname.equals(profile.nickname)) {
                nickname = "";
            }
        } else {
            nickname = nicknameInputCustom;
            if (nickname.equals(profile.nickname)) {
                nickname = "";
            }
        }
        return nickname;
    }

    /**
     * The spinner is created once and reused: a full turn about its own centre every 1000 ms, at a
     * linear rate, repeating forever. Showing it hides the save text, but hiding it does not bring
     * the save text back, so every caller that stops the progress also sets saveText visible
     * itself.
     */
    private void showSaveProgress(boolean show) {
        if (show) {
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
            }
            loadingIcon.startAnimation(rotateAnimation);
            saveAnimationLayout.setVisibility(View.VISIBLE);
            saveText.setVisibility(View.GONE);
        } else {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            loadingIcon.clearAnimation();
            saveAnimationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Caps the nickname at 10 characters. It keeps the first 10, resets the text, and puts the
     * caret back clamped to the new length. For example, 12 characters with the caret at 12 become
     * 10 with the caret at 10, while a caret at 5 stays at 5. The reset calls this method again,
     * but at length 10 the cap no longer applies, so it stops.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = nameEdit.getText();
        int length = editable.length();
        if (length > 10) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String text = editable.toString();
            String newString = text.substring(0, 10);
            nameEdit.setText(newString);
            editable = nameEdit.getText();

            int newLength = editable.length();
            if (selEndIndex > newLength) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable,selEndIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Hides the keyboard and stops the spinner. It then tells the callback whether anything
     * changed, using two stored settings flags. Finally it drops pending handler work and
     * unregisters from EventBus, matching the registration in onInitViews.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        BrowserUtils.hideSoftInput(nameEdit);
        showSaveProgress(false);

        if (settingCallback != null) {
            // Either flag being true counts as a change. The save flag is set by every save press,
            // even one that fails.
            if (HotNewsSettings.hasClickedAttentionBubble()) {
                settingCallback.onDismissWithChange();
            } else if (HotNewsSettings.hasClickedSaveButton()) {
                settingCallback.onDismissWithChange();
            } else {
                settingCallback.onDismissWithoutChange();
            }
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taps on the backdrop or the panel while the field is empty restore the random nickname hint
     * and hide the cursor, undoing the touch listener's clearing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personal_setting_outside) {
            if (nameEdit != null && TextUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.setHint(defaultNickname);
                nameEdit.setCursorVisible(false);
            }
        } else if (v.getId() == R.id.personal_setting) {
            if (nameEdit != null && TextUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.setHint(defaultNickname);
                nameEdit.setCursorVisible(false);
            }
        } else if (v.getId() == R.id.et_edit_personal_name) {

        } else if (v.getId() == R.id.tv_refresh_random_Info) {
            if (nameEdit == null || avatarView == null) {
                return;
            }
            fetchRandomAccountInfo();
        } else if (v.getId() == R.id.iv_camera || v.getId() == R.id.personal_dialog_avatar) {
            showAvatarPicker();
        } else if (v.getId() == R.id.tv_save_personal_info) {
            // The flag is set before the network check. Because of this, even a save that fails
            // offline makes onDismiss report a change.
            HotNewsSettings.setClickedSaveButton(true);
            showSaveProgress(true);
            boolean noNetwork = !NetworkUtilities.isConnected(GlobalContext.get());
            if (noNetwork) {
                ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_network_error));
                showSaveProgress(false);
                saveText.setVisibility(View.VISIBLE);
                return;
            }

            if (avatarUploadListener == null) {
                return;
            }
            // A cropped local image goes out as files. Otherwise the random avatar URL is passed
            // for both sizes. With neither, the save button simply comes back.
            if (smallAvatarPath != null && bigAvatarPath != null) {
                avatarUploadListener.onUploadFiles(smallAvatarPath, bigAvatarPath);
            } else {
                if (avatarUrl != null) {
                    avatarUploadListener.onSaveUrls(avatarUrl, avatarUrl);
                } else {
                    showSaveProgress(false);
                    saveText.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.cancel_setting) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Items are picked by index: 0 for the album, 1 for the camera, and 2 (cancel) falls to
     * default. The picker closes after any choice.
     */
    private void showAvatarPicker() {
        CharSequence[] items = new CharSequence[]{
                getResources().getString(R.string.personal_info_avatar_album),
                getResources().getString(R.string.personal_info_avatar_camera),
                getResources().getString(R.string.personal_info_modify_cancel)};

        AlertDialog alertDialog = new BrowserAlertDialog.Builder(getContext())
                .setItemsArray(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                checkStoragePermission();
                                break;
                            case 1:
                                // If starting the camera through the permission check throws
                                // ActivityNotFoundException, openCamera is tried once more
                                // directly. A second failure shows a toast.
                                try {
                                    checkCameraPermission();
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        openCamera();
                                    } catch (ActivityNotFoundException ex) {
                                        ToastUtils.show(R.string.launch_camera_error);
                                        ex.printStackTrace();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setAnimationStyle(Gravity.CENTER)
                .setRomAttribute(new DialogRomAttribute().
                        setGravity(DialogRomAttribute.CustomGravity.BOTTOM))
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * With permission granted it opens the gallery. If permission is missing and the stored
     * never-ask flag is false, it asks with code 1003. If the flag is true, it shows a dialog that
     * can open this app's system settings page, since asking again would not show a prompt.
     */
    private void checkStoragePermission() {
        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.STORAGE_PERMISSIONS)) {
            openGallery();
        } else {
            boolean neverAskAgain = HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false);
            if (!neverAskAgain) {
                PermissionUtils.requestFragmentPermissionsWithCode(getActivity(), this, PermissionUtils.STORAGE_PERMISSIONS, 1003);
            } else {
                final HotNewsDialog hotNewsDialog = HotNewsDialog.newInstance();
                hotNewsDialog.setTitle(ResourceUtils.getString4(com.vivo.news.base.R.string.permission_storage_title));
                hotNewsDialog.setContent(ResourceUtils.getString4(com.vivo.news.base.R.string.permission_storage_content));
                hotNewsDialog.setConfirmTextColor(R.color.white);
                hotNewsDialog.setConfirmText(ResourceUtils.getString4(com.vivo.news.base.R.string.permission_storage_confirm));
                hotNewsDialog.setCancelText(ResourceUtils.getString4(com.vivo.news.base.R.string.permission_storage_cancel));
                hotNewsDialog.setListener(new HotNewsDialog.DialogClickListener() {

                    @Override
                    public void onConfirm() {
                        //前往设置界面
                        BaseReportConstants.reportStoragePermissionSetting(true);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        getActivity().startActivity(intent);
                        hotNewsDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        //关闭dialog
                        BaseReportConstants.reportStoragePermissionSetting(false);
                        hotNewsDialog.dismissAllowingStateLoss();
                    }
                });

                // Posted on the shared handler rather than shown at once, so onDismiss can drop it
                // if this dialog closes within the 300 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hotNewsDialog.show(getActivity().getSupportFragmentManager(), "REQUEST_STORAGE_PERMISSION");
                    }
                }, 300);
            }
        }
    }

    /**
     * Started from the activity, not the fragment, so the result reaches the activity. The
     * activity has to forward it to handleActivityResult with code 9526.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(i, 9526);
    }

    /**
     * Makes a folder on external storage and a timestamped file for each shot. Below Android N it
     * passes a plain file URI. From N on it passes a FileProvider URI with a read grant. The
     * result comes back to the activity with code 9527, like the gallery result.
     */
    private void openCamera() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        String dirPath = Environment.getExternalStorageDirectory() + "/news_Pictures";
        File mFilePath = new File(dirPath);
        if (!mFilePath.exists()) {
            // mkdir creates only the last folder level; its return value is not checked.
            mFilePath.mkdir();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoFile = new File(dirPath, "IMG_" + System.currentTimeMillis() + ".jpg");
            // 确定相机拍摄状态下照片的存放路径
            Uri imageUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            getActivity().startActivityForResult(intent, 9527);
        } else {
            photoFile = new File(dirPath, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri photoUri = FileProvider.getUriForFile(getActivity(), "com.vivo.news.fileprovider", photoFile);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            getActivity().startActivityForResult(intent, 9527);
        }
    }


    private void checkCameraPermission() throws ActivityNotFoundException {
        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            PermissionUtils.requestFragmentPermissionsWithCode(getActivity(), this, new String[]{Manifest.permission.CAMERA}, 1002);
        }
    }

    @Override
    public void setCancelListener(CancelListener fullScreenClickListener) {
        super.setCancelListener(fullScreenClickListener);
    }

    /**
     * For the camera (9527), the path comes from photoFile, not from the intent. For the gallery
     * (9526), the path is resolved from the returned URI. Both start ClipImageActivity from this
     * fragment with the image as a file-URI string in the "imageUri" extra, using request code 10.
     * Any other code, or a result other than OK, is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照返回
        if (9527 == requestCode && resultCode == Activity.RESULT_OK) {
            if (photoFile != null && photoFile.exists()) {
                String uri = Uri.fromFile(photoFile).toString();
                HotNewsLog.logVerbose("MainActivity", "Uri.fromFile(mPhotoFile).toString() " + uri);
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), ClipImageActivity.class);
                //Uri.fromFile(): '/'3个斜杠的情况是处理file:///sdcard这种绝对路径
                Uri mUri = Uri.fromFile(photoFile);
                mIntent.putExtra("imageUri", mUri.toString());
                startActivityForResult(mIntent, 10);
            }
        } else if (9526 == requestCode && resultCode == Activity.RESULT_OK) {
            String imagepath = getImagePathFromIntent(data);
            if (imagepath == null) {
                return;
            }
            Intent intent = new Intent();
            HotNewsLog.logVerbose("MainActivity", "imageUri " + imagepath);
            intent.setClass(getActivity(), ClipImageActivity.class);
            intent.putExtra("imageUri", "file://" + imagepath);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Paths are resolved only on KitKat and later; older versions get null, and the caller then
     * stops. A media document ID such as "image:42" gives the ID "42" and the selection "_id=42".
     * A downloads document ID must be numeric and is appended to the public downloads URI. Content
     * URIs are queried directly, and file URIs give their path.
     */
    private String getImagePathFromIntent(Intent data) {
        Uri imageUri;
        imageUri = data.getData();
        HotNewsLog.logVerbose("TAG", "handleImageOnKitKat: uri is " + imageUri);
        String imagePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4及以上系统使用这个方法处理图片
            if (DocumentsContract.isDocumentUri(getActivity(), imageUri)) {
                //如果是document类型的Uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(imageUri);
                if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                    String id = docId.split(":")[1];//解析出数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(imageUri.getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    imagePath = getDataColumn(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是content类型的Uri，则直接获取图片路径
                imagePath = getDataColumn(imageUri, null);
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是file类型的Uri，则直接获取图片路径
                imagePath = imageUri.getPath();
            }
        }
        return imagePath;
    }

    /**
     * Returns the DATA column of the first row, or null when there is no cursor or no row. Any
     * query exception is caught and also gives null, and the cursor is always closed.
     */
    private String getDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = null;

        try {
            cursor = getActivity().getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Results with empty arrays are ignored. For code 1002, only the first result is reported, and
     * the camera opens once for each granted entry. For code 1003, only the first result counts: a
     * grant opens the gallery. A denial with no rationale on Marshmallow or later stores the
     * never-ask flag, so checkStoragePermission shows the settings dialog next time.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        if (requestCode == 1002) {
            reportPermissionClick(grantResults[0]);
            for (int m = 0; m < permissions.length; m++) {
                if (grantResults[m] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
            }
        } else if (requestCode == 1003) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (PermissionUtils.isMarshmallowOrLater()) {
                    if (!shouldShowRequestPermissionRationale(PermissionUtils.STORAGE_PERMISSIONS[0])) {
                        boolean neverAskAgain = HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false);
                        if (!neverAskAgain) {
                            HotNewsStorageSp.hotNewsStorage.putBoolean2("sp_key_storage_permission_forbid_never_ask", true);
                        }
                    }
                }
            } else {
                openGallery();
            }
        }
    }


    /**
     * "click" is 1 for granted and 2 for any other result. "invoke" and "type" are fixed values
     * sent with the same event ID.
     */
    private void reportPermissionClick(int grantResult) {
        int grantResultClass = grantResult == PackageManager.PERMISSION_GRANTED ? 1 : 2;
        HashMap permissionReport = new HashMap<>();
        permissionReport.put("invoke", String.valueOf(3));
        permissionReport.put("click", String.valueOf(grantResultClass));
        permissionReport.put("type", String.valueOf(4));
        DataReporter.reportSingleEvent("10001|127", permissionReport);
    }

    private ImageOptions getImageOptions() {
        return imageOptions;
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. Only an event with both
     * paths replaces the stored pair, and the small image is shown as the preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ImageSavedEvent event) {
        if (avatarView == null) {
            return;
        }
        if (event.getSmallPath() != null && event.getBigPath() != null) {
            smallAvatarPath = event.getSmallPath();
            bigAvatarPath = event.getBigPath();

            ImageLoader.getInstance().loadImage(this, smallAvatarPath, avatarView, getImageOptions());
        }
    }

    public void setAvatarUploadListener(AvatarUploadListener listener) {
        this.avatarUploadListener = listener;
    }

    public void setSettingCallback(SettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }

    /**
     * onSaveAccountInfo gets the small avatar URL that was sent to the server, not a local path,
     * together with the nickname, which is "" when unchanged.
     */
    public interface SettingCallback {
        public void onSaveAccountInfo(String avatarPath, String nickname);

        public void onDismissWithChange();

        public void onDismissWithoutChange();
    }

    /**
     * onClick hands each save to this listener and does no network work itself.
     */
    public interface AvatarUploadListener {
        // 使用进入弹窗时随机生成的头像地址
        void onSaveUrls(String smallAvatarUrl, String bigAvatarUrl);

        // 使用用户从本地选择的图像
        void onUploadFiles(String smallAvatarPath, String bigAvatarPath);
    }

    @Keep
    public static class QueryRdAccountInfoParam {
    }

    @Keep
    public static class AvatarParam {
    }
}
