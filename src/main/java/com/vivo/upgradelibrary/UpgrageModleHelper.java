/*
 * Acts as the upgrade SDK's single entry object. initialize() stores the application context and
 * package info, and must run before any do* method, which otherwise throws
 * UpgradeContextNullException. The public do* methods post runnables to the main thread. Those
 * runnables apply the config flags and then call startUpdateProgress or startQueryProgress. A
 * query can ask for a system update first and then an app update. The app-update listener checks
 * the patch data, adjusts the upgrade level to the network, and then either starts an upgrade mode
 * from UpgradeModeFactory or hands the result to the caller's listener. The shared state is the
 * flag bitmask (reset to defaultFlag after most flows), retried, upgradeModeBase and the static
 * cleared and appContext fields.
 */
package com.vivo.upgradelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.appstore.download.BspatchApk;
import com.vivo.upgradelibrary.domain.DomainHelper;
import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.log.VLog;
import com.vivo.upgradelibrary.prefs.PreferenceManager;
import com.vivo.upgradelibrary.prefs.PrefsEditor;
import com.vivo.upgradelibrary.report.UpgradeEvent;
import com.vivo.upgradelibrary.request.NetRequestParams;
import com.vivo.upgradelibrary.request.UpgradeRequestManager;
import com.vivo.upgradelibrary.upmode.UpgradeWorkingBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeBaseActivity;
import com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeBase;
import com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeFactory;
import com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeForce;
import com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeSlientDownloadExitSetup;
import com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeSlientDownloadNotifySetup;
import com.vivo.upgradelibrary.upmode.notifymode.DefaultNotifyDealer;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;
import com.vivo.upgradelibrary.upmode.systemdialog.SystemUpdateInfo;
import com.vivo.upgradelibrary.upmode.systemdialog.VivoSystemUpgradeDialog;
import com.vivo.upgradelibrary.utils.EventPoster;
import com.vivo.upgradelibrary.utils.FileUtils2;
import com.vivo.upgradelibrary.utils.Md5Utils;
import com.vivo.upgradelibrary.utils.NetworkException;
import com.vivo.upgradelibrary.utils.NetworkUtils2;
import com.vivo.upgradelibrary.utils.ObjectProvider;

/**
 * Callers get instances through getInstance(), which casts whatever the static instance provider
 * returns; the package-private constructor keeps creation inside this package.
 */
public class UpgrageModleHelper {

	private final static String TAG = "UpgrageModleHelper";

	/**
	 * Bit 0x04000000. When set, toasts are shown, the adjusted level is forced to 1, and app
	 * results whose userMode is false are dropped.
	 */
	public static final int FLAG_CHECK_BY_USER = 67108864;
	/**
	 * Bit 0x200, part of defaultFlag; nothing in this class tests it.
	 */
	public static final int FLAG_DIALOG_BACKGROUND_COLOR_WHITE = 512;
	/**
	 * Bit 0x02000000, part of defaultFlag; nothing in this class tests it.
	 */
	public static final int FLAG_DOWNLOAD_DIALOG_HAS_BACKGROUND_BTN = 33554432;
	/**
	 * Bit 8. When set, an adjusted level of -1 is raised to 1, so the result is still handled as a
	 * normal-mode upgrade.
	 */
	public static final int FLAG_SHOW_DIALOG_IGNORE_UPGRADE_LEVEL = 8;
	/**
	 * Bit 2. The static block removes it from defaultFlag when patching is not supported, and a
	 * failed patch check removes it from flag before the one full-package retry.
	 */
	public static final int FLAG_SUPPORT_PATCH_UPDATE = 2;
	/**
	 * Bit 4, not part of defaultFlag, so only a config can turn it on. When set on a non-overseas
	 * config, doQuery sends the system-update query before the app query.
	 */
	public static final int FLAG_SUPPORT_SYSTEM_UPDATE = 4;

	public interface ToastListener {
		boolean onShowToast(String msg);
	}

	/**
	 * The callback is stored in mExitApplicationCallback by startUpdateProgress and later passed
	 * to the upgrade mode's start().
	 */
	public interface OnExitApplicationCallback {
		public void onExitApplication();
	}

	/**
	 * The listener also receives infos built in this class: stat 302 when offline, 303 when the
	 * query failed, and 400 when a notification flow is already running.
	 */
	public interface OnUpgradeQueryListener {
		public void onUpgradeQueryResult(AppUpdateInfo appinfo);
	}

	public interface OnSlientDownloadModeCanceledCallback {
		public void onSlientDownloadModeCanceled();
	}

	public interface OnActivityMultiWindowChangedCallback {
		public void onActivityMultiWindowChanged(Activity activity,
				boolean inMultiWindow);
	}

	/**
	 * The mode currently running. doUpdateWork sets it; it is null before that, when the factory
	 * does not know the level, and after a silent download is cancelled. isForceMode and
	 * tryStopDownload read it.
	 */
	UpgradeModeBase upgradeModeBase = null;
	/**
	 * Evaluates to 0x02000202, or 0x02000200 once the static block strips the patch bit. Each
	 * completed flow copies this value back into flag.
	 */
	static int defaultFlag = FLAG_DOWNLOAD_DIALOG_HAS_BACKGROUND_BTN
			| FLAG_DIALOG_BACKGROUND_COLOR_WHITE | FLAG_SUPPORT_PATCH_UPDATE;
	/**
	 * The flag set for the current request, written by applyConfigure. It is passed unchanged to
	 * every UpgradeRequestManager.query call.
	 */
	int flag = defaultFlag;

	/**
	 * Set only when the package info lookup succeeds, so a failed initialize() runs the whole
	 * sequence again on the next call.
	 */
	boolean initialized = false;

	/**
	 * Source of the installed versionCode for recordVersionUpdate and the patch check; both read
	 * it without a null test, so they depend on a successful initialize().
	 */
	PackageInfo packageInfo = null;

	/**
	 * True when the security cipher class can be loaded; the static block decides this once, when
	 * the class loads.
	 */
	public static boolean isSecurityInit = false;

	private NotifyDealer notifyDealer;

    /**
     * Static, so it outlives the released instance: doClearWork sets it and a successful
     * initialize() clears it. QuerySystemUpdateListenerImpl reads it before it shows a system
     * dialog.
     */
    private static boolean cleared;
    /**
     * Captured by startUpdateProgress and handed to the mode by doUpdateWork; it stays null for
     * query-only flows unless one was captured earlier.
     */
    public OnExitApplicationCallback mExitApplicationCallback = null;

	public interface OnUpgradeButtonOnClickListener {
		boolean onUpgradeButtonOnClick(int mType, int level, View view,
				View.OnClickListener firstOnClickListener);
	}

