/*
 * Concrete channel editor for the recommend feed. It turns off editing in the suggestions grid,
 * does nothing extra before saving, and reports each changed channel list to the data backend.
 */
package com.vivo.browser.feeds.hotnews.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vivo.content.base.datareport.DataAnalyticsMapUtil;
import com.vivo.content.base.datareport.DataReporter;

public class HotNewsChannelManagerView extends HotNewsBaseChannelManagerView {

    public HotNewsChannelManagerView(Context context) {
        this(context, null);
    }

    public HotNewsChannelManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HotNewsChannelManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    boolean canEditChannels() {
        // The value goes to ChannelSuggestAdapter when the suggestions grid is built.
        return false;
    }

    @Override
    void onChannelsSaving(String[] titleList) {
    }

    @Override
    void reportChannelChange(String[] titleList) {
        // originalChannels is the list taken at load time, so this is the order from before
        // editing.
        String[] defaultList = new String[originalChannels.size()];

        for (int i = 0; i < defaultList.length; i++) {
            defaultList[i] = originalChannels.get(i).getChannelName();
        }
        // Both lists are joined with "|". For example, original [A,B] and new [B,A] send source
        // "A|B" and target "B|A", and the event is sent at once instead of with a delay.
        String targetChannels = TextUtils.join("|", titleList);
        String sourceChannels = TextUtils.join("|", defaultList);
        //上报到BI后台
        DataReporter.reportTraceImmediateType1("001|012|27|006", DataAnalyticsMapUtil.create().
                putValue("source_list", sourceChannels).
                putValue("target_list", targetChannels).
                putValue("module", "推荐").
                build());
    }

}
