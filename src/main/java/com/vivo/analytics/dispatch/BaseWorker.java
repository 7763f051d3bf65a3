/*
 * Runs subclass message handling on its own named HandlerThread. The constructor starts the thread
 * and wraps its Looper in a WorkerHandler, whose processMessage passes each message to the
 * abstract handleMessage. Messages can be queued normally, at the front, or with a delay, and a
 * delayed post can first drop queued messages that have the same what code. Keyed Runnables are
 * kept in a map, so posting again under a key cancels the earlier Runnable if it is still waiting.
 */
package com.vivo.analytics.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.vivo.analytics.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>异步工作者基类。</p>
 */
public abstract class BaseWorker {
    private final String tag = "Worker";

    /** 上下文实例 */
    protected Context context;
    private final Object lock = new Object();
    /** 线程和队列的控制柄。 */
    private Handler handler;
    /**
     * Maps each key to the Runnable last posted under it. Entries are removed when they are
     * replaced or cancelled through removeCachedRunnable2, not when the Runnable runs.
     */
    private Map<Object, Runnable> pendingRunnables = new HashMap<>();

    private String threadName;

    /** <p>子类构造接口。构造方法中需要做的工作：</p>
     * <ol>
     * <li>记录线程的名字</li>
     * <li>创建控制柄</li>
     * </ol>
     */
    protected BaseWorker(String threadName) {
        this.threadName = threadName;
        handler = createHandler();
    }

    /**
     * 由上层注入{@link #context}。
     */
    protected void attachContext(Context context) {
        this.context = context;
    }

    /**
     * 控制柄是否为空。
     */
    private boolean isHandlerReleased() {
        synchronized (lock) {
            return handler == null;
        }
    }

    /**
     * 在工作线程中执行一个消息。
     */
    public final void post(Message msg) {
        post(msg, false);
    }

    /**
     * 在工作线程中执行一个消息。
     */
    public final void post(Message msg, boolean atFront) {
        // If handler is null, a new worker thread and handler are created before the message is
        // queued.
        if (handler == null) {
            handler = createHandler();
        }

        if (atFront) {
            handler.sendMessageAtFrontOfQueue(msg);
            return;
        }
        handler.sendMessage(msg);
    }

    /**
     * 在工作线程中延迟执行一个消息。
     */
	public final void postDelayed(Message msg, long delay) {
        postDelayed(msg, delay, false);
	}

    /**
     * 在工作线程中延迟执行一个消息。
     */
    public final void postDelayed(Message msg, long delay, boolean removeOld) {
        if (handler == null) {
            handler = createHandler();
        }

        if (removeOld) {
            // With removeOld, every queued message with the same what code is removed first. For
            // example, posting what=5 delayed twice this way leaves only the second message
            // queued.
            if (handler.hasMessages(msg.what)) {
                handler.removeMessages(msg.what);
            }
        }
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * <p>在工作线程中通过{@link Runnable}方式延迟执行一个消息。
     * 同一个key下只保留最后一次提交的{@link Runnable}。</p>
     *
     * @return 是否提交成功
     */
    protected final boolean postRunnableDelayed(Object key, long delay, Runnable run) {
        if (key == null) {
            return false;
        }

        // Cancels any Runnable still waiting under this key before posting, so only the last one
        // submitted for a key can run. A null run therefore just cancels and returns false.
        removeCachedRunnable2(key);
        if (run != null) {
            boolean posted = handler.postDelayed(run, delay);
            if (posted) {
                // Recorded only when the Looper accepted the Runnable, so a failed post leaves no
                // entry for the key.
                pendingRunnables.put(key, run);
            }

            return posted;
        }

        return false;
    }

    /**
     * <p>通过传入的key移除缓存在控制柄中的{@link Runnable}对象。</p>
     */
    protected final void removeCachedRunnable2(Object type) {
        if (type == null) {
            return;
        }

        if (pendingRunnables.containsKey(type)) {
            LogUtil.i(tag, "removeCachedRunnable() of ".concat(String.valueOf(type)));
            Runnable oldRun = pendingRunnables.remove(type);
            // Takes the cancelled Runnable out of the handler's queue. A Runnable that already ran
            // is simply not found there.
            handler.removeCallbacks(oldRun);
        }
    }

    private Handler createHandler() {
        // The second argument is the thread priority. Each call starts a new thread.
        HandlerThread handlerThread = new HandlerThread(threadName, 1);
        handlerThread.start();
        return new WorkerHandler(handlerThread.getLooper(), threadName);
    }

    protected abstract void handleMessage(Message msg);

    final class WorkerHandler extends NamedHandler {
        WorkerHandler(Looper looper, String threadName) {
            super(looper, threadName);
        }

        @Override
        public final boolean processMessage(Message msg) {
            // Runs on the worker thread, so subclass handleMessage calls happen one at a time in
            // queue order.
            BaseWorker.this.handleMessage(msg);
            return true;
        }
    }
}
