/*
 * Collects crash and ANR records for the host application, keeps them as a Java-serialized list in
 * an app-private file, and uploads them on a dedicated handler thread. init must run first. It
 * builds the launch metadata once into mLaunchInfo, copies it into the common fields, loads the
 * native library and registers the activity lifecycle callbacks. start(launchType) then fixes the
 * launch type and queues the upload, trace loading and recrash check on the worker thread. Saving
 * a crash appends to the file with a size cap and duplicate check. Sending reads and deletes that
 * file and the native crash files, then uploads each record separately.
 */
package com.vivo.ic.crashcollector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.hook.ActivityHooker;
import com.vivo.ic.crashcollector.crash.init.CrashInitManager;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashHandler;
import com.vivo.ic.crashcollector.crash.trace.TraceFileLoader;
import com.vivo.ic.crashcollector.common.CommonFields;
import com.vivo.ic.crashcollector.recrash.SaveStateManager;
import com.vivo.ic.crashcollector.utils.AppUtils;
import com.vivo.ic.crashcollector.utils.CrashManager;
import com.vivo.ic.crashcollector.utils.DeviceUtils;
import com.vivo.ic.crashcollector.utils.FileUtils;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.ObjectStore;
import com.vivo.ic.crashcollector.utils.CipherUtils;
import com.vivo.ic.crashcollector.utils.SystemPropUtils;
import com.vivo.ic.crashcollector.upload.CrashUploader;
import com.vivo.ic.crashcollector.config.SdkConfig;
import com.vivo.ic.crashcollector.model.CollectorInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 对外接口
 */
public class CrashCollector {

    private static final String TAG = "CrashCollector ";
    /**
     * Message codes handled by MessageHandler. Only CHECK_IS_SAVED is public, so code outside this
     * class can post it through getSendHandler().
     */
    public static final int CHECK_IS_SAVED = 1004;
    private static final int LOAD_ANR = 1003;
    private static final int SEND_INFO = 1001;
    /**
     * Cap on stored records. When a list read from the crash file already holds this many, the
     * save methods drop it and start from an empty list instead of appending.
     */
    private static final int MAX_CRASH_INFO_SIZE = 30;
    /**
     * If the native crash directory holds more files than this, the whole directory is deleted and
     * none of its files are uploaded.
     */
    private static final int MAX_CRASH_FILES_SIZE = 10;
    private static final boolean IS_ENABLED = true;
    /**
     * Name of the file under getFilesDir() that holds the serialized List of CollectorInfo
     * records.
     */
    private static final String CRASH_FILE = "vivo.crash";
    /**
     * Set in init from whether a cipher class is on the classpath. It decides whether
     * getCacheInfoStr encrypts its JSON and whether readNativeErrorFromFile decrypts file
     * contents.
     */
    private boolean mIsEncrypt;
    private CommonFields mCommonFields;
    /**
     * Bound to the looper of the private "CrashCollector" HandlerThread, so SEND_INFO, LOAD_ANR
     * and CHECK_IS_SAVED work all runs there and not on the caller's thread.
     */
    private Handler mSendHandler;
    Application mContext;
    /**
     * Launch metadata built once by initCacheInfo. It is null until init runs, and the
     * string-based save methods and start return early while it is null.
     */
    CollectorInfo mLaunchInfo;
    /**
     * When false, the errorLog argument of saveCrashToFile is not stored in the record.
     */
    private boolean isSendLog;
    private boolean mIsDebugMode = false;
    private CrashListener mCrashListener;

    /**
     * Receives the native crash registration in init and a launch-info update from start.
     */
    private NativeCrashHandler mNativeCrashHandler = new NativeCrashHandler();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static CrashCollector sInstance;
    private boolean mRecrashEnbaled = false;
    private boolean mEnableReportOversea = false;

    /**
     * Starts the worker thread when the singleton is created, so the handler exists before init.
     * Only mSendHandler keeps a reference to the thread's looper.
     */
    private CrashCollector() {
        if (mSendHandler == null) {
            HandlerThread thread = new HandlerThread("CrashCollector");
            thread.start();
            mSendHandler = new MessageHandler(thread.getLooper());
        }
    }

