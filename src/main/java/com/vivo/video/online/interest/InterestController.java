/*
 * Sends follow and unfollow requests for an up owner and applies the outcome to the UI and to
 * shared state. follow() and unfollow() store the target in interestData, then take one of two
 * paths: the logged-in path, which checks AccountManager and uses the subscribe configs, or, in
 * the video player host only, the anonymous path. Every network callback ends in onRelationChanged
 * on success, which updates InterestUpDataCache, local storage and InterestFlagStore and posts an
 * UpInterestEvent. On failure it ends in onRequestFailed, which shows a toast chosen by error code
 * and posts a failed event. The optional InterestView shows progress, and on error 10009 a login
 * listener replays the action by clicking the view's layout.
 */
package com.vivo.video.online.interest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.R;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.interest.event.InterestEventMarker;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.interest.network.InterestUrlConfig;
import com.vivo.video.online.interest.network.input.InterestAddInput;
import com.vivo.video.online.interest.network.input.InterestDeleteInput;
import com.vivo.video.online.interest.network.input.NoLoginInterestAddInput;
import com.vivo.video.online.interest.network.output.InterestAddOutput;
import com.vivo.video.online.interest.network.output.InterestDeleteOutput;
import com.vivo.video.online.interest.network.output.NoLoginInterestAddOutput;
import com.vivo.video.online.interest.network.output.NoLoginInterestDeleteOutput;
import com.vivo.video.online.interest.ui.FirstInterestDialog;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.ActionUploader;

import org.greenrobot.eventbus.EventBus;

/**
 * UP主关注控制器
 */
public class InterestController {
    /**
     * Used to launch FirstInterestDialog after a first follow; the login retry runs only when this
     * is an Activity.
     */
    private Context context;
    /**
     * UI控制 显示项
     */
    private InterestView interestView;

    /**
     * 数据项
     */
    private InterestUpData interestData;

    /**
     * Direction of the latest call; it is read only by the login checks, to tag the cancel event
     * as a follow or an unfollow.
     */
    private boolean isAdding;
    /**
     * Called only on the logged-in follow path; the anonymous path never reaches it.
     */
    private AddInterestCallback addCallback;
    private DeleteInterestCallback deleteCallback;

    /**
     * The view may be null; every progress, toast-height and retry step checks it before use.
     */
    public InterestController(Context context, InterestView view) {
        this.context = context;
        this.interestView = view;
    }

    /**
     * 关注
     * @param data 关注对应的项对象
     * @param needLogin 是否需要登录
     */
    public void follow(InterestUpData data, boolean needLogin) {
        // Each call overwrites the target, and the network callbacks read this field only when the
        // response arrives. A second call made before then changes which up owner they update and
        // report.
        interestData = data;
        isAdding = true;

        // When needLogin is false outside the video player host, nothing is sent: no progress,
        // toast or event appears.
        if (needLogin) {
            addWithLoginCheck();
        } else if (HostApp.isVideoPlayer()) {
            addAnonymous();
        }
    }

    public void setAddCallback(AddInterestCallback callback) {
        addCallback = callback;
    }

    public void setDeleteCallback(DeleteInterestCallback callback) {
        deleteCallback = callback;
    }

    // 未登录时取消操作
    private void addWithLoginCheck() {
        // A logged-out user gets no login prompt here. onCancelled hides progress and posts a
        // failed event with isAdding (true) as its direction.
        if (!AccountManager.isLoggedIn()) {
            onCancelled(isAdding);
            return;
        }

        sendAddRequest();
    }

    private void addAnonymous() {
        sendNoLoginAddRequest();
    }