	/**
	 * startQueryProgress passes this to cancel() for a running silent download. When the cancel
	 * completes, it runs a query-only request again with the queryListener saved before the
	 * cancel.
	 */
	public class DownloadCanceledCallbackImpl implements
			OnSlientDownloadModeCanceledCallback {

		@Override
		public void onSlientDownloadModeCanceled() {
			LogPrinter.print(TAG, "onSlientDownloadModeCanceled");
			queryWithContext(false, queryListener);
		}

	}

	/**
	 * Allows exactly one full-package retry after a patch check fails. Every fresh query resets it
	 * to false, and QueryListenerImpl sets it once the retry is issued.
	 */
	boolean retried = false;
	public ToastListener mToastListener = null;

	/**
	 * Saved by startQueryProgress. The retry in QueryListenerImpl and the cancel callback both
	 * read this field rather than the listener captured by the request.
	 */
	OnUpgradeQueryListener queryListener = null;

	OnUpgradeButtonOnClickListener buttonClickListener = null;

	OnActivityMultiWindowChangedCallback multiWindowCallback = null;
	private ObjectProvider builderProvider;

	/**
	 * Holds the application context, not an Activity. Being static, it survives doClearWork, and
	 * initialize() fills it only while it is null.
	 */
	static Context appContext;
	/**
	 * While true, onMainActivityDestroy gives up without starting another silent install.
	 */
	static boolean installing;

	/**
	 * Bound to the main looper, so the work of doUpdateProgress, doQueryProgress,
	 * doDownloadProgress and doStopQuery runs on the UI thread whatever thread calls them, and
	 * always after they have returned.
	 */
	private Handler mainHandler;

	/**
	 * Created in the static block; getInstance() reads from it and doClearWork releases it.
	 */
	private static final ObjectProvider instanceProvider;

	UpgrageModleHelper() {
		LogPrinter.print(TAG, "UpgrageModleHelper", "constuctor");
		mainHandler = new Handler(Looper.getMainLooper());
		// The builder provider keeps a reference to this instance, so builders it returns work on
		// this helper.
		builderProvider = new BuilderFactory(this);
	}

	static boolean isInstalling() {
		return installing;
	}

	void clearQueryListener() {
		queryListener = null;
	}

	void clearMultiWindowCallback() {
		multiWindowCallback = null;
	}

	/**
	 * Gets the instance.
	 * 
	 * @return the instance
	 */
	@SuppressWarnings("restriction")
	public static UpgrageModleHelper getInstance() {
		// The cast relies on the provider producing an UpgrageModleHelper.
		return (UpgrageModleHelper) instanceProvider.get();
	}

	/**
	 * Gets the context.
	 * 
	 * @return the context
	 */
	public static Context getContext() {
		return appContext;
	}

	@Deprecated
	public void doUpdateProgress(UpgradeConfigure config,
			final OnExitApplicationCallback exitApplicationCallback) {
		// The guard tests only the static appContext. A context saved by an initialize() whose
		// package lookup failed still lets the call through.
		if (null == appContext) {
			throw new UpgradeContextNullException(
					"please call initialize() first!!!");
		}
		// Only schedules UpdateProgressRunnable; the query starts later on the main thread.
		mainHandler.post(new UpdateProgressRunnable(this, config,
				exitApplicationCallback));
	}

	/**
	 * 查询更新信息 初始化升级SDK需要的各类信息，并发起升级查询请求。
	 * 
	 * @param config
	 *            The configure
	 * @param listener
	 *            The upgrade query listener
	 * @param exitApplicationCallback
	 *            The OnExitApplicationCallback callback
	 */

	public void doQueryProgress(UpgradeConfigure config,
			final OnUpgradeQueryListener listener,
			final OnExitApplicationCallback exitApplicationCallback) {
		if (null == appContext) {
			throw new UpgradeContextNullException(
					"please call initialize() first!!!");
		}
		LogPrinter.print(TAG, "doQueryProgress");
		// Same asynchronous pattern: config flags, listener and exit callback are all handled
		// inside QueryProgressRunnable, not here.
		mainHandler.post(new QueryProgressRunnable(this,
				exitApplicationCallback, config, listener));
		
	}

	/**
	 * Do download progress.
	 *
	 * @param info
	 *            The upgrade app update info
	 */
	public void doDownloadProgress(AppUpdateInfo info) {
		// The three short overloads all delegate to the four-argument form, passing null for
		// whichever callback is omitted.
		doDownloadProgress(info, null, null);
	}

	/**
	 * Do download progress.
	 *
	 * @param info
	 *            The upgrade app update info
	 * @param exitApplicationCallback
	 *            The OnExitApplicationCallback callback
	 */
	public void doDownloadProgress(final AppUpdateInfo info,
			final OnExitApplicationCallback exitApplicationCallback) {
		doDownloadProgress(info, exitApplicationCallback, null);
	}

	/**
	 * Do download progress.
	 *
	 * @param info
	 *            The upgrade app update info
	 * @param onUpgradeButtonOnClickListener
	 *            the OnUpgradeButtonOnClickListener
	 */
	public void doDownloadProgress(final AppUpdateInfo info,
			final OnUpgradeButtonOnClickListener onUpgradeButtonOnClickListener) {
		doDownloadProgress(info, null, onUpgradeButtonOnClickListener);
	}

	/**
	 * 提供了下载更新的方法
	 * 
	 * @param info
	 *            The upgrade app update info
	 * @param exitApplicationCallback
	 *            The OnExitApplicationCallback callback
	 * @param onUpgradeButtonOnClickListener
	 *            the OnUpgradeButtonOnClickListener
	 */
	public void doDownloadProgress(final AppUpdateInfo info,
			final OnExitApplicationCallback exitApplicationCallback,
			final OnUpgradeButtonOnClickListener onUpgradeButtonOnClickListener) {

		if (null == appContext) {
			throw new UpgradeContextNullException(
					"please call initialize() first!!!");
		}
		LogPrinter.print(TAG, "doDownloadProgress", "requestFlag mFlag is >>",
				String.format("0x%08x", flag),
				"mFlag should be reset if doClearWork is called");

		// The runnable gets this helper plus both callbacks; the download starts after this method
		// returns.
		mainHandler.post(new DownloadProgressRunnable(this, info,
				exitApplicationCallback, onUpgradeButtonOnClickListener));

	}

	/**
	 *终止查询的方法
	 */
	public void doStopQuery() {

		// Stopping is asynchronous: a query result can still arrive before StopQueryRunnable runs.
		mainHandler.post(new StopQueryRunnable(this));
	}

