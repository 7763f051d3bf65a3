/*
 * Builds non-daemon, normal-priority threads named from a pool name. The number in each name comes
 * from two counters: one shared by all factories and one per factory.
 */
package com.vivo.adsdk.common.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为广告sdk线程统一命名的线程工厂
 */

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Static, so each new factory takes the next number. The first factory created with
     * "ad_common" gets the prefix "pool-ad_common1-thread-".
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    /**
     * Per-factory count, giving thread names such as "...-thread-1" and then "...-thread-2".
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;


    public NamedThreadFactory(String poolName) {
        SecurityManager securityManager = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, otherwise the group of
        // the thread that builds the factory.
        this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = "pool-" + poolName + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 asks for no particular stack size.
        final Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        // New threads take daemon status and priority from the thread that creates them. Both are
        // reset so pool threads do not depend on which thread made them.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != 5) { // Thread.NORM_PRIORITY = 5;
            t.setPriority(5);
        }
        return t;
    }
}
