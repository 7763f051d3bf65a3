/*
 * Stores guide state in the shared-preference file "active_improve_sp" through one eagerly created
 * singleton. Every accessor goes through getInstance().getPreference(), so all reads and writes
 * hit the same file whichever instance is used. shouldShowImprove reads the show count, the status
 * and the last show time. recordImproveShown writes the time and the count, which changes what the
 * next shouldShowImprove call returns. The methods after the getPreference group are aliases that
 * delegate one-to-one to the methods above them.
 */
package com.vivo.video.online.storage;

import com.vivo.video.baselibrary.BaseConstant;
import com.vivo.video.baselibrary.preference.AbstractPreference;
import com.vivo.video.baselibrary.preference.PreferenceHelper;
import com.vivo.video.baselibrary.utils.DateUtils;

/**
 * 主动挽回方案管理类
 */
public class ActiveImproveManager extends AbstractPreference<OnlineDaoSession> {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ActiveImproveManager sInstance = new ActiveImproveManager();

    public static ActiveImproveManager getInstance() {
        return sInstance;
    }

    @Override
    public PreferenceHelper getPreference() {
        // Looks up the preference file by name on each call, and each accessor below uses this
        // result.
        return super.obtainPreference("active_improve_sp");
    }

    @Override
    public void release() {

    }

    public int getImproveStatus() {
        return (getInstance().getPreference()).getInt(((BaseConstant.ActiveImproveConstants) null).switchStateKey, ((BaseConstant.ActiveImproveConstants) null).stateDefault);
    }

    public void setImproveStatus(int status) {
        (getInstance().getPreference()).putInt(((BaseConstant.ActiveImproveConstants) null).switchStateKey, status);
    }

    public int getImproveVersion() {
        // Until setImproveVersion writes a value, this returns the stateSkipped constant.
        return (getInstance().getPreference()).getInt(((BaseConstant.ActiveImproveConstants) null).channelIdKey, ((BaseConstant.ActiveImproveConstants) null).stateSkipped);
    }

    public void setImproveVersion(int version) {
        (getInstance().getPreference()).putInt(((BaseConstant.ActiveImproveConstants) null).channelIdKey, version);
    }

    public void setImproveEnabled(boolean enabled) {
        (getInstance().getPreference()).putBoolean(((BaseConstant.ActiveImproveConstants) null).availableKey, enabled);
    }

    public boolean isImproveEnabled() {
        // Reports enabled (true) until setImproveEnabled(false) is stored.
        return (getInstance().getPreference()).getBoolean(((BaseConstant.ActiveImproveConstants) null).availableKey, true);
    }

    public int getImproveShowCount() {
        return (getInstance().getPreference()).getInt(((BaseConstant.ActiveImproveConstants) null).guideShowCountKey, 0);
    }

    /**
     * Reads the count and writes count+1 in two separate calls. For example, a stored 2 becomes 3,
     * and a missing value becomes 1.
     */
    public void incrementImproveShowCount() {
        (getInstance().getPreference()).putInt(((BaseConstant.ActiveImproveConstants) null).guideShowCountKey, getImproveShowCount() + 1);
    }

    public long getLastImproveShowTime() {
        return (getInstance().getPreference()).getLong(((BaseConstant.ActiveImproveConstants) null).guideShowTimeKey, 0L);
    }

    public void saveLastImproveShowTime() {
        (getInstance().getPreference()).putLong(((BaseConstant.ActiveImproveConstants) null).guideShowTimeKey, System.currentTimeMillis());
    }

    /**
     * Example: with a show count of 3 or more the result is false whatever the status. With a
     * count of 2 and the status equal to stateGuide, it is true. Otherwise the result comes from
     * DateUtils.isDifferentDay on the last show time and now.
     */
    public boolean shouldShowImprove() {
        if (getInstance().getImproveShowCount() >= 3) {
            return false;
        }

        if (getImproveStatus() == ((BaseConstant.ActiveImproveConstants) null).stateGuide) {
            return true;
        }

        return DateUtils.isDifferentDay(getInstance().getLastImproveShowTime(), System.currentTimeMillis());
    }

    /**
     * Writes the time before the count. After three calls, shouldShowImprove returns false for
     * good unless the count key is reset.
     */
    public void recordImproveShown() {
        getInstance().saveLastImproveShowTime();
        getInstance().incrementImproveShowCount();
    }

    public boolean isImproveAccepted() {
        // Reads false until something stores true under jumpToSmallKey, which no method in this
        // class writes.
        return (getInstance().getPreference()).getBoolean(((BaseConstant.ActiveImproveConstants) null).jumpToSmallKey, false);
    }

    // The short-video tab reads the same settings under these names.

    public PreferenceHelper getStorage() {
        // Returns the same helper as getPreference.
        return getPreference();
    }

    public boolean isActive() {
        return isImproveEnabled();
    }

    public void setActive(boolean active) {
        setImproveEnabled(active);
    }

    /** The channel the activity leads to; stored under the channel id key. */
    public int getChannelId() {
        return getImproveVersion();
    }

    public int getState() {
        return getImproveStatus();
    }

    public boolean isJumpPending() {
        return isImproveAccepted();
    }

    public boolean isTargetUser() {
        // Follows the same rules as shouldShowImprove, including the cap of three shows.
        return shouldShowImprove();
    }

    public void reportShown() {
        // Updates both the show time and the count, just as recordImproveShown does.
        recordImproveShown();
    }
}
