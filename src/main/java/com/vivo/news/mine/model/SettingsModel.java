/*
 * Builds the fixed list of setting rows for the mine screen and hands it to one registered
 * callback. buildSettings must run before notifySettings, otherwise the callback receives an empty
 * list; MinePresenter calls them in that order. Rows whose third constructor argument is 2 carry a
 * subtitle read at build time, while rows with 1 pass null.
 */
package com.vivo.news.mine.model;

import android.content.Context;
import android.content.res.Resources;

import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mine.R;
import com.vivo.news.mine.contract.MineContract;
import com.vivo.news.mine.settings.MySettingBean;
import com.vivo.news.mine.settings.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsModel implements MineContract.Model {
    /**
     * Each buildSettings call appends to this list and nothing clears it, so a second call lists
     * every row twice.
     */
    private List<MySettingBean> settingItems = new ArrayList<>();
    private SettingsCallback callback;

    @Override
    public void buildSettings(Context context) {
        Resources res = context.getResources();
        settingItems.add(new MySettingBean(R.drawable.setting_item_notice_management, 2,
                1,
                res.getString(R.string.hotnews_mine_notice_management), null));
        // The auto-play, cache size and version subtitles are snapshots taken here and do not
        // change until the list is built again.
        settingItems.add(new MySettingBean(R.drawable.setting_item_vide_auto_play, 3,
            2,
            res.getString(R.string.hotnews_mine_video_auto_play), HotNewsSettings.getAutoPlayDescription()));
        settingItems.add(new MySettingBean(R.drawable.setting_item_clear_cache, 4,
                2,
                res.getString(R.string.hotnews_mine_clean_cache),
                CacheManager.getInstance().getCacheSizeText()));
        settingItems.add(new MySettingBean(R.drawable.setting_item_help, 5,
                1,
                res.getString(R.string.hotnews_mine_help_and_advice), null));
        settingItems.add(new MySettingBean(R.drawable.setting_item_about, 6,
                1,
                res.getString(R.string.hotnews_mine_about), null));
        settingItems.add(new MySettingBean(R.drawable.setting_item_upgrade, 7,
                2,
                res.getString(R.string.hotnews_mine_check_update),
                HotNewsSettings.getCurrentAppVersionText()));
    }

    @Override
    public void setCallback(SettingsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notifySettings() {
        if (callback != null) {
            // Passes the model's own list, not a copy; with no callback set the call does nothing.
            callback.onSettingsReady(settingItems);
        }
    }

    public interface SettingsCallback {
        void onSettingsReady(List<MySettingBean> settings);
    }
}
