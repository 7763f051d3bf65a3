/*
 * Holds the application Context for the SDK behind a read-write lock, so many readers can fetch it
 * at once while writes are exclusive. init stores it and getContext reads it; ReportSender passes
 * getContext into every request, so init must run first or those requests receive null. The
 * timestamp is kept apart from the lock.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AppContextHolder {

    private Context appContext;

    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    private long timeStamp;

    private AppContextHolder() {
    }

    public Context getAppContext() {
        readLock.lock();

        try {
            return appContext;
        } finally {
            readLock.unlock();
        }
    }

    public void setAppContext(Context context) {
        writeLock.lock();

        try {
            // Keeps the application context rather than the one passed in, so an Activity handed
            // to init is not held for the life of the process; a null context throws here.
            appContext = context.getApplicationContext();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The instance is built when ContextHolder is first touched, which happens on the first
     * getInstance call.
     */
    static class ContextHolder{
        public static AppContextHolder instance = new AppContextHolder();
    }

    public static AppContextHolder getInstance(){
        return ContextHolder.instance;
    }


    public static Context getContext(){
        return getInstance().getAppContext();
    }

    public static void init(Context context){
        getInstance().setAppContext(context);
    }

    public void setTimeStamp(long tt){
        this.timeStamp = tt;
    }

    public long getTimeStamp(){
        return this.timeStamp;
    }

}
