/*
 * Cycles hint words through a TextSwitcherView, advancing every 30 seconds while visible and
 * asking the loader for new words every 10 minutes. A single main-looper handler carries both
 * timers. Pause stores how much of the current word's 30 seconds is left, and resume schedules
 * that remainder, so a word's display time spans pauses. A load that falls due while hidden waits
 * for the next resume. A show requested before any words exist runs once the first load succeeds,
 * and the view must be set before then.
 */
package com.vivo.browser.ui.module.hinthotword;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import java.util.List;

public class HintHotWordRotator {

    private TextSwitcherView<String> view;
    private HintDataLoader<List<HintHotWordBean>> loader;
    private List<HintHotWordBean> hotWords;

    /**
     * Shortest display time after which rotateIfDue may advance early.
     */
    private long minRefreshInterval = 10 * 1000;
    private long rotateIntervalMs = 30 * 1000;
    private long requestIntervalMs = 10 * 60 * 1000;

    private boolean visible = false;
    private boolean pendingLoad = false;
    private boolean pendingShow = false;
    /**
     * Grows without wrapping; the word shown is currentIndex modulo the list size, and each new
     * list restarts it at -1.
     */
    private int currentIndex = -1;
    /**
     * Stays -1 until a word is first shown; resume then shows a word at once instead of restarting
     * a timer.
     */
    private long lastShowTime = -1;
    /**
     * Milliseconds left of the current word's rotate interval as of the last pause, or -1 when
     * none is pending.
     */
    private long remainingTime = -1;

    // what == 1: show the next word, what == 2: request new words
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (visible) {
                        showNextWord();
                    }
                    break;
                case 2:
                    if (loader == null) {
                        return;
                    }
                    if (visible) {
                        loader.load();
                        // Reschedules itself, so loads repeat every requestIntervalMs while
                        // visible; the load callbacks replace this message when they run.
                        sendEmptyMessageDelayed(2, requestIntervalMs);
                    } else {
                        // While hidden, the load waits for resume, and the repeating chain of
                        // requests stops until then.
                        pendingLoad = true;
                    }
                    break;
            }
        }
    };

    public void rotateIfDue() {
        // Time the current word has been shown, counting the part before the last pause
        long interval = SystemClock.elapsedRealtime() - lastShowTime;
        // Example: a word shown 8 s before a pause (22 s left) and 4 s since resume gives 4000 +
        // (30000 - 22000) = 12000 ms, which is past the 10 s minimum, so it advances.
        long sumInterval = interval + (remainingTime == -1 ? 0 : (rotateIntervalMs - remainingTime));
        if (sumInterval >= minRefreshInterval) {
            showNextWord();
        }
    }

    public void setView(TextSwitcherView<String> view) {
        this.view = view;
    }

    public void setLoader(HintDataLoader<List<HintHotWordBean>> loader) {
        this.loader = loader;
        this.loader.setCallback(new HintDataLoader.LoadCallback<List<HintHotWordBean>>() {
            @Override
            public void onSuccess(@NonNull List<HintHotWordBean> value, boolean isValueFromCache) {
                handler.removeMessages(2);
                // An empty list keeps the old words; the index resets either way, so the next word
                // shown is the first in the list.
                hotWords = value.size() == 0 ? hotWords : value;
                currentIndex = -1;
                if (pendingShow) {
                    // A word was requested before any had loaded, so the first one is shown now.
                    showNextWord();
                    pendingShow = false;
                }
                // Restarts the periodic request after removing any pending one, whichever way the
                // load ended.
                handler.sendEmptyMessageDelayed(2, requestIntervalMs);
            }

            @Override
            public void onFailure() {
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, requestIntervalMs);
            }
        });
        // The callback is set first because the load may report back before later calls run.
        this.loader.load();
    }


    public void showNextWord() {
        handler.removeMessages(1);
        // Drops any paused remainder, so the new word gets the full rotate interval.
        remainingTime = -1;
        // No list yet: the request is remembered, and the first successful load shows a word.
        if (hotWords == null) {
            pendingShow = true;
            return;
        }
        // With an empty list nothing is shown and no rotation timer is scheduled.
        if (hotWords.size() > 0) {
            ++currentIndex;
            String word = hotWords.get(currentIndex % hotWords.size()).hotWord;
            view.setNextAndShow(word);
            lastShowTime = SystemClock.elapsedRealtime();
            handler.sendEmptyMessageDelayed(1, rotateIntervalMs);
        }
    }

    public void resume() {
        visible = true;
        if (pendingLoad) {
            pendingLoad = false;
            // pendingLoad is only set by message 2 after its null check on the loader.
            loader.load();
        }
        // No word has been shown yet, so one is shown now instead of resuming a timer.
        if (lastShowTime == -1) {
            showNextWord();
            return;
        }
        // Restarts the clock, so rotateIfDue and the next pause count time since resume and add
        // the earlier part through remainingTime.
        lastShowTime = SystemClock.elapsedRealtime();
        handler.sendEmptyMessageDelayed(1, remainingTime == -1 ? rotateIntervalMs : remainingTime);
    }

    public void pause() {
        visible = false;
        // Only a running rotation timer is frozen; message 2 stays queued and defers itself if it
        // fires while hidden.
        if (handler.hasMessages(1)) {
            long interval = SystemClock.elapsedRealtime() - lastShowTime;
            long sumInterval = interval + (remainingTime == -1 ? 0 : (rotateIntervalMs - remainingTime));
            // Example: a word shown 10 s with no earlier pause leaves 30000 - 10000 = 20000 ms for
            // resume.
            remainingTime = rotateIntervalMs - sumInterval;
            handler.removeMessages(1);
        }
    }

}
