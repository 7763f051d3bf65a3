/*
 * Keeps the logged-in account's followed ups in a memory cache keyed by openId, mirrors it into
 * ups_info_table on worker threads, and tells registered listeners of each change on the main
 * thread. Follow and unfollow go through FollowNetModel. Their callbacks report an in-progress
 * state and then a final state, and success updates the cache, the database and a per-account
 * follow counter in UpOwnerPrefs. A follow started while logged out opens login and keeps the
 * request in the pending fields, and resumeFollow replays it for the same activity. Account state
 * changes refetch the list from the network or reload it from the database or through the
 * ReloadCallback.
 */
package com.vivo.browser.ui.module.follow.model;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AccountStateManager;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.FollowUpsActivityManager;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.db.FollowDbTransfer;
import com.vivo.browser.ui.module.follow.db.UpsDbHelper;
import com.vivo.browser.ui.module.follow.db.UpsDbOperateHelper;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.support.browser.BrowserActivityManager;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpsFollowedModel {
    /**
     * Marks the int from arguments of follow and cancelFollow; it declares no members.
     */
    public @interface UP_FROM {
    }

    /**
     * Gets each state of one follow or unfollow: an in-progress state from onStart, then a success
     * or fail state. The UpInfo is never null, because a new one holding only uid is built when
     * the server gives none.
     */
    public interface FollowResultCallback {
        void onFollowResult(FollowState followState, UpInfo upInfo);
    }

    /**
     * Gets a copy of the whole list made on the main thread, plus the up that changed, or null
     * when the list was replaced or reloaded as a whole.
     */
    public interface UpsChangeListener {
        void onUpsChanged(List<UpInfo> upsList, UpInfo change);
    }

    public interface ReloadCallback {
        public void onReload();
    }

    /**
     * Single ReloadCallback; setListener replaces any earlier one.
     */
    private ReloadCallback listener;

    /**
     * Volatile so the double-checked getInstance sees a fully built model.
     */
    private static volatile UpsFollowedModel instance;

    /**
     * The pending fields hold a follow started while logged out until resumeFollow replays it.
     */
    private FollowResultCallback pendingCallback;
    /**
     * The activity that opened login; while it is set, the account listener leaves the refetch to
     * resumeFollow.
     */
    private Activity pendingActivity;
    private List<UpsChangeListener> listeners = new ArrayList<>();
    /**
     * Maps openId to that account's followed list. Only map access is synchronized; getFollowedUps
     * hands out the held lists directly.
     */
    private Map<String, List<UpInfo>> upsCache = Collections.synchronizedMap(new HashMap<String, List<UpInfo>>());
    /**
     * mainHandler carries listener changes and notifications, and timeoutHandler carries the 5 s
     * follow timeout; both run on the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards listener add and remove, which both run on the main thread through mainHandler.
     */
    private final Object listenerLock = new Object();
    private String pendingUpId;
    private String pendingSource;
    private int pendingFrom;
    private int pendingIndex;
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public void setListener(ReloadCallback listener) {
        this.listener = listener;
    }

    private UpsFollowedModel() {

        // Registered once, in the singleton's constructor, and never removed here.
        AccountStateManager.getInstance().addListener(new AccountStateManager.AccountStateListener() {
            @Override
            public void onAccountStateChanged(int newState) {
                // States 1 and 3 refetch from the network. State 2 reloads from the database in
                // the browser app or calls the ReloadCallback in the news app. Any other state is
                // ignored.
                switch (newState) {
                    case 1:
                    case 3:
                        if (pendingActivity != null) {
                            //关注触发的登录由resumeFollow处理
                            return;
                        }

                        // false is the isFromGuild flag passed to FollowNetModel; reloadFollowed
                        // passes true.
                        fetchUps(false);

                        //如果已经显示了关注频道就上报
                        if (FollowChannelModel.getInstance().isFollowChannelShown()) {
                            FollowChannelModel.getInstance().reportShowChannel();
                        }
                        break;
                    case 2:
                        if(AppPackageUtils.isBrowserApp()){
                            loadFromDb();
                        }else if(AppPackageUtils.isNewsApp()){
                            if (listener != null) {
                                listener.onReload();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The unsynchronized check skips the lock once the model is built. The inner check stops two
     * threads that both saw null from each building one.
     */
    public static UpsFollowedModel getInstance() {
        if (instance == null) {
            synchronized (UpsFollowedModel.class) {
                if (instance == null) {
                    instance = new UpsFollowedModel();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached list object itself, not a copy, so changing its items (as clearNewFlag
     * does) changes the cache. Returns null when logged out, when there is no openId, or when
     * nothing is cached for this account.
     */
    public List<UpInfo> getFollowedUps() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }

        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();

        if (accountInfo == null || TextUtils.isEmpty(accountInfo.openId)) {
            return null;
        }

        String openId = accountInfo.openId;
        return upsCache.get(openId);
    }

    /**
     * Runs on a ThreadManager worker and first clears the cache for every account. When logged out
     * it notifies an empty list. A null or empty query leaves the cache empty and notifies no one.
     */
    public void loadFromDb() {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                upsCache.clear();
                if (!AccountManager.getInstance().isLoggedIn()) {
                    notifyListeners(new ArrayList<UpInfo>(), null);
                    return;
                }

                String openId = AccountManager.getInstance().getAccountInfo().openId;
                if (TextUtils.isEmpty(openId)) {
                    return;
                }

                List<UpInfo> fallUps = UpsDbOperateHelper.queryUpInfos();
                if (fallUps != null && fallUps.size() > 0) {
                    upsCache.put(openId, fallUps);
                    notifyListeners(fallUps, null);
                }
            }
        });
    }

    /**
     * Runs on the main thread in post order, the same queue notifyListeners uses, so a listener
     * added before a notify is posted receives it. A listener already present is not added twice.
     */
    public void addListener(final UpsChangeListener changeListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listenerLock) {
                    if (!listeners.contains(changeListener)) {
                        listeners.add(changeListener);
                    }
                }
            }
        });
    }

    /**
     * Also deferred to the main thread, so a notification already queued still reaches the
     * listener being removed.
     */
    public void removeListener(final UpsChangeListener changeListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listenerLock) {
                    if (listeners.contains(changeListener)) {
                        listeners.remove(changeListener);
                    }
                }
            }
        });
    }

    /**
     * onStart reports CANCELLING_FOLLOW. onResult reports CANCELLING_FOLLOW_SUC after
     * onCancelSuccess for error code 0, and CANCELLING_FOLLOW_FAIL otherwise. Unlike follow, there
     * is no login check, network check or timeout here.
     */
    public void cancelFollow(final String upId, String cpSource, @UP_FROM int from, int index, final FollowResultCallback callback) {
        FollowNetModel.getInstance().unfollowUp(upId, cpSource, from, index, new FollowNetModel.AttentionCallback() {
            @Override
            public void onResult(int errorCode, UpInfo upInfo) {
                FollowState followState;
                if (errorCode != 0) {//取消关注失败
                    followState = FollowState.CANCELLING_FOLLOW_FAIL;
                } else {//成功取消关注
                    followState = FollowState.CANCELLING_FOLLOW_SUC;
                    // Runs before the null check below. When the server returns success with a
                    // null upInfo, onCancelSuccess returns at once, so the cache, database and
                    // counter stay untouched.
                    onCancelSuccess(upInfo);
                }

                if (upInfo == null) {
                    upInfo = new UpInfo();
                    upInfo.uid = upId;
                }
                if (callback != null) {
                    callback.onFollowResult(followState, upInfo);
                }
            }

            @Override
            public void onStart() {
                //取消关注中
                UpInfo upInfo = new UpInfo();
                upInfo.uid = upId;
                if (callback != null) {
                    callback.onFollowResult(FollowState.CANCELLING_FOLLOW, upInfo);
                }
            }
        });
    }

    /**
     * Null when there is no account info; otherwise its openId, which may itself be empty.
     */
    public String getCurrentOpenId() {
        return AccountManager
                .getInstance()
                .getAccountInfo() == null ? null : AccountManager
                .getInstance()
                .getAccountInfo().openId;
    }

    /**
     * Passes isFollowAfterLogin false, so no list refetch follows the result.
     */
    public void follow(String upId, String cpSource, @UP_FROM int from, int index, FollowResultCallback callback) {
        followInternal(upId, cpSource, from, index, callback, false);
    }

    /**
     * The activity that opens login: the news app's own top activity, otherwise the browser's.
     */
    private Activity getFollowActivity() {
        if (AppPackageUtils.isNewsApp()) {
            return FollowUpsActivityManager.getInstance().getTopActivity();
        } else {
            return BrowserActivityManager.getInstance().getTopActivity();
        }
    }

        /**
         * When logged out, opens login from the top activity, stores the request and tells the
         * callback nothing; if that activity is not alive, the call is dropped. When logged in,
         * clears the pending activity and callback. Offline, it shows a toast and returns without
         * a callback; otherwise it starts the request under a 5,000 ms timeout.
         */
        public void followInternal(final String upId, String cpSource, @UP_FROM int from, int index,
                final FollowResultCallback callback, final boolean isFollowAfterLogin) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            final Activity activity = getFollowActivity();
            if (BrowserUtils.isActivityAlive(activity)) {
                AccountManager.getInstance().login(activity);
                pendingUpId = upId;
                pendingSource = cpSource;
                pendingFrom = from;
                pendingIndex = index;
                pendingCallback = callback;
                pendingActivity = activity;
            }
            return;
        }
        // Cleared so the account listener handles later state changes again and resumeFollow does
        // nothing.
        pendingActivity = null;
        pendingCallback = null;

        if (!NetworkUtils.isNetworkAvailable(CoreContextHolder.getContext())) {
            ToastUtil.showShortToast(R.string.follow_up_fail);
            return;
        }
        // Posted 5 s ahead; reports FOLLOW_FAIL with a toast only when a callback exists.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                //关注超时，按失败处理
                if (callback != null) {
                    UpInfo upInfo = new UpInfo();
                    upInfo.uid = upId;
                    callback.onFollowResult(FollowState.FOLLOW_FAIL, upInfo);
                    ToastUtil.showShortToast(R.string.follow_up_fail);
                }
            }
        };

        timeoutHandler.postDelayed(r, 5 * 1000);
        // Start time for the elapsed check in onResult, which decides whether the timeout has
        // already reported.
        final long startTime = System.currentTimeMillis();

        FollowNetModel.getInstance().attentionUp(upId, cpSource, from, index, new FollowNetModel.AttentionCallback() {
            @Override
            public void onResult(int errorCode, UpInfo upInfo) {
                if (isFollowAfterLogin) {
                    // Runs before the timeout check, so a post-login follow refetches the list
                    // even when its result is late.
                    fetchUps(false);
                }
                // For example, a result 6,200 ms after start is only logged, even on success, so
                // neither onFollowSuccess nor the callback runs for it. At 3,000 ms the pending
                // timeout is removed and handling continues.
                if (System.currentTimeMillis() - startTime > 5 * 1000) {
                    //超时已经回调过失败，不再重复回调
                    LogUtils2.info("UpsFollowedModel", "follow up time out");
                    return;
                } else {
                    //请求返回后清除超时检查，防止重复回调
                    timeoutHandler.removeCallbacks(r);
                }

                FollowState followState;
                // 10003 gets its own toast text; every nonzero code ends as FOLLOW_FAIL.
                if (errorCode != 0) {
                    //关注失败
                    if (errorCode == 10003) {
                        //关注上限
                        ToastUtil.showShortToast(R.string.follow_up_fail_exceed_limit);
                        followState = FollowState.FOLLOW_FAIL;
                    } else {
                        ToastUtil.showShortToast(R.string.follow_up_fail);
                        followState = FollowState.FOLLOW_FAIL;
                    }
                } else {
                    //关注成功
                    followState = FollowState.FOLLOW_SUC;
                    // When upInfo is null, onFollowSuccess returns at once, and the callback still
                    // gets FOLLOW_SUC with a new UpInfo holding only uid.
                    onFollowSuccess(upInfo);
                }
                if (upInfo == null) {
                    upInfo = new UpInfo();
                    upInfo.uid = upId;
                }

                if (callback != null) {
                    callback.onFollowResult(followState, upInfo);
                }
            }

            @Override
            public void onStart() {
                //关注中
                UpInfo upInfo = new UpInfo();
                upInfo.uid = upId;
                if (callback != null) {
                    callback.onFollowResult(FollowState.FOLLOWING, upInfo);
                }
            }
        });
    }

    /**
     * Adds a newly followed up to the current account's cache, saves it, notifies listeners and
     * bumps the follow counter. followState is set first, but a missing openId or an up already
     * cached (by contains, so UpInfo.equals) stops before the rest.
     */
    public void onFollowSuccess(UpInfo upInfo) {
        if (upInfo == null) {
            return;
        }
        upInfo.followState = FollowState.FOLLOW_SUC;
        if (AppPackageUtils.isBrowserApp()) {
            UpOwnerPrefs.prefs.getBoolean("has_show_attention_dialog", false);
        }
        String openId = getCurrentOpenId();
        if (TextUtils.isEmpty(openId)) {
            return;
        }

        List<UpInfo> upInfos = upsCache.get(openId);
        if (upInfos == null) {
            upInfos = new ArrayList<>();
            upInfos.add(upInfo);
            upsCache.put(openId, upInfos);
        } else if (!upInfos.contains(upInfo)) {
            upInfos.add(upInfo);
        } else {
            //已关注则不重复处理
            return;
        }

        saveUpInfo(upInfo);
        notifyListeners(upInfos, upInfo);

        // The key is follow_up_count plus the openId, so openId abc gives follow_up_countabc. It
        // rises by one for each up added.
        String key = "follow_up_count" + openId;
        int count = UpOwnerPrefs.prefs.getInt(key, 0);
        count++;
        UpOwnerPrefs.prefs.putInt2(key, count);

        // Reports the follow only when FollowChannelModel says this account reached its threshold
        // and the channel is not yet shown.
        if (FollowChannelModel.getInstance().isThresholdReached(openId)
            && !FollowChannelModel.getInstance().isFollowChannelShown()) {
            FollowChannelModel.getInstance().postUserFollowReport();
        }
    }

    /**
     * Marks the up cancelled, queues its database delete, removes the first cached entry with the
     * same uid and notifies listeners, then lowers the counter, never below 0. Listeners are
     * notified whenever a cached list exists, even if nothing matched.
     */
    public void onCancelSuccess(UpInfo info) {
        if (info == null) {
            return;
        }
        info.followState = FollowState.CANCELLING_FOLLOW_SUC;
        deleteUpInfo(info);//从数据库删除
        String openId = getCurrentOpenId();
        if (!TextUtils.isEmpty(openId)) {
            List<UpInfo> upInfos = upsCache.get(openId);

            if (upInfos != null) {
                for (int i = 0; i < upInfos.size(); i++) {
                    UpInfo upInfo = upInfos.get(i);
                    if (TextUtils.equals(upInfo.uid, info.uid)) {
                        // Removes by index and stops at the first uid match, so only one entry
                        // goes.
                        upInfos.remove(i);
                        break;
                    }
                }

                notifyListeners(upInfos, info);
            }
        }

        String key = "follow_up_count" + openId;
        int count = UpOwnerPrefs.prefs.getInt(key, 0);
        if (count > 0) {
            count--;
            UpOwnerPrefs.prefs.putInt2(key, count);
        }
    }

    /**
     * Inserts one row on a ThreadManager worker; FollowDbTransfer decides which columns are
     * written.
     */
    public void saveUpInfo(final UpInfo upInfo) {
        if (upInfo == null) {
            return;
        }
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ContentValues contentValues = FollowDbTransfer.upInfoToContentValues(upInfo);
                UpsDbHelper.getInstance().insert("ups_info_table", contentValues);
            }
        });
    }

    public void reloadFollowed() {
        fetchUps(true);
    }

    /**
     * Fetches the full list and passes it to cacheUps as full data, which replaces the cache,
     * notifies listeners and rewrites this account's rows.
     */
    public void fetchUps(boolean isFromGuild) {
        FollowNetModel.getInstance().fetchFollowedUpList(isFromGuild, new FollowNetModel.ListCallback() {
            @Override
            public void onResult(List<UpInfo> upInfos) {
                // Copies red points from the old cache. With old [A(red), B] and new [A, B, C],
                // the new A gets showRedPoint true. Nothing is cleared here, and ups missing from
                // the new list are dropped by the full replace.
                List<UpInfo> ups = getFollowedUps();
                if (!CommonUtils.isListEmpty(ups)) {
                    for (UpInfo upInfo : ups) {
                        if (upInfos.contains(upInfo) && upInfo.showRedPoint) {
                            //保留之前缓存中的小红点状态
                            int index = upInfos.indexOf(upInfo);
                            UpInfo newUp = upInfos.get(index);
                            newUp.showRedPoint = true;
                        }
                    }
                }

                cacheUps(upInfos, true);
            }

        });
    }

    /**
     * With isFullData true, the account's list is replaced. With false, each incoming up removes
     * an equal old one and is appended, so old [A,B,C] plus [B,D] gives [A,C,B,D]. A merge with no
     * cached list does nothing and notifies no one. Null upInfos, missing account info or an empty
     * openId return at once.
     */
    public void cacheUps(final List<UpInfo> upInfos, boolean isFullData) {
        if (upInfos == null) {
            return;
        }
        if (AccountManager.getInstance().getAccountInfo() == null) {
            return;
        }

        final String openId = AccountManager.getInstance().getAccountInfo().openId;
        if (TextUtils.isEmpty(openId)) {
            return;
        }

        if (!TextUtils.isEmpty(openId)) {
            if (isFullData) {
                // The given list object is stored as is, so the caller's later changes to it show
                // in the cache.
                upsCache.put(openId, upInfos);
            } else {
                List<UpInfo> oldUps = upsCache.get(openId);
                if (oldUps != null) {
                    for (UpInfo upInfo : upInfos) {
                        if (oldUps.contains(upInfo)) {
                            oldUps.remove(upInfo);
                        }

                        oldUps.add(upInfo);
                    }
                }
            }
        }

        final List<UpInfo> cached = upsCache.get(openId);

        if (cached == null) {
            return;
        }

        LogUtils2.info("UpsFollowedModel", "upinfo list size " + cached.size());
        notifyListeners(cached, null);
        // The write runs on a worker thread from a copy taken here, and replaces only this
        // openId's rows. An empty list deletes only this openId's rows.
        final List<UpInfo> snapshot = new ArrayList<>(cached);
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ContentValues> valuesList = new ArrayList<>();
                for (UpInfo upInfo : snapshot) {
                    valuesList.add(FollowDbTransfer.upInfoToContentValues(upInfo));
                }

                if (valuesList.size() != 0) {
                    ContentValues[] valuesArray = new ContentValues[valuesList.size()];
                    UpsDbHelper.getInstance().deleteAndInsertAll("ups_info_table",
                            "vivo_openid = ?",
                            new String[]{openId}, valuesList.toArray(valuesArray));
                } else {
                    UpsDbHelper.getInstance().delete("ups_info_table", "vivo_openid = ?",
                            new String[]{openId});
                }
            }
        });
    }

    /**
     * Clears the red point on the cached item equal to upInfo, but only if the point is set and
     * its lastUpdateTime is not after publishTime. For example, lastUpdateTime 200 with
     * publishTime 150 keeps it, and 150 with 200 clears it. Listeners hear first, then the
     * database is updated on a worker.
     */
    public void clearNewFlag(final UpInfo upInfo, long publishTime) {
        List<UpInfo> followedUps = UpsFollowedModel.getInstance().getFollowedUps();
        if (!CommonUtils.isListEmpty(followedUps)) {
            if (followedUps.contains(upInfo)) {
                //用缓存中的对象修改状态，再通知UI
                final UpInfo upInfoTemp = followedUps.get(followedUps.indexOf(upInfo));
                //比较更新时间
                if (upInfoTemp.showRedPoint && upInfoTemp.lastUpdateTime <= publishTime) {
                    upInfoTemp.showRedPoint = false;
                    notifyListeners(getFollowedUps(), upInfoTemp);

                    ThreadManager.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            UpsDbOperateHelper.updateUpInfo(upInfoTemp);
                        }
                    });
                }
            }
        }
    }

    /**
     * Like clearNewFlag but matches by uid and has no time check. It stops at the first uid match
     * whether or not that up's red point was set.
     */
    public void clearNewFlagById(final String id) {
        List<UpInfo> followedUps = UpsFollowedModel.getInstance().getFollowedUps();
        if (!CommonUtils.isListEmpty(followedUps)) {
            for (final UpInfo upinfo : followedUps) {
                if (TextUtils.equals(upinfo.uid, id)) {
                    if (upinfo.showRedPoint) {
                        //用缓存中的对象修改状态，再通知UI
                        upinfo.showRedPoint = false;
                        notifyListeners(getFollowedUps(), upinfo);

                        ThreadManager.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                UpsDbOperateHelper.updateUpInfo(upinfo);
                            }
                        });
                    }
                    return;
                }
            }
        }
    }

    /**
     * verifiedType 2 shows follow_up_v_person and 1 shows follow_up_v_gov; any other value hides
     * the view.
     */
    public void setVerifiedIcon(NewCircleImageView imageView, int verifiedType) {
        if (2 == verifiedType) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.follow_up_v_person));
        } else if (1 == verifiedType) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.follow_up_v_gov));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns authentication when set, else description, else an empty string; uname is not
     * consulted.
     */
    public String getDisplayName(UpInfo info) {
        if (info == null) {
            return "";
        }
        String title = "";
        if (!TextUtils.isEmpty(info.authentication)) {
            title = info.authentication;
        } else if (!TextUtils.isEmpty(info.description)) {
            title = info.description;
        }
        return title;
    }

    /**
     * openId is read when the delete is queued, not when it runs on the worker thread.
     */
    public void deleteUpInfo(final UpInfo up) {
        if (up == null) {
            return;
        }
        // Without an openId nothing is deleted. Rows must match both uid and openId, so other
        // accounts' rows stay.
        final String openId = getCurrentOpenId();
        if (TextUtils.isEmpty(openId)) {
            return;
        }

        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                UpsDbHelper.getInstance().delete("ups_info_table",
                        "uid=? AND vivo_openid=? ",
                        new String[]{up.uid, openId});
            }
        });
    }

    /**
     * Both copies are made when the post runs on the main thread, not at call time, so the list
     * reflects changes made in between. Every listener gets the same copy, and upInfos must be
     * non-null. listeners is copied without the lock, because add and remove also run on the main
     * thread.
     */
    public void notifyListeners(final List<UpInfo> upInfos, final UpInfo change) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<UpInfo> copyInfo = new ArrayList<>();
                copyInfo.addAll(upInfos);
                List<UpsChangeListener> copyList = new ArrayList<>(listeners);

                for (UpsChangeListener listener : copyList) {
                    listener.onUpsChanged(copyInfo, change);
                }
            }
        });
    }

    /**
     * Replays the stored follow only for the activity that opened login. If still logged out, the
     * request is dropped. If logged in, account info is refreshed and followInternal runs with
     * isFollowAfterLogin true, which also clears the pending activity and callback.
     */
    public void resumeFollow(Activity activity) {
        if (pendingActivity != null && pendingActivity.equals(activity)) {
            //登录后恢复之前的关注操作
            if (!AccountManager.getInstance().isLoggedIn()) {
                pendingActivity = null;
                pendingCallback = null;
                return;
            }

            AccountManager.getInstance().refreshAccountInfo();
            followInternal(pendingUpId, pendingSource, pendingFrom, pendingIndex, pendingCallback, true);
        }
    }

    /**
     * Linear scan of the current account's cache by uid, skipping null entries. Returns false for
     * an empty id, when logged out, or when nothing is cached.
     */
    public boolean isFollowed(String upId) {
        if (TextUtils.isEmpty(upId)) {
            return false;
        }
        List<UpInfo> upInfos = getFollowedUps();
        if (upInfos != null) {
            for (int i = 0; i < upInfos.size(); i++) {
                UpInfo upInfo = upInfos.get(i);
                if (upInfo != null && TextUtils.equals(upId, upInfo.uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forgets the pending follow when its activity is destroyed, so that activity is no longer
     * referenced and resumeFollow ignores it.
     */
    public void onActivityDestroyed(Activity activity) {
        if (pendingActivity != null && pendingActivity.equals(activity)) {
            pendingActivity = null;
            pendingCallback = null;
        }
    }
}
