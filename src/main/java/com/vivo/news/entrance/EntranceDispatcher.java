/*
 * Decides where an app entry intent goes: the main screen, the detail page, or back through the
 * splash screen first. Two static flags record whether news is ready and whether the splash was
 * skipped. Until news is ready, intents from the main or deeplink entry are re-sent to
 * SplashActivity with a real_intent_action tag, and the splash-source branch reads that tag to
 * finish the route. Push intents carrying a URI reach the detail page through ARouter, and
 * deeplinks are handed to DeeplinkRouter.
 */
package com.vivo.news.entrance;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.news.AppUsageTracker;
import com.vivo.news.entrance.deeplink.DeeplinkRouter;
import com.vivo.news.entrance.splash.SplashActivity;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.mainpage.MainActivity;

public class EntranceDispatcher {
    /**
     * Gates sources 1 and 2: while false, their intents are redirected to SplashActivity instead
     * of being opened.
     */
    private static boolean newsReady;
    /**
     * When true, a source 0 dispatch skips starting MainActivity and only handles the tagged
     * action.
     */
    private static boolean splashSkipped;

    public static void setNewsReady() {
        newsReady = true;
    }

    public static void setSplashSkipped() {
        splashSkipped = true;
    }

    /**
     * Returns both flags to false, so later main and deeplink entries go through the splash screen
     * again.
     */
    public static void reset() {
        newsReady = false;
        splashSkipped = false;
    }

    /**
     * Routes an incoming intent; source is 0 for SplashActivity, 1 for MainActivity
     * and 2 for DeeplinkActivity.
     */
    public static void dispatch(Context context, Intent intent, int source) {
        if (context == null) {
            return;
        }
        // A missing intent falls back to the main screen.
        if (intent == null) {
            startMainActivity(context);
            return;
        }
        String stringExtra = intent.getStringExtra("real_intent_action");
        if (source == 0) {
            // MainActivity is started before any detail page, so a failed deeplink or push
            // dispatch still leaves the main screen opened.
            if (!splashSkipped) {
                startMainActivity(context);
                VivoLog.logDebug("EntranceDispatcher", "from SplashActivity, dispatch to MainActivity");
            }
            if ("action_deeplink".equals(stringExtra)) {
                if (dispatchDeeplink(context, intent)) {
                    VivoLog.logDebug("EntranceDispatcher", "from SplashActivity, deeplink dispatch to DetailPageActivity");
                    return;
                }
            } else if ("real_push".equals(stringExtra) && dispatchToDetailPage(context, intent)) {
                VivoLog.logDebug("EntranceDispatcher", "from SplashActivity, push dispatch to DetailPageActivity");
                return;
            }
        } else if (source == 1) {
            // With news ready, only the OPEN_NEWS action is acted on; any other action leaves the
            // call doing nothing.
            if (newsReady) {
                if ("com.vivo.news.action.OPEN_NEWS".equals(intent.getAction())) {
                    if (dispatchToDetailPage(context, intent)) {
                        VivoLog.logDebug("EntranceDispatcher", "from MainActivity, dispatch to DetailPageActivity");
                    } else {
                        startMainActivity(context);
                    }
                }
            } else {
                // The same intent, with its data and extras, is re-sent to SplashActivity;
                // OPEN_NEWS is tagged real_push so the source 0 branch opens it as a push.
                intent.setComponent(new ComponentName(context, SplashActivity.class));
                if ("com.vivo.news.action.OPEN_NEWS".equals(intent.getAction())) {
                    intent.putExtra("real_intent_action", "real_push");
                }
                context.startActivity(intent);
                VivoLog.logDebug("EntranceDispatcher", "from MainActivity, dispatch to SplashActivity");
            }
        } else if (source == 2) {
            if (newsReady) {
                if (dispatchDeeplink(context, intent)) {
                    VivoLog.logDebug("EntranceDispatcher", "from DeeplinkActivity, dispatch to DetailPageActivity");
                } else {
                    startMainActivity(context);
                }
            } else {
                // Always tagged action_deeplink, so the source 0 branch routes it through
                // DeeplinkRouter.
                intent.setComponent(new ComponentName(context, SplashActivity.class));
                intent.putExtra("real_intent_action", "action_deeplink");
                context.startActivity(intent);
                VivoLog.logDebug("EntranceDispatcher", "from DeeplinkActivity, dispatch to SplashActivity");
            }
        }
    }

    private static void startMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Records a push launch for usage tracking, then needs the intent's data URI: without it
     * nothing opens and false is returned. With it, a read stamp is queued for reporting and the
     * detail page route gets the URI string plus a HotNewsDetailItem built with no article and
     * type 4. The tracking fields stay set even when false is returned.
     */
    private static boolean dispatchToDetailPage(Context context, Intent intent) {
        AppUsageTracker.launchType = 0;
        AppUsageTracker.invokeType = 2;
        Uri data = intent.getData();
        if (data != null) {
            HotNewsDetailReadStamp hotNewsDetailReadStamp = new HotNewsDetailReadStamp();
            hotNewsDetailReadStamp.extractParams(hotNewsDetailReadStamp.buildBundleParams(null, 0, false, null, false));
            HotNewsDetailReadReportManager.getInstance().addStamp(hotNewsDetailReadStamp);
            ARouter.getInstance().build("/home/detailpage").withString("hot_news_url", data.toString()).withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 4)).navigation();
            return true;
        }
        return false;
    }

    /**
     * Marks the launch type, then returns DeeplinkRouter's result for the intent's data string and
     * extras.
     */
    private static boolean dispatchDeeplink(Context context, Intent intent) {
        AppUsageTracker.launchType = 3;
        return DeeplinkRouter.route(intent.getDataString(), intent.getExtras(), context);
    }
}
