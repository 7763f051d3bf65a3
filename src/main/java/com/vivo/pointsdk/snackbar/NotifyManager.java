/*
 * Turns a backend upload result into on-screen feedback and, for the snack-bar case, sends the
 * user's collect action back to the server. handleUploadResult reads the result's action, looks up
 * a toast style by type, and shows a plain toast, a snack bar or an icon toast. Only the snack
 * bar's action callback leads into uploadAction. uploadAction posts the openid, token, package
 * name and task id. It then shows the snack bar when a bean comes back, or sets the snack bar's
 * tip and reports the widget state when no bean comes back or the request fails. One lazily
 * created instance serves all callers.
 */
package com.vivo.pointsdk.snackbar;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.pointsdk.core.PointCore;
import com.vivo.pointsdk.bean.BaseBean;
import com.vivo.pointsdk.bean.NotifyConfigBean;
import com.vivo.pointsdk.bean.UploadResultBean;
import com.vivo.pointsdk.net.NetDataLoader;
import com.vivo.pointsdk.net.base.BaseDataLoader;
import com.vivo.pointsdk.net.base.HttpResult;
import com.vivo.pointsdk.net.base.ResponseParser;
import com.vivo.pointsdk.util.DataReporter;
import com.vivo.pointsdk.util.ImageUtils;
import com.vivo.pointsdk.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyManager {

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static NotifyManager instance;

    private NotifyManager() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }


    /**
     * type is used only to pick the fallback tip message. The open id and token are read from
     * PointCore's config cache at call time, so each tap sends the current values.
     */
    private void uploadAction(final String taskId, final PointSnackBar snackBar, final int type) {
        BaseDataLoader dataLoader = new NetDataLoader<BaseBean>(PointCore.getInstance().getContext());

        HashMap<String, String> params = new HashMap<>();
        params.put("openid", PointCore.getInstance().getConfigCache().getOpenId());
        params.put("token", PointCore.getInstance().getConfigCache().getToken());
        params.put("pkgName", PointCore.getInstance().getContext().getPackageName());
        params.put("actionId", taskId);

        String url = "https://points.example/sdk/task/receive/point";
        // The body is parsed by Gson into a bare BaseBean, which has no fields, so the success
        // branch only tells a non-null bean apart from a null one.
        dataLoader.load(url, params, new ResponseParser<BaseBean>() {
            @Override
            public BaseBean parseJson(JSONObject json) throws JSONException {
                return toBean(json);
            }

            public BaseBean toBean(JSONObject result) throws JsonSyntaxException {
                return new Gson().fromJson(result.toString(), BaseBean.class);
            }
        }, new BaseDataLoader.ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(HttpResult<BaseBean> result) {
                BaseBean bean = result.getData();
                if (bean != null) {
                    snackBar.show();
                } else {
                    // With no bean, the tip becomes the per-type toast message, and the widget
                    // state is reported with the fixed codes shown plus the task id.
                    snackBar.setTip(PointCore.getInstance().getToastMessage(type));
                    DataReporter.reportWidgetState(-1,
                            209, 4, taskId);
                }
            }

            @Override
            public void onFailure(HttpResult<BaseBean> result) {
                int code = result.getCode();
                String tip = null;
                switch (code) {
                    // Code 1018 swaps in the account message. Every other failure code gets the
                    // same per-type message as the empty-result case.
                    case 1018:
                        tip = PointCore.getInstance().getAccountMessage();
                        break;
                    default:
                        tip = PointCore.getInstance().getToastMessage(type);
                        break;
                }
                snackBar.setTip(tip);
                // Unlike the empty-result branch, the actual failure code is reported here.
                DataReporter.reportWidgetState(-1,
                        code, 4, taskId);
                Logger.logWarning("NotifyManager", "upload action error , code: " + code);
            }
        }, 5);
    }

    /**
     * 处理后端返回结果
     *
     * @param taskId 需要打点的taskId
     */
    public void handleUploadResult(UploadResultBean result, final String taskId) {
        // A missing result, data or action, or an empty action id, returns without showing
        // anything.
        if (result == null || result.getData() == null) return;
        if (result.getData().getAction() == null) return;
        int type = result.getData().getAction().getType();
        final String actionId = result.getData().getAction().getActionId();//后端actionId
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        String buttonTxt = result.getData().getAction().getButtonText();
        int delayTime = result.getData().getAction().getDelay();
        int points = result.getData().getAction().getPoints();
        // t is null when no toast style matches the type. Each builder call below then receives
        // null and ignores it, so the view keeps its default look.
        final NotifyConfigBean.Toasts t = PointCore.getInstance().findToast(type);

        // Type 0 shows an immediate toast with report type 2, which PointToast builds without an
        // icon.
        if (type == 0) {
            PointToast.create(actionId, 2)
                    .setBackgroundColor(t != null ? t.getBackgroundColor() : null)
                    .show();
            return;
        }

        // Type 1 builds a snack bar that shows the point count (10 shows "+10"), plus the backend
        // button text, icon and colors, and shows it after the backend delay. Tapping its action
        // uploads taskId together with this snack bar, so the response can update it.
        if (type == 1) {
            final PointSnackBar snackBar = PointSnackBar.create(actionId, points)
                    .setButtonText(buttonTxt)
                    .setIconPath(t == null ? null : ImageUtils.getIconPath(PointCore.getInstance().getContext(), t.getIconUrl()))
                    .setButtonBackgroundColor(t == null ? null : t.getButtonBackgroundColor())
                    .setBackgroundColor(t != null ? t.getBackgroundColor() : null);
            if (snackBar != null) {
                final int actionType = type;
                snackBar.setCallback(new PointSnackBar.Callback2() {
                            @Override
                            public void onAction() {
                                uploadAction(taskId, snackBar, actionType);
                            }
                        })
                        .showDelayed(delayTime);
            }
            return;
        }
        // Type 2 uses report type 3, which makes PointToast inflate the icon layout, so setIcon
        // takes effect. PointToast caps the delay at 5000 ms. Any other type shows nothing.
        if (type == 2) {
            PointToast.create(actionId, 3)
                    .setBackgroundColor(t == null ? null : t.getBackgroundColor())
                    .setIcon(t != null ? ImageUtils.getIconPath(PointCore.getInstance().getContext(), t.getIconUrl()) : null)
                    .showDelayed(delayTime);
        }
    }


}
