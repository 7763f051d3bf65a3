/*
 * Does the reporting work on the dispatch thread. It initializes the SDK singletons once,
 * registers app ids, and forwards single, monitor and trace events to MessageDispatcher or
 * MonitorManager, tagging each with report type 1 for delayed or 0 for immediate. init and initApp
 * add app ids to a pending list that initNetwork later drains, so per-app network setup happens
 * once. Most report, flush and callback methods only log an error until init has succeeded.
 * refreshTrafficStats makes config sync and daily traffic counters depend on the reportEnabled
 * flag.
 */
package com.vivo.analytics.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.listener.UploadErrorListener;
import com.vivo.analytics.monitor.MonitorManager;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.util.AppContext;
import com.vivo.analytics.util.AppInfo;
import com.vivo.analytics.util.CommonParams;
import com.vivo.analytics.util.ConfigOverrides;
import com.vivo.analytics.util.DeviceInfoUtil;
import com.vivo.analytics.util.ErrorLogUtil;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigManager;
import vivo.log.SystemLog;

import java.util.ArrayList;
import java.util.List;

final class DataReporter {
	private static final String TAG = "VivoDataReport";

	private Context context;

	/**
	 * App ids waiting for initNetwork. init and initApp fill it, and initNetwork empties it after
	 * setting them up.
	 */
	private final List<String> appIds = new ArrayList<>();

	/**
	 * 数据接收开关。
	 */
	private boolean reportEnabled = false;
	/**
	 * Set to true only at the end of a successful init. The guarded methods check this flag, not
	 * context.
	 */
	private boolean initialized = false;
	/**
	 * The dispatch thread's handler, handed to MessageDispatcher during init.
	 */
	private Handler handler;

	public DataReporter(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Runs once. The first call with a non-null context sets context, and later calls return at
	 * the "already init" check unless that call failed, in which case context is cleared again.
	 */
	public final void init(Context callerContext) {
		// Runs before the null check, so log flags are set up even when init then fails.
		ReportConfig.initLogFlags(callerContext);
        if (callerContext == null) {
            SystemLog.e(TAG, "init failed,null context");
            return;
        }
        // A non-null context means an earlier call got past this point and did not fail.
        if (context != null) {
            LogUtil.i(TAG, "already init");
            return;
        }
        try {
			// Assigned before the setup calls so that the nested init inside initApp below sees a
			// non-null context and returns at the already-init check.
			context = callerContext.getApplicationContext();
			DeviceInfoUtil.initRegion(this.context);
			ConfigOverrides.getInstance().init(this.context);
			SelfDataReport.getInstance().init(this.context);
			AppContext.init(this.context);
			MessageDispatcher.getInstance().init(this.context, handler);
			MonitorManager.getInstance().initialize(this.context);

			// Registers a fixed app id and key pair through initApp, which also appends that id to
			// appIds unless it is already initialized. The default id is appended after it.
			initApp(this.context, "YOUR_APP_ID", "YOUR_APP_KEY");

			appIds.add(AppContext.getDefaultAppId());
			ReportConfigManager.getInstance().initConfig(this.context, AppContext.getDefaultAppId());
			// The flag is read from AppInfo at init, and setReportEnabled can override it later.
			reportEnabled = AppInfo.isReportEnabled(this.context);
			TrafficStats.getInstance().init(this.context);

			// Reached only when no setup step threw. An exception above leaves initialized false.
			this.initialized = true;
			LogUtil.i(TAG, "init: complete");
			SelfDataReport.getInstance().recordInit(AppContext.getDefaultAppId(), true);
            return;
        } catch (Exception exception) {
			// context is cleared again so that a later init call can retry; until one succeeds,
			// report calls keep logging the init error.
			context = null;
			StringBuilder message = new StringBuilder();
			message.append("init failed: ");
			message.append(exception.toString());
			SystemLog.e(TAG, message.toString());
			SelfDataReport.getInstance().recordInit(AppContext.getDefaultAppId(), false);
			return;
		}
	}

	public final void initApp(Context callerContext, String appId, String appKey) {
        // A repeat call for an already initialized id only logs and returns, so the id is not
        // queued in appIds again.
        if (AppContext.isAppInitialized(appId)) {
            StringBuilder message = new StringBuilder();
            message.append("already init SDK:");
            message.append(appId);
            LogUtil.e(TAG, message.toString());
            return;
        }
        // Makes sure the SDK itself is initialized first. When called from inside init, this
        // returns immediately.
        init(callerContext);
		AppContext.registerApp(appId, appKey);
        appIds.add(appId);

		// Uses this.context, which init set, rather than the caller's context.
		ReportConfigManager.getInstance().initConfig(this.context, appId);
        SelfDataReport.getInstance().recordInit(appId, true);
	}

	/**
	 * 为尚未完成网络初始化的应用初始化网络相关组件。
	 */
	final void initNetwork(Looper looper) {
		// With nothing pending, the method returns before onExit and checkForUpload. Those two run
		// only in a call that set up at least one app.
		if (appIds.isEmpty()) {
            return;
        }
		for (String appId : appIds) {
			LogUtil.i(TAG, "netInit: ".concat(String.valueOf(appId)));
			CommonParams.init(context, looper, 5);
			ReportConfigManager.getInstance().refreshConfig(context, appId);
			MessageDispatcher dispatcher = MessageDispatcher.getInstance();
			dispatcher.enqueueReport(appId);
			MonitorManager monitor = MonitorManager.getInstance();
			monitor.postInitWork(appId);
		}
		// Clearing after the loop means each queued app is set up once, and later calls find the
		// list empty.
		appIds.clear();
		MessageDispatcher.getInstance().onExit();
		SelfDataReport.getInstance().checkForUpload();
	}

	/**
	 * 同步各应用的上报配置，并在需要时重置流量统计。
	 */
	final void refreshTrafficStats() {
		// With reporting disabled, neither config sync nor counter rollover happens.
		if (!reportEnabled) {
			return;
		}

		// Covers every registered app, not only the pending ones. rollOverIfExpired zeroes an
		// app's counters once a day has passed since its window began.
		for (String appId : AppContext.getAllAppIds()) {
			ReportConfigManager report = ReportConfigManager.getInstance();
			report.syncConfigFromServer(this.context, appId);
			TrafficStats.getInstance().rollOverIfExpired(appId);
		}
	}

	@SuppressWarnings("unused")
	private static void removeAppId(String appId) {
		AppContext.removeAppId(appId);
	}

    /**
     * 设置数据接收开关。
     * @param enabled true或者false
     */
	public final void setReportEnabled(boolean enabled) {
		reportEnabled = enabled;
	}

	public final void flushPendingEvents() {
        // Has no initialized check. DataReportProxy.flushAll reaches this directly on the caller's
        // thread.
        CommonParams.initDeviceId(context);
	}


	/**
	 * 延迟上传单点数据。
	 * @see SingleEvent
	 * @param singleEvent 单点数据。
	 */
	public final void reportSingleDelay(SingleEvent singleEvent) {
		reportSingleDelay(AppContext.getDefaultAppId(), singleEvent);
	}
	public final void reportSingleDelay(String appId, SingleEvent singleEvent) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
        if (singleEvent == null) {
            LogUtil.e(TAG, "onSingleDelayEventBySDK: event is null");
            return;
        }
        // Report type 1 marks a delayed event and 0 an immediate one, matching the delay/immediate
        // method pairs in this class.
        singleEvent.setReportType(1);
		MessageDispatcher.getInstance().reportSingleDelayEvent(appId, singleEvent);
	}

