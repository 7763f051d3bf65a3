/*
 * Runs a game in a remote service and shows its output in a TextureView inside a host container,
 * exchanging Messenger messages with that service. initGame checks for engine support and an app
 * id, asks HybridUtil to start the game, and binds the service named in the JSON result.
 * onServiceConnected then stores the service messenger and reports onGameInited. Commands go out
 * as Message codes through sendMessage, which silently drops them until the service is connected;
 * replies arrive on replyMessenger, and dispatchMessage turns them into RemoteCallback calls. The
 * first install or preview reply adds a TextureView whose surface startGame hands to the service,
 * and a snapshot ImageView covers the container until the runtime-created reply removes it.
 */
package com.vivo.game.os.manger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.vivo.game.os.R;
import com.vivo.game.os.utils.HybridUtil;
import com.vivo.game.os.utils.LogUtils;
import com.vivo.sdk.launch.callback.LaunchCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OffscreenRenderPresenter implements OffscreenContract.RemotePresenter {

    /**
     * The application context supplied by the manager, used for binding, toasts and the package
     * name.
     */
    private Context appContext;
    /**
     * Host view that receives the TextureView and the snapshot. It is set only by an initGame call
     * that passes both checks, and showRemoteSurface posts to it, so it must be set before any
     * install or preview reply arrives.
     */
    private ViewGroup container;
    private OffscreenContract.RemoteCallback callback;
    private OffscreenContract.LocalCallback localCallback;
    private String appId;
    private String sourceType;
    private String channelInfo;
    private boolean openMenu;
    private boolean keepLive;
    /**
     * Taken from the launch result JSON, and false when that key is absent.
     */
    private boolean realKeepLiveMode;
    /**
     * Assigned only once a view's surface becomes available, so a view whose surface never
     * appeared is not removed on the next re-add.
     */
    private TextureView textureView;
    private ImageView snapshotView;

    /**
     * Null until the service connects and again after unbind or disconnect; every send checks it.
     */
    private Messenger serviceMessenger;
    /**
     * Records the bindService result so that unbinding happens only for a binding that succeeded.
     */
    private boolean serviceBound = false;
    /**
     * Blocks a second install or preview reply from adding another view. It is cleared when the
     * surface is destroyed.
     */
    private boolean surfaceReady = false;
    /**
     * Becomes true after the first surface is available and is never reset, which lets
     * onActivityStart re-add the view after a stop.
     */
    private boolean surfaceAttached = false;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the presenter, so
     * every reply and callback runs on that thread, and that thread needs a Looper.
     */
    @SuppressLint("HandlerLeak")
    private Messenger replyMessenger = new Messenger(new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dispatchMessage(msg);
        }
    });

    /**
     * Returns before any branch when no callback is set. In that case snapshots are not shown and
     * the surface is not added either, because showRemoteSurface is reached only through these
     * branches. Codes outside the listed ones are ignored.
     */
    private void dispatchMessage(Message msg) {
        int type = msg.what;
        if(callback == null){
            return;
        }
        if(type == OffscreenContract.ActionType.TO_CLIENT_RUNTIME_CREATED_TYPE){
            notifyGameCreated();
        } else if(type == OffscreenContract.ActionType.TO_CLIENT_PACKAGE_INSTALLED_TYPE){
            // The payload is a Bundle in msg.obj; when it is missing, the reply is dropped.
            Bundle bundle = (Bundle) msg.obj;
            if(bundle != null){
                String appId = bundle.getString("appId");
                String appName = bundle.getString("appName");
                String iconUrl = bundle.getString("iconUrl");
                String orientation = bundle.getString("orientation");
                onGameInstalled(appId, appName, iconUrl, orientation);
            }
        } else if(type == OffscreenContract.ActionType.TO_CLIENT_PACKAGE_INSTALLED_FAILED){
            Bundle bundle = (Bundle) msg.obj;
            String gamekey = null;
            if(bundle != null){
                gamekey = bundle.getString("gamekey");
            }
            // -100 is used when the bundle, gamekey or a field is missing, or when the JSON fails
            // to parse. For example, a gamekey of {"errorCode":5} yields errorCode 5 and
            // installStatus -100.
            int errorCode = -100;
            int installStatus = -100;
            if(!TextUtils.isEmpty(gamekey)){
                try {
                    JSONObject jsonObject = new JSONObject(gamekey);
                    errorCode = jsonObject.optInt("errorCode", -100);
                    installStatus = jsonObject.optInt("installStatus", -100);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            notifyGameInstallFailed(errorCode, installStatus);
        } else if(type == OffscreenContract.ActionType.TO_CLIENT_RUNTIME_EXCEPTION){
            Bundle bundle = (Bundle) msg.obj;
            if(bundle != null){
                // If the bundle holds no exception entry, the callback receives null.
                Exception exception = (Exception) bundle.getSerializable("exception");
                notifyRuntimeException(exception);
            }
        } else if(type == OffscreenContract.ActionType.TO_CLIENT_PREVIEW_INFO){
            Bundle bundle = (Bundle) msg.obj;
            if(bundle != null){
                String appId = bundle.getString("appId");
                String appName = bundle.getString("appName");
                String iconUrl = bundle.getString("iconUrl");
                String orientation = bundle.getString("orientation");
                onPreviewInfo(appId, appName, iconUrl, orientation);
            }
        } else if(type == OffscreenContract.ActionType.TO_CLIENT_SNAPSHOT_CB) {
            Bundle bundle = (Bundle) msg.obj;
            if(bundle != null){
                // A null bitmap is ignored by showSnapshot.
                Bitmap snapshot = (Bitmap) bundle.getParcelable("snapshot");
                showSnapshot(snapshot);
            }
        }
    }

    OffscreenRenderPresenter(Context context) {
        this.appContext = context;
    }

    @Override
    public void setCallback(OffscreenContract.RemoteCallback callback) {
        this.callback = callback;
    }

    public void setLocalCallback(OffscreenContract.LocalCallback localCallback) {
        this.localCallback = localCallback;
    }

    @Override
    public void initGame(ViewGroup container, String appId, String sourceType, String channelInfo, boolean isOpenMenu) {
        // Same flow with keep-live turned off.
        initGame(container, appId, sourceType, channelInfo, false, isOpenMenu);
    }

    @Override
    public void initGame(ViewGroup container, String appId, String sourceType, String channelInfo, boolean keepLive, boolean isOpenMenu) {
        int flag = Toast.LENGTH_LONG;
        if(!HybridUtil.isSupportOffscreen(appContext)){
            Toast.makeText(appContext, appContext.getString(R.string.minigame_mini_game_engine_not_support), flag).show();
            if(callback != null){
                callback.onGameDestroy();
            }
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Toast.makeText(appContext, appContext.getString(R.string.minigame_mini_game_name_is_empty), flag).show();
            if(callback != null){
                callback.onGameDestroy();
            }
            return;
        }
        this.container = container;
        this.appId = appId;
        this.sourceType = sourceType;
        this.channelInfo = channelInfo;
        this.openMenu = isOpenMenu;
        this.keepLive = keepLive;
        HybridUtil.startOffscreenGame(appContext, appId, keepLive, new LaunchCallback() {
            @Override
            public void onResult(int errorCode, String data) {
                // Only errorCode 0 is handled; other results are ignored. A missing bindPkg,
                // action or class key makes getString throw, and the exception is caught and
                // printed, so nothing is bound.
                if(errorCode == 0){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String bindPkg = jsonObject.getString("bindPkg");
                        String bindServiceAction = jsonObject.getString("bindServiceAction");
                        String bindServiceClass = jsonObject.getString("bindServiceClass");
                        realKeepLiveMode = jsonObject.optBoolean("isRealKeepLiveMode", false);
                        boolean result = bindGameService(bindPkg, bindServiceAction, bindServiceClass);
                        // false means one of the three strings was empty, which is reported as
                        // install failure -102/-102.
                        if(!result){
                            callback.onGameInstalledFailed(-102, -102);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void destroyGame() {
        // The kill code goes out first, while the messenger is still set, because unbinding clears
        // serviceMessenger and any later send would be dropped.
        killGame();
        unbindGameService();
    }

    @Override
    public void installGame() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(OffscreenContract.ActionType.ACTION_EXTRA_APP_ID, appId);
            jsonObject.put(OffscreenContract.ActionType.ACTION_EXTRA_SOURCE_PACKAGE, appContext.getPackageName());
            jsonObject.put(OffscreenContract.ActionType.ACTION_EXTRA_SOURCE_TYPE, sourceType);
            jsonObject.put(OffscreenContract.ActionType.ACTION_EXTRA_CHANNEL_INFO, channelInfo);
            jsonObject.put(OffscreenContract.ActionType.ACTION_EXTRA_ISOPEN_MENU, openMenu);
            try {
                DisplayMetrics dm = new DisplayMetrics();
                // The host display size is added only when the container's context is an Activity.
                // Any failure here is swallowed so that the init message is still sent, just
                // without a size.
                if (container != null) {
                    Context context = container.getContext();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int deviceWidth = dm.widthPixels;
                        int deviceHeight = dm.heightPixels;
                        jsonObject.put(OffscreenContract.ActionType.ACTION_EXTRA_HOST_WIDTH, deviceWidth);
                        jsonObject.put(OffscreenContract.ActionType.ACTION_EXTRA_HOST_HEIGHT, deviceHeight);
                    }
                }
            } catch (Exception e) {

            }

            Bundle bundle = new Bundle();
            bundle.putString("gamekey", jsonObject.toString());
            sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_INIT_TYPE, bundle);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startGame(Surface surface, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(OffscreenContract.ActionType.ACTION_EXTRA_SURFACE, surface);
        bundle.putInt(OffscreenContract.ActionType.ACTION_EXTRA_WIDTH, width);
        bundle.putInt(OffscreenContract.ActionType.ACTION_EXTRA_HEIGHT, height);
        bundle.putBoolean(OffscreenContract.ActionType.ACTION_EXTRA_ISOPEN_MENU, openMenu);
        bundle.putBoolean(OffscreenContract.ActionType.ACTION_EXTRA_KEEP_LIVE, keepLive);
        bundle.putString(OffscreenContract.ActionType.ACTION_EXTRA_CHANNEL_INFO, channelInfo);
        bundle.putString(OffscreenContract.ActionType.ACTION_EXTRA_APPLICATION_ID, appContext.getPackageName());
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_GAME_START_TYPE, bundle);
    }

    /**
     * Tells the service the new surface's size; it is sent right after the start message.
     */
    private void onSurfaceCreated(int width, int height){
        Bundle bundle = new Bundle();
        bundle.putInt(OffscreenContract.ActionType.ACTION_EXTRA_WIDTH, width);
        bundle.putInt(OffscreenContract.ActionType.ACTION_EXTRA_HEIGHT, height);
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_SURFACE_CREATED, bundle);
    }

    /**
     * Forwards TextureView size changes, for example after rotation.
     */
    private void onSurfaceSizeChanged(int width, int height){
        Bundle bundle = new Bundle();
        bundle.putInt(OffscreenContract.ActionType.ACTION_EXTRA_WIDTH, width);
        bundle.putInt(OffscreenContract.ActionType.ACTION_EXTRA_HEIGHT, height);
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_SURFACE_CHANGED, bundle);
    }

    /**
     * Sent when the TextureView's surface goes away, before the Surface is released.
     */
    private void onSurfaceDestroyed(){
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_SURFACE_DESTROYED);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(OffscreenContract.ActionType.ACTION_EXTRA_HAS_WINDOW_FOCUS, hasWindowFocus);
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_HAS_WINDOW_FOCUS, bundle);
    }

    /**
     * Set by onActivityStop and cleared by the next onActivityStart.
     */
    private boolean wasStopped = false; // 标识是否执行过 onActivityStop

    @Override
    public void onActivityStart() {
        if (wasStopped) {
            wasStopped = false;
            LogUtils.i("GameServiceManagerImp", "xxxa onActivityStart ");
            // re-attach the render surface once it had been created before
            if (surfaceAttached) {
                showRemoteSurface();
            }
        }

        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_START_TYPE);
    }

    @Override
    public void onActivityResume() {
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_RESUME_TYPE);
    }

    @Override
    public void onActivityPause() {
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_PAUSE_TYPE);
    }

    @Override
    public void onActivityStop() {
        wasStopped = true;
        LogUtils.d("GameServiceManagerImp", "xxxa onActivityStop ");
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_STOP_TYPE);
    }

    @Override
    public void onActivityDestroy() {
        LogUtils.d("GameServiceManagerImp", "xxxa onActivityDestroy ");
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_DESTROY_TYPE);
    }

    /**
     * Only sends the kill code; the binding stays in place.
     */
    @Override
    public void killGame() {
        LogUtils.d("GameServiceManagerImp", "xxxa killGame ");
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_KILL_GAME_TYPE);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(OffscreenContract.ActionType.ACTION_EXTRA_TOUCH_EVENT, event);
        sendMessage(OffscreenContract.ActionType.CLIENT_ACTION_TOUCH_EVENT, bundle);
    }

    @Override
    public boolean isRealKeepLiveMode() {
        // Stays at the value from the last successful launch result.
        return realKeepLiveMode;
    }

    /**
     * Does nothing until the service has connected. replyTo lets the service answer on
     * replyMessenger, and a RemoteException is printed and otherwise ignored.
     */
    private void sendMessage(int what, Bundle bundle) {
        if(serviceMessenger == null) {
            return;
        }
        try {
            Message message = Message.obtain();
            message.what = what;
            message.obj = bundle;
            message.replyTo = replyMessenger;
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the bundle form, but the message carries no payload.
     */
    private void sendMessage(int what) {
        if(serviceMessenger == null){
            return;
        }
        try {
            Message message = Message.obtain();
            message.what = what;
            message.replyTo = replyMessenger;
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when any of the three strings is empty. The intent carries both the action and
     * an explicit component.
     */
    private boolean bindGameService(String bindPkg, String bindServiceAction, String bindServiceClass) {
        if(TextUtils.isEmpty(bindPkg)
                || TextUtils.isEmpty(bindServiceAction)
                || TextUtils.isEmpty(bindServiceClass)){
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(bindServiceAction);
        intent.setComponent(new ComponentName(bindPkg, bindServiceClass));
        // The bind result is only recorded for unbinding; true only means the three strings were
        // non-empty. Connection then triggers onGameInited.
        serviceBound = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return true;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i("GameServiceManagerImp", "onServiceConnected " + name.toString());
            serviceMessenger = new Messenger(service);
            notifyGameInited();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i("GameServiceManagerImp", "onServiceDisconnected " + name.toString());
            // Releases the binding before clearing serviceMessenger. This also reports
            // onGameDestroy.
            unbindGameService();
            serviceMessenger = null;
        }
    };

    private void unbindGameService() {
        // Returns early unless bound, so repeated calls unbind and report destruction once.
        if(serviceConnection == null || !serviceBound){
            return;
        }
        // Cleared before unbindService so that the early return above blocks a second pass.
        serviceBound = false;
        appContext.unbindService(serviceConnection);
        // From here on, commands are dropped until a new connection arrives.
        serviceMessenger = null;
        notifyGameDestroyed();
    }

    private void notifyGameInited() {
        if(callback == null){
            return;
        }
        callback.onGameInited();
    }

    /**
     * Forwards the preview to the callback. While no surface is ready, it also adds the render
     * surface; whichever of the preview and install replies arrives first does this.
     */
    private void onPreviewInfo(String pkgName, String appName, String iconUrl, String orientation) {
        if(callback != null) {
            callback.onPreviewInfo(pkgName, appName, iconUrl, orientation);
        }

        if (!surfaceReady) {
            surfaceReady = true;
            LogUtils.i("GameServiceManagerImp", "onPreviewInfo ");
            showRemoteSurface();
        }
    }

    /**
     * Same surface rule as onPreviewInfo, so the second of the two replies does not add a second
     * view.
     */
    private void onGameInstalled(String pkgName, String appName, String iconUrl, String orientation) {
        if(callback != null){
            callback.onGameInstalled(pkgName, appName, iconUrl, orientation);
        }

        if (!surfaceReady) {
            surfaceReady = true;
            LogUtils.i("GameServiceManagerImp", "onGameInstalled ");
            showRemoteSurface();
        }
    }

    /**
     * Posts to the container's queue so that the view changes run on its UI thread. It removes the
     * previous TextureView before adding a new one.
     */
    private void showRemoteSurface() {
        LogUtils.i("GameServiceManagerImp", "setRemoteSurface ");
        container.post(new Runnable() {
            @Override
            public void run() {
                if (textureView != null) {
                    container.removeView(textureView);
                }
                addTextureView();
            }
        });
    }

    /**
     * Adds a full-size TextureView and listens for its surface. When the surface is available, the
     * listener records the view, wraps the SurfaceTexture in a Surface, and sends the start
     * message and then the surface-created message, in that order.
     */
    private void addTextureView() {
        final TextureView textureView = new TextureView(container.getContext());
        container.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // One Surface per listener, released when its texture is destroyed.
            private Surface renderSurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceReady = true;
                OffscreenRenderPresenter.this.textureView = textureView;
                renderSurface = new Surface(surface);
                startGame(renderSurface, width, height);
                onSurfaceCreated(width, height);
                surfaceAttached = true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                onSurfaceSizeChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Clearing surfaceReady lets a later install or preview reply add a surface again.
                surfaceReady = false;
                onSurfaceDestroyed();
                if (renderSurface != null) {
                    renderSurface.release();
                    renderSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        // Consumes every touch and forwards it, so views under the TextureView receive none.
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Creates the ImageView once and reuses it. Removing it before adding means it is added only
     * once, as the last child, so it sits over the TextureView. The local callback fires only
     * after the view is in place.
     */
    private void showSnapshot(Bitmap snapshot) {
        if(container == null || snapshot == null){
            return;
        }
        if(snapshotView == null){
            snapshotView = new ImageView(container.getContext());
        }
        container.removeView(snapshotView);
        snapshotView.setImageDrawable(new BitmapDrawable(container.getResources(), snapshot));
        container.addView(snapshotView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(localCallback == null){
            return;
        }
        localCallback.onSnapshotCb();
    }

    private void notifyGameInstallFailed(int errorCode, int installStatus) {
        if(callback == null){
            return;
        }
        callback.onGameInstalledFailed(errorCode, installStatus);
    }

    /**
     * Drops the snapshot so that the live surface shows. Setting it to null makes the next
     * snapshot create a new ImageView.
     */
    private void notifyGameCreated() {
        if(snapshotView != null){
            container.removeView(snapshotView);
            snapshotView = null;
        }
        if(callback == null){
            return;
        }
        callback.onGameCreated();
    }

    private void notifyRuntimeException(Exception e) {
        if(callback == null){
            return;
        }
        callback.onGameRuntimeException(e);
    }

    /**
     * Reached through unbindGameService, and so also through destroyGame and a service disconnect.
     */
    private void notifyGameDestroyed() {
        if(callback == null){
            return;
        }
        callback.onGameDestroy();
    }

}
