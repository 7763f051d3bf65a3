/*
 * Binds the notification switch rows. For item types 8, 9 and 10, each row's switch shows one
 * HotNewsSettings flag and writes changes back to it. bindCheckBoxItem lets the base class bind
 * the row first. It then sets the switch from the stored setting and installs a listener that
 * saves changes. bindItem makes a tap anywhere on such a row act as a click on the switch itself.
 */
package com.vivo.news.mine.settings.notification;

import android.support.annotation.NonNull;
import android.view.View;

import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.uikit.BbkMoveBoolButton;
import com.vivo.news.mine.settings.BaseSettingAdapter;
import com.vivo.news.mine.settings.MySettingBean;

public class NoticeSwitchAdapter extends BaseSettingAdapter {
    @Override
    protected void bindCheckBoxItem(final CheckBoxViewHolder holder, final MySettingBean item) {
        super.bindCheckBoxItem(holder, item);
        // 8, 9 and 10 are the switch items handled here
        switch (item.getType()) {
            case 8:
                holder.checkBox.setChecked(HotNewsSettings.isHotNewsPushEnabled());
                break;
            case 9:
                holder.checkBox.setChecked(HotNewsSettings.isCommentReplyPushEnabled());
                break;
            case 10:
                holder.checkBox.setChecked(HotNewsSettings.isDesktopDigitalRemindEnabled());
                break;
            // Any other type keeps whatever switch state the base class gave it.
            default:
                break;
        }
        // A new listener is set on every bind. It replaces the one from an earlier bind of this
        // recycled holder and captures the current item, so a change is written to the setting of
        // the row now shown.
        holder.checkBox.setOnBBKCheckedChangeListener(new BbkMoveBoolButton.OnBBKCheckedChangeListener() {
            @Override
            public void onBBKCheckedChanged(BbkMoveBoolButton button, boolean checked) {
                switch (item.getType()) {
                    case 8:
                        HotNewsSettings.setHotNewsPushEnabled(checked);
                        break;
                    case 9:
                        HotNewsSettings.setCommentReplyPushEnabled(checked);
                        break;
                    case 10:
                        HotNewsSettings.setDesktopDigitalRemindEnabled(checked);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void bindItem(@NonNull final BaseViewHolder holder, final MySettingBean item) {
        // The base bindItem is not called. Every item gets this row listener, but only types 8 to
        // 10 act on the tap.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switch (item.getType()) {
                    case 8:
                    case 9:
                    case 10:
                        // Only a CheckBoxViewHolder has a switch to forward the tap to. Any other
                        // holder of these types ignores the tap.
                        if (holder instanceof CheckBoxViewHolder) {
                            ((CheckBoxViewHolder) holder).checkBox.performClick();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
