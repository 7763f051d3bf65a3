/*
 * Watches connectivity, SIM-state and default-data-subscription broadcasts and turns them into
 * network/proxy results for the registered OnTrafficeInfoListener callbacks, all delivered on the
 * main thread. Each relevant broadcast posts MSG_CONNECTION_CHANGE to a main-looper handler, whose
 * handleMessage runs onCallback. That method sorts the connection type and, on mobile data for a
 * partner, runs work: it replays cached data and, when checkNeedRequest allows and the static
 * in-flight flag is clear, schedules a presenter request. Presenter results return through
 * onRequestResult and fan out via callback. startListen registers the receiver once, stopListen
 * undoes it, and a one-permit Semaphore serializes startListen.
 */
package com.vivo.vcard.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.vivo.vcard.AbsPresenter;
import com.vivo.vcard.NetType;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.VcardPresenter;
import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.callback.OnTrafficeInfoListener;
import com.vivo.vcard.callback.SimChangedListener;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.NetUtils;
import com.vivo.vcard.sp.CachedSimInfoManager;
import com.vivo.vcard.utils.DefaultDataSimInfoHelper;
import com.vivo.vcard.utils.HookManager;
import com.vivo.vcard.utils.SimHelper;
import com.vivo.vcard.utils.TimeUtils;

import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Semaphore;

public class BroadCastManager implements VcardPresenter.OnRequestResultListener {

  private static final String TAG = "BroadCastManager";

  private static final int MSG_CONNECTION_CHANGE = 0x01;

  private static final int MSG_SIMC = 0x02;

  private static final int MSG_DEFAULT_DATA_CHANGE = 0x03;

  /**
   * Delay in ms before re-evaluating after a SIM or default-data change, letting the new SIM state
   * settle.
   */
  private static final int DELAY = 5000;

  /**
   * requestDataTrafficInfo waits nextInt(MAX_REQUEST_DELAY) + FIRST_DELAY ms, so 1 or 2 ms;
   * refresh reuses FIRST_DELAY as a 1 ms delay.
   */
  private static final int MAX_REQUEST_DELAY = 0x02;

  private static final int FIRST_DELAY = 0x01;

  private static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

  /**
   * Filled by getDataSubscriptionIdChangedAction during registration and matched against incoming
   * actions by the receiver.
   */
  private String mDataSubscriptionAction;

  /**
   * Static daily-cap marker: checkNeedRequest sets it once the cap is hit, and startListen clears
   * it after an hour.
   */
  public static boolean mUpdated = false;

  /**
   * refresh compares the counter before incrementing it, so values 0 through 30 pass: 31 refreshes
   * between resets, which happen on SIM and default-data changes.
   */
  private static final int MAX_RETRY = 30;

  private static boolean isUnderRequesting = false;

  /**
   * Set by refresh and cleared by every handled broadcast and by onRequestResult; while set, work
   * skips the cache replay and the request is flagged as forced.
   */
  private boolean mIsForceRefreshing = false;

  private int mCurrentRetryTimes;

  private VcardPresenter mVcardPresenter;

  private Random mRandom;

  private Handler mHandler;

  private Set<SimChangedListener> mSimChangedListeners;

  private Context mContext;

  private String mClientID;

  private String mAppSecret;

  /**
   * The first broadcast of each kind after registration is skipped; stopListen re-arms these
   * flags.
   */
  private boolean mFirstConnction = true;

  private boolean mFirstSimc = true;

  private boolean mFirstDataChanged = true;

  private boolean mBroadcastRegisted = false;

  private Set<OnTrafficeInfoListener> mOnNetChangeListeners;

  private static BroadCastManager mInstance;

