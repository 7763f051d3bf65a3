package com.vivo.video.baselibrary.unread;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unread counts per message type (comments, likes, followers...) and whether their badge shows.
 * Observers hear every change.
 */
public class UnreadManager {

    public interface Observer {
        void onUnreadChanged();
    }

    private static final SparseIntArray COUNTS = new SparseIntArray();
    private static final SparseBooleanArray BADGE_HIDDEN = new SparseBooleanArray();
    private static final List<Observer> OBSERVERS = new CopyOnWriteArrayList<>();

    public static void addObserver(Observer observer) {
        OBSERVERS.add(observer);
    }

    public static void setUnread(int type, int count) {
        synchronized (COUNTS) {
            COUNTS.put(type, Math.max(0, count));
            BADGE_HIDDEN.delete(type);
        }
        notifyChanged();
    }

    public static int getUnread(int type) {
        synchronized (COUNTS) {
            return COUNTS.get(type, 0);
        }
    }

    public static boolean isBadgeShown(int type) {
        synchronized (COUNTS) {
            return !BADGE_HIDDEN.get(type, false);
        }
    }

    public static void clearUnread(int type) {
        synchronized (COUNTS) {
            COUNTS.delete(type);
        }
        notifyChanged();
    }

    /** Hides the type's badge; the count stays until it is read. */
    public static void clearBadge(int type) {
        synchronized (COUNTS) {
            BADGE_HIDDEN.put(type, true);
        }
        notifyChanged();
    }

    private static void notifyChanged() {
        for (Observer observer : OBSERVERS) {
            observer.onUnreadChanged();
        }
    }
}