    /**
     * Runs on the worker looper. It routes each message code to the upload, the trace loading or
     * the recrash save step.
     */
    final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // Each branch runs on the worker thread, so file I/O and network calls here never
            // block the thread that called start or the lifecycle callbacks.
            switch (message.what) {
                case SEND_INFO:
                    sendToServer();
                    break;
                case LOAD_ANR:
                    // 放到子线程中进行
                    TraceFileLoader.getInstance().init(mContext);
                    break;
                // start() posts this 8000 ms after launch. The first started activity removes it
                // when recrash is enabled, so it only runs if no activity became visible in that
                // window.
                case CHECK_IS_SAVED:
                    if(mRecrashEnbaled) {
                        // recrash ctrl 延时后check尝试信息 是否已经存入
                        SaveStateManager.getInstance().save();
                        LogUtils2.d(TAG, "isSaveSucceed: true");
                    }else {
                        LogUtils2.d(TAG, "recrash not enabled");
                    }
                default:
                    break;
            }

        }
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static CrashCollector getInstance() {
        if (null == sInstance) {
            synchronized (CrashCollector.class) {
                if (null == sInstance) {
                    sInstance = new CrashCollector();
                }
            }

        }
        return sInstance;
    }

    /**
     *  Set CrashListener object to get App Crash Info callback
     * @param listener CrashListener object
     */
    public void setCrashListener(CrashListener listener) {
        this.mCrashListener = listener;
    }

    /**
     * Obtain CrashListener
     * @return  CrashListener object
     */
    public CrashListener getCrashListener() {
        return this.mCrashListener;
    }

    /**
     * 初始化方法
     *
     * @param application 应用
     * @param debugEnabled 设置是否是debug模式
     * @param recrashEnable 设置是否开启recrash功能
     */
    public void init(Application application, boolean debugEnabled, boolean recrashEnable) {
        // Fails fast, because every later step dereferences mContext.
        if (application == null) {
            throw new NullPointerException("context is null");
        }
        this.mContext = application;
        // Encryption is enabled purely by checking that the named class can be loaded, with no
        // configuration flag.
        mIsEncrypt = AppUtils.isClassExist("com.vivo.security.SecurityCipher");
        this.mIsDebugMode = debugEnabled;
        this.mRecrashEnbaled = recrashEnable;
        // The order matters. initCacheInfo must fill mLaunchInfo before copyInfo, because copyInfo
        // reads getCacheInfo() without a null check and would throw at info.an.
        CrashInitManager.getInstance().init(application);
        CrashManager.getInstance().init(mContext);
        // 初始化启动信息
        initCacheInfo();
        // 拷贝公共字段
        copyInfo();
            // Any Throwable from loading the library or registering, such as a missing .so, is
            // logged and swallowed. init then carries on without native crash capture.
            try {
            System.loadLibrary("crashcollector");
            // 注册native异常回调函数
            mNativeCrashHandler.registerForNativeCrash(mContext);
        } catch (Throwable e) {
            LogUtils2.d(TAG, "init so failed", e);
        }

        // 初始化前后台
        watchActivities();
        // 开启recrash时hook activity生命周期
        if(mRecrashEnbaled) {
            // Activity hooking is done only when recrash is enabled, after the lifecycle callbacks
            // are registered.
            LogUtils2.d(TAG, "crash enabled, so hook activity life");
            ActivityHooker.hook();
        }

    }

    /**
     *  Send crash log to server
     * @param isSendLog whether send crash log to server
     */
    public void setSendLog(boolean isSendLog) {
        // Only affects records saved after this call. Records already in the crash file keep
        // whatever error log they had.
        this.isSendLog = isSendLog;
    }

    /**
     * get the send crash log setting
     * @return whether send crash log to server
     */
    public boolean isSendLog() {
        return isSendLog;
    }

    /**
     *  Set Enable Report Oversea domain name
     * @param enable true for send to oversea domain name
     */
    public void setEnableReportOversea(boolean enable) {
        // Stored here only. The uploader or other callers read it through
        // getEnableReportOversea().
        mEnableReportOversea = enable;
    }

    /**
     * Get Enable report oversea setting
     * @return true for send crash log to oversea domain name
     */
    public boolean getEnableReportOversea() {
        return mEnableReportOversea;
    }


    /**
     * Snapshots the launch metadata into mCommonFields, creating it on first use. initTime is the
     * time of this copy, while launchTime comes from when mLaunchInfo was built.
     */
    private void copyInfo() {
        if (mContext == null) {
            return;
        }
        if (mCommonFields == null) {
            mCommonFields = new CommonFields();
        }
        // getCacheInfo returns mLaunchInfo, so init must have run initCacheInfo successfully
        // before this point.
        CollectorInfo info = this.getCacheInfo();
        mCommonFields.an = info.an;
        mCommonFields.av = info.av;
        mCommonFields.initTime = System.currentTimeMillis();
        mCommonFields.launchTime = info.launchTime;
        mCommonFields.launchType = info.launchType;
        mCommonFields.imei = info.imei;
        mCommonFields.model = info.model;
        mCommonFields.pkgName = info.pkgName;
        mCommonFields.processName = info.processName;
        mCommonFields.rv = info.rv;
        mCommonFields.sdkVersion = info.sdkVersion;
        mCommonFields.versionCode = info.versionCode;
        mCommonFields.versionName = info.versionName;
    }

    public CommonFields getmCommonFields() {
        return mCommonFields;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isEncrypt() {
        return mIsEncrypt;
    }

    public boolean isRecrashEnbaled() {
        return mRecrashEnbaled;
    }

    public boolean isDebugMode(){
        return mIsDebugMode;
    }

    /**
     * 直接上报anr到服务器
     * 无网络时保存到本地
     *
     * @param anrInfo anr信息列表
     */
    public void sendAnrToServer(List anrInfo) {
        // removeDuplicate changes the caller's list in place and returns that same list. Without
        // connectivity, the deduplicated records are appended to the crash file so a later
        // SEND_INFO picks them up.
        LogUtils2.d(TAG, "sendAnrToServer");
        List newList = removeDuplicate(anrInfo);
        if (newList == null || newList.size() <= 0) {
            LogUtils2.d(TAG, "sendAnrToServer list is null, return");
            return;
        }
        if (!isNetworkAvailable()) {
            saveCrashList(newList);
            return;
        }
        // Counters and lists are per-instance fields, reset on every call. Callbacks from one call
        // compare the shared counter against that call's list size.
        mAnrSendCount = 0;
        mAnrSendFailedList = new ArrayList<>();
        CrashUploader uploader = new CrashUploader();
        for (int i = 0; i < newList.size(); i++) {
            try {
                // Each record is its own upload. Every success or fail callback increments
                // mAnrSendCount, and the callback that brings it to the list size logs the final
                // outcome. With 3 records, the third callback sees a count of 3.
                uploader.upload((CollectorInfo) newList.get(i), new IRequestCallback2() {
                    @Override
                    public void success(int responseCode, String msg) {
                        mAnrSendCount++;
                        LogUtils2.d(TAG, "CrashCollectorsendAnrToServer success:responseCode=" + responseCode +
                                " msg:" + msg);
                        if (mAnrSendCount >= newList.size()) {
                            LogUtils2.d(TAG, "CrashCollector sendAnrToServer success response");
                        }
                    }

                    @Override
                    public void fail(int responseCode, String msg) {
                        mAnrSendCount++;
                        LogUtils2.d(TAG, "sendAnrToServer exception, responseCode: " + responseCode + " msg:" + msg);
                        if (mAnrSendCount >= newList.size()) {
                            LogUtils2.d(TAG, "CrashCollector sendAnrToServer failed response");
                        } else {
                            LogUtils2.d(TAG, "CrashCollector sendAnrToServer failed but still ok:");
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils2.d(TAG, "CrashCollector sendAnrToServer error ");
            }
        }
    }

    int mSendCount = 0;
    int mAnrSendCount = 0;
    List mSendFailedList;
    List mAnrSendFailedList;

    /**
     * Runs only on the worker thread through SEND_INFO. When offline it returns before touching
     * any files. Otherwise getInfoFromFile deletes the stored and native crash files as it reads
     * them, so each stored record is read for upload once.
     */
    private void sendToServer() {
        LogUtils2.d(TAG, "sendToServer");
        if (!isNetworkAvailable()) {
            return;
        }
        final List list = getInfoFromFile();
        if (list == null || list.size() <= 0) {
            return;
        }
        mSendCount = 0;
        mSendFailedList = new ArrayList<>();
        CrashUploader uploader = new CrashUploader();
        for (int i = 0; i < list.size(); i++) {
            try {
                uploader.upload((CollectorInfo) list.get(i), new IRequestCallback2() {
                    @Override
                    public void success(int responseCode, String msg) {
                        mSendCount++;
                        LogUtils2.d(TAG, "CrashCollectorsendToServer success:responseCode=" + responseCode + " msg:" + msg);
                        if (mSendCount >= list.size()) {
                            LogUtils2.d(TAG, "CrashCollector sendToServer success response");
                        }
                    }

                    @Override
                    public void fail(int responseCode, String msg) {
                        mSendCount++;
                        LogUtils2.d(TAG, "sendToServer exception, responseCode: " + responseCode + " msg:" + msg);
                        if (mSendCount >= list.size()) {
                            LogUtils2.d(TAG, "CrashCollector sendToServer failed response");
                        } else {
                            LogUtils2.d(TAG, "CrashCollector sendToServer failed but still ok:");
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils2.d(TAG, "CrashCollector sendToServer error ");
            }
        }
    }

    /**
     * Builds mLaunchInfo only on the first call and returns the cached object on later calls. It
     * returns null only when init has not set mContext.
     */
    private CollectorInfo initCacheInfo() {
        if (mContext == null) {
            return null;
        }
        if (mLaunchInfo == null) {
            mLaunchInfo = new CollectorInfo();
            mLaunchInfo.pkgName = AppUtils.getPackageName(mContext);

            // 获取当前进程名
            String processName = null;
            // If the app lacks INTERNET permission, the process name becomes the package name plus
            // ":isolated" and the activity manager is not queried.
            if (mContext.checkPermission("android.permission.INTERNET", android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                processName = AppUtils.getPackageName(mContext) + ":isolated";
            } else {
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) {
                    processName = AppUtils.getPackageName(mContext);
                } else {
                    // Takes the name of the running process whose pid matches
                    // Binder.getCallingPid(). If nothing matches or the process list is null, it
                    // falls back to the package name.
                    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                    if (processes != null) {
                        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                            if (processInfo.pid == Binder.getCallingPid()) {
                                processName = processInfo.processName;
                                break;
                            }
                        }
                        if (processName == null) {
                            processName = AppUtils.getPackageName(mContext);
                        }
                    } else {
                        processName = AppUtils.getPackageName(mContext);
                    }
                }
            }
            mLaunchInfo.processName = processName;

            // 获取机型名
            String model = SystemPropUtils.get("ro.vivo.internet.name", "unknown");
            if (!TextUtils.isEmpty(model) && !"unknown".equals(model)) {
                if (!model.toLowerCase().contains("vivo")) {
                    model = "vivo " + model;
                }
            } else {
                model = SystemPropUtils.get("ro.vivo.market.name", "unknown");
                if (!"unknown".equals(model) && !TextUtils.isEmpty(model)) {
                    if (!model.toLowerCase().contains("vivo")) {
                        model = "vivo " + model;
                    }
                } else {
                    model = Build.MODEL;
                }
            }
            mLaunchInfo.model = model;
            mLaunchInfo.imei = DeviceUtils.getImei(mContext);

            // 获取系统版本号
            String rv;
            // Version lookup: a "yes" net-entry flag selects the net-access version property.
            // Otherwise an op-entry matching the carrier markers selects the op-entry version, and
            // any other device uses the bbk build version. Every property lookup falls back to
            // Build.DISPLAY.
            if ("yes".equals(SystemPropUtils.get("ro.vivo.net.entry", "no"))) {
                rv = SystemPropUtils.get("ro.build.netaccess.version", Build.DISPLAY);
            } else {
                String opEntry = SystemPropUtils.get("ro.vivo.op.entry", "no");
                if (!opEntry.contains("CMCC_RW") && !opEntry.equals("CMCC")) {
                    rv = SystemPropUtils.get("ro.build.version.bbk", Build.DISPLAY);
                    String customizeBbk = SystemPropUtils.get("ro.product.customize.bbk", "N");
                    LogUtils2.i("CurrentVersionUtil", "getBuildNumber version:" + rv + " customize_bbk:" + customizeBbk);
                    // The version is only rewritten when it contains "_". Apart from the one
                    // model-specific substitution, replaceFirst inserts a tag before the first
                    // underscore: "AB_1.0" with CN-DX becomes "AB-DX_1.0".
                    if (rv.indexOf("_") >= 0) {
                        if (customizeBbk.equals("CN-YD")) {
                            if ("PD1421".equals(SystemPropUtils.get("ro.vivo.product.model", "unknown"))) {
                                rv = rv.replaceFirst("PD1421D", "PD1421L");
                            } else {
                                rv = rv.replaceFirst("_", "-YD_");
                            }
                        } else if (customizeBbk.equals("CN-DX")) {
                            rv = rv.replaceFirst("_", "-DX_");
                        } else if (customizeBbk.equals("CN-YD-A")) {
                            rv = rv.replaceFirst("_", "-YD-A_");
                        }
                    }
                } else {
                    LogUtils2.i("CurrentVersionUtil", "build_number ---ro.cmcc.test");
                    rv = SystemPropUtils.get("ro.vivo.op.entry.version", Build.DISPLAY);
                }
            }
            mLaunchInfo.rv = rv;
            // av is the numeric API level and an is the release string. The names are kept as is
            // because getCacheInfoStr and readNativeErrorFromFile map them to "mAv" and "mAn".
            mLaunchInfo.av = Build.VERSION.SDK_INT;
            mLaunchInfo.an = Build.VERSION.RELEASE;
            mLaunchInfo.sdkVersion = SdkConfig.SDK_VERSION;
            mLaunchInfo.versionCode = AppUtils.getVersionCode(mContext);
            mLaunchInfo.versionName = AppUtils.getVersionName(mContext);
            // -1 means start() has not run yet. start() accepts only -1 and then overwrites it,
            // and the save methods store any remaining -1 as 2.
            mLaunchInfo.launchType = -1;
            mLaunchInfo.launchTime = System.currentTimeMillis();
        }
        return mLaunchInfo;
    }

    /**
     * 获取基本信息
     *
     * @return 设备信息
     */
    public CollectorInfo getCacheInfo() {
        // Returns the live cached object, which stays null until init has built it.
        return mLaunchInfo;
    }

    /**
     * 获取基本信息——json
     *
     * @return 基本信息的json字符串，开启加密时为加密后的字符串
     */
    public String getCacheInfoStr() {
        // Returns "" when init has not built launch info. Numbers are written as strings under the
        // same keys that readNativeErrorFromFile later parses with getString and
        // parseInt/parseLong.
        if (mLaunchInfo == null) {
            return "";
        }
        JSONObject launchObject = new JSONObject();
        try {
            launchObject.put("mPkgName", mLaunchInfo.pkgName);
            launchObject.put("mProcessName", mLaunchInfo.processName);
            launchObject.put("model", mLaunchInfo.model);
            launchObject.put("mImei", mLaunchInfo.imei);
            launchObject.put("mRv", mLaunchInfo.rv);
            launchObject.put("mAv", String.valueOf(mLaunchInfo.av));
            launchObject.put("mAn", mLaunchInfo.an);
            launchObject.put("mSdkVersion", mLaunchInfo.sdkVersion);
            launchObject.put("mVersionCode", String.valueOf(mLaunchInfo.versionCode));
            launchObject.put("mVersionName", mLaunchInfo.versionName);
            launchObject.put("mLaunchType", String.valueOf(mLaunchInfo.launchType));
            launchObject.put("mLaunchTime", String.valueOf(mLaunchInfo.launchTime));
            launchObject.put("isCrash", String.valueOf(mLaunchInfo.isCrash));
            launchObject.put("crashType", String.valueOf(mLaunchInfo.crashType));
            launchObject.put("crashInfo", mLaunchInfo.crashInfo);
            launchObject.put("mCrashTime", String.valueOf(mLaunchInfo.crashTime));
        } catch (JSONException e) {
        }
        // With encryption on, the caller gets the encrypted form of the JSON text, not the JSON
        // itself.
        return mIsEncrypt?CipherUtils.encrypt(launchObject.toString()):launchObject.toString();
    }

    boolean mIsLaunchTypeChecked;
    /**
     * True after any activity start and false after any activity stop. Saved records turn it into
     * crashType 1 when true and 2 when false.
     */
    boolean mIsEnterPage;
    /**
     * Count of started minus stopped activities. isForeground treats any value above zero as
     * foreground.
     */
    int mPageNumber;
    /**
     * 数据统计的启动类型 上报数据
     *
     * @param launchType 启动类型，取值1或2
     */
    public void start(int launchType) {
        // Values other than 1 or 2 are ignored.
        if (launchType != 1 && launchType != 2) {
            return;
        }
        // Runs once per process. After the first accepted call, launchType is no longer -1 and
        // later calls return here. Calling initCacheInfo here also builds the launch info if init
        // has not.
        if (initCacheInfo() == null || mLaunchInfo.launchType != -1) {
            return;
        }

        // Clears every pending message and runnable on the worker handler, including a SEND_INFO
        // already scheduled by the lifecycle callback, before queueing the launch schedule.
        mSendHandler.removeCallbacksAndMessages(null);
        mLaunchInfo.launchType = launchType;
        // Marks whether an activity was started at the moment start() was called.
        mLaunchInfo.crashType = mIsEnterPage ? 1 : 2;
        // 保存日志到本地
        saveStartInfoToFile();
        // 开始发送
        mSendHandler.sendEmptyMessage(SEND_INFO);
        // 更新native异常处理的启动信息
        mNativeCrashHandler.updateLaunchInfo();
        // tracer数据加载
        mSendHandler.sendEmptyMessageDelayed(LOAD_ANR, 5000);
        LogUtils2.d(TAG, "send CHECK_IS_SAVED");
        // Timeline after start(): SEND_INFO runs at once, LOAD_ANR at 5000 ms and CHECK_IS_SAVED
        // at 8000 ms, all on the worker thread in that order.
        mSendHandler.sendEmptyMessageDelayed(CHECK_IS_SAVED,
                8000);
    }

    private void saveStartInfoToFile() {
        if (mLaunchInfo == null) {
            return;
        }
        mSendHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 发生异常时记录
     *
     * @param errorInfo 异常信息
     * @param commitId 提交id
     * @param errorLog 错误日志
     */
    public void saveCrashToFile(String errorInfo, String commitId, String errorLog) {
        LogUtils2.d(TAG, "saveCrashToFile: " + errorInfo);
        // Passes an empty process name so the launch process name is used, with no component
        // fields.
        saveCrashToFile(errorInfo, "", commitId, null , null, errorLog);
    }

    /**
     * 将component的异常，保存到自己的进程称中，
     * 记录componentPkgName
     * @param errorInfo 异常信息
     * @param commitId 提交id，为空时不记录组件信息
     * @param componentName 组件名
     * @param componentPkgName 组件包名
     * @param errorLog 错误日志
     */
    public void saveComponentCrashToFile(String errorInfo, String commitId, String componentName,
                                         String componentPkgName, String errorLog) {
        LogUtils2.d(TAG, "saveComponentCrashToFile: " + errorInfo + ", componentName :" + componentName);

        // Component name and package are recorded only when a commit id is given. Without one, the
        // crash is saved as the app's own crash.
        if(!TextUtils.isEmpty(commitId)) {
            saveCrashToFile(errorInfo, "", commitId, componentName , componentPkgName, errorLog);
        }else {
            saveCrashToFile(errorInfo, "", commitId, null, null, errorLog);
        }
    }

    /**
     * 发生异常时记录
     *
     * @param errorInfo 异常信息
     * @param processName 进程名
     * @param commitId 提交id
     * @param componentName 组件名
     * @param componentPkgName 组件包名
     * @param errorLog 错误日志
     */
    public void saveCrashToFile(String errorInfo, String processName, String commitId,
                                String componentName, String componentPkgName, String errorLog) {

        // Silently does nothing before init or when the error text is empty.
        if (mLaunchInfo == null || TextUtils.isEmpty(errorInfo)) {
            return;
        }
        List list = readObjectFromFile();
        if (list == null) {
            list = new ArrayList<>();
        }
        CollectorInfo info = new CollectorInfo();
        info.pkgName = mLaunchInfo.pkgName;
        // A non-empty processName is appended to the package: package "com.a" with "remote" gives
        // "com.a:remote". An empty one reuses the launch process name.
        if(TextUtils.isEmpty(processName)){
            info.processName = mLaunchInfo.processName;
        }else {
            info.processName = mLaunchInfo.pkgName + ":" + processName;
        }
        info.model = mLaunchInfo.model;
        info.imei = mLaunchInfo.imei;
        info.rv = mLaunchInfo.rv;
        info.av = mLaunchInfo.av;
        info.an = mLaunchInfo.an;
        info.sdkVersion = mLaunchInfo.sdkVersion;
        info.versionCode = mLaunchInfo.versionCode;
        info.versionName = mLaunchInfo.versionName;
        info.launchType = mLaunchInfo.launchType;
        info.launchTime = mLaunchInfo.launchTime;
        info.isCrash = 1;
        info.crashType = mIsEnterPage ? 1 : 2;
        info.crashInfo = errorInfo;
        info.crashTime = System.currentTimeMillis();

        // The error log is kept only when setSendLog(true) was called earlier.
        if(!TextUtils.isEmpty(errorLog) && isSendLog){
            info.error_log = errorLog;
        }

        if (!TextUtils.isEmpty(commitId)) {
            info.commitId = commitId;
        }

        if (!TextUtils.isEmpty(componentName)) {
            info.componentName = componentName;
        }

        if (!TextUtils.isEmpty(componentPkgName)) {
            info.componentPkgName = componentPkgName;
        }


        // At the cap, all earlier records are discarded. A file holding 30 records is rewritten
        // with just this new one.
        if (list.size() >= MAX_CRASH_INFO_SIZE) {
            // 数据过多清空之前缓存
            LogUtils2.d(TAG, "saveStartInfoToFile MAX_CRASH_INFO_SIZE");
            list = new ArrayList<>();
        }
        if (info.launchType == -1) {
            // 本质上是崩溃了，不管是否是前后台检测类型
            info.launchType = 2;
        }
        // Relies on CollectorInfo equality. A duplicate record leaves the file unwritten.
        if (!list.contains(info)) {
            list.add(info);
            ObjectStore.save(list, CRASH_FILE);
        }
    }


    /**
     * 发生异常时记录
     *
     * @param info 错误消息
     */
    public void saveCrashToFile(CollectorInfo info) {
        // Only records flagged isCrash == 1 are stored. This method changes the argument itself,
        // setting launchType and crashType on the caller's object.
        if (info == null ||  info.isCrash != 1 ) {
            return;
        }
        List list = readObjectFromFile();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() >= MAX_CRASH_INFO_SIZE) {
            // 数据过多清空之前缓存
            LogUtils2.d(TAG, "saveCrashToFile MAX_CRASH_INFO_SIZE");
            list = new ArrayList<>();
        }
        if (info.launchType == -1) {
            // 本质上是崩溃了，不管是否是前后台检测类型
            info.launchType = 2;
        }
        // Any crashType the caller set is overwritten with the current foreground state.
        info.crashType = mIsEnterPage ? 1 : 2;
        if (!list.contains(info)) {
            list.add(info);
            ObjectStore.save(list, CRASH_FILE);
        }
    }

    /**
     * 将anr列表保存在本地
     *
     * @param list anr信息列表
     */
    final void saveCrashList(List list) {
        // Unlike the single-record saves, this appends the whole list without a duplicate check.
        // The file can therefore grow past the cap until readObjectFromFile shortens an oversized
        // list on the next read.
        List crashList = readObjectFromFile();
        if (crashList == null) {
            crashList = new ArrayList<>();
        }
        if (crashList.size() >= MAX_CRASH_INFO_SIZE) {
            // 数据过多清空之前缓存
            LogUtils2.d(TAG, "saveCrashList MAX_CRASH_INFO_SIZE");
            crashList = new ArrayList<>();
        }
        crashList.addAll(list);
        ObjectStore.save(crashList, CRASH_FILE);
    }

    /**
     * Reads the stored list and deletes the file right away, then adds the parsed native crash
     * records and removes duplicates across both sources.
     */
    private List getInfoFromFile() {
        List result = new ArrayList<>();
        File file = new File(mContext.getFilesDir(), CRASH_FILE);
        if (file.exists()) {
            List list = readObjectFromFile();
            // 取出后马上删除，避免堆积
            file.delete();
            if (list != null) {
                result.addAll(list);
            }
        }
        List nativeErrorInfo = getNativeErrorInfoFromFile();
        if (nativeErrorInfo != null) {
            result.addAll(nativeErrorInfo);
        }
        return removeDuplicate(result);
    }

    /**
     * 移除重复的数据
     *
     * @param result 原列表
     * @return 去重后的列表
     */
    private List removeDuplicate(List result) {
        // A LinkedHashSet keeps the first occurrence of each record in its original order, using
        // CollectorInfo equality: [a, b, a] becomes [a, b]. The input list itself is cleared,
        // refilled and returned.
        if (result == null) {
            return null;
        }
        Set set = new LinkedHashSet<>();
        set.addAll(result);
        result.clear();
        result.addAll(set);
        return result;
    }

    /**
     * Joins all lines with no separators, decrypts when encryption is on, then parses the JSON
     * written with getCacheInfoStr's keys. A missing key or non-numeric value throws, is logged,
     * and gives null.
     */
    private CollectorInfo readNativeErrorFromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String line = null;
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
            br.close();
            fr.close();

            String content;
            if (mIsEncrypt) {
                content = CipherUtils.decrypt(stringBuffer.toString().trim());
            } else {
                content = stringBuffer.toString().trim();
            }
            if (content == null) {
                return null;
            }
            CollectorInfo collectorInfo = new CollectorInfo();
            JSONObject launchObject = new JSONObject(content);
            collectorInfo.pkgName = launchObject.getString("mPkgName");
            collectorInfo.processName = launchObject.getString("mProcessName");
            collectorInfo.model = launchObject.getString("model");
            collectorInfo.imei = launchObject.getString("mImei");
            collectorInfo.rv = launchObject.getString("mRv");
            collectorInfo.av = Integer.parseInt(launchObject.getString("mAv"));
            collectorInfo.an = launchObject.getString("mAn");
            collectorInfo.sdkVersion = launchObject.getString("mSdkVersion");
            collectorInfo.versionCode = Integer.parseInt(launchObject.getString("mVersionCode"));
            collectorInfo.versionName = launchObject.getString("mVersionName");
            collectorInfo.launchType = Integer.parseInt(launchObject.getString("mLaunchType"));
            // A crash written before start() still has launchType -1 and is stored as 2, as the
            // save methods do.
            if (collectorInfo.launchType == -1) {
                // 本质上是崩溃了，不管是否是前后台检测类型
                collectorInfo.launchType = 2;
            }
            collectorInfo.launchTime = Long.parseLong(launchObject.getString("mLaunchTime"));
            collectorInfo.isCrash = 1;
            collectorInfo.crashType = Integer.parseInt(launchObject.getString("crashType"));
            // A crashType of 0 is replaced by 2.
            if (collectorInfo.crashType == 0) {
                // 没有该指标时默认为2
                collectorInfo.crashType = 2;
            }
            // Native records carry the fixed text "NE" instead of a stack. The crash time is the
            // file's modification time plus 1000 ms, because the JSON holds no crash time of its
            // own.
            collectorInfo.crashInfo = "NE";
            collectorInfo.crashTime = file.lastModified()+1000;
            return collectorInfo;
        } catch (Exception e) {
            LogUtils2.e(TAG, "readNativeErrorFromFile ", e);
        }
        return null;
    }

    /**
     * Returns null before init, when the directory under the root path for this package is missing
     * or unreadable, or when it is over the file cap.
     */
    private List getNativeErrorInfoFromFile() {
        if (mLaunchInfo == null) {
            return null;
        }
        File file = new File(AppUtils.getRootPath() + mLaunchInfo.pkgName + "/ne/");
        if (!file.exists()) {
            return null;
        }
        try {
            File[] fileList = file.listFiles();
            if (fileList == null) {
                return null;
            }
            // More than 10 files means the whole directory is removed unread. Exactly 10 files are
            // still processed.
            if (fileList.length > MAX_CRASH_FILES_SIZE) {
                // 清理过多的native crash
                FileUtils.deleteDir(AppUtils.getRootPath() + mLaunchInfo.pkgName + "/ne/");
                return null;
            }
            List allTime = new ArrayList<>();
            List result = new ArrayList<>();
            for (int i = 0; i < fileList.length; i++) {
                File crashFile = fileList[i];
                if (crashFile == null || !crashFile.exists()) {
                    continue;
                }
                CollectorInfo collectorInfo = readNativeErrorFromFile(fileList[i]);
                if (collectorInfo == null) {
                    // 有异常数据，此次不上报
                } else {
                    // Keeps only the first record for each launch time, in listFiles order. Two
                    // files with the same launchTime yield one record.
                    if (!allTime.contains(collectorInfo.launchTime)) {
                        // 上报的crash文件时间必须唯一
                        result.add(collectorInfo);
                        allTime.add(collectorInfo.launchTime);
                    }
                }
                // Every file is deleted after it is visited, whether it parsed, failed or was
                // skipped as a duplicate.
                crashFile.delete();
            }
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    private void deleteCacheFile() {
        File cache = new File(mContext.getFilesDir(), CRASH_FILE);
        if (!cache.exists()) {
            return;
        }
        cache.delete();
    }

    /**
     * Returns null when the file is absent or deserialization fails. Both streams are closed in
     * the finally block whatever the outcome.
     */
    final List readObjectFromFile() {
        File obj = new File(mContext.getFilesDir(), CRASH_FILE);
        if (!obj.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream oos = null;
        List result = null;
        try {
            fis = new FileInputStream(obj);
            oos = new ObjectInputStream(fis);
            result = (List) oos.readObject();
        } catch (Exception e) {
            LogUtils2.e(TAG, "readObjectFromFile Exception");
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
            }
        }
        // 保证此次给到的数据不大于{@MAX_CRASH_INFO_SIZE}
        if (result != null && result.size() > MAX_CRASH_INFO_SIZE){
            result = result.subList(0, MAX_CRASH_INFO_SIZE - 1);
        }
        return result;
    }

    /**
     * 当前网络是否可用
     *
     * @return true 可用，false 不可用
     */
    private boolean isNetworkAvailable() {
        // Returns true as soon as any network reports CONNECTED. A missing service or an empty
        // network array counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        if (networkInfo == null || networkInfo.length <= 0) {
            return false;
        }
        for (int i = 0; i < networkInfo.length; i++) {
            if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets other classes post messages, such as CHECK_IS_SAVED, to the worker thread.
     */
    public Handler getSendHandler() {
        return mSendHandler;
    }



    /*********************
     * ****************** 组件前后台检测
     *********************/
    public Application.ActivityLifecycleCallbacks getLifeCycleCallbacks() {
        // Returns the same callback instance that watchActivities registers.
        return mLifeCycleCallbacks;
    }

    /**
     * 范围是所有的activity
     */
    private final Application.ActivityLifecycleCallbacks mLifeCycleCallbacks = new DefaultActivityLifeCycle() {


        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            // Only the move from 0 to 1 started activities reschedules SEND_INFO for 5000 ms
            // later, so coming back from the background triggers an upload while a second activity
            // (1 to 2) does not.
            mPageNumber++;
            mIsLaunchTypeChecked = true;

            mIsEnterPage = true;
            if (mPageNumber == 1) {
                // Before init has built launch info, the count and flags still change but nothing
                // is scheduled.
                if (mLaunchInfo == null) {
                    return;
                }
                if(mRecrashEnbaled){
                    // A visible activity cancels the pending recrash check queued by start().
                    mSendHandler.removeMessages(CHECK_IS_SAVED);
                }
                // 重新触发发送
                mSendHandler.removeMessages(SEND_INFO);
                mSendHandler.sendEmptyMessageDelayed(SEND_INFO, 5000);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            // Any single stop sets mIsEnterPage to false, whatever the remaining count.
            mPageNumber--;
            mIsEnterPage = false;
        }
    };

    /**
     * 是否在前台
     *
     * @return true 在前台，false 切换到后台
     */
    public boolean isForeground() {
        LogUtils2.d(TAG, "isForeground" + mPageNumber);
        // Relies on the start and stop counts staying balanced, so it only holds while the
        // callbacks are registered.
        return mPageNumber > 0;
    }

    /**
     * Installs the lifecycle callbacks.
     */
    public void watchActivities() {
        // Unregistering first means repeated calls, for example a second init, leave exactly one
        // registration. mContext must already be set by init.
        stopWatchingActivities();
        mContext.registerActivityLifecycleCallbacks(mLifeCycleCallbacks);
    }

    /**
     * Uninstalls the lifecycle callbacks.
     */
    public void stopWatchingActivities() {
        // Once unregistered, mPageNumber and mIsEnterPage no longer change.
        mContext.unregisterActivityLifecycleCallbacks(mLifeCycleCallbacks);
    }

}