    //登录用户关注
    private void sendAddRequest() {
        if (interestData == null) {
            return;
        }

        // Progress is shown only once a request is certain to go out; the null target check above
        // returns before it.
        showLoading();

        // The Kaixinkan host sends the data's own source to the follow config. Other hosts send
        // the fixed LOGIN_SOURCE (1) to the subscribe config.
        InterestAddInput input = HostApp.isKaixinkan()
                ? new InterestAddInput(interestData.upId, interestData.source)
                : new InterestAddInput(interestData.upId, InterestConstants.LOGIN_SOURCE);
        EasyNet.startRequest(HostApp.isKaixinkan() ? InterestUrlConfig.followSubscribeConfig : InterestUrlConfig.subscribeConfig, input,
                new INetCallback<InterestAddOutput>() {
                    @Override
                    public void onSuccess(NetResponse<InterestAddOutput> response) {
                        InterestAddOutput out = response.getData();
                        // A null body or a failed check() is treated as a failure with no
                        // exception, so it shows the generic failure toast. addCallback.onFailure
                        // is not called in that case; it is called only from onFailure below.
                        if (out != null && out.check()) {
                            onRelationChanged(true);

                            if (addCallback != null) {
                                addCallback.onSuccess();
                            }
                            // Only the logged-in paths notify ShortVideoManager; the anonymous
                            // paths do not.
                            ShortVideoManager.getInstance().notifyInterestChanged(interestData, true);
                            // Hosts other than the video player stop here, so the first-follow
                            // handling below runs only in the video player.
                            if (HostApp.isNotVideoPlayer()) {
                                return;
                            }
                            // On a first follow, the uploader channel config gets an
                            // InterestEventMarker on the EventBus. Otherwise FirstInterestDialog
                            // opens with the target under the "interest_data" extra.
                            if (out.checkFirstInterest()) {
                                if (OnlineConfig.isUploaderChannelConfig()) {
                                    EventBus.getDefault().post(new InterestEventMarker());
                                }else {
                                    Intent intent = new Intent(context, FirstInterestDialog.class);
                                    intent.putExtra("interest_data", interestData);
                                    context.startActivity(intent);
                                }
                            }
                            return;
                        }
                        onRequestFailed(true, null);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        onRequestFailed(true, e);
                        if (addCallback != null) {
                            addCallback.onFailure();
                        }
                    }
                });
    }

    //非登录用户关注
    private void sendNoLoginAddRequest() {
        // This path starts an activity on a first follow, so without a context the request is not
        // sent at all.
        if (context == null) {
            return;
        }
        if (interestData == null) {
            return;
        }
        showLoading();
        // Anonymous follows send NO_LOGIN_SOURCE (2) together with the long video service's
        // channel id.
        NoLoginInterestAddInput input = new NoLoginInterestAddInput(interestData.upId, InterestConstants.NO_LOGIN_SOURCE,
                LongVideoServiceProxy.getInstance().getChannelId());
        EasyNet.startRequest(InterestUrlConfig.unLoginSubscribeConfig, input,
                new INetCallback<NoLoginInterestAddOutput>() {
                    @Override
                    public void onSuccess(NetResponse<NoLoginInterestAddOutput> response) {
                        NoLoginInterestAddOutput out = response.getData();
                        if (out != null && out.check()) {
                            // 保存是否超过订阅上限
                            PreferenceManager.getInstance().getDefaultStore().put(InterestConstants.NO_LOGIN_LIMIT_KEY, out.canSubscribed);
                            // Unlike the logged-in path, success here neither calls addCallback
                            // nor notifies ShortVideoManager.
                            onRelationChanged(true);
                            if (out.checkFirstInterest()) {
                                if (OnlineConfig.isUploaderChannelConfig()) {
                                    EventBus.getDefault().post(new InterestEventMarker());
                                } else {
                                    Intent intent = new Intent(context, FirstInterestDialog.class);
                                    intent.putExtra("interest_data", interestData);
                                    context.startActivity(intent);
                                }
                            }
                            return;
                        }
                        onRequestFailed(true, null);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        onRequestFailed(true, e);
                    }
                });
    }

    /**
     * 取消关注
     */
    public void unfollow(InterestUpData data, boolean needLogin) {
        // Unlike follow(), progress is shown before branching. The final else hides it again when
        // no request path applies.
        showLoading();

        interestData = data;
        isAdding = false;

        if (needLogin) {
            deleteWithLoginCheck();
        } else if (HostApp.isVideoPlayer()) {
            deleteAnonymous();
        } else {
            hideLoading();
        }

    }

