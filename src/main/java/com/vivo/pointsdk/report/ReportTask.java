/*
 * Matches one incoming event against the configured actions and uploads a hit count for each
 * action that matches. execute looks up the actions listed for the event id and skips those
 * disabled by a cached result for the same token. It keeps those whose scene for this event passes
 * matchScene, which combines matchCondition results. reportAction and doReport batch repeated hits
 * per action through the shared reportTimers map: within the SDK timeout a hit only increments the
 * counter, and a delayed check on the handler either sends the collected count or drops the
 * counter. Upload replies return through ReportCallback.
 */
package com.vivo.pointsdk.report;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.pointsdk.core.PointCore;
import com.vivo.pointsdk.bean.ActionConfigBean;
import com.vivo.pointsdk.bean.UploadResultBean;
import com.vivo.pointsdk.net.NetDataLoader;
import com.vivo.pointsdk.net.base.BaseDataLoader;
import com.vivo.pointsdk.net.base.ResponseParser;
import com.vivo.pointsdk.util.CommUtils;
import com.vivo.pointsdk.util.ConditionMatcher;
import com.vivo.pointsdk.util.Logger;
import com.vivo.pointsdk.util.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 任务上报
 **/
public class ReportTask extends Task {

    /**
     * 认证 token，每次进行上报请求的 token 信息要与配置请求的 token 信息进行比对，
     * 如果一致则解析上报结果，否则丢弃结果。
     */
    String token;

    /**
     * 事件码
     */
    private String eventId;

    /**
     * 携带的参数
     */
    private Map<String, String> params;

    /**
     * 业务映射表
     */
    private ConcurrentHashMap<String, List<ActionConfigBean.ActionItem>> actionsByEvent;

    /**
     * 等待上报缓存，包含了对 action 的统计以及定时上报任务。
     */
    private ConcurrentHashMap<String, ReportCounter> reportTimers;

    private String actionId;

    /**
     * Both the delayed flush checks from doReport and the cache writes posted by ReportCallback
     * run on this handler.
     */
    Handler handler;

    /**
     * reportTimers is held by reference, so counters recorded here are seen by every task built
     * with the same map.
     */
    public ReportTask(String token,
                      String eventId,
                      Map<String, String> params,
                      ConcurrentHashMap<String, List<ActionConfigBean.ActionItem>> actionsByEvent,
                      ConcurrentHashMap<String, ReportCounter> reportTimers,
                      Handler handler) {
        this.token = token;
        this.eventId = eventId;
        this.params = params;
        this.actionsByEvent = actionsByEvent;
        this.reportTimers = reportTimers;
        this.handler = handler;
    }

