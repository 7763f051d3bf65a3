/* Stand-in for the upgrade library's request manager: it runs each query on the library's own
 * QueryNetThread and hands the parsed answer, or the failure, to the query's listener on the main
 * thread. */
package com.vivo.upgradelibrary.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.upgradelibrary.utils.NetworkException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpgradeRequestManager {

    public interface QueryListener {
        void onQueryDone(Object result);

        void onQueryFailed();
    }

    private static UpgradeRequestManager instance;

    private final List<QueryNetThread> threads = new CopyOnWriteArrayList<>();

    public static synchronized UpgradeRequestManager getInstance() {
        if (instance == null) {
            instance = new UpgradeRequestManager();
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.stopAllQueryThread();
            instance = null;
        }
    }

    /** Starts the query; throws NetworkException when the device is offline. */
    public static void query(Context context, String url, NetRequestParams.RequestType type, int flag,
                             final QueryListener listener) throws NetworkException {
        final UpgradeRequestManager manager = getInstance();
        final QueryNetThread[] holder = new QueryNetThread[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                manager.threads.remove(holder[0]);
                if (listener == null) {
                    return;
                }
                if (msg.what == QueryNetThread.RequestState.PRASE_DONE.ordinal() && msg.obj != null) {
                    listener.onQueryDone(msg.obj);
                } else {
                    listener.onQueryFailed();
                }
            }
        };
        QueryNetThread thread = new QueryNetThread(context, url, type, handler, flag, 0);
        holder[0] = thread;
        manager.threads.add(thread);
        thread.start();
    }

    public void cancelAll() {
        stopAllQueryThread();
    }

    public void stopAllQueryThread() {
        for (QueryNetThread thread : threads) {
            thread.stopQuery();
        }
        threads.clear();
    }
}
