/*
 * Enum singleton holding the shared state of the live-push pop view while a feed list scrolls:
 * whether the view is showing, the current config, the last scroll direction, two integer sets,
 * and the type of the first item seen at the top and at the bottom. A change of direction clears
 * the set that belongs to the other direction. resetForNext clears all of it for the next round.
 * The getters hand out the live sets, so callers add to and clear the same objects held here.
 */
package com.vivo.browser.feeds.ui.livepush;

import com.vivo.android.base.log.LogUtils2;

import java.util.HashSet;

public enum LivePushNewsListManager {
    INSTANCE;

    private static final String TAG = "LivePushNewsListManager";

    private boolean mPopViewShowing = false;
    private LivePushConfig mLivePush; // 内容

    private int mFirstTopItemType = -1;
    private int mFirstBottomItemType = -1;
    private int mDirection;

    private boolean mAutoScrolling = false;

    private HashSet<Integer> mCounter = new HashSet<>(100);
    private HashSet<Integer> mDismissCounter = new HashSet<>(100);

    public void setAutoScroll(boolean auto) {
        mAutoScrolling = auto;
    }

    public boolean isAutoScrolling() {
        return mAutoScrolling;
    }

    public HashSet<Integer> getDismissCounter(){
        return mDismissCounter;
    }

    public HashSet<Integer> getShowCounter(){
        return mCounter;
    }

    public void setShowing(boolean showing) {
        mPopViewShowing = showing;
    }

    public boolean isShowing() {
        return mPopViewShowing;
    }

    public void setLivePush(LivePushConfig livePushConfig) {
        mLivePush = livePushConfig;
    }

    public LivePushConfig getLivePush() {
        return mLivePush;
    }

    // direction 1 = down, 2 = up
    public void updateDirection(int d) {
        LogUtils2.info(TAG,"updateDirection direction: " + d);
        // Only a change counts. mDirection starts at 0, so the first 1 clears the dismiss set, but
        // a repeated 1 does nothing. Values other than 1 and 2 are stored without clearing
        // anything.
        if (mDirection != d && 1 == d) {
            changeToShow();
        } else if (mDirection != d && 2 == d) {
            changeToDismiss();
        }
        mDirection = d;
    }

    public boolean isDirectionUp() {
        return mDirection == 2;
    }

    public boolean isDirectionDown() {
        return mDirection == 1;
    }

    private void changeToShow() {
        LogUtils2.info(TAG,"changeToShow");
        INSTANCE.getDismissCounter().clear();
    }

    private void changeToDismiss() {
        LogUtils2.info(TAG,"changeToDismiss");
        INSTANCE.getShowCounter().clear();
        INSTANCE.resetFirstBottom();
    }

    public void checkFirstBottom(int type) {
        // Keeps the first type seen; later calls are ignored until resetFirstBottom sets -1 again.
        if (mFirstBottomItemType == -1) {
            mFirstBottomItemType = type;
        }
    }

    public void resetFirstBottom() {
        mFirstBottomItemType = -1;
    }

    public void checkFirstTop(int type) {
        if (mFirstTopItemType == -1) {
            mFirstTopItemType = type;
        }
    }

    public void resetFirstTop() {
        mFirstTopItemType = -1;
    }

    /**
     * Returns 1 only when the kept bottom type is 2; type 1, unset (-1) and any other value give
     * 0.
     */
    public int getShowLimitAddition() {
        if(mFirstBottomItemType == 1) {
            return 0;
        } else if(mFirstBottomItemType == 2) {
            return 1;
        }
        return 0;
    }

    public int getDismissLimitAddition() {
        if(mFirstTopItemType == 1) {
            return 0;
        } else if(mFirstTopItemType == 2) {
            return 1;
        }
        return 0;
    }

    public void resetForNext() {
        INSTANCE.setShowing(false);
        INSTANCE.getShowCounter().clear();
        INSTANCE.getDismissCounter().clear();
        INSTANCE.resetFirstBottom();
        INSTANCE.resetFirstTop();
    }
}