	/**
	 *停止下载
	 */
	public void tryStopDownload() {
		// Unlike the do* methods, this call is synchronous, and it does nothing when no mode has
		// been created.
		if (null != upgradeModeBase) {
			upgradeModeBase.stopDownload();
		}
	}

	/**
	 * 提供了一个设置多窗口默认的解决方案，只需调用此方法设置一个回调OnActivityMultiWindowChangedCallback。
	 * 即可在默认的弹窗多窗口做您需要的事情
	 * 
	 * @param callback
	 *            is the OnActivityMultiWindowChangedCallback
	 */
	public void setOnActivityMultiWindowChangedCallback(
			OnActivityMultiWindowChangedCallback callback) {
		this.multiWindowCallback = callback;
	}

	/**
	 * @return the multiWindowCallback
	 */
	public OnActivityMultiWindowChangedCallback getOnActivityMultiWindowChangedCallback() {
		return this.multiWindowCallback;
	}

	/**
	 * 返回升级弹窗是否处于活动状态
	 */
	public static boolean tryToSaveUpgradeState() {
		LogPrinter.print(TAG, "tryToSaveUpgradeState",
				"VivoUpgradeActivityDialog.isActive()>>",
				VivoUpgradeBaseActivity.isActive());
		// The value comes entirely from the base activity's active state; nothing is saved here.
		return VivoUpgradeBaseActivity.isActive();
	}

	/**
	 *试图在强制更新下恢复
	 */
	public static boolean tryToRecoveryForForceUpgrade() {
		LogPrinter.print(TAG, "tryToRecoveryForForceUpgrade()");

		// Returns false unless the current mode is UpgradeModeForce; isForceMode is false while
		// upgradeModeBase is null.
		if (getInstance().isForceMode()) {
			return tryToRecoveryUpgrade();
		} else {
			LogPrinter.print(TAG, "not force upgrade mode, stop.");
			return false;
		}
	}

	/**
	 *试图恢复更新
	 */
	public static boolean tryToRecoveryUpgrade() {
		LogPrinter.print(TAG, "tryToRecoveryUpgrade",
				"VivoUpgradeActivityDialog.isActive()>>",
				VivoUpgradeBaseActivity.isActive(),
				"VivoUpgradeActivityDialog.isDialogInfoExists()>>",
				VivoUpgradeActivityDialog.isDialogInfoExists(),
				"UpgradeWorkingBack.isNotificationShowing()>>",
				UpgradeWorkingBack.isNotificationShowing());
		// Message 4 goes to the dialog handler before any check, so it is sent even when this
		// method returns false.
		VivoUpgradeActivityDialog.getHandler().obtainMessage(4)
				.sendToTarget();
		// Recovery needs both the context and dialog info that has been kept.
		if (UpgrageModleHelper.getContext() == null
				|| !VivoUpgradeActivityDialog.isDialogInfoExists()) {
			return false;
		}
		// A showing notification means a background flow owns the upgrade, so the dialog is not
		// restored.
		if (UpgradeWorkingBack.isNotificationShowing()) {
			return false;
		}

		// Reads the install-start boolean from the upgrade preferences file in private mode (0);
		// it defaults to false.
		boolean haveInstalled = UpgrageModleHelper.getContext()
				.getSharedPreferences("vivo_upgrade_prefs", 0)
				.getBoolean("vivo_upgrade_install_start_flag", false);
		LogPrinter.print(TAG, "tryToRecoveryUpgrade", "haveInstalled>>",
				haveInstalled);
		if (haveInstalled) {
			return false;
		}
		LogPrinter.print(TAG, "tryToRecoveryUpgrade", "stopAllQueryThread");
		// Queries are stopped before the dialog is restored, so a late result cannot start a
		// second flow over it.
		UpgradeRequestManager.getInstance().stopAllQueryThread();
		LogPrinter.print(TAG, "tryToRecoveryUpgrade", "recovery mDialog");

		// Message 3 is the one this method sends for the step its log calls dialog recovery; only
		// this path returns true.
		VivoUpgradeActivityDialog.getHandler().obtainMessage(3)
				.sendToTarget();
		return true;
	}

	/**
	 * Do clear work.
	 */
	public void doClearWork() {

		// The flag is reset before the singleton is released. The static cleared flag stays true
		// until the next successful initialize() and is checked by pending system-query results.
		flag = defaultFlag;
		// The request manager, module config and mode factory are released before the instance;
		// appContext and installing are static and keep their values.
		UpgradeRequestManager.releaseInstance();

		UpgradeModleConfig.release();

		UpgradeModeFactory.clear();

		LogPrinter.print(TAG, "setClearedFlag");
		cleared = true;
		LogPrinter.print(TAG, "releaseInstance", "sSingletonInstance");
		// Released last, after cleared is set, so callbacks still in flight see isCleared() return
		// true.
		instanceProvider.release();
		LogPrinter.print(TAG, "doClearWork over");
	}

	private void queryWithContext(boolean needDoUpdate,
			OnUpgradeQueryListener listener) {
		LogPrinter.print(TAG, "doRealdoUpdateProgress");
		// A fresh query gets its own single full-package retry.
		retried = false;
		doQuery(UpgradeModleConfig.getInstance().checkUpgradeUrl, needDoUpdate,
				listener);
	}

	/**
	 * Checks if is cleared.
	 * 
	 * @return true, if is cleared
	 */
	public static boolean isCleared() {
		return cleared;
	}

	public static class UpgradeContextNullException extends RuntimeException {
		public UpgradeContextNullException(String msg) {
			super(msg);
		}
	}