    /**
     * 即时上传单点数据。
     *
     * @see SingleEvent
     * @param singleEvent 单点数据。
     */
	public final void reportSingleImmediate(SingleEvent singleEvent) {
		reportSingleImmediate(AppContext.getDefaultAppId(), singleEvent);
	}
	public final void reportSingleImmediate(String appId, SingleEvent singleEvent) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
        if (singleEvent == null) {
            LogUtil.e(TAG, "onSingleImmediateEvent: event is null");
            return;
        }

		singleEvent.setReportType(0);
		MessageDispatcher dispatcher = MessageDispatcher.getInstance();
		// Immediate single events go through MessageDispatcher.doMonitorImmediateEvent.
		dispatcher.doMonitorImmediateEvent(appId, singleEvent);
	}

    /**
     * 延迟上传一般性监控单点数据。
     *
     * @see SingleEvent
     * @param singleEvent 单点数据
     */
	public final void reportMonitorDelay(SingleEvent singleEvent) {
		reportMonitorDelay(AppContext.getDefaultAppId(), singleEvent);
	}
	public final void reportMonitorDelay(String appId, SingleEvent singleEvent) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
        if (singleEvent == null) {
	        LogUtil.i(TAG, "report monitor data is null");
            return;
        }

		singleEvent.setReportType(1);
		// Monitor events are queued in MonitorManager instead of MessageDispatcher.
		MonitorManager.getInstance().enqueueEvent(appId, singleEvent);
	}

    /**
     * 即时上传一般性监控单点数据。
     *
     * @see SingleEvent
     * @param singleEvent 单点数据
     */
	public final void reportMonitorImmediate(SingleEvent singleEvent) {
		reportMonitorImmediate(AppContext.getDefaultAppId(), singleEvent);
	}
	public final void reportMonitorImmediate(String appId, SingleEvent singleEvent) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
        if (singleEvent == null) {
	        LogUtil.i(TAG, "report monitor data is null");
            return;
        }

		singleEvent.setReportType(0);
		MonitorManager.getInstance().enqueueEventNow(appId, singleEvent);
	}

	/**
	 * 延迟上传埋点数据。
	 */
	public final void reportTraceDelay(List<TraceEvent> events) {
		reportTraceDelay(AppContext.getDefaultAppId(), events);
	}
	public final void reportTraceDelay(String appId, List<TraceEvent> traceEvents) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }

		// checkTraceEvents rejects a null list or any event with an empty id. An empty list passes
		// and is forwarded as it is.
		if (checkTraceEvents(traceEvents)) {
            for (TraceEvent event : traceEvents) {
                // An event type of -1 aborts the whole batch, but events earlier in the list
                // already have their report type set.
                if (event.getEventType() == -1) {
                    ErrorLogUtil.logError("需要明确指定 task type");
                    return;
                }

				event.setReportType(1);
            }
			// The last argument repeats the report type: 1 here and 0 in reportTraceImmediate.
			MessageDispatcher.getInstance().reportTraceEvents(appId, traceEvents, 1);
        }
	}

    /**
     * 即时上传埋点数据。
     *
     * @see TraceEvent
     * @param traceEvents 埋点数据
     */
	public final void reportTraceImmediate(List<TraceEvent> traceEvents) {
		reportTraceImmediate(AppContext.getDefaultAppId(), traceEvents);
	}
	public final void reportTraceImmediate(String appId, List<TraceEvent> gradleEvents) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }

        if (checkTraceEvents(gradleEvents)) {
            for (TraceEvent e : gradleEvents) {
                if (e.getEventType() == -1) {
                    ErrorLogUtil.logError("需要明确指定 task type");
                    return;
                }
				e.setReportType(0);
            }

			MessageDispatcher.getInstance().reportTraceEvents(appId, gradleEvents, 0);
        }
	}

	/**
	 * clear data
	 */
	public final void clearAppData(String appId) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
		// Clearing triggers a manual report for the app, then passes the appId to
		// MonitorManager.setUserId.
		MessageDispatcher.getInstance().manualReport(appId);

		MonitorManager.getInstance().setUserId(appId);
	}

    public final void resetDefaultCache() {
        // Flushes the default app. DataReportProxy routes MSG_FLUSH_DELAYED here.
        flushAppData(AppContext.getDefaultAppId());
    }

    public final void flushAppData(String appId) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
		MessageDispatcher.getInstance().manualReport(appId);
	}

	public final void flushAll() {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }

		MessageDispatcher.getInstance().reportDefaultApp();
	}

    /**
     * 注册上传失败时的回调。
     *
     * @param uploadErrorListener 回调接口
     */
	@SuppressWarnings("unused")
    private static void setUploadErrorListener(UploadErrorListener uploadErrorListener) {
		MessageDispatcher.getInstance().setUploadErrorListener(uploadErrorListener);
	}

	/**
	 * 检查数据。
	 */
	private static boolean checkTraceEvents(List<TraceEvent> traceEvents) {
        // Both failure cases log through ErrorLogUtil and return false, so the caller drops the
        // batch without forwarding anything.
        if (traceEvents == null) {
            ErrorLogUtil.logError("task 不能为空");
            return false;
        } else {
            for (TraceEvent event : traceEvents) {
                if (TextUtils.isEmpty(event.getEventId())) {
                    ErrorLogUtil.logError("task task id 不能为空");
                    return false;
                }
            }

            return true;
        }
	}

    /**
     * 注册透传参数回调。
     */
	public final void setPierceParamsCallback(PierceParamsCallback paramsCallback) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
		MessageDispatcher.getInstance().requestPierceParams(paramsCallback);
	}

    /**
     * 注册traceId回调。
     */
	public final void setTraceIdCallback(TraceIdCallback traceIdCallback) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
		MessageDispatcher.getInstance().requestTraceId(traceIdCallback);
	}

	public final void refreshAppCache(String appId) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
		MessageDispatcher.getInstance().sendUserTag(appId);
	}

	public final void setEventParam(String key, String value) {
        if (!initialized) {
            SystemLog.e(TAG, "call the init method first!!!");
            return;
        }
		// The key and value are handed on to MessageDispatcher.cacheTraceEvent.
		MessageDispatcher.getInstance().cacheTraceEvent(key, value);
	}

	@Deprecated
    @SuppressWarnings("unused")
    private static void legacyNoOp() {
    }

	@SuppressWarnings("unused")
	private static void resetDefaultAppCache() {
		MessageDispatcher.getInstance().resetAppConfig(AppContext.getDefaultAppId());
	}

	@SuppressWarnings("unused")
	private static void resetAppCache(String appId) {
		MessageDispatcher.getInstance().resetAppConfig(appId);
    }
}
