/*
 * Lazy singleton that, while started, copies ArticleDetailCache's article details on a Timer
 * thread and saves the copy through ExposureDao at a fixed rate, starting right away.
 */
package com.vivo.browser.utils.network;

import com.vivo.browser.ArticleDetailCache;
import com.vivo.browser.feeds.database.ExposureDao;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTaskScheduler {
    private static volatile PeriodicTaskScheduler instance;
    private Timer timer;

    public static PeriodicTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (PeriodicTaskScheduler.class) {
                if (instance == null) {
                    instance = new PeriodicTaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Every call adds one more task to the same Timer; calling stop first keeps a single task
     * running.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ArrayList detailList = new ArrayList<>(ArticleDetailCache.getInstance().getArticleDetails());
                ExposureDao.getInstance().saveExposures(detailList);
            }
        }, 0, 10000);  // 每10秒执行一次
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer accepts no new tasks, so it is dropped and the next start builds a
            // fresh one.
            timer = null;
        }
    }
}
