/*
 * Keeps the current skin in a process-wide singleton and stores the applied theme item and several
 * night-mode flags in a private preferences file. On construction it compares the supplied
 * fingerprint with the one saved after the last install. If they match, it applies the startup
 * skin at once. Otherwise an AsyncTask copies every bundled .skin asset into a private directory
 * and registers each one through the callback. Only after full success does it save the new
 * fingerprint and apply the startup skin on the main thread. Listeners must be added, removed and
 * notified on the main thread.
 */
package com.vivo.content.base.skinresource.app.skin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.skinresource.R;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.content.base.skinresource.app.skin.utils.SkinPathUtils;
import com.vivo.content.base.skinresource.app.skin.data.BaseThemeItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinManager {

    private Context context = null;
    private SharedPreferences prefs = null;
    private Handler handler = null;
    /**
     * Theme id of the applied skin. It stays "theme_default" until changeToSkin succeeds, and an
     * unforced change to the same id is skipped.
     */
    private String currentSkin = "theme_default";
    /**
     * Item that changeToSkin actually applies, since that method receives only an id. Callers
     * assign this field before calling it.
     */
    private BaseThemeItem currentItem;
    /**
     * Skin that was active before switching to night mode. It is loaded from preferences at
     * construction and replaced by the default theme in getNightModeBackupItem when its file path
     * is not valid.
     */
    private BaseThemeItem nightModeBackupItem = null;
    private BaseThemeItem operateModeBackupItem = null;
    private ArrayList<SkinChangedListener> listeners = null;
    /**
     * When set, applyStartupSkin loads the stored night-mode item instead of the stored current
     * item, and clears this flag so that happens once.
     */
    private boolean needNightModeRestore = false;
    /**
     * Set to false when the install task starts. It becomes true again only after a successful
     * install has applied the startup skin, so a failed install leaves it false.
     */
    private boolean installFinished = true;
    private String skinFinger;
    private SkinOperationCallback callback;
    private boolean restoreBaseMode = true;
    private static SkinManager sInstance;
    /**
     * Replaced in the constructor by the host package name plus a fixed suffix. Both broadcast
     * methods use that value.
     */
    private static String skinChangedAction = "com.vivo.browser.skinchanged.action";

    /**
     * Order matters: prefs must exist before the backup items and the night-mode flag are read.
     * checkSkinFinger comes last because it may apply a skin or start the install task, and both
     * use the handler, prefs, callback and flag set above. It throws IllegalArgumentException for
     * an empty, placeholder or unparsable fingerprint.
     */
    private SkinManager(Context context, String skinFinger, SkinOperationCallback callback) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
        prefs = context.getSharedPreferences("pref_skin", Context.MODE_PRIVATE);
        this.skinFinger = skinFinger;
        nightModeBackupItem = loadThemeItem("key_before_changeto_NightMode");
        operateModeBackupItem = loadThemeItem("key_before_changeto_OperateMode");
        this.callback = callback;
        skinChangedAction = this.context.getPackageName() + ".skinchanged.action";
        restoreNightModeFlag();
        checkSkinFinger();
    }

    public static SkinManager getInstance() {
        // Null until initialize has run.
        return sInstance;
    }

    /**
     * Only the first call builds the instance. Later calls still re-initialise the skin resource
     * context, but their fingerprint and callback are ignored.
     */
    public static void initialize(Context context, String skinFinger, SkinOperationCallback callback) {
        SkinResourcesImpl.initSkinContext2(context);
        if (sInstance == null) {
            sInstance = new SkinManager(context, skinFinger, callback);
        }
    }

    public String getCurrentSkin() {
        return currentSkin;
    }

    public BaseThemeItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Resolution returns null for an item without a file path unless its type is 1. currentItem
     * then becomes null and changeToSkin returns false. This call is unforced, so reapplying the
     * current id also returns false.
     */
    public boolean applySkin(BaseThemeItem item) {
        if (item != null && !TextUtils.isEmpty(item.getThemeId())) {
            currentItem = resolveItemType(item);
            return changeToSkin(item.getThemeId(), false);
        }

        return false;
    }

    /**
     * applySkinItem is called from the install task's background thread, once for each copied
     * asset, and a false return fails that asset. onSkinNameChanged receives the theme id that was
     * current before the change.
     */
    public interface SkinOperationCallback {
        boolean applySkinItem(BaseThemeItem item, boolean needSendBoolcast);

        void onSkinNameChanged(String oldSkinPkg);

        void onSkinItemApplied(BaseThemeItem item);
    }

    public String getCurrentSkinName() {
        return SkinResourcesImpl.getInstance().getThemeType();
    }

    private void restoreNightModeFlag() {
        String skinPkg = prefs.getString("pref_current_skin_pkg", "theme_default");


        // The stored value is compared as a whole string. Only an exact match sets the flag.
        if ("com.vivo.browser.skin".equals(skinPkg)) {
            needNightModeRestore = true;
        }
    }

    public interface SkinChangedListener {
        public void onSkinChanged();
    }

    public void addSkinChangedListener(SkinChangedListener listener) {
        // The listener list is a plain ArrayList that dispatchSkinChange iterates, so adding,
        // removing and dispatching are confined to the main thread and throw elsewhere.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("addSkinChangedListener must in Main Thread!");
        }
        LogUtils2.debug("SkinManager", "addSkinChangedListener");
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<SkinChangedListener>();
        }

        // Duplicates are not filtered. A listener added twice is notified twice per change, and
        // each remove drops only one occurrence.
        listeners.add(listener);
    }

    public void removeSkinChangedListener(SkinChangedListener listener) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("removeSkinChangedListener must in Main Thread!");
        }
        LogUtils2.debug("SkinManager", "removeSkinChangedListener");
        if (listener == null || listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Example: stored "a:1|b:2" and new "a:1|b:3|c:4" give changed keys [b, c]. The list only
     * decides whether to install and is logged; the install task itself recopies every .skin
     * asset.
     */
    private void checkSkinFinger() {
        if (TextUtils.isEmpty(skinFinger) || TextUtils.equals(skinFinger, "$skinPrintFinger")) {
            throw new IllegalArgumentException("mSkinFinger can not be null or default");
        }

        Map<String, String> curSkinFinger = parseSkinFinger(skinFinger);
        if (curSkinFinger == null || curSkinFinger.isEmpty()) {
            throw new IllegalArgumentException("skin is null, it's error");
        }
        String oldSkinFinger = prefs.getString("pref_skin_finger", "");
        List<String> changedSkin = new ArrayList<String>();
        // An identical string needs no per-entry comparison, and the stored fingerprint is already
        // current.
        if (TextUtils.equals(skinFinger, oldSkinFinger)) {
            LogUtils2.debug("SkinManager", "skin is same");
            applyStartupSkin();
            return;
        }

        // 找出与上次安装时指纹不同的皮肤
        Map<String, String> oldSkinFingerMap = parseSkinFinger(oldSkinFinger);
        for (Map.Entry<String, String> entry : curSkinFinger.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // With no stored fingerprint, as on first launch, the old map is null and every
            // current key counts as changed.
            if (oldSkinFingerMap == null || !oldSkinFingerMap.containsKey(key) || !TextUtils.equals(value, oldSkinFingerMap.get(key))) {
                changedSkin.add(key);
                LogUtils2.debug("SkinManager", "skin is same");
            }
        }

        // Strings can differ while every current pair still matches, for example old "a:1|b:2" and
        // new "a:1". In that case nothing is installed and the stored fingerprint is left as it
        // was.
        if (changedSkin != null && changedSkin.size() > 0) {
            installSkins(changedSkin);
        } else {
            applyStartupSkin();
        }

    }

    // 指纹格式: 名称:值|名称:值
    private static Map<String, String> parseSkinFinger(String finger) {
        if (TextUtils.isEmpty(finger)) {
            return null;
        }

        String[] skins = finger.split("\\|");
        if (skins.length <= 0) {
            return null;
        }

        Map<String, String> skinFingerMap = new HashMap<String, String>();
        for (String skin : skins) {
            String[] values = skin.split(":");
            if (values.length > 1) {
                skinFingerMap.put(values[0], values[1]);
            }
        }
        return skinFingerMap;
    }

    /**
     * Returns null when nothing is stored or the JSON does not parse. If a key is missing, filling
     * stops there and the partly filled item is still returned, for example one with no theme id.
     */
    private BaseThemeItem loadThemeItem(String key) {
        String item = prefs.getString(key, null);
        BaseThemeItem bsi = null;
        if (item != null) {
            JSONObject ob = null;
            try {
                ob = new JSONObject(item);
                bsi = new BaseThemeItem();

                try {
                    bsi.setThemeId(ob.getString(BaseThemeItem.JsonKey.themeId.name()));
                    bsi.setThemeType(ob.getInt(BaseThemeItem.JsonKey.themeType.name()));
                    bsi.setFilePath(ob.getString(BaseThemeItem.JsonKey.themeFileSavePath.name()));

                } catch (JSONException e1) {
                }
            } catch (JSONException e2) {
            }
        }
        return bsi;
    }

    /**
     * Picks the stored night-mode or current item, resolves it, loads the picture skin from the
     * stored base-mode item, and falls back to a type-1 default. It then applies the result
     * forcibly and handles one-time night-mode flags. It runs at startup and again after each
     * successful install.
     */
    private void applyStartupSkin() {
        String skinPkg = "theme_default";

        BaseThemeItem curmodel = null;

        if (needNightModeRestore) {
            needNightModeRestore = false;
            curmodel = loadThemeItem("NightMode");
        } else {
            curmodel = loadThemeItem("pref_current_skin_pkg");
        }

        // If resolution returns null, currentItem becomes null, and the default item built below
        // takes its place.
        if (curmodel != null && !curmodel.isInvalid()) {
            currentItem = resolveItemType(curmodel);
        }

        SkinResourcesImpl.getInstance().loadPictureSkin(context, loadThemeItem("BaseMode"));

        if (currentItem == null) {
            currentItem = new BaseThemeItem();
            currentItem.setThemeId(skinPkg);
            currentItem.setThemeType(1);
        }
        // Forced, so the id already recorded in currentSkin is still applied again, which makes
        // freshly installed files take effect.
        changeToSkin(currentItem.getThemeId(), true);
        // On the first checked launch, an active night-mode skin is recorded as a manual user
        // choice. The flag set next stops this check from running again.
        if (!isCheckNightModeFirstTimeLaunch() && TextUtils.equals(currentItem.getThemeId(), "NightMode")) {
            setUserChangeNightModeManual(true);
        }
        setCheckNightModeFirstTimeLaunch(true);

        // A pending request switches to night mode, first backing up any non-night skin. The
        // notice toast is shown only on a successful switch and only once ever. The request is
        // cleared whatever the outcome.
        if (isNeedChangeNightModeAfterPrepare()) {
            if (!"NightMode".equals(getCurrentSkin())) {
                setNightModeBackupItem(getCurrentItem());
            }
            if (switchToNightMode()) {
                if (!isForbidFollowingSystemNightModeNotice()) {
                    ToastUtils.show(R.string.forbid_following_system_night_mode_notice);
                    setForbidFollowingSystemNightModeNotice(true);
                }
            }
            setNeedChangeNightModeAfterPrepare(false);
        }
    }

    /**
     * The id only chooses between restoring the default skin and applying currentItem, and it is
     * recorded as currentSkin. On success the item is saved as JSON, a broadcast is sent and
     * listeners are notified. dispatchSkinChange throws off the main thread, so a successful call
     * must come from there.
     */
    private boolean changeToSkin(String skinPkg, boolean force) {
        LogUtils2.debug("SkinManager", "mCurrentSkin = " + currentSkin + ", skinPkg = " + skinPkg);
        // A null currentItem always fails, even when forced.
        if ((skinPkg.equals(currentSkin) && !force) || currentItem == null) {
            return false;
        }

        boolean success = false;
        if ("theme_default".equals(skinPkg)) {
            success = SkinResourcesImpl.getInstance().restoreDefaultSkin();
        } else {
            success = SkinResourcesImpl.getInstance().applySkin(currentItem);
        }
        LogUtils2.debug("SkinManager", "changeToSkin, success = " + success);
        if (success) {
            currentSkin = skinPkg;
            prefs.edit().putString("pref_current_skin_pkg", currentItem.toJsonString()).apply();
            // While night mode is locked, the broadcast reports not-night.
            sendSkinChangedBroadcast(SkinModeUtils.isNightModeLocked());
            dispatchSkinChange();
            return success;
        }
        return false;
    }

    private void dispatchSkinChange() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("dispatchSkinChange must in Main Thread!");
        }
        LogUtils2.debug("SkinManager", "dispatchSkinChange");
        if (listeners == null) {
            return;
        }

        for (SkinChangedListener listener : listeners) {
            if (listener != null) {
                listener.onSkinChanged();
            }
        }
    }

    /**
     * Returns the text after the last dot: "NightMode.skin" gives "skin". A name with no dot, or
     * one ending in a dot, gives null.
     */
    private String getSkinFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        int index = name.lastIndexOf(".");
        if (index >= 0 && index < name.length() - 1) {
            return name.substring(index + 1);
        }
        return null;
    }

    /**
     * Returns the text before the last dot under the same rules: "NightMode.skin" gives
     * "NightMode".
     */
    private String getSkinBaseName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        int index = name.lastIndexOf(".");
        if (index >= 0 && index < name.length() - 1) {
            return name.substring(0, index);
        }
        return null;
    }

    /**
     * Runs the copy work off the main thread. onPostExecute then reports the combined result.
     */
    private class SkinInstallTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... args) {
            LogUtils2.debug("SkinManager", "SkinInstallTask --- doInBackground.");

            // 清理旧的安装文件
            File base = context.getDir("skin", Context.MODE_PRIVATE);
            File[] files = base.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        deleteRecursively(file);
                    } else {
                        if (file.getName().startsWith("-")) {
                            deleteRecursively(file);
                        }
                    }
                }
            }

            String[] assets = null;
            try {
                // If listing fails, assets stays null and the task returns false.
                assets = context.getAssets().list("skin");
            } catch (IOException e) {

            }
            if (assets != null && assets.length > 0) {
                boolean success = true;
                for (String asset : assets) {
                    if (!TextUtils.isEmpty(asset) && "skin".equals(getSkinFileName(asset))) {
                        // The non-short-circuit & still installs each later asset after a failure.
                        // The task succeeds only if every ".skin" asset does.
                        success = success & this.installSkinFile(asset, getSkinBaseName(asset));
                    }
                }
                return success;
            } else {
                return false;
            }
        }

        private boolean installSkinFile(String assetFileName, String skinName) {
            String sourcePath = getSkinAssetPath(assetFileName);
            if (TextUtils.isEmpty(sourcePath)) {
                return false;
            }

            // For example, "NightMode.skin" with skin name "NightMode" goes to the private skin
            // directory under "-NightMode/NightMode.skin".
            String targetPath = getInstallPath(context, skinName, assetFileName);
            File targetFile = new File(targetPath);
            if (!targetFile.exists()) {
                File parentDir = targetFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
            }
            boolean result = false;
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try {
                in = new BufferedInputStream(context.getAssets().open(sourcePath));
                out = new BufferedOutputStream(new FileOutputStream(targetFile));
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf, 0, 8192)) > 0) {
                    out.write(buf, 0, len);
                }
                // On success the streams are closed here and set to null so the finally block does
                // not close them again. After an exception, finally closes whichever is still
                // open.
                out.flush();
                out.close();
                out = null;
                in.close();
                in = null;
                result = true;
            } catch (Exception e) {
                LogUtils2.error("SkinManager", "installSkin exception: ", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable e) {
                    }
                }
            }
            BaseThemeItem item = null;
            if (result) {
                item = new BaseThemeItem();
                item.setThemeId(skinName);
                item.setFilePath(targetPath);
                // The return value is ignored; the result depends on the copy and the callback.
                SkinItemInstaller.installSkinItem(context, item);

                BaseThemeItem installSkinItem = new BaseThemeItem();
                // The base-mode asset gets type 5 and every other asset type 2. The night-mode and
                // base-mode items are stored under keys that applyStartupSkin and
                // switchToNightMode read later.
                if ("BaseMode.skin".equals(assetFileName)) {
                    installSkinItem.setThemeType(5);
                } else {
                    installSkinItem.setThemeType(2);
                }
                installSkinItem.setThemeId(skinName);
                installSkinItem.setFilePath(targetPath);
                // Without a callback the result stays true from the copy.
                if (callback != null) {
                    result = callback.applySkinItem(installSkinItem, false);
                }
                if (!result) {
                    return false;
                }
                if ("NightMode.skin".equals(assetFileName)) {
                    prefs.edit().putString("NightMode", installSkinItem.toJsonString()).apply();
                } else if ("BaseMode.skin".equals(assetFileName)) {
                    prefs.edit().putString("BaseMode", installSkinItem.toJsonString()).apply();
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            onInstallFinished(result);
        }

        /**
         * The fingerprint is saved only on success, so after a failure the next launch sees a
         * mismatch and installs again. The startup skin is applied through the main-looper
         * handler.
         */
        protected void onInstallFinished(final Boolean result) {
            if (result != null && result) {
                prefs.edit().putString("pref_skin_finger", skinFinger).apply();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyStartupSkin();
                        installFinished = true;
                    }
                });
            }
        }

    }

    /**
     * Children are deleted first, because a directory must be empty before it can be deleted. Each
     * delete result is ignored.
     */
    private static void deleteRecursively(File child) {
        if (child.isFile()) {
            child.delete();
        } else if (child.isDirectory()) {
            File[] files = child.listFiles();
            if (files == null || files.length == 0) {
                child.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            child.delete();
        }
    }

    private String getInstallPath(Context context, String skinName, String assetFileName) {
        return context.getDir("skin", Context.MODE_PRIVATE) + File.separator + "-" + skinName + File.separator + assetFileName;
    }

    private static String getSkinAssetPath(String skin) {
        return "skin" + File.separator + skin;
    }

    /**
     * Changes and returns the passed item. Types 1 and 5 take the host package name, and type 2 is
     * pointed at its installed copy and read from it. Types 4 and 6 are read from their archive,
     * and other types pass through. Null is returned only for a missing path on a type other than
     * 1.
     */
    private BaseThemeItem resolveItemType(BaseThemeItem model) {
        if (TextUtils.isEmpty(model.getFilePath())
                && !(1 == model.getThemeType())) {
            return null;
        }
        switch (model.getThemeType()) {
            case 1:
                model.setPackageName(context.getPackageName());
                break;

            case 2:
                model = resolveInstalledItem(model);
                break;

            case 4:
            case 6:
                model = readArchiveInfo(model);
                break;

            case 5:
                model.setPackageName(context.getPackageName());
                break;

            default:
                break;
        }
        return model;
    }

    private BaseThemeItem readArchiveInfo(BaseThemeItem model) {
        PackageInfo pinfo = context.getPackageManager().getPackageArchiveInfo(model.getFilePath(), 0);
        if (pinfo != null) {
            model.setPackageName(pinfo.packageName);
            model.setVersionCode(pinfo.versionCode);
        }
        return model;
    }

    /**
     * For example, id "NightMode" with path ".../NightMode.skin" becomes the private skin
     * directory plus "-NightMode/NightMode.skin". Its package name and version are then read from
     * that copy.
     */
    private BaseThemeItem resolveInstalledItem(BaseThemeItem model) {
        String filePath = model.getFilePath();
        File sourceFile = new File(filePath);
        String targetPath = getInstallPath(context, model.getThemeId(),
                sourceFile.getName());
        model.setFilePath(targetPath);
        return readArchiveInfo(model);
    }

    private void installSkins(List<String> changedSkin) {
        LogUtils2.debug("SkinManager", "installSkins: " + changedSkin);
        // Cleared before the task starts; only a successful install sets it back.
        installFinished = false;
        BaseThemeItem currentModel = loadThemeItem("pref_current_skin_pkg");
        restoreBaseMode = ((!needNightModeRestore)
                && (currentModel == null || (1 == currentModel
                .getThemeType())));
        new SkinInstallTask().execute();
    }

    public BaseThemeItem getNightModeBackupItem() {
        // The default type-1 item replaces a missing backup or one with an invalid path. It is
        // kept in the field but not saved to preferences.
        if (nightModeBackupItem == null || !SkinPathUtils.isPathValid(nightModeBackupItem.getFilePath())) {
            BaseThemeItem item = new BaseThemeItem();
            item.setThemeId("theme_default");
            item.setThemeType(1);
            nightModeBackupItem = item;
        }

        return nightModeBackupItem;
    }

    /**
     * Null is ignored. Otherwise the item is saved under the key the constructor reads back.
     */
    public void setNightModeBackupItem(BaseThemeItem item) {
        if (item == null) {
            return;
        }

        nightModeBackupItem = item;
        prefs.edit().putString("key_before_changeto_NightMode", item.toJsonString()).apply();
    }

    /**
     * Fails when no night-mode item was stored by an install or when it resolves to null.
     * applySkin resolves the item again and applies it unforced, so it also returns false if night
     * mode is already current.
     */
    public boolean switchToNightMode() {
        BaseThemeItem item = loadThemeItem("NightMode");

        if (item != null) {
            item = resolveItemType(item);
            if (item != null) {
                return applySkin(item);
            }
        }

        return false;

    }

    public SkinOperationCallback getCallback() {
        return callback;
    }

    public boolean isInstallFinished() {
        return installFinished;
    }

    /**
     * Each setter and getter from here on writes or reads one boolean in the skin preferences,
     * defaulting to false when it was never set.
     */
    public void setSystemNightModeSwitch(boolean switchState) {
        prefs.edit().putBoolean("system_night_mode_switch_value", switchState).apply();
    }

    public boolean isSystemNightModeSwitch() {
        return prefs.getBoolean("system_night_mode_switch_value", false);
    }

    public void setUserChangeNightModeManual(boolean manual) {
        prefs.edit().putBoolean("user_change_night_mode_manual", manual).apply();
    }

    public boolean isUserChangeNightModeManual() {
        return prefs.getBoolean("user_change_night_mode_manual", false);
    }

    public boolean isForbidFollowingSystemNightModeNotice() {
        return prefs.getBoolean("forbid_following_system_night_mode_notice", false);
    }

    public void setForbidFollowingSystemNightModeNotice(boolean forbidFollowingSystemNightMode) {
        prefs.edit().putBoolean("forbid_following_system_night_mode_notice", forbidFollowingSystemNightMode).apply();
    }

    public boolean isNeedChangeNightModeAfterPrepare() {
        return prefs.getBoolean("need_change_night_mode_after_prepare", false);
    }

    public void setNeedChangeNightModeAfterPrepare(boolean needChangeNightModeAfterPrepare) {
        prefs.edit().putBoolean("need_change_night_mode_after_prepare", needChangeNightModeAfterPrepare).apply();
    }

    public void setCheckNightModeFirstTimeLaunch(boolean checkNightModeFirstTimeLaunch) {
        prefs.edit().putBoolean("check_night_mode_first_time_launch", checkNightModeFirstTimeLaunch).apply();
    }

    public boolean isCheckNightModeFirstTimeLaunch() {
        return prefs.getBoolean("check_night_mode_first_time_launch", false);
    }

    /**
     * Only receivers holding the permission named after the host package with ".skinpermission"
     * get this. A true argument always reports is_night_mode as false.
     */
    public void sendSkinChangedBroadcast(boolean isSystemNightModeChanged) {
        Intent intent = new Intent();
        intent.setAction(skinChangedAction);
        boolean isNightMode;
        if (isSystemNightModeChanged) {
            isNightMode = false;
        } else {
            isNightMode = "NightMode".equals(getCurrentSkin());
        }
        intent.putExtra("is_night_mode", isNightMode);
        context.sendBroadcast(intent, context.getPackageName() + ".skinpermission");
        LogUtils2.info("SkinManager", "sendSkinChangedBroadCast " + skinChangedAction + " " + isNightMode);
    }

    /**
     * When changed is true, the given flag is broadcast as-is. Otherwise the night-mode state is
     * worked out from the current skin.
     */
    public void notifySkinChanged(boolean changed, boolean nightModeLockedDuringUpgrade) {
        if (changed) {
            Intent intent = new Intent();
            intent.setAction(skinChangedAction);
            intent.putExtra("is_night_mode", nightModeLockedDuringUpgrade);
            context.sendBroadcast(intent, context.getPackageName() + ".skinpermission");
            LogUtils2.info("SkinManager", "sendSkinChangedBroadCast " + skinChangedAction + " "
                    + nightModeLockedDuringUpgrade);
        } else {
            sendSkinChangedBroadcast(false);
        }
    }
}