  /**
   * One permit, so concurrent startListen calls run one at a time.
   */
  private Semaphore mSemaphore;


  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null || intent.getAction() == null) {
        return;
      }

      String action = intent.getAction();
      if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        if (mFirstConnction) {
          mFirstConnction = false;
        } else {
          mIsForceRefreshing = false;
          onConnectionChanged(intent);
        }
      } else if (action.equals(ACTION_SIM_STATE_CHANGED)) {
        // SIM listeners hear every SIM broadcast, including the skipped first one.
        if (null != mSimChangedListeners && !mSimChangedListeners.isEmpty()) {
          for (SimChangedListener simChangedListener : mSimChangedListeners) {
            simChangedListener.onSimChanged();
          }
        }
        if (mFirstSimc) {
          mFirstSimc = false;
        } else {
          mIsForceRefreshing = false;
          // Drops the cached operator and resets the retry budget, then re-evaluates after DELAY
          // (5000 ms).
          DefaultDataSimInfoHelper.clearMemoryOperator();
          mCurrentRetryTimes = 0;
          onSimStateChanged(DELAY);
        }
      } else if (!TextUtils.isEmpty(mDataSubscriptionAction) && action
          .equals(mDataSubscriptionAction)) {

        if (null != mSimChangedListeners && !mSimChangedListeners.isEmpty()) {
          for (SimChangedListener simChangedListener : mSimChangedListeners) {
            simChangedListener.onSimChanged();
          }
        }

        if (mFirstDataChanged) {
          mFirstDataChanged = false;
        } else {
          mIsForceRefreshing = false;
          DefaultDataSimInfoHelper.clearMemoryOperator();
          onDefaultDataChanged(intent);
        }
      }
    }
  };

  private BroadCastManager(Context context,String clientID,String secret) {
    mSemaphore = new Semaphore(1);
    mRandom = new Random();
    mSimChangedListeners = new CopyOnWriteArraySet<>();
    mOnNetChangeListeners = new CopyOnWriteArraySet<>();
    mClientID = clientID;
    mAppSecret = secret;
    mContext = context.getApplicationContext();
    // Main-looper handler, so onCallback and listener callbacks always run on the main thread.
    mHandler = new MyHandler(Looper.getMainLooper());
    mVcardPresenter = new VcardPresenter(mClientID,mAppSecret,this);
  }

  /**
   * Double-checked singleton; the arguments matter only on the first call, and later calls return
   * the existing instance unchanged.
   */
  public static BroadCastManager getInstance(Context context, String clientID, String secret) {
    if (mInstance == null) {
      synchronized (BroadCastManager.class) {
        if (mInstance == null) {
          mInstance = new BroadCastManager(context,clientID,secret);
        }
      }
    }
    return mInstance;
  }

  public void setOnSimcListener(SimChangedListener simcListener) {
    if (mSimChangedListeners != null) {
      mSimChangedListeners.add(simcListener);
    }
  }

  public void unsetOnSimcListener(SimChangedListener simcListener) {
    if (mSimChangedListeners != null) {
      mSimChangedListeners.remove(simcListener);
    }
  }

  public void startListen(OnTrafficeInfoListener listener) {
    try {
      mSemaphore.acquire();
      // First call registers the receiver and reports at once; later calls only add a listener or
      // re-report after an hour.
      if (!mBroadcastRegisted) {
        LogUtil.d(TAG, "vcard startwork");
        mOnNetChangeListeners.add(listener);
        onCallback();
        try {
          IntentFilter filter = new IntentFilter();
          filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
          filter.addAction(ACTION_SIM_STATE_CHANGED);
          String actionTmp = getDataSubscriptionIdChangedAction();
          if (!TextUtils.isEmpty(actionTmp)) {
            filter.addAction(actionTmp);
          }
          mContext.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Marked registered even if registerReceiver threw, so later calls take the else branch.
        mBroadcastRegisted = true;
      } else {
        LogUtil.d(TAG, "it's Long life cycle app");
        long lastRequestTime = SimHelper.getLastRequest();
        long currentTime = System.currentTimeMillis();
        // A stored time ahead of now means the clock went back; e.g. last=2,000,000, now=1,000,000
        // resets it to 0 so the hour check below passes.
        if (currentTime < lastRequestTime) {
          LogUtil.d(TAG, "the recorded last request time unusual:" + lastRequestTime
              + ",and now:" + System.currentTimeMillis() + ",try reset it");
          lastRequestTime = 0l;
          //如果当前时间小于上次请求的时间，说明其中有用户修改了系统时间
          SimHelper.recordRequested(lastRequestTime);
        }
        if (!mOnNetChangeListeners.contains(listener)) {
          // 第一次，把监听器记录下来，直接请求
          mOnNetChangeListeners.add(listener);
          onCallback();
        } else {
          // 3600000 ms is one hour; e.g. last request at 0 and now 3,600,000 clears mUpdated and
          // re-runs onCallback for a listener already present.
          if (currentTime - lastRequestTime >= 3600000L) {
            LogUtil.d(TAG, "it's been ONE hours from the last request, try refresh");
            mUpdated = false;
            mOnNetChangeListeners.add(listener);
            onCallback();
          } else {
            LogUtil.d(TAG, "not ONE hours from the last request time:" + lastRequestTime);
          }
        }
      }
    } catch (InterruptedException e) {
      // should not happened!!
      LogUtil.e(TAG, "exception found in startListen: ", e);
    } finally {
      mSemaphore.release();
    }
  }

  /**
   * Removes every listener; the first-broadcast flags and registration state reset only if
   * unregistering succeeds.
   */
  public void stopListen() {
    LogUtil.d(TAG, "vcard stopwork");
    if (mOnNetChangeListeners != null) {
      mOnNetChangeListeners.clear();
    }
    try {
      mContext.unregisterReceiver(mReceiver);
      mBroadcastRegisted = false;
      mFirstConnction = true;
      mFirstSimc = true;
      mFirstDataChanged = true;
    } catch (Exception e) {
    }
  }

  public void stopListen(OnTrafficeInfoListener listener) {
    LogUtil.d(TAG, "vcard stopwork");
    if (listener != null) {
      mOnNetChangeListeners.remove(listener);
    }
    // Fully stops only once the last listener is gone.
    if (mOnNetChangeListeners == null || mOnNetChangeListeners.isEmpty()) {
      stopListen();
    }
  }

  /**
   * 激活vcard
   */
  public void activationVcard(String token, int operatorType, OnActivationListener listener) {
    // Operator -1 from the helper means the current slot's operator is unknown, so the caller's
    // type is used; a known, different operator fails with -1. Failure codes: -1 operator
    // mismatch, -8 empty token, -6 no connection.
    int operator = operatorType;
    int tmp;
    if ((tmp = DefaultDataSimInfoHelper.getOperatorType()) == -1) {
      operator = operatorType;
    } else if (operatorType != tmp) {
      LogUtil.w(TAG, "activationVcard failed: -1");
      if (listener != null) {
        // 激活时输入的运营类型与当前卡槽的不一致
        listener.onActivationResult(false, null, -1);
      }
      return;
    }
    if (TextUtils.isEmpty(token) && listener != null) {
      LogUtil.w(TAG, "activationVcard failed: -8");
      listener.onActivationResult(false, null, -8);
      return;
    }
    if (NetUtils.isConnectNull(mContext) && listener != null) {
      LogUtil.w(TAG, "activationVcard failed: -6");
      listener.onActivationResult(false, null, -6);
      return;
    }
    mVcardPresenter.checkVcrad(token,listener,operator);
  }

  private String getDataSubscriptionIdChangedAction() {
    // Default action string, kept if the reflective lookup throws.
    String action = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
    try {
      Class<?> telephonyIntents = Class.forName("com.android.internal.telephony.TelephonyIntents");
      action = (String) HookManager.getStaticFieldValue(telephonyIntents,
          "ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED");
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.i(TAG, e.getMessage());
    }
    mDataSubscriptionAction = action;
    return action;
  }

  private void onConnectionChanged(Intent intent) {
    LogUtil.d(TAG, "android.net.conn.CONNECTIVITY_CHANGE isNetConnected: "
        + !NetUtils.isConnectNull(mContext) + " isWifi: " + NetUtils
        .isConnectWifi(mContext) + "  isMobile: " + NetUtils.isConnectMobile(mContext));

    // Removing before sending merges a burst of connectivity broadcasts into one onCallback 100 ms
    // after the last.
    mHandler.removeMessages(MSG_CONNECTION_CHANGE);
    mHandler.sendEmptyMessageDelayed(MSG_CONNECTION_CHANGE, 100);
  }

  public void refresh() {
    // Refused while a forced refresh is pending or once 31 attempts have passed since the last
    // reset.
    if (mCurrentRetryTimes++ <= MAX_RETRY && !mIsForceRefreshing) {
      mIsForceRefreshing = true;
      onSimStateChanged(FIRST_DELAY);
    } else {
      LogUtil.e(TAG, "exceeds max retry times or mIsForceRefreshing: " + mIsForceRefreshing);
    }

  }

  /**
   * Cancels any pending evaluation, drops in-memory proxy data and sets the global force flag so
   * checkNeedRequest returns true on the next run.
   */
  private void onSimStateChanged(int delay) {
    LogUtil.d(TAG, ACTION_SIM_STATE_CHANGED);
    mHandler.removeMessages(MSG_CONNECTION_CHANGE);
    SimHelper.clearMemoryProxyData();
    AbsPresenter.mForceRequest = true;
    mHandler.sendEmptyMessageDelayed(MSG_CONNECTION_CHANGE, delay);
  }

  private void onDefaultDataChanged(Intent intent) {
    LogUtil.d(TAG, mDataSubscriptionAction);
    mHandler.removeMessages(MSG_CONNECTION_CHANGE);
    SimHelper.clearMemoryProxyData();
    AbsPresenter.mForceRequest = true;
    mCurrentRetryTimes = 0;
    mHandler.sendEmptyMessageDelayed(MSG_CONNECTION_CHANGE, DELAY);
  }

  @Override
  public void onRequestResult(NetType state, ProxyData proxy, VCardStates vcardStatus) {
    // Clearing the flag before fan-out lets refresh start a new forced round.
    mIsForceRefreshing = false;
    callback(state, proxy, vcardStatus);
  }


  private void onCallback() {
    // Type 0 means no connection, 2 Wi-Fi, 1 mobile; any other value reports nothing.
    int netType = NetUtils.getConnectionType(mContext);
    if (0 == netType) {
      callback(NetType.TYPE_NULL, null, VCardStates.UNKNOW_CARD);
    } else if (2 == netType) {
      callback(NetType.TYPE_WIFI, null, VCardStates.UNKNOW_CARD);
    } else if (1 == netType) {
      // Only partner apps on mobile data go through work; others get TYPE_MOBILE with UNKNOW_CARD.
      if (mVcardPresenter.checkPartner()) {
        work();
      } else {
        callback(NetType.TYPE_MOBILE, null, VCardStates.UNKNOW_CARD);
      }
    }
  }

  private void work() {
    long startTime = System.currentTimeMillis();
    if (!mIsForceRefreshing) {
      mVcardPresenter.callBackFromCache();
    }
    // The in-flight flag is set here and not cleared in this class, so one request at a time
    // passes until other code clears it.
    if (checkNeedRequest() && !BroadCastManager.this.isUnderRequesting()) {
      setUnderRequesting(true);
      requestDataTrafficInfo();
    }
    LogUtil.d("cardtime", "work " + (System.currentTimeMillis() - startTime));
  }

  /**
   * Decision order: forced flag, then a new month (stored reset time passed), then the once-a-day
   * rules.
   */
  private boolean checkNeedRequest() {
    if (AbsPresenter.mForceRequest) {
      LogUtil.d(TAG, "request, AbsPresenter.mForceRequest: "+AbsPresenter.mForceRequest);
      return true;
    }
    String subscriId = SimHelper.getSimID();
    long clearTime = CachedSimInfoManager.getInstance()
        .getSimResetTime(subscriId);
    // Next month's first instant plus one second becomes the new reset time.
    long nextMonthFirstDayTime = TimeUtils
        .getFirstDayOfNextMonth() + 1000;
    // A stored reset time more than 2000 ms past this bound means the clock moved back; it is
    // pulled in and the request count zeroed.
    if (nextMonthFirstDayTime < clearTime - 1000) {
      LogUtil.e(TAG, "strange, reset clearTime: ");
      CachedSimInfoManager.getInstance()
          .setSimResetTime(subscriId, nextMonthFirstDayTime);
      CachedSimInfoManager.getInstance()
          .setSimReqCount(subscriId, 0);
      clearTime = nextMonthFirstDayTime;
    }
    // 如果下一个起点时间更新了，说明已经是下个月了
    if (System.currentTimeMillis() > clearTime) {
      CachedSimInfoManager.getInstance()
          .setSimResetTime(subscriId, nextMonthFirstDayTime);
      CachedSimInfoManager.getInstance()
          .setSimReqCount(subscriId, 0);
      if (0 != clearTime) {
        LogUtil.d(TAG, "it's new month now, need to refresh");
      } else {
        LogUtil.d(TAG, "first init");
      }
      return true;
    } else {
      // 每天最多更新一次
      if (!mUpdated) {
        LogUtil.d(TAG, "it has not been updated yet");
        if (mVcardPresenter.checkIsVcard()) {
          LogUtil.d(TAG, "it's vard, update.....");
          return true;
        }
        if (TextUtils.isEmpty(subscriId)) {
          LogUtil.d(TAG, "sim info get failed, so need request");
          return true;
        }
        long count = SimHelper.getReqCount();
        // Fewer than five requests so far always allows another.
        if (count < 0x05) {
          LogUtil.d(TAG, "already request times: " + count);
          return true;
        } else {
          long lastRequestTime = CachedSimInfoManager.getInstance()
              .getLastRequestTime(subscriId);
          // At five or more, one more request is allowed each 24 hours after the last.
          if (System.currentTimeMillis() - lastRequestTime >= DateUtils.DAY_IN_MILLIS) {
            LogUtil.d(TAG, "it's been a day from the last request");
            return true;
          } else {
            // Caches the "no request" answer so later runs stop early until startListen clears it.
            mUpdated = true;
            LogUtil.d(TAG, "not a day from the last request time:");
          }
        }
      } else {
        LogUtil.d(TAG, "it already updated");
      }
      return false;
    }
  }

  private void requestDataTrafficInfo() {
    // nextInt(2) yields 0 or 1, so the delay is 1 or 2 ms.
    int delay = mRandom.nextInt(MAX_REQUEST_DELAY) + FIRST_DELAY;
    mHandler.postDelayed(new Runnable() {
      public void run() {
        mVcardPresenter.requestDataTrafficeInfo(mIsForceRefreshing);
      }
    }, delay);
  }

  private void callback(final NetType state, final ProxyData proxy,
      final VCardStates vcardStates) {
    if (!(mOnNetChangeListeners == null || mOnNetChangeListeners.isEmpty())) {
      mHandler.post(new Runnable() {
        public void run() {
          try {
            // Rechecked because listeners may be removed before the posted runnable runs.
            if (!(mOnNetChangeListeners == null || mOnNetChangeListeners.isEmpty())) {
              for (OnTrafficeInfoListener listener : mOnNetChangeListeners) {
                LogUtil.d(TAG,"####onCallback NetType:"+ state+", VCardStates:"+vcardStates+", proxydata:"+( proxy==null?"NULL":proxy.toString()));
                listener.onTrafficInfoResult(state, proxy, vcardStates);
              }
            }
          } catch (Throwable e) {
            LogUtil.e(TAG, "vcard callback exception found!", e);
          }
        }
      });
    }
  }

  /**
   * Every message, whatever its what, runs onCallback.
   */
  private class MyHandler extends Handler {
    public MyHandler(Looper looper) {
      super(looper);
    }

    public void handleMessage(Message msg) {
      onCallback();
    }
  }


  /**
   * Static synchronized, so reads and writes of the in-flight flag share the class lock.
   */
  public synchronized static void setUnderRequesting(boolean underRequesting) {
    isUnderRequesting = underRequesting;
  }

  public synchronized static boolean isUnderRequesting() {
    return isUnderRequesting;
  }


}
