/*
 * Wraps the shared ReportSDK behind a singleton that sets up ad logging on first use and then
 * forwards each kind of ad report to it. getInstance calls ensureInitialized every time, so
 * instance methods reached through it find reportSdk set. Each report method first drops the call
 * when its key string is empty. It then passes the action, any area or id values and the
 * name-value pairs straight through to the matching ReportSDK method.
 */
package com.vivo.video.sdk.ad;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.vivo.adsdk.common.AdLogger;
import com.vivo.reportsdk.ReportSDK;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.permission.NetworkPermission;

import java.util.HashMap;
import java.util.List;

public class AdsReportSdk {

	private static AdsReportSdk instance = new AdsReportSdk();
	/**
	 * Null until initialize runs; it doubles as the marker that setup has happened.
	 */
	private static ReportSDK reportSdk;

	/**
	 * Passes no Application, so AdLogger.init is skipped when setup happens through this path.
	 */
	public static void ensureInitialized() {
		initialize(null);
	}

	private AdsReportSdk() {

	}

	public static void initialize(Application app) {
		// Checked once outside the lock so later calls skip synchronization, and again inside it
		// so only the first of several racing threads does the setup.
		if (reportSdk == null) {
			Logger.info("AdsReportSdk", "AdsReportSdk begin init");
			synchronized(AdsReportSdk.class) {
				if (reportSdk == null) {
					AdLogger.getInstance().setFileLogEnabled(true);
					AdLogger.getInstance().setup(GlobalContext.getContext(), getAppId());
					// Debug logging is turned on only when network permission has been granted.
					if (NetworkPermission.isNetworkPermissionAllowed()) {
						AdLogger.getInstance().setDebug(true);
					}
					if (app != null) {
						AdLogger.getInstance().init(app);
					}

					// reportSdk is assigned only after the logger setup above, and then old stored
					// records are cleared.
					reportSdk = ReportSDK.getInstance();
					reportSdk.clearOldRecords();
				}
			}
		}
	}

	public static AdsReportSdk getInstance() {
		ensureInitialized();
		return instance;
	}

	private static String getAppId(){
		return AdsAppKey.getAppKey();
	}

	public void reportView(Context context, View view, @NonNull String action, HashMap<String, String> nameValuePairs) {
		// The context argument is replaced by the global context; exposure is tracked only when
		// the action is non-empty and that context exists.
		context = GlobalContext.getContext();
		if (!TextUtils.isEmpty(action) && context != null) {
			reportSdk.trackExposure(context, view, action, nameValuePairs);
		}
	}

	/**
	 * 点击、按钮上报事件
	 */
	public void reportClickArea(int area, @NonNull String action, HashMap<String, String> nameValuePairs) {
		Logger.debug("AdsReportSdk", "clickArea: " + area);
		if (TextUtils.isEmpty(action)) {
			return;
		}
		reportSdk.reportClickArea(area, action, nameValuePairs);
	}

	/**
	 * 带有广告样式类型的点击上报
	 * @param area 点击区域
	 * @param adStyle 广告样式
	 */
	public void reportClickAreaWithType(int area, int adStyle, @NonNull String action, HashMap<String, String> nameValuePairs){
		Logger.debug("AdsReportSdk", "clickArea: " + area);
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// Unlike reportClickArea, this goes to the button-click report and carries the ad style
		// alongside the area.
		reportSdk.reportButtonClick(area, adStyle, action, nameValuePairs);
	}

	public void reportEvent(@NonNull String action, HashMap<String, String> nameValuePairs) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// Plain events are sent through ReportSDK's exposure report.
		reportSdk.reportExposure(action, nameValuePairs);
	}

	public void reportEventWithList(@NonNull String action, List<String> urls, HashMap<String, String> nameValuePairs) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// The url list is forwarded to the dislike report.
		reportSdk.reportDislike(action, urls, nameValuePairs);
	}

	/**
	 * 视频进度上报
	 *
	 * @param progress {@link com.vivo.video.sdk.ad.AdsReportSdk.AdVideoProgress}
	 */
	public void reportVideoProgress(int area, @NonNull AdVideoProgress progress, @NonNull String action, HashMap<String, String> nameValuePairs) {
		if (TextUtils.isEmpty(action)) {
			return;
		}

		ReportSDK.VideoProgress videoProgress;
		// Maps this class's progress enum one to one onto ReportSDK's, so callers need not touch
		// the SDK type; the default branch throws only if a constant is added to AdVideoProgress
		// without a case here.
		switch (progress) {

			case P00:
				videoProgress = ReportSDK.VideoProgress.P00;
				break;
			case P14:
				videoProgress = ReportSDK.VideoProgress.P14;
				break;
			case P12:
				videoProgress = ReportSDK.VideoProgress.P12;
				break;
			case P34:
				videoProgress = ReportSDK.VideoProgress.P34;
				break;
			case P44:
				videoProgress = ReportSDK.VideoProgress.P44;
				break;
			default:
				throw new IllegalArgumentException("no VideoProgress type found");
		}

		reportSdk.reportVideoProgress(area, videoProgress, action, nameValuePairs);

	}

	/**
	 * 双ID上报
	 */
	public void reportTwoIds(int area, int deeplinkArea, @NonNull String action, @NonNull String subaction, HashMap<String, String> nameValuePairs) {
		// Only the sub-action is checked; the action is passed on as given.
		if (TextUtils.isEmpty(subaction)) {
			return;
		}
		reportSdk.reportDeepLink(area, deeplinkArea, action, subaction, nameValuePairs);
	}

	public void reportCustom(@NonNull String action, HashMap<String, String> nameValuePairs) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// reportCustom, reportByType, reportDownload and reportImpression map in turn onto the H5
		// exposure, H5 click, hybrid-started and hybrid-finished reports.
		reportSdk.reportH5Exposure(action, nameValuePairs);
	}

	public void reportByType(int area, @NonNull String action, HashMap<String, String> nameValuePairs) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		reportSdk.reportH5Click(area, action, nameValuePairs);
	}


	public void reportDownload(@NonNull String action, HashMap<String, String> nameValuePairs) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		reportSdk.reportHybridStarted(action, nameValuePairs);
	}

	public void reportImpression(@NonNull String action, HashMap<String, String> nameValuePairs) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		reportSdk.reportHybridFinished(action, nameValuePairs);
	}

	/**
	 * Progress points for reportVideoProgress; each maps to the ReportSDK constant of the same
	 * name.
	 */
	public enum AdVideoProgress {
		P00, P14, P12, P34, P44
	}
}
