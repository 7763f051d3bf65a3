/*
 * Defines the contract between a host screen and a remote game service. RemotePresenter is the
 * command side that the host drives, RemoteCallback and LocalCallback receive events back, and
 * ActionType holds the bundle keys and Message codes used in both directions. Outgoing
 * CLIENT_ACTION codes and incoming TO_CLIENT codes reuse the same small numbers, so a code's
 * meaning depends on its direction.
 */
package com.vivo.game.os.manger;

import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;

public class OffscreenContract {

    public interface RemotePresenter {

        void setCallback(RemoteCallback callback);

        /**
         * The presenter implements this overload as the longer one with keep-live off.
         */
        void initGame(ViewGroup container, String appId, String source, String channelInfo, boolean isOpenMenu);

        void initGame(ViewGroup container, String appId, String source, String channelInfo, boolean keepLive, boolean isOpenMenu);

        void destroyGame();

        void installGame();

        /**
         * Hands the service a surface to draw into, together with its width and height in pixels.
         */
        void startGame(Surface surface, int width, int height);

        void onWindowFocusChanged(boolean hasFocus);

        void onActivityStart();

        void onActivityResume();

        void onActivityPause();

        void onActivityStop();

        void onActivityDestroy();

        void onTouchEvent(MotionEvent event);

       void killGame();

        boolean isRealKeepLiveMode();
    }

    public interface LocalCallback{

        /**
         * Fired after a snapshot bitmap has been placed over the container.
         */
        void onSnapshotCb();

    }

    public interface RemoteCallback{
        /**
         * onGameInited follows the service connection. onGameDestroy is also reported when launch
         * checks fail or when the service is unbound.
         */
        void onGameInited();
        void onGameCreated();

        void onGameDestroy();

        /**
         * Both codes are -100 when the service's reply does not supply them, and -102 when the
         * service binding could not be started.
         */
        void onGameInstalledFailed(int errorCode, int installStatus);

        void onGameInstalled(String pkgName, String appName, String iconUrl, String windowOrientation);

        void onGameRuntimeException(Exception exception);

        void onPreviewInfo(String pkgName, String appName, String iconUrl, String windowOrientation);
    }

    public interface ActionType {
        /**
         * Keys for values placed in message bundles or, for the install request, in a JSON string.
         */
        String ACTION_EXTRA_HAS_WINDOW_FOCUS = "hasWindowFocus";
        String ACTION_EXTRA_APP_ID = "extra_app_id";
        String ACTION_EXTRA_APPLICATION_ID = "extra_application_id";
        String ACTION_EXTRA_SURFACE = "extra_surface";
        String ACTION_EXTRA_WIDTH = "extra_width";
        String ACTION_EXTRA_HEIGHT = "extra_height";
        String ACTION_EXTRA_TOUCH_EVENT = "extra_event";
        String ACTION_EXTRA_SOURCE_PACKAGE = "extra_source_package";
        String ACTION_EXTRA_SOURCE_TYPE = "extra_source_type";
        String ACTION_EXTRA_CHANNEL_INFO = "extra_channel_info";
        String ACTION_EXTRA_ISOPEN_MENU = "extra_isopen_menu";
        String ACTION_EXTRA_HOST_WIDTH = "extra_host_width";
        String ACTION_EXTRA_HOST_HEIGHT = "extra_host_height";
        String ACTION_EXTRA_KEEP_LIVE = "extra_keep_live";

        /**
         * Message.what codes sent from the host to the service.
         */
        int CLIENT_ACTION_START_TYPE = 1;
        int CLIENT_ACTION_RESUME_TYPE = 2;
        int CLIENT_ACTION_PAUSE_TYPE = 3;
        int CLIENT_ACTION_STOP_TYPE = 4;
        int CLIENT_ACTION_DESTROY_TYPE = 5;
        int CLIENT_ACTION_KILL_GAME_TYPE = 6;
        int CLIENT_ACTION_TOUCH_EVENT = 7;
        int CLIENT_ACTION_SURFACE_CREATED = 8;
        int CLIENT_ACTION_SURFACE_CHANGED = 9;
        int CLIENT_ACTION_SURFACE_DESTROYED = 10;
        int CLIENT_ACTION_INIT_TYPE = 11;
        int CLIENT_ACTION_HAS_WINDOW_FOCUS = 12;
        int CLIENT_ACTION_GAME_START_TYPE = 13;

        /**
         * Message.what codes that the service sends back to the host's reply messenger.
         */
        int TO_CLIENT_RUNTIME_CREATED_TYPE = 1;
        int TO_CLIENT_PACKAGE_INSTALLED_TYPE = 2;
        int TO_CLIENT_PACKAGE_INSTALLED_FAILED = 3;
        int TO_CLIENT_RUNTIME_EXCEPTION = 4;
        int TO_CLIENT_PREVIEW_INFO = 5;
        int TO_CLIENT_SNAPSHOT_CB = 6;

        int GAME_IS_ALIVE = -1001;
        int GAME_SERVICE_DIFF_ID = -1002;
        int GAME_ERROR_PACKAGE_UNAVAILABLE = 301;
        int GAME_ERROR_UNKOWN = -101;
    }
}