    /**
     * Uploads one action with the number of hits to report. The token sent is the one currently in
     * the config cache, while ReportCallback later compares this task's own token with the cache
     * to discard stale results. The reply JSON is parsed with Gson into UploadResultBean.
     */
    private void sendReport(String actionId, int count) {
        Logger.debug("ReportTask", "send report request. actionId = " + actionId + ",count = " + count);
        // A new loader is created for every upload.
        BaseDataLoader dataLoader = new NetDataLoader<>(PointCore.getInstance().getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", PointCore.getInstance().getConfigCache().getOpenid());
        params.put("token", PointCore.getInstance().getConfigCache().getToken());
        params.put("pkgName", PointCore.getInstance().getContext().getPackageName());
        params.put("actionId", actionId);
        params.put("count", String.valueOf(count));
        // notifyPattern is "1" when the night-mode system setting equals 1, otherwise "0".
        params.put("notifyPattern", CommUtils.isNightMode() ? "1" : "0");
        dataLoader.load("https://api.example/sdk/action/upload", params, new ResponseParser<UploadResultBean>() {
            @Override
            public UploadResultBean parseJson(JSONObject object) throws JsonSyntaxException {
                return new Gson().fromJson(object.toString(), UploadResultBean.class);
            }
        }, new ReportCallback(this, actionId, count), 5);
    }

    /**
     * Tests one condition against the event params: the value stored under the condition key is
     * compared with the condition value, using the operator chosen by getLimit. Returns false when
     * params is null, the key is absent, a numeric operand fails to parse, or the limit is
     * unknown. Example: limit 1 with param "3" and value "5" parses to 3.0 < 5.0, so it returns
     * true.
     */
    private boolean matchCondition(ActionConfigBean.ConditionItem condition) {
        String conditionVal = condition.getKey();
        if (params != null) {
            if (!params.containsKey(condition.getKey())) {
                return false;
            }
            int limit = condition.getLimit();
            String param = params.get(conditionVal);
            // A key present with a null value is treated as empty text; parsing an empty string
            // throws NumberFormatException, so every numeric operator then returns false.
            if (param == null) {
                Logger.debug("ReportTask", "param value is null, set as empty string.");
                param = "";
            }

            switch (limit) {
                case 1: // 小于
                    try {
                        double paramVal = Double.valueOf(param);
                        double paramExpect = Double.valueOf(condition.getValue());
                        if (paramVal < paramExpect) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    break;
                case 0: // 大于
                    try {
                        double paramVal = Double.valueOf(param);
                        double paramExpect = Double.valueOf(condition.getValue());
                        if (paramVal > paramExpect) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    break;
                // Exact text equality is tried before parsing, so non-numeric values can match;
                // numbers written differently still match numerically, e.g. "3.0" and "3" both
                // parse to 3.0. Any exception here, not only a parse error, yields false.
                case 2: // 既能匹配数字，也可以匹配字符串
                    try {
                        if (TextUtils.equals(condition.getValue(), param)) {
                            return true;
                        }
                        double paramVal = Double.valueOf(param);
                        double paramExpect = Double.valueOf(condition.getValue());
                        if (paramVal == paramExpect) {
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    break;
                case 3: // 不小于
                    try {
                        double paramVal = Double.valueOf(param);
                        double paramExpect = Double.valueOf(condition.getValue());
                        if (paramVal >= paramExpect) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    break;
                case 4: // 不大于
                    try {
                        double paramVal = Double.valueOf(param);
                        double paramExpect = Double.valueOf(condition.getValue());
                        if (paramVal <= paramExpect) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    break;
                // Both sides must parse; text that is not a number gives false rather than
                // counting as unequal.
                case 5: // 不等于（仅匹配数字）
                    try {
                        double paramVal = Double.valueOf(param);
                        double paramExpect = Double.valueOf(condition.getValue());
                        if (paramVal != paramExpect) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    break;
                // Plain substring test on the raw text, without parsing.
                case 6: // 包含
                    if (param.contains(condition.getValue())) {
                        return true;
                    }
                    break;
                case 7: // 不包含
                    if (!param.contains(condition.getValue())) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
        }

        // Reached when the comparison did not hold, or when params is null.
        return false;
    }

    /**
     * A scene with no conditions always matches, even without params. Otherwise each non-null
     * condition is evaluated and stored under its getCount value as text. The scene name is passed
     * as the expression, together with those results, to ConditionMatcher.match.
     */
    private boolean matchScene(ActionConfigBean.SceneItem sceneBean) {
        String exp = sceneBean.getName();
        List<ActionConfigBean.ConditionItem> conditions = sceneBean.getConditions();
        if (conditions == null || conditions.size() == 0) {
            return true;
        }

        if (params == null || params.size() == 0) {
            return false;
        }

        HashMap<String, Boolean> results = new HashMap<>();
        for (ActionConfigBean.ConditionItem conditionBean : conditions) {
            if (conditionBean == null) continue;
            // Conditions that share a count overwrite each other in the map, so only the last
            // one's result is kept.
            results.put(String.valueOf(conditionBean.getCount()), matchCondition(conditionBean));
        }

        return ConditionMatcher.match(exp, results);
    }

    /**
     * 检查是否禁用上报
     *
     * @param actionId 任务 id
     */
    private boolean isReportDisabled(String actionId) {
        // An entry only counts when it was stored under the same token as this task; its
        // isDisabled value then decides.
        Map<String, DisableItem> disableMap = PointCore.getInstance().getReportManager().getDisableMap();
        if (disableMap == null) {
            return false;
        }

        if (disableMap.containsKey(actionId)) {
            DisableItem disableItem = disableMap.get(actionId);
            if (disableItem == null) return false;
            // check current token
            if (TextUtils.equals(disableItem.getToken(), token)) {
                Logger.debug("ReportTask",
                        "report is disabled for action: " + actionId + ". until: " + disableItem.getExpireTime());
                return disableItem.isDisabled();
            } else {
                // A token mismatch clears the whole disable map, not just this action, and the
                // action is then reported.
                PointCore.getInstance().getReportManager().clearDisableMap();
                Logger.debug("ReportTask", "clean disable cache, actionId is" + actionId + ",eventId is " + eventId);
            }
        }

        return false;
    }

    /**
     * Batches hits per action. If a counter exists and less than the SDK timeout has passed since
     * its start time, the hit is only counted and left to the pending delayed check. Example with
     * a 1000 ms timeout: a hit 400 ms after the start is counted, and a hit at 1200 ms goes to
     * doReport.
     */
    private void reportAction(String actionId) {
        if (TextUtils.isEmpty(actionId)) return;

        ReportCounter counter = reportTimers.get(actionId);
        if (counter != null) {
            long startTime = counter.getStartTime();
            long current = System.currentTimeMillis();
            if (current - startTime < PointCore.getInstance().getTimeout()) {
                counter.increment();
                return;
            }
        }

        doReport(actionId);
    }

    /**
     * Sends the counter's current count, resets it, and schedules a check one timeout later on the
     * handler. If hits were counted in the meantime, the check reports again and reschedules;
     * otherwise it removes the counter, so the next hit starts fresh.
     */
    private void doReport(String actionId) {
        // A first hit, or a hit after the counter was removed, gets a new counter.
        if (!reportTimers.containsKey(actionId)) {
            reportTimers.put(actionId, new ReportCounter());
        }

        ReportCounter counter = reportTimers.get(actionId);
        if (counter == null) return;

        sendReport(actionId, counter.getCount());
        counter.reset();

        // The task captures this counter instance, so the check reads it even if the map entry has
        // been replaced.
        handler.postDelayed(new Task() {
            @Override
            public void execute() {
                if (counter.getCount() > 0) {
                    doReport(actionId);
                } else {
                    reportTimers.remove(actionId);
                }
            }
        }, PointCore.getInstance().getTimeout());
    }

    /**
     * With an event id it matches configured actions; otherwise a non-empty actionId is reported
     * directly, without matching.
     */
    @Override
    public void execute() {
        if (!TextUtils.isEmpty(eventId)) {

            // Runs before the empty-map checks, so it is called for every task that carries an
            // event id.
            PointCore.getInstance().getReportManager().initActionCache();

            if (actionsByEvent == null) return;
            if (actionsByEvent.size() == 0) return;

            Logger.debug("ReportTask", "detect event: " + eventId + ". try match actions.");

            // A missing or empty action list for the event ends the task without reporting.
            List<ActionConfigBean.ActionItem> actions = actionsByEvent.get(eventId);
            if (actions == null) return;
            if (actions.size() == 0) return;

            List<String> matchedActions = new ArrayList<>();
            for (ActionConfigBean.ActionItem actionBean : actions) {
                if (actionBean == null) continue;
                String actionId = actionBean.getActionId();
                // Disabled actions are skipped before any scene matching.
                if (isReportDisabled(actionId)) continue;
                Map<String, ActionConfigBean.SceneItem> sceneMap = actionBean.getSceneMap();
                if (sceneMap == null) continue;
                // Only the scene registered under this same event id is considered; an action
                // without one is not matched.
                ActionConfigBean.SceneItem sceneBean = sceneMap.get(eventId);

                boolean match = sceneBean != null && matchScene(sceneBean);
                if (match) {
                    Logger.debug("ReportTask", "match action " + actionId + " for event " + eventId);
                    matchedActions.add(actionId);
                }
            }

            if (matchedActions.size() > 1) {
                Logger.warn("ReportTask", "matched multiple actions for single event. try report with 50ms interval. count: " + matchedActions.size());
            }

            // Matched actions are reported one at a time; with more than one match, the thread
            // sleeps 50 ms after each report, so n matches block this task for about n × 50 ms.
            for (int i = 0; i < matchedActions.size(); i++) {
                reportAction(matchedActions.get(i));

                if (matchedActions.size() > 1) {
                    try {
                        Thread.sleep(50L);
                    } catch (Exception ignored) {
                    }
                }

                // The check runs after each report, so the loop stops once the action at index 51
                // has been reported.
                if (i > 50) {
                    Logger.error("ReportTask", "single event matched too many actions. cancel report for others. limit: 50");
                    break;
                }

            }
        } else if (!TextUtils.isEmpty(actionId)) {
            Logger.debug("ReportTask", "receive report task for action: " + actionId);
            reportAction(actionId);
        }
    }
}
