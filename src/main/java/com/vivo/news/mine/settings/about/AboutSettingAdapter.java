/*
 * Binds click handling for About list rows. Each bound row opens the privacy policy or the user
 * agreement through PrivacyNavigator, chosen by the row's setting id.
 */
package com.vivo.news.mine.settings.about;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.mine.settings.BaseSettingAdapter;
import com.vivo.news.mine.settings.MySettingBean;

public class AboutSettingAdapter extends BaseSettingAdapter {
    /**
     * AboutActivity sets this before giving items. While it is null, taps on rows do nothing.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void bindItem(@NonNull BaseViewHolder baseViewHolder, final MySettingBean item) {
        baseViewHolder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Id 11 opens the privacy policy and 12 the user agreement; any other id is
                // ignored.
                switch (item.getId()) {
                    case 11:
                        if (context != null) {
                            PrivacyNavigator.openPrivacyPolicy(context);
                        }
                        break;
                    case 12:
                        if (context != null) {
                            PrivacyNavigator.openUserAgreement(context);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