	/**
	 * 对应用升级SDK初始化 初始化升级SDK需要的各类信息，并配置相关参数。.
	 * <p>
	 * 备注：调用升级SDK的其他接口之前必须调用本接口。
	 *
	 * @param context
	 *            The application Context
	 */
	public void initialize(Context context) {
		// Once this succeeds, later calls return at once, even when given a different context.
		if (initialized) {
			return;
		}
		// Only the first non-null context is kept, reduced to its application context; if
		// appContext is still null, the calls below receive null.
		if (appContext == null && null != context) {
			appContext = context.getApplicationContext();
		}
		// Domains, URLs and preferences are set up before the package lookup, so they are ready
		// even when initialization is retried.
		DomainHelper.getInstance().init(appContext);
		UpgradeModleConfig.getInstance().initUrls();
		PreferenceManager.getInstance().init(appContext);
		try {
			packageInfo = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		// On failure neither cleared nor initialized changes, so the SDK stays uninitialized and a
		// later call retries.
		if (null == packageInfo) {
			return;
		}
		cleared = false;
		initialized = true;
	}

	static {
		// Runs once per class load. Stripping the patch bit here means no later reset to
		// defaultFlag can bring patch support back.
		if (!BspatchApk.isSupportPatch()) {
			defaultFlag = removeFlag(defaultFlag, FLAG_SUPPORT_PATCH_UPDATE);
		}
		try {
			// Only the presence of the class is probed; nothing is instantiated.
			Class.forName("com.vivo.security.SecurityCipher");
			isSecurityInit = true;
		} catch (ClassNotFoundException e) {
			isSecurityInit = false;
		}
		LogPrinter.print(TAG, "isSecurityInit is " + isSecurityInit);

		// The provider is built last in the static block, after defaultFlag and isSecurityInit are
		// final for this load.
		instanceProvider = new InstanceFactory();

	}

	/**
	 * 1: 通知栏升级流程进行中; 2: 静默下载流程进行中; 3: 无进行中的流程
	 */
	final int getProgressState() {
		LogPrinter.print(TAG, "UpgradeWorkingBack.isNotificationShowing()",
				UpgradeWorkingBack.isNotificationShowing());

		UpgradeWorkingBack.UpgradeWorkState state = UpgradeWorkingBack.getWorkState();

		// Alive only while the notification shows and the work state is DOWNLOADING, CHECKING or
		// INSTALL; for example DOWNLOADING with the notification showing returns 1.
		boolean isFormerNormalProgressAlive = UpgradeWorkingBack
				.isNotificationShowing()
				&& (state == UpgradeWorkingBack.UpgradeWorkState.DOWNLOADING
						|| state == UpgradeWorkingBack.UpgradeWorkState.CHECKING
						|| state == UpgradeWorkingBack.UpgradeWorkState.INSTALL);

		// Failed download or check states count as not alive, so a new query may replace them.
		if (UpgradeWorkingBack.isNotificationShowing()
				&& (state == UpgradeWorkingBack.UpgradeWorkState.DOWNLOAD_FAILED
						|| state == UpgradeWorkingBack.UpgradeWorkState.CHECK_FAILED)) {
			isFormerNormalProgressAlive = false;
		}

		LogPrinter.print(TAG, "isFormerNormalProgressAlive", "state:", state,
				"former normal progress isAlive:",
				isFormerNormalProgressAlive);

		if (isFormerNormalProgressAlive) {
			LogPrinter.print(TAG, "currentUpdateProgress",
					"notification exists, continue former update progress");
			return 1;
		}
		LogPrinter.print(TAG, "isFormerSlientProgressAlive", "mUpgradeModeBase:",
				upgradeModeBase);
		// With no live notification flow, a silent notify-setup download that is not idle returns
		// 2; anything else falls through to 3.
		boolean isFormerSlientProgressAlive = !UpgradeModeSlientDownloadNotifySetup.isIdle();
		if (isFormerSlientProgressAlive) {
			LogPrinter.print(TAG, "currentUpdateProgress",
					"former silent download still exists");
			return 2;
		}
		
			return 3;
	}

	void doQuery(String urlIp, final boolean needDoUpdate,
			OnUpgradeQueryListener listener) {
		LogPrinter.print(TAG, "doQuery", "urlIp：", urlIp, "needDoUpdate:",
				needDoUpdate, "queryListener:", listener, "supportPatch:",
				(hasFlag(FLAG_SUPPORT_PATCH_UPDATE)));
		
		UpgradeModleConfig config = UpgradeModleConfig.getInstance();

		
		// Overseas configs skip the system query even when FLAG_SUPPORT_SYSTEM_UPDATE is set.
		if (config.isOverseas()) {
			LogPrinter.print(TAG, "ex project abort system update");
			queryAppUpdate(urlIp, needDoUpdate, listener);
			return;
		}

		if (hasFlag(FLAG_SUPPORT_SYSTEM_UPDATE)) { // 支持系统更新
			LogPrinter.print(TAG, "doQuerySystemUpdate");
			// The network is checked before the system query, and again inside queryAppUpdate when
			// the app query follows.
			if (!checkNetwork(needDoUpdate, listener)) {
				return;
			}
			try {
				// The system query uses sysUpgradeUrl. The listener keeps urlIp and the caller's
				// arguments so it can run the app query afterwards.
				UpgradeRequestManager.query(appContext, UpgradeModleConfig.getInstance().sysUpgradeUrl,
						NetRequestParams.RequestType.QuerySystemUpdateServer, flag,
						new QuerySystemUpdateListenerImpl(urlIp, needDoUpdate,
								listener));
			} catch (NetworkException e) {
				// A failed system query goes on to the app query, as its listener does.
				e.printStackTrace();
				new QuerySystemUpdateListenerImpl(urlIp, needDoUpdate, listener).onQueryFailed();
			}
			return;
		}
		queryAppUpdate(urlIp, needDoUpdate, listener);
		return;

	}

	private void queryAppUpdate(String urlIp, boolean needDoUpdate,
			OnUpgradeQueryListener listener) {
		LogPrinter.print(TAG, "doQueryAppUpdate");
		// When offline, checkNetwork has already reported and reset the flags, so this just stops.
		if (!checkNetwork(needDoUpdate, listener)) {
			return;
		}
		try {
			// The same flag value goes to the server; a retry after a failed patch check sends it
			// without bit 2.
			UpgradeRequestManager.query(appContext, urlIp,
					NetRequestParams.RequestType.QueryAppUpdateServer, flag,
					new QueryListenerImpl(needDoUpdate, listener));
		} catch (NetworkException e) {
			e.printStackTrace();
			new QueryListenerImpl(needDoUpdate, listener).onQueryFailed();
		}

	}

	private boolean checkNetwork(boolean needDoUpdate,
			OnUpgradeQueryListener listener) {
		if (!NetworkUtils2.isConnected(appContext)) {
			LogPrinter.print(TAG, "checkNetwork",
					"<<<<<<<<network unconnected>>>>>>>>");
			// The offline case is reported as stat 302. It is toasted only for user checks and
			// passed to the listener only in query-only flows.
			AppUpdateInfo networkInfo = new AppUpdateInfo(302);
			showToast("vivo_upgrade_network_unconnected", networkInfo);

			// Flags reset here so a later call starts from the defaults.
			flag = defaultFlag;
			if (!needDoUpdate && null != listener) {
				listener.onUpgradeQueryResult(networkInfo);
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns true on every path; callers learn nothing from the value, and the effects are
	 * toasts, file clearing and starting a mode.
	 */
	boolean doUpdate(AppUpdateInfo appinfo) {
		boolean success = true;

		if (appinfo == null) {
			return success;
		}

		LogPrinter.print(TAG, "doUpdate", "current update is",
				(appinfo.patchProperties == null ? "all mode" : "patch mode"));

		// Any state other than 3 means an earlier notification or silent flow is still running, so
		// this result is dropped.
		if (getProgressState() != 3) {
			LogPrinter.print(TAG,
					"doUpdate, background progress is running, return.");
			return success;
		}

		// Stat 200 toasts the latest-version message and clears downloaded files on a new thread,
		// so file I/O stays off the calling thread.
		if (appinfo.stat == 200) {
			LogPrinter.print(TAG, "LatestVersion over");
			showToast("vivo_upgrade_msg_latest_version", appinfo);
			new Thread(new ClearDownloadFilesRunnable(this)).start();
			flag = defaultFlag;
			return success;
		}
		// Stats 300, 301 and 303 fall through to the failure toast. Of the others only 210 does
		// work; the rest return without resetting flag.
		if (appinfo.stat != 300
				&& appinfo.stat != 301
				&& appinfo.stat != 303) {
			if (appinfo.stat == 210) {

				// An active dialog that is not in the foreground is recovered instead of creating
				// a second mode.
				if (VivoUpgradeBaseActivity.isActive() && !VivoUpgradeActivityDialog.isForeground()) {
					tryToRecoveryUpgrade();
					LogPrinter
							.print(TAG,
									"doUpdate, upgrade mDialog is active, but is not at foreground, recovery.");
				} else {
				doUpdateWork(appinfo);
				}
			}
			return success;
		}
		LogPrinter.print(TAG, "doUpdate server return code failed");
		showToast("vivo_upgrade_query_failed", appinfo);
		return success;
	}

	private void doUpdateWork(AppUpdateInfo appinfo) {
		if (appinfo == null) {
			LogPrinter.print(TAG, "doUpdateWork", "appinfo is null, return");
			return;
		}

		LogPrinter.print(TAG, "doUpdateWork", "level:" + appinfo.level);
		// Level -1 ends the flow before the event, the preference write and the mode creation;
		// flag is not reset on this path.
		if (-1 == appinfo.level) {
			LogPrinter.print(TAG, "doUpdateWork",
					"appinfo level is NOT_HANDLE, return");
			return;
		}
		// Event 10 carries the version code, the adjusted level and whether the check was started
		// by the user.
		EventPoster.post(new UpgradeEvent(
				10, appinfo.vercode, appinfo.level,
				hasFlag(FLAG_CHECK_BY_USER)));
		PrefsEditor editor = PreferenceManager.getInstance().getPrefs("vivo_upgrade_prefs");
		// Saves UpgradeModleBuilder.sIgnoreDays into the preferences before the mode starts.
		editor.put("vivo_upgrade_pref_normal_mode_ignore_days",
				UpgradeModleBuilder.sIgnoreDays);

		try {
			// The factory picks the mode class from appinfo; an unknown level is logged and leaves
			// upgradeModeBase null.
			upgradeModeBase = UpgradeModeFactory.create(appContext,
					appinfo);
		} catch (UpgradeModeFactory.UnknownModeException e) {
			VLog.e(TAG, "new mode!!! add it to the UpgradeManager. Mode code is :"
					+ appinfo.level);
			upgradeModeBase = null;
			e.printStackTrace();
		}

		if (upgradeModeBase != null) {
			upgradeModeBase.start(buttonClickListener,
					mExitApplicationCallback);
		}
		// The flags reset whether or not a mode was created.
		flag = defaultFlag;
	}

	private boolean hasFlag(int key) {
		// Every bit of key must be set: with flag 0x02000202, hasFlag(2) is true and hasFlag(6) is
		// false.
		return (flag & key) == key;
	}

	public boolean isForceMode() {
		return (upgradeModeBase instanceof UpgradeModeForce);
	}

	/**
	 * Gets the m toast listener.
	 * 
	 * @return the m toast listener
	 */
	public ToastListener getmToastListener() {
		return mToastListener;
	}

	/**
	 * Sets the m toast listener.
	 * 
	 * @param mToastListener
	 *            the new m toast listener
	 */
	public void setmToastListener(ToastListener mToastListener) {
		this.mToastListener = mToastListener;
	}

	/**
	 * 设置自定义通知栏UI的NotifyDealer。
	 *
	 * @param dealer
	 *            The NotifyDealer
	 */
	public void setNotifyDealer(NotifyDealer dealer) {
		this.notifyDealer = dealer;

	}

	/**
	 * Gets the notify dealer.
	 * @return NotifyDealer The NotifyDealer
	 */
	public NotifyDealer getNotifyDealer() {
		if (notifyDealer == null) {
			// Created lazily with appContext, which is null if this runs before initialize().
			notifyDealer = new DefaultNotifyDealer(
					appContext);
		}
		return notifyDealer;
	}

	public UpgradeModleBuilder.Builder getBuilder() {
		return (UpgradeModleBuilder.Builder) builderProvider.get();
	}

    public void onMainActivityDestroy() {

        if (installing) {
            LogPrinter.print(TAG, "onMainActivityDestroy installing... abort this trying");
            return;
        }

		// Both values come from the exit-setup silent mode; the install runs on a new thread only
		// when one is needed and the path is non-empty.
		boolean needInstall = UpgradeModeSlientDownloadExitSetup.needInstall();
        String path = UpgradeModeSlientDownloadExitSetup.getInstallPath();
        LogPrinter.print(TAG, "onMainActivityDestroy needInstall is :", needInstall,"path is :", path);
        if (needInstall && !TextUtils.isEmpty(path)) {
            new Thread(new SilentInstallRunnable(this, path)).start();
        }
    }
    /**
     * 隐藏弹窗
     */
    public void hideDialog() {
        LogPrinter.print(TAG, "removeDialog");
        // Message 7 is the one this method sends to the dialog handler.
        VivoUpgradeActivityDialog.getHandler()
                .obtainMessage(7)
                .sendToTarget();
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        LogPrinter.print(TAG, "removeDialog");
        // Message 8 is the one this method sends; its log label is the same text hideDialog and
        // removeDialog use.
        VivoUpgradeActivityDialog.getHandler()
                .obtainMessage(8)
                .sendToTarget();
    }
    /**
     * 取消弹窗
     */
    public void removeDialog() {
        LogPrinter.print(TAG, "removeDialog");
        // Message 5 is the one this method sends.
        VivoUpgradeActivityDialog.getHandler()
                .obtainMessage(5)
                .sendToTarget();
    }
    private void showToast(String name, AppUpdateInfo info) {

        // Toasts appear only for checks started by the user; background checks stay silent.
        if (!hasFlag(FLAG_CHECK_BY_USER)) {
            return;
        }

        // haveToasted keeps one info object from toasting twice as it passes through several
        // steps, such as doBeforeUpdate after checkNetwork.
        if (!TextUtils.isEmpty(name) && info != null && !info.haveToasted) {
            LogPrinter.print(TAG, "toastControl", "toast show");
            VivoUpgradeBaseActivity.showToast(appContext, name);
            info.haveToasted = true;
        }
    }

	/**
	 * A null config uses the default flags. With useDefaultFlags, e.g. FLAG_CHECK_BY_USER becomes
	 * 0x04000000 | 0x02000202 = 0x06000202; otherwise the config flag replaces the defaults
	 * entirely.
	 */
	void applyConfigure(UpgradeConfigure config) {
		if (config == null) {
			config = UpgradeConfigure.getConfigure(defaultFlag);
		}
		int configFlag = config.flags;
		if (config.useDefaultFlags) {
			// With useDefaultFlags the config can only add bits; without it, bits such as the
			// patch bit can be turned off.
			flag = defaultFlag | configFlag;
			return;
		}
		flag = configFlag;
	}

	void startUpdateProgress(OnExitApplicationCallback exitApplicationCallback) {
		LogPrinter.print(TAG, "doUpdateProgress", "requestFlag mFlag is:",
				String.format("0x%08x", flag));
		// The callback is stored before the state check, so it is kept even when a running flow
		// makes this method return early.
		mExitApplicationCallback = exitApplicationCallback;
		// Cases 1 and 2 leave the running flow alone; only 3 or an unexpected value goes on to
		// query.
		switch (getProgressState()) {
			case 1:
				LogPrinter.print(TAG, "doUpdateProgress", "EXISTS_NOTIFICATION_PROGRESS, return ");
				return;
			case 2:
				LogPrinter.print(TAG, "doUpdateProgress", "EXISTS_SLIENT_MODE_PROGRESS, return ");
				return;
			case 3:
				LogPrinter.print(TAG, "doQueryProgress", "EXISTS_NONE_PROGRESS");
				break;
			default:
				break;
		}
		// needDoUpdate is true with no listener, so a valid result goes to doUpdate rather than to
		// the caller.
		queryWithContext(true, null);
	}

	static void resetUpgradeDialog() {
		VivoUpgradeActivityDialog.resetDialog();
	}

	void startQueryProgress(OnUpgradeQueryListener listener) {
		LogPrinter.print(TAG, "doQueryProgress", "requestFlag mFlag is:",
				String.format("0x%08x", flag));
		switch (getProgressState()) {
			case 1: {
				// Stat 400 reports that a notification flow is in progress: toast for user checks,
				// and the listener gets it directly.
				AppUpdateInfo info = new AppUpdateInfo(400);
				showToast("vivo_upgrade_is_updating", info);
				if (listener != null) {
					listener.onUpgradeQueryResult(info);
				}
				LogPrinter.print(TAG, "doQueryProgress", "EXISTS_NOTIFICATION_PROGRESS");
				return;
			}
			case 2:
				// Saved before any cancel, because the cancel callback re-queries with this field.
				queryListener = listener;
				LogPrinter.print(TAG, "doQueryProgress", "EXISTS_SLIENT_MODE_PROGRESS");
				// Automatic checks return here without querying while a silent flow runs.
				if (hasFlag(FLAG_CHECK_BY_USER)) {
					// stays true unless a silent download is canceled and its callback will query again
					boolean queryNow = true;
					// Only a silent notify-setup mode that is busy is cancelled. The query then
					// waits for DownloadCanceledCallbackImpl, and the mode field is cleared at
					// once so isForceMode and tryStopDownload skip it.
					if (upgradeModeBase != null && upgradeModeBase instanceof UpgradeModeSlientDownloadNotifySetup) {
						if (!UpgradeModeSlientDownloadNotifySetup.isIdle()) {
							upgradeModeBase.cancel(new DownloadCanceledCallbackImpl());
							upgradeModeBase = null;
							LogPrinter.print(TAG, "cancelUpgradeWork",
									"SlientDownload is canceled, wait for callback");
							queryNow = false;
						}
					} else {
						// With no silent mode object to cancel, queryNow stays true and the user's
						// query runs at once.
						LogPrinter.print(TAG, "cancelUpgradeWork", "no work to cancel");
					}
					if (queryNow) {
						break;
					}
				}
				return;
			case 3:
				LogPrinter.print(TAG, "doQueryProgress", "EXISTS_NONE_PROGRESS");
				break;
			default:
				LogPrinter.print(TAG, "doQueryProgress", "ERROR");
				break;
		}
		// Each path that reaches here starts a query-only request with a fresh retry allowance.
		queryListener = listener;
		retried = false;
		doQuery(UpgradeModleConfig.getInstance().checkUpgradeUrl, false, queryListener);
	}

	private void recordVersionUpdate(AppUpdateInfo info) {
		// Only a stat 200 result records the version. For example, stored 41 and installed 42
		// saves 42 and posts event 14; stored 42 does nothing.
		if (info.stat == 200) {
			int versionCode = packageInfo.versionCode;
			PrefsEditor prefs = PreferenceManager.getInstance().getPrefs("vivo_upgrade_prefs");
			int oldVersion = prefs.getInt("vivo_upgrade_pref_version_code");
			LogPrinter.print(TAG, "old version:", oldVersion, "new version:", versionCode);
			if (oldVersion < versionCode) {
				prefs.put("vivo_upgrade_pref_version_code", versionCode);
				EventPoster.post(new UpgradeEvent(14, versionCode, info.level, false));
				LogPrinter.print(TAG, "old version:", oldVersion, "new version:", versionCode,
						"update success");
			}
		}
	}

	private static long getOldApkMd5Hash() {
		// Hashes the saved self-MD5 string so it can be compared with the patch's oldApkMd5Hash.
		return Md5Utils.hashMd5(PreferenceManager.getInstance().getPrefs("vivo_upgrade_prefs")
				.getString("vivo_upgrade_pref_app_self_md5", ""));
	}

	private static boolean showSystemUpdateDialog(SystemUpdateInfo info) {
		LogPrinter.print("showSystemUpdateDialog");
		// The system dialog is started from the application context with the instruction as an
		// extra; the method always returns true.
		Intent intent = new Intent(getContext(), VivoSystemUpgradeDialog.class);
		intent.putExtra("instruction", info.instruction);
		intent.addFlags(268435456);
		getContext().startActivity(intent);
		LogPrinter.print(TAG, "system update", info);
		return true;
	}

	public static boolean containsFlag(int flags, int key) {
		// Same test as hasFlag but on any value: containsFlag(0x02000202, 2) is true.
		return (flags & key) == key;
	}

	public static int removeFlag(int flags, int key) {
		// Clears the key bits: removeFlag(0x02000202, 2) gives 0x02000200; clearing a bit that is
		// not set changes nothing.
		return flags & ~key;
	}

	/**
	 * Carries the app-query arguments so a system result that needs no dialog, or a failure,
	 * continues to the app query unchanged.
	 */
	private final class QuerySystemUpdateListenerImpl implements UpgradeRequestManager.QueryListener {
		public String urlIp = null;
		public boolean needDoUpdate = false;
		public OnUpgradeQueryListener listener = null;

		public QuerySystemUpdateListenerImpl(String urlIp, boolean needDoUpdate,
				OnUpgradeQueryListener listener) {
			this.urlIp = urlIp;
			this.needDoUpdate = needDoUpdate;
			this.listener = listener;
		}

		@Override
		public final void onQueryDone(Object result) {
			LogPrinter.print("QuerySystemUpdateListenerImpl", "onQueryDoneListener", result);
			boolean showSystemDialog = false;
			// A dialog is shown only for stat 201 or 202 on a helper that has not been cleared;
			// that path ends the flow without an app query or a flag reset.
			if (!UpgrageModleHelper.isCleared() && result != null
					&& result instanceof SystemUpdateInfo) {
				SystemUpdateInfo info = (SystemUpdateInfo) result;
				if (info.stat == 201 || info.stat == 202) {
					showSystemDialog = true;
				}
			}
			if (showSystemDialog) {
				showSystemUpdateDialog((SystemUpdateInfo) result);
				return;
			}
			queryAppUpdate(urlIp, needDoUpdate, listener);
		}

		@Override
		public final void onQueryFailed() {
			// A failed system query still goes on to the app query, so the caller gets an app
			// result either way.
			queryAppUpdate(urlIp, needDoUpdate, listener);
		}
	}

	private final class QueryListenerImpl implements UpgradeRequestManager.QueryListener {
		private static final String QUERY_TAG = "QueryListenerImpl.UpgrageModleHelper";

		private boolean needDoUpdate = false;
		private OnUpgradeQueryListener listener = null;

		public QueryListenerImpl(boolean needDoUpdate, OnUpgradeQueryListener listener) {
			this.needDoUpdate = needDoUpdate;
			this.listener = listener;
		}

		@Override
		public final void onQueryDone(Object result) {
			LogPrinter.print(QUERY_TAG, "onQueryDoneListener", "start", "isCleared():",
					UpgrageModleHelper.isCleared());
			if (result != null && result instanceof AppUpdateInfo) {
				AppUpdateInfo appinfo = (AppUpdateInfo) result;
				LogPrinter.print(QUERY_TAG, "onQueryDoneListener", "appinfo.userMode:",
						appinfo.userMode);
				// User checks drop results whose userMode is false: no listener call and no flag
				// reset.
				if (hasFlag(FLAG_CHECK_BY_USER) && !appinfo.userMode) {
					LogPrinter.print(QUERY_TAG, "onQueryDoneListener",
							"now is usermode, return");
					return;
				}
				if (isUpdateInfoRight(appinfo)) {
					LogPrinter.print(QUERY_TAG, "onQueryDoneListener",
							"isUpdateInfoRight: yes");
					handleUpdateInfoRight(appinfo);
					return;
				}
				LogPrinter.print(QUERY_TAG, "onQueryDoneListener", "isUpdateInfoRight: no");
				if (appinfo != null) {
					// The first failed check clears the patch bit and queries again in full mode,
					// passing the queryListener field rather than this request's listener.
					if (!retried) {
						LogPrinter.print(QUERY_TAG,
								"doUpdate retry query server with all mode");
						flag = removeFlag(flag, FLAG_SUPPORT_PATCH_UPDATE);
						doQuery(UpgradeModleConfig.getInstance().checkUpgradeUrl, needDoUpdate,
								queryListener);
						retried = true;
						return;
					}
					// A second failure hands the info, now stat 301, to the caller.
					sendResultToCaller(appinfo);
				}
				return;
			}
			LogPrinter.print(QUERY_TAG, "onQueryDoneListener",
					"info is not instance of AppUpdateInfo, return.");
			// A null result or one of another type is treated as a failed query.
			onQueryFailed();
		}

		@Override
		public final void onQueryFailed() {
			LogPrinter.print(QUERY_TAG, "onQueryFailedListener");
			// Failures become stat 303: toasted for user checks, sent to query-only callers, and
			// the flags reset.
			AppUpdateInfo info = new AppUpdateInfo(303);
			showToast("vivo_upgrade_query_failed", info);
			sendResultToCaller(info);
			flag = defaultFlag;
		}

		/**
		 * 校验增量包信息，不匹配时将 stat 置为 301
		 */
		private boolean isUpdateInfoRight(AppUpdateInfo info) {
			LogPrinter.print(QUERY_TAG, "isUpdateInfoRight");
			// Only patch results are checked. For installed version 10, oldVersion 10 with
			// newVersion and vercode both 12 passes the version tests, while oldVersion 9 sets
			// stat 301; size and both MD5 hashes must also match.
			if (info != null && !TextUtils.isEmpty(info.patch)) {
				int versionCode = packageInfo.versionCode;
				if (info.patchProperties == null || info.patchProperties.oldVersion != versionCode
						|| info.patchProperties.newVersion <= versionCode
						|| info.patchProperties.newVersion != info.vercode
						|| info.patchProperties.patchSize != info.patchSize
						|| info.patchProperties.patchMd5Hash != Md5Utils.hashMd5(info.patchMd5)
						|| getOldApkMd5Hash() != info.patchProperties.oldApkMd5Hash) {
					info.stat = 301;
					LogPrinter.print(QUERY_TAG, "checkUpdateInfo", info);
					LogPrinter.print(QUERY_TAG, "checkUpdateInfo", "versionCode:",
							versionCode, "appinfo.vercode:", info.vercode, "appinfo.patchSize:", info.patchSize,
							"Md5Utils.hashMd5(appinfo.patchMd5):", Md5Utils.hashMd5(info.patchMd5),
							"getOldApkMd5Hash():", getOldApkMd5Hash());
					return false;
				}
			}
			return true;
		}

		private void handleUpdateInfoRight(AppUpdateInfo info) {
			LogPrinter.print(QUERY_TAG, "handleUpdateInfoRight");
			if (info == null) {
				return;
			}
			// The level and file name are adjusted before doUpdate or doBeforeUpdate reads them.
			adjustUpdateLevel(info);
			recordVersionUpdate(info);
			// Update flows go on to doUpdate. Query flows mark the info and report it, and this
			// path does not reset the flag.
			if (needDoUpdate) {
				doUpdate(info);
				return;
			}
			doBeforeUpdate(info);
			sendResultToCaller(info);
		}

		private void adjustUpdateLevel(AppUpdateInfo info) {
			LogPrinter.print(QUERY_TAG, "adjustUpdateLevel",
					"original upgrade level is", getLevelName(info.level));
			int level = info.level;
			LogPrinter.print(QUERY_TAG, "adjustUpdateLevel", "level:" + level);
			int adjustedLevel;
			// User checks always get level 1. Otherwise network type 1 uses the Wi-Fi table, 0 the
			// mobile table, and any other type gives -1.
			if (!hasFlag(FLAG_CHECK_BY_USER)) {
				int networkType = NetworkUtils2.getNetworkType(appContext);
				if (networkType == 1) {
					LogPrinter.print(QUERY_TAG, "adjustUpdateLevel", "network is", "TYPE_WIFI");
					adjustedLevel = wifiLevelAdjust(level);
				} else if (networkType == 0) {
					LogPrinter.print(QUERY_TAG, "adjustUpdateLevel", "network is", "TYPE_MOBILE");
					adjustedLevel = mobileNetWorkLevelAdjust(level);
				} else {
					adjustedLevel = -1;
				}
			} else {
				adjustedLevel = 1;
			}
			info.level = adjustedLevel;
			if (hasFlag(FLAG_SHOW_DIALOG_IGNORE_UPGRADE_LEVEL) && info.level == -1) {
				info.level = 1;
			}
			LogPrinter.print(QUERY_TAG, "adjustUpdateLevel",
					"adjust upgrade level is", getLevelName(info.level), "level:", info.level);

			LogPrinter.print(QUERY_TAG, "adjustUpdateLevel",
					"original doDownload filename is ", info.filename);
			// The suffix follows patchProperties, so a full-package retry result ends in .apk.
			if (info.patchProperties != null) {
				info.filename = addSuffix(info.filename, ".patch");
			} else {
				info.filename = addSuffix(info.filename, ".apk");
			}
			LogPrinter.print(QUERY_TAG, "adjustUpdateLevel",
					"adjust doDownload filename is ", info.filename);

			LogPrinter.print(QUERY_TAG, "adjustUpdateLevel",
					"original doDownload is isSlient ", info.isSlient);
			// Silent download applies only to the adjusted levels 2 and 7, so a level 2 turned
			// into 1 on mobile is not silent.
			info.isSlient = info.level == 7 || info.level == 2;
			LogPrinter.print(QUERY_TAG, "adjustUpdateLevel",
					"adjust doDownload is isSlient ", info.isSlient);
		}

		private int wifiLevelAdjust(int level) {
			LogPrinter.print(TAG, "wifiLevelAdjust:", level);
			// On Wi-Fi, 6 and 3 become 3 and 1, 2 and 7 are kept; any other level, 5 included,
			// becomes -1.
			if (level == 6 || level == 3) {
				return 3;
			}
			if (1 == level) {
				return 1;
			}
			if (2 == level) {
				return 2;
			}
			if (7 == level) {
				return 7;
			}
			return -1;
		}

		private int mobileNetWorkLevelAdjust(int level) {
			LogPrinter.print(QUERY_TAG, "mobileNetWorkLevelAdjust:", level);
			// On mobile, 1, 6 and 2 become 1 and 3 stays 3; 7 and every other level become -1.
			if (level == 1 || level == 6 || level == 2) {
				return 1;
			}
			if (3 == level) {
				return 3;
			}
			return -1;
		}

		private void doBeforeUpdate(AppUpdateInfo info) {
			LogPrinter.print(QUERY_TAG, "doBeforeUpdate");
			if (info == null) {
				return;
			}
			if (info.stat != 300 && info.stat != 301 && info.stat != 303) {
				boolean willShowDialog;
				if (info.stat == 210) {
					info.needUpdate = true;
					// Silent levels set willShowDialog only when the download already exists: for
					// the file name app.apk it checks sDownloadPath plus app.apk, then app.patch.
					if (info.level == 2 || info.level == 7) {
						// silent modes only show the dialog once the package is downloaded
						String apkPath = new StringBuilder(40).append(UpgradeModleBuilder.sDownloadPath)
								.append(info.filename).toString();
						willShowDialog = FileUtils2.exists(apkPath)
								|| FileUtils2.exists(apkPath.replace(".apk", ".patch"));
					} else {
						willShowDialog = true;
					}
				} else {
					// Non-failure stats other than 210 mean no update, so no dialog is requested.
					info.needUpdate = false;
					willShowDialog = false;
				}
				info.willShowDialog = willShowDialog;
				LogPrinter.print(QUERY_TAG, "doBeforeUpdate",
						"appinfo.needUpdate:", info.needUpdate, "appinfo.willShowDialog",
						info.willShowDialog);
			} else {
				showToast("vivo_upgrade_query_failed", info);
			}
		}

		private String addSuffix(String origin, String suffix) {
			LogPrinter.print(TAG, "origin:", origin, "suffix:", suffix);
			// Adds the suffix only when it is missing: app plus .apk gives app.apk, app.apk stays
			// as it is, and a null or empty name is returned unchanged.
			if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(suffix)) {
				if (origin.endsWith(suffix)) {
					return origin;
				}
				return new StringBuilder(origin).append(suffix).toString();
			}
			return origin;
		}

		private void sendResultToCaller(AppUpdateInfo info) {
			// Update flows never call the listener, so their callers see results only through the
			// dialogs and modes.
			if (!needDoUpdate && listener != null) {
				listener.onUpgradeQueryResult(info);
				LogPrinter.print(QUERY_TAG, "doQuery sendResultToCaller", "appinfo is",
						info == null ? "null" : "not null");
				return;
			}
			LogPrinter.print(QUERY_TAG, "doQuery sendResultToCaller",
					"no listener, not send");
		}

		private String getLevelName(int level) {
			// The names are used only in log output; any level not listed, -1 among them, logs as
			// NOT_HANDLE.
			if (1 == level) {
				return "NORMAL_MODE";
			}
			if (2 == level) {
				return "WIFI_SLIENTDOWLOAD_NOTIFYSETUP_MODE";
			}
			if (3 == level) {
				return "FORCE_MODE";
			}
			if (5 == level) {
				return "HAND_MODE";
			}
			if (6 == level) {
				return "WIFI_FORCE_MODE";
			}
			if (7 == level) {
				return "WIFI_SLIENTDOWLOAD_EXITSETUP_MODE";
			}
			return "NOT_HANDLE";
		}
	}

}
