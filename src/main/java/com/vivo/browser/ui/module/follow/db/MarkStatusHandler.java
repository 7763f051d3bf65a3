/*
 * Writes mark flags from MarkStatusEvent posts into the ismarked column of ups_article_table.
 * register() must be called on the single instance before events reach it, and EventBus then runs
 * handlerEvent on a background thread. Action 0 clears every row, action 1 applies a per-key map,
 * and any other action is ignored.
 */
package com.vivo.browser.ui.module.follow.db;

import android.content.ContentValues;

import com.vivo.browser.ui.module.follow.events.MarkStatusEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarkStatusHandler {
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which the JVM does on the first getInstance
         * call, so no lock is needed.
         */
        private static MarkStatusHandler instance = new MarkStatusHandler();

        private InstanceHolder() {
        }
    }

    public static MarkStatusHandler getInstance() {
        return InstanceHolder.instance;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handlerEvent(MarkStatusEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case 0:
                // 清空全部 mark
                ContentValues values = new ContentValues();
                values.put("ismarked", false);
                // A null where clause matches every row of the table.
                UpsDbHelper.getInstance().update("ups_article_table", values, null, null);
                break;
            case 1:
                HashMap<String, Boolean> map = event.getStatusMap();
                if (map == null || map.size() == 0) {
                    return;
                }
                for (String key : map.keySet()) {
                    ContentValues valuess = new ContentValues();
                    valuess.put("ismarked", map.get(key));
                    // A key may be a docId or a videoId, so both updates run. For example, {"a":
                    // true} marks rows whose docId is "a" and rows whose videoId is "a". A key
                    // that matches neither column changes nothing.
                    UpsDbHelper.getInstance().update("ups_article_table", valuess, "docId=?", new String[]{key});
                    UpsDbHelper.getInstance().update("ups_article_table", valuess, "videoId=?", new String[]{key});
                }
                break;
            default:
                break;

        }
    }
}
