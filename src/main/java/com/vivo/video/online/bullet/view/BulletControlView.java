/*
 * Shows bullets as danmaku over a playing video and loads them from a paging loader in ten-second
 * windows of playback position. bindLoader must run before any request can start. After that,
 * onEventCode and restartAt set the window on the shared page input and call requestBullets, and
 * the view, as the controller's ViewCallback, gets the pages in onSuccess4 or onError. Bullets
 * that arrive before the engine reports ready wait in pendingBullets, and the ready callbacks
 * replay them. resetDanmaku, reached from onStop and restartAt, releases the engine and clears
 * isPrepared, so the next prepareDanmaku builds it again. Clicks open a BulletDialog, and EventBus
 * retry events add a short item while the view is attached.
 */
package com.vivo.video.online.bullet.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.model.RequestController;
import com.vivo.video.baselibrary.utils.AssertUtils;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.R;
import com.vivo.video.online.bullet.callback.BulletDismissListener;
import com.vivo.video.online.bullet.holder.BulletRetryEvent;
import com.vivo.video.online.bullet.model.BasePageInput;
import com.vivo.video.online.bullet.model.Bullet;
import com.vivo.video.online.bullet.util.DanmakuConfigUtil;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerEventListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulletControlView extends VivoDanmakuControlView
    implements LifecycleObserver, ModelContract.ViewCallback<List<Bullet>>, PlayerEventListener,
    f.a {
    /**
     * These sizes are converted from dp to pixels once, when the class loads.
     */
    public static final int SMALL_MARGIN = ResourceUtils.dpToPx(5.0F);
    public static final int LARGE_MARGIN = ResourceUtils.dpToPx(16.0F);
    public static final int LARGE_TEXT_SIZE = ResourceUtils.dpToPx(14.0F);
    public static final int MEDIUM_TEXT_SIZE = ResourceUtils.dpToPx(13.0F);
    /**
     * Static, so the flag is shared by every instance in the process: only the first load result
     * of any instance, success or error, can add the empty-list tip.
     */
    private static boolean isFirstLoad = true;
    /**
     * Set by the engine-ready callback and cleared by resetDanmaku. It decides whether bullets are
     * queued or shown, whether addDanmaku refuses, and whether prepareDanmaku runs again.
     */
    private boolean isPrepared = false;

    /**
     * pageLoader, stateController and pageInput are set together in bindLoader; until then
     * requestBullets does nothing.
     */
    private Repository pageLoader;
    private RequestController stateController;
    private BasePageInput pageInput;
    private DanmakuContext danmakuContext;
    private BulletDialog bulletDialog;
    private LifecycleOwner lifecycleOwner;
    protected OnlineVideo onlineVideo;
    /**
     * Holds bullets that arrive before the engine is ready. Both danmakuCallback.a() and
     * onDanmakuReady drain it; whichever runs first while it has items replays them.
     */
    private List<Bullet> pendingBullets = new LinkedList<Bullet>();
    /**
     * Registered twice: on the view in prepareDanmaku and on the draw handler in initDanmaku.
     */
    private master.flame.danmaku.a.c.a danmakuCallback = new master.flame.danmaku.a.c.a() {
        @Override
        public void a() {
            Logger.info("BulletControlView", "prepared: prepared ready. ");
            // isPrepared and startDanmaku run on the thread that calls back, but the queue is
            // replayed on the main thread executor.
            isPrepared = true;
            startDanmaku();
            ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (!EmptyUtils.isCollectionEmpty(pendingBullets)) {
                        Logger.info("BulletControlView", "prepared: prepared ready and !Utils.isEmpty(mTempDanmaku). ");
                        // The queue is copied and then cleared before replay. If one addBullet
                        // throws, the rest of the copy is lost and only the exception is logged.
                        List<Bullet> tempPendingDanmaku = new ArrayList<>(pendingBullets);
                        try {
                            pendingBullets.clear();
                            for (Bullet pendingBullet : tempPendingDanmaku) {
                                addBullet(pendingBullet);
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            });
        }

        @Override
        public void a(d timer) {
        }

        @Override
        public void a(master.flame.danmaku.danmaku.model.f danmaku) {

        }

        @Override
        public void b() {

        }

    };

    public BulletControlView(@NonNull Context context) {
        // Every constructor ends in the three-argument one, which registers the click listener and
        // creates the dialog.
        this(context, null);
    }

    public BulletControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void requestBullets() {
        // A call made before bindLoader, or while a request is still running, is dropped, not
        // queued.
        if (pageInput == null || stateController == null || stateController.isRunning()) {
            Logger.error("BulletControlView", "mPageInput == null || mStateController == null || mStateController.isLoading(). mStateController:" + stateController + ", mPageInput:" + pageInput);
            return;
        }

        // Both the request and the click dialog need a FragmentActivity context.
        if (getContext() == null || !(getContext() instanceof FragmentActivity)) {
            Logger.error("BulletControlView", "getContext() == null || getContext() instanceof FragmentActivity. getContext():" + getContext() );
            return;
        }

        // Always asks with request code 1, using the page input last set by onEventCode, restartAt
        // or resetDanmaku.
        stateController.refreshWithActivity((FragmentActivity) getContext(), pageInput, 1);
    }

    private void init(Context context) {
        setOnDanmakuClickListener(this);
        // Called from the constructor, so an override of getBulletDialog runs before the
        // subclass's own fields are initialized.
        bulletDialog = getBulletDialog();
    }

    /**
     * A subclass can override this to supply its own dialog.
     */
    protected BulletDialog getBulletDialog() {
        return new BulletDialog();
    }

    public void prepareDanmaku() {
        // Running it again is harmless while prepared. After resetDanmaku clears the flag, it
        // builds a new parser and handler but keeps the same danmakuContext.
        if (isPrepared) {
            Logger.debug("BulletControlView", "prepare: isAlready prepare!");
            return;
        }
        if (danmakuContext == null) {
            danmakuContext = DanmakuConfigUtil.createDanmakuContext(this);
        }
        master.flame.danmaku.danmaku.a.a danmakuParser = createDanmakuParser(danmakuContext);
        this.setCallback(danmakuCallback);
        initDanmaku(danmakuParser, danmakuContext);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            this.lifecycleOwner = lifecycleOwner;
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * Ignores its argument; subclasses can override it to supply another parser.
     */
    protected master.flame.danmaku.danmaku.a.a createDanmakuParser(DanmakuContext danmakuContext) {
        return DanmakuConfigUtil.createParser();
    }

    /**
     * 延时添加弹幕
     */
    public void addBullet(Bullet bullet) {
        // Bullets that are null or have empty content are skipped, and isPrepared is not checked
        // here.
        if (bullet == null || TextUtils.isEmpty(bullet.getContent())) {
            return;
        }
        // The item is placed sendTime after now; at current time 12000 with a sendTime of 5200, it
        // appears at 17200.
        BulletItem danmaku = DanmakuConfigUtil.createBulletItem(getConfig(), getCurrentTime() + bullet.getSendTime(), bullet);
        this.showDanmaku(danmaku);
    }

    /**
     * Shows a highlighted item at the current time and ignores the bullet's sendTime.
     */
    public void addBulletNow(Bullet bullet) {
        if (bullet == null || TextUtils.isEmpty(bullet.getContent())) {
            return;
        }
        BulletItem danmaku = DanmakuConfigUtil.createHighlightBulletItem(getConfig(), getCurrentTime(), bullet);
        this.showDanmaku(danmaku);
    }

    public void addDanmaku(Bullet bullet, boolean mayCache) {
        // Before the engine is ready, the bullet is dropped with a toast rather than queued as
        // addBulletList would.
        if (!isPrepared) {
            ToastUtils.showText("弹幕环境正在准备中，请稍等~");
            return;
        }
        if (bullet == null || TextUtils.isEmpty(bullet.getContent())) {
            return;
        }

        // When mayCache is false, the bullet is shown as a regular item, offset by its sendTime.
        if (!mayCache) {
            addBullet(bullet);
        } else {
            // The cached path still offsets by sendTime but uses the highlighted style, and skips
            // a null item.
            BulletItem danmaku = DanmakuConfigUtil.createHighlightBulletItem(getConfig(), getCurrentTime() + bullet.getSendTime(), bullet);
            if (danmaku != null) {
                this.showDanmaku(danmaku);
            }
        }
    }

    public void addBulletList(List<Bullet> bullets) {
        Logger.info("BulletControlView", "addBulletList");
        if (EmptyUtils.isCollectionEmpty(bullets)) {
            Logger.debug("BulletControlView", "addBulletList: bullets is empty!");
            return;
        }
        // The whole list is queued in pendingBullets until the engine is ready.
        if (!isPrepared) {
            Logger.debug("BulletControlView", "addBulletList: not prepared yet, save bullets as cache");
            pendingBullets.addAll(bullets);
            return;
        }
        int size = bullets.size();
        for (int i = 0; i < size; i++) {
            addBullet(bullets.get(i));
        }
    }

    /**
     * Replaces any earlier controller, so bullets requested later use the new loader and input.
     */
    public void bindLoader(@NonNull Repository pageLoader, @NonNull final BasePageInput pageInput) {

        AssertUtils.assertTrue(pageLoader != null);
        AssertUtils.assertTrue(pageInput != null);
        this.pageLoader = pageLoader;
        this.pageInput = pageInput;
        this.stateController = new RequestController<>(this, pageLoader, pageInput);
    }

    @Override
    public void setLoading(boolean isLoading, int requestCode) {
    }

    @Override
    public boolean isAlive() {
        // The view counts as alive only while it is attached to a window.
        return isAttachedToWindow() && getContext() != null;
    }

    @Override
    public void onSuccess4(List<Bullet> bullets, int requestCode) {
        Logger.debug("BulletControlView", "onSuccess:  start. bullets.size : " + (bullets == null ? 0 : bullets.size()) + ", mPageInput:" + pageInput);
        // On the very first load, an empty result shows a tip bullet with id "-1", which the click
        // handler ignores. The following addBulletList call returns at once for an empty list.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (EmptyUtils.isCollectionEmpty(bullets)) {
                Bullet bullet = new Bullet();
                bullet.setBulletId(String.valueOf(-1));
                bullet.setContent(ResourceUtils.getString(R.string.bullect_list_empty_tips));
                addBullet(bullet);
            }
        }
        addBulletList(bullets);
    }

    @Override
    public void onError(int requesetCode, NetException e) {
        Logger.error("BulletControlView", "onFail.exception" + e);
        // Only the first error shows the tip; later errors are only logged.
        if (isFirstLoad) {
            isFirstLoad = false;
            Bullet bullet = new Bullet();
            bullet.setBulletId(String.valueOf(-1));
            bullet.setContent(ResourceUtils.getString(R.string.bullect_list_empty_tips));
            addBullet(bullet);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.info("BulletControlView", "onDestroy");
        if (lifecycleOwner != null) {
            // Removes itself from the lifecycle so a destroyed owner no longer holds the view.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        // The engine is released only when isPrepared() reports it.
        if (isPrepared()) {
            Logger.info("BulletControlView", "onDestroy is prepared.need release");
            this.releaseDanmaku();
        }
    }

    @Override
    public void onStart() {
        Logger.info("BulletControlView", "onStarted start");
        // If the danmaku is playing, restartAt resets the engine and requests the current window.
        // That clears isPrepared, so the prepareDanmaku call below builds the engine again.
        if (isPrepared) {
            if (isDanmakuPlaying()) {
                Logger.info("BulletControlView", "onStarted: restart at " + getCurrentTime());
                this.restartAt((int) getCurrentTime());
            }
        }
        Logger.info("BulletControlView", "onStarted : prepare");
        this.prepareDanmaku();
    }

    @Override
    public void onPaused() {
        Logger.info("BulletControlView", "onPaused: pause");
        this.pauseDanmaku();
    }

    /**
     * The index of the ten-second window last requested. It is -1 when none has been requested, so
     * the first position of 50 or more always triggers a request.
     */
    private int currentStartIndex = -1;

    @Override
    public boolean onEventCode(int currentPosition) {
        logMessage("onPlayPositionUpdate currentPosition:" + currentPosition);
        // Every path returns false. Positions under 50 are ignored.
        if (currentPosition < 50) {
            logMessage("onPlayPositionUpdate currentPosition < START_INDEX_TIME. currentPosition:" + currentPosition);
            return false;
        }
        // Example: a position of 25000 gives window 2, so the input asks for 20000 to 30000, once
        // for each change of window.
        int cnt = currentPosition / 10000;
        if (currentStartIndex == cnt) {
            logMessage("onPlayPositionUpdate mCurentStartTime == cnt. currentPosition:" + currentPosition + ", mCurentStartTime:" + currentStartIndex + ", cnt:" + cnt);
            return false;
        }
        if (pageInput == null) {
            logMessage("onPlayPositionUpdate mPageInput == null. currentPosition:" + currentPosition);
            return false;
        }
        currentStartIndex = cnt;
        pageInput.setStartTime(currentStartIndex * 10000);
        pageInput.setEndTime((currentStartIndex + 1) * 10000);

        logMessage("onPlayPositionUpdate. currentPosition:" + currentPosition);
        requestBullets();
        return false;
    }

    public void restartAt(int currentPosition) {
        this.resetDanmaku();
        // A position of 34500 gives window 3, the range 30000 to 40000, and page number 3.
        currentStartIndex = currentPosition / 10000;
        pageInput.setStartTime(currentStartIndex * 10000);
        pageInput.setEndTime((currentStartIndex + 1) * 10000);
        pageInput.setPageNum(currentStartIndex);
        logMessage("onPlayPositionUpdate. currentPosition:" + currentPosition);
        requestBullets();
    }
    @Override
    public void onStop() {
        // Stopping drops all shown items and the engine, so the next start must prepare again.
        this.resetDanmaku();
    }

    public void resetDanmaku() {
        Logger.info("BulletControlView", "reset");
        // Resetting to -1 makes the next position update request its window again.
        currentStartIndex = -1;
        if (pageInput != null) {
            pageInput.reset();
        }
        // The danmaku is made visible again before it is cleared and released.
        this.setDanmakuShown(true);
        this.clearDanmakus();
        this.releaseDanmaku();
        // Cleared last, so prepareDanmaku and the ready callbacks treat the engine as new.
        this.isPrepared = false;
    }

    /**
     * The body is empty, so messages passed to it are not written anywhere.
     */
    public static void logMessage(String message) {
    }

    public static void logMessageArgs(String tag, Object... message) {
    }

    public boolean shouldInterceptEvents() {
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifecycleResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onLifecycleStop() {
    }

    public OnlineVideo getOnlineVideo() {
        return onlineVideo;
    }

    public void setOnlineVideo(OnlineVideo onlineVideo) {
        this.onlineVideo = onlineVideo;
    }

    @Override
    public void initDanmaku(master.flame.danmaku.danmaku.a.a parser, DanmakuContext config) {
        // After the base setup, danmakuHandler is replaced by a BulletDrawHandler that gets the
        // config, parser and danmakuCallback before prepare() is called.
        super.initDanmaku(parser,config);
        danmakuHandler = new BulletDrawHandler(createDanmakuConfig(danmakuSource), this,enableCache);
        danmakuHandler.setConfig(config);
        danmakuHandler.setParser(parser);
        danmakuHandler.setCallback(danmakuCallback);
        danmakuHandler.prepare();
    }

    /**
     * Passed into the BulletDrawHandler when initDanmaku builds it; onPositionReset sets it back
     * to true.
     */
    private boolean enableCache = true;
    @Override
    public void onPositionReset(Long position) {
        super.onPositionReset(position);
        enableCache = true;
    }

    @Override
    public void onDanmakuReady() {
        super.onDanmakuReady();
        // Replays the queue at the current time with the highlighted style, ignoring each
        // sendTime, unlike the replay in danmakuCallback.
        if (!EmptyUtils.isCollectionEmpty(pendingBullets)) {
            List<Bullet> tempBullets = new ArrayList<>(pendingBullets);
            pendingBullets.clear();
            int size = tempBullets.size();
            for (int i = 0; i < size; i++) {
                addBulletNow(tempBullets.get(i));
            }
        }
    }

    @Override
    public void onDanmakuDestroy() {
        super.onDanmakuDestroy();
    }

    @Override
    public boolean b(master.flame.danmaku.danmaku.model.l danmaku) {
        return false;
    }

    @Override
    public boolean a(master.flame.danmaku.danmaku.model.l danmaku) {
        Context context = getContext();
        // A click is consumed, returning true, only when a dialog is actually shown.
        if (context == null || !(context instanceof FragmentActivity)) {
            Logger.error("BulletControlView", "onDanmakuClick : context == null || !(context instanceof FragmentActivity).context:" + context );
            return false;
        }
        // Only the first item of the clicked collection is used, and it is cast to BulletItem.
        if (danmaku == null || EmptyUtils.isCollectionEmpty(danmaku.f())) {
            Logger.error("BulletControlView", "danmakus == null || Utils.isEmpty(danmakus.getCollection()).danmakus:" + danmaku );
            return false;
        }
        if (bulletDialog.isShowingDialog()) {
            Logger.debug("BulletControlView", "onDanmakuClick : mBulletDialog.isShow()!");
            return false;
        }

        final BulletItem danmakuItem = (BulletItem)danmaku.f().iterator().next();
        Bullet bullet = danmakuItem.getBullet();
        if (bullet != null) {
            String bulletId = bullet.getBulletId();
            // The tip bullet with id "-1" does not open a dialog.
            if (TextUtils.equals(String.valueOf(-1), bulletId)) {
                Logger.debug("BulletControlView", "onDanmakuClick : click fake danmaku!");
                return false;
            }
        }
        // Marks the item clicked and redraws it before the dialog opens; the dismiss listener
        // restores it.
        danmakuItem.setBackgroundColor(ResourceUtils.getColor(R.color.bullet_click_bg_color));
        danmakuItem.setSelected(true);
        this.updateDanmaku(danmakuItem, false);

        bulletDialog.setBullet(danmakuItem);
        bulletDialog.setVideo(onlineVideo);
        bulletDialog.setListener(new BulletDismissListener() {
            @Override
            public void onDismiss(BulletItem danmaku) {
                if (danmaku == null) {
                    Logger.error("BulletControlView", "onDismiss : danmaku == null!");
                    return;
                }
                danmaku.setSelected(false);
                // On dismiss, an item of type 1 keeps the click background and other items return
                // to the normal danmaku background.
                danmaku.setBackgroundColor(ResourceUtils.getColor(danmaku.getType() == 1 ? R.color.bullet_click_bg_color : R.color.danmaku_bg_color));
                updateDanmaku(danmaku, false);
            }
        });
        bulletDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "BulletControlView");
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBulletReTryEvent(final BulletRetryEvent event) {
        // Ignores events for a missing or changed item, and events whose context is not this
        // view's config, so only the view that owns the item reacts.
        if (event.getDanmaku() == null || event.getDanmaku().isChangedShow()) {
            Logger.debug("BulletControlView", "onBulletReTryEvent: event.getDanmaku() == null || event.getDanmaku().isChangedShow().  event.getDanmaku():" + event.getDanmaku() );
            return;
        }
        if (event.getDanmakuContext() != getConfig()) {
            Logger.debug("BulletControlView", "onBulletReTryEvent: event.getDanmakuContext() != getConfig(). event.getDanmakuContext():" + event.getDanmakuContext() + ", getConfig():" + getConfig() );
            return;
        }

        // Runs on a later turn of the main thread, so the checks are repeated in case the item or
        // config changed in between.
        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (event.getDanmaku() == null || event.getDanmaku().isChangedShow()) {
                    Logger.debug("BulletControlView", "onBulletReTryEvent: event.getDanmaku():" + event.getDanmaku() );
                    return;
                }
                if (event.getDanmakuContext() != getConfig()) {
                    Logger.debug("BulletControlView", "onBulletReTryEvent: event.getDanmakuContext() != getConfig(). event.getDanmakuContext():" + event.getDanmakuContext() + ", getConfig():" + getConfig() );
                    return;
                }
                Bullet bullet = new Bullet();
                bullet.setContent(" 赞 ");
                // Adds a fixed-text item at the current time that lasts 1000 ms.
                BulletItem danmaku = DanmakuConfigUtil.createBulletItem(getConfig(), getCurrentTime(), bullet);
                if (danmaku != null) {
                    logMessageArgs("BulletControlView", "onBulletReTryEvent: addDanmaku. event.getDanmaku()" + event.getDanmaku());
                    danmaku.setDuration(1000);
                    BulletControlView.this.showDanmaku(danmaku);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration on attach is paired with unregistration on detach, so only attached views
        // get retry events and EventBus never sees a double registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean a(f danmakuItem) {
        return false;
    }
}