    // 未登录时取消操作
    private void deleteWithLoginCheck() {
        // As on the follow side, a logged-out user gets a cancel event with direction false and no
        // login prompt.
        if (!AccountManager.isLoggedIn()) {
            onCancelled(isAdding);
            return;
        }

        sendDeleteRequest();
    }

    private void deleteAnonymous() {
        sendNoLoginDeleteRequest();
    }

    private void sendDeleteRequest() {
        if (interestData == null) {
            return;
        }

        // Same source and config choice as the follow request, using the unsubscribe configs.
        InterestDeleteInput input = HostApp.isKaixinkan()
                ? new InterestDeleteInput(interestData.upId, interestData.source)
                : new InterestDeleteInput(interestData.upId, InterestConstants.LOGIN_SOURCE);
        EasyNet.startRequest(HostApp.isKaixinkan() ? InterestUrlConfig.followUnsubscribeConfig : InterestUrlConfig.unsubscribeConfig, input,
                new INetCallback<InterestDeleteOutput>() {
                    @Override
                    public void onSuccess(NetResponse<InterestDeleteOutput> response) {
                        InterestDeleteOutput out = response.getData();
                        if (out != null && out.check()) {
                            // Success removes the up owner from the caches through
                            // onRelationChanged, then calls deleteCallback and notifies
                            // ShortVideoManager.
                            onRelationChanged(false);
                            if (deleteCallback != null) {
                                deleteCallback.onSuccess();
                            }
                            ShortVideoManager.getInstance().notifyInterestChanged(interestData, false);
                            return;
                        }
                        onRequestFailed(false, null);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        onRequestFailed(false, e);
                        if (deleteCallback != null) {
                            deleteCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Sends NO_LOGIN_SOURCE in a plain InterestDeleteInput without a channel id. Its response also
     * refreshes the stored limit flag, so an unsubscribe can lift the anonymous follow limit.
     */
    private void sendNoLoginDeleteRequest() {
        if (interestData == null) {
            return;
        }
        InterestDeleteInput input = new InterestDeleteInput(interestData.upId, InterestConstants.NO_LOGIN_SOURCE);
        EasyNet.startRequest(InterestUrlConfig.unLoginUnsubscribeConfig, input,
                new INetCallback<NoLoginInterestDeleteOutput>() {
                    @Override
                    public void onSuccess(NetResponse<NoLoginInterestDeleteOutput> response) {
                        NoLoginInterestDeleteOutput out = response.getData();
                        if (out != null && out.check()) {
                            PreferenceManager.getInstance().getDefaultStore().put(InterestConstants.NO_LOGIN_LIMIT_KEY, out.canSubscribed);
                            onRelationChanged(false);
                            return;
                        }
                        onRequestFailed(false, null);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        onRequestFailed(false, e);
                    }
                });
    }

    /**
     * Progress calls go through these two helpers so that a controller created without a view
     * still works.
     */
    private void showLoading() {
        if (interestView != null) {
            interestView.showProgress();
        }
    }

    private void hideLoading() {
        if (interestView != null) {
            interestView.hideProgress();
        }
    }

    /**
     * Applies a confirmed change. The cache update, toast and progress hide run first, even with a
     * null target. Persisting, the success event and the flag store need the upId, so they come
     * after the null check.
     */
    private void onRelationChanged(boolean isFollow) {
        // 更新内存中已关注的UP主
        InterestUpDataCache.getInstance().update(isFollow, interestData);

        // The toast runs only outside Kaixinkan, while uploadAlgData runs only inside it, so each
        // host gets exactly one of the two.
        if (!HostApp.isKaixinkan()) {
            // 弹出Toast提示
            showToast(isFollow);
        }

        //隐藏进度条
        hideLoading();
        if (interestData == null) {
            return;
        }

        // The followed state is stored as 1 for followed and 0 for unfollowed. The event below
        // carries true as its third argument; the failure and cancel paths pass false.
        OnlineLocalSource.getInstance().updateFollowed(interestData.upId, isFollow ? 1 : 0);

        //发送状态改变事件
        EventBus.getDefault().post(new UpInterestEvent(interestData.upId, isFollow, true));

        // 记录关注状态
        InterestFlagStore.getInstance().setFlag(interestData.upId, isFollow);

        // Only follows are reported to the algorithm data; unfollows stop here.
        if (isFollow) {
            uploadAlgData();
        }
    }

    /**
     * Builds an uploader action item from the exposure count and the stay time for this up owner.
     * It needs the Kaixinkan host, a target and current video data.
     */
    private void uploadAlgData() {

        if (!HostApp.isKaixinkan()) {
            return;
        }

        if (interestData == null) {
            return;
        }

        // 没有当前视频数据时不上报
        if (AlgDataManger.getInstance().getCurrentVideoData() == null) {
            return;
        }

        String upId = interestData.upId;
        String channelType = interestData.channelType;
        boolean isFollow = false;
        if (!TextUtils.isEmpty(channelType)) {
            // A non-empty channelType must be an integer string, since parseInt here has no guard.
            int type = Integer.parseInt(channelType);
            // Only channel type 13 keeps the measured stay time; any other type, or an empty type,
            // reports 0.
            if (type == 13) {
                isFollow = true;
            }
        }
        //查询对应的UP停留的时间节点,然后计算时长
        long stayEnterTime =
                AlgDataManger.getInstance().getUploaderEnterTime(interestData.upId);
        // For example, an entry time of 10,000 ms and a current time of 25,000 ms give 15,000 ms,
        // which is kept only for type 13.
        long stayTimes = System.currentTimeMillis() - stayEnterTime;
        if (!isFollow) {
            stayTimes = 0;
        }
        int uploaderExpoCount = AlgDataManger.getInstance().getUploaderExpoCount(upId);
        ActionUploader upClickItem =
                AlgDataManger.getInstance().buildUploaderItem(upId, stayTimes, uploaderExpoCount);
        // The item is built with the stay time and exposure count and then handed to
        // AlgDataManger's uploader like list.
        AlgDataManger.getInstance().addUploaderLikeItem(upClickItem);
    }

    // init view customer toast
    private void showToast(boolean isFollow) {
        // Uses the process-wide GlobalContext rather than the controller's context to inflate the
        // layout and load the icon. Returns early when there is no target or its showTips is
        // false.
        if (interestData == null) {
            return;
        }

        if (!interestData.showTips) {
            return;
        }

        //　初始化自定义的View
        View view = LayoutInflater.from(GlobalContext.getContext()).inflate(
                R.layout.toast_main_content_layout, null);
        //　加载头像
        ImageView iconIv = (ImageView) view.findViewById(R.id.toast_content_user_icon_iv);
        ImageLoader.getInstance().loadImage(GlobalContext.getContext(), interestData.iconUrl, iconIv);

        //　设置昵称
        TextView textTv = (TextView) view.findViewById(R.id.toast_content_tips_tv);
        // The same layout serves both directions; only the string resource changes, formatted with
        // the nickname.
        textTv.setText(ResourceUtils.getFormattedString(
                isFollow ? R.string.toast_up_add_interest_tips : R.string.toast_up_delete_interest_tips, interestData.nickname));

        boolean isModifyHeight = false;
        if (interestView != null) {
            isModifyHeight = interestView.isModifyHeight();
        }
        // The two toast calls differ only in the dimension resource, chosen by the view's
        // isModifyHeight(); without a view the default height is used.
        if (isModifyHeight) {
            ToastUtils.makeCustomToast(view, 0, 80, 0, ResourceUtils.getDimensionPixelSize(R.dimen.online_video_interest_modify_height)).show();
        } else {
            //show toast
            ToastUtils.makeCustomToast(view, 0, 80, 0, ResourceUtils.getDimensionPixelSize(R.dimen.online_video_interest_height)).show();
        }
    }

    /**
     * isFollow is the direction of the failed operation and is passed on in the failure event. A
     * null exception means the response arrived but failed its check.
     */
    private void onRequestFailed(boolean isFollow, NetException e) {
        if (null == e) {
            //toast show failed tips
            ToastUtils.showText(ResourceUtils.getString(R.string.toast_up_failed_tips_text));
        } else {
            int errorCode = e.getErrorCode();
            // 已经达到我关注的视频博主上限
            if (errorCode == 12003) {
                ToastUtils.showText(ResourceUtils.getString(R.string.toast_up_followed_max_count));
            } else if (errorCode == 12002) {
                // 该博主不存在
                ToastUtils.showText(ResourceUtils.getString(R.string.toast_up_no_exit));
            } else if (errorCode == 10009) {
                // 账号异常
                ToastUtils.showResource(R.string.online_video_comment_login_failure);
                // Error 10009 tells the account layer the account changed, then starts a login
                // whose listener can repeat the action.
                AccountManager.notifyAccountChanged();
                waitForLoginAndRetry();
            } else if (errorCode == 10015) {
                // 开心看：提示账户已不可用
                if (HostApp.isKaixinkan()) {
                    // Outside Kaixinkan, error 10015 shows no toast; progress is still hidden and
                    // the event still posted.
                    ToastUtils.showResource(R.string.toast_user_invalid);
                }
            } else {
                ToastUtils.showText(ResourceUtils.getString(R.string.toast_up_failed_tips_text));
            }
        }

        //隐藏进度条
        hideLoading();
        // Without a target no event can carry an upId, so only the toast and progress hide happen.
        if (interestData == null) {
            return;
        }
        //发送状态改变事件
        EventBus.getDefault().post(new UpInterestEvent(interestData.upId, isFollow, false));
    }

    /**
     * Used when a logged-in path is entered without a login; it posts the same failed event as a
     * request failure but shows no toast.
     */
    private void onCancelled(boolean isFollow) {
        //隐藏进度条
        hideLoading();
        if (interestData == null) {
            return;
        }
        //发送状态改变事件
        EventBus.getDefault().post(new UpInterestEvent(interestData.upId, isFollow, false));
    }


    private void waitForLoginAndRetry() {
        // Login needs an Activity that is not finishing. Otherwise error 10009 only shows its
        // toast.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }

        // The listener removes itself on every account event. The providers report a login as
        // onLogout (HostAccountManager, news AccountManager), so that one repeats the action.
        AccountManager.addListener(new AccountManager.AccountListener() {
            @Override
            public void onLoginFailed() {
                // Each terminal callback unregisters the listener, so at most one replay happens
                // per retry.
                AccountManager.removeListener(this);
            }

            @Override
            public void onLoginSuccess() {
                AccountManager.removeListener(this);
            }

            @Override
            public void onLogout() {
                // A replay happens only here; onLoginSuccess and onLoginFailed just unregister.
                AccountManager.removeListener(this);

                // After login, clicking the interest layout repeats the user's action through the
                // view.
                if (interestView != null) {
                    // The replay clicks the view's layout, so it repeats whatever that click
                    // handler does; with no view or layout nothing is repeated.
                    if (interestView.interestViewLayout != null) {
                        interestView.interestViewLayout.performClick();
                    }
                }
            }

            // Info changes keep the listener registered, since they do not end the login.
            @Override
            public void onInfoChanged(AccountInfo accountInfo) {

            }

            @Override
            public void onCancel() {
                AccountManager.removeListener(this);
            }
        });

        // The listener is added before login() is called, so it is in place for any event the
        // login produces.
        AccountManager.login(activity, "uploader");
    }

    /**
     * Set through setAddCallback and used only by the logged-in follow request.
     */
    public interface AddInterestCallback {
        /**
         * 关注UP主完毕后续动作
         */
        void onSuccess();

        /**
         * Called only when the network request itself fails, not when the response fails its
         * check.
         */
        void onFailure();
    }

    public interface DeleteInterestCallback {
        /**
         * 取消关注UP主完毕后续动作
         */
        void onSuccess();

        /**
         * As with adding, only a network failure of the logged-in unfollow reaches this.
         */
        void onFailure();
    }
}
