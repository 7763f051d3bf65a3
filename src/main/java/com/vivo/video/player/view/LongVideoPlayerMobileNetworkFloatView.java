/*
 * Shows the mobile-data warning for long-video playback. It replaces its children with a
 * MobileNetWorkNotifyView and shows the expected data cost. On the continue button it writes the
 * no-remind choice to preferences, then passes the click to the stored listener. The checkbox can
 * also be toggled by tapping its whole row, and each change of its state sends a report event.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.play.MobileNetAutoPlayReportBean;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.player.R;
import com.vivo.video.sdk.report.ReportFacade;

public class LongVideoPlayerMobileNetworkFloatView extends PlayerMobileNetworkFloatView {

   private TextView dataNumText;
   protected View.OnClickListener continuePlayListener2;

   public LongVideoPlayerMobileNetworkFloatView(@NonNull Context context) {
      super(context);
      initView();
   }

   @Override
   public void setContinuePlayListener(View.OnClickListener continuePlayListener) {
      // Kept in this class's own field, which the continue button's handler reads at click time,
      // so a listener set after initView still takes effect.
      this.continuePlayListener2 = continuePlayListener;
   }

   @Override
   public void setMobileNetDataNum(String dataNum) {
      // Null, empty or exactly "0KB" counts as no usable figure and gets the generic attention
      // string; any other text, such as "12MB", is put into the formatted cost tip.
      boolean hadError = TextUtils.isEmpty(dataNum) || TextUtils.equals("0KB", dataNum);
      String showText = hadError ? ResourceUtils.getString(R.string.attention_flow_cost) : ResourceUtils.getFormattedString(R.string.flow_cost_toast_string_tip, dataNum);
      dataNumText.setText(showText);
   }

   @Override
   protected void initView() {
      Context context = getContext() == null ? GlobalContext.getContext() : getContext();
      MobileNetWorkNotifyView mobileNetView = new MobileNetWorkNotifyView(context);
      // Clears any existing children before adding the notify view, so the findViewById lookups
      // below resolve inside that view.
      removeAllViews();
      addView(mobileNetView);

      final CheckBox remindCheckBox = (CheckBox) findViewById(R.id.no_remind_bt);
      LinearLayout remindArea = (LinearLayout) findViewById(R.id.remind_area);

      findViewById(R.id.video_net_open_video).setOnClickListener(v -> {
         // With no listener set the click does nothing and no preference is written.
         if (continuePlayListener2 != null) {
            if (remindCheckBox.isChecked()) {
               // A checked box stores the current time under the begin-time key plus type 2; an
               // unchecked box stores type 1. Both writes happen before the listener runs.
               PreferenceManager.getInstance().getPreferences()
                  .putLong("online_video_remind_begin_time", System.currentTimeMillis());
               PreferenceManager.getInstance().getPreferences().putInt("mobile_net_auto_play_type", 2);
            } else {
               PreferenceManager.getInstance().getPreferences()
                  .putInt("mobile_net_auto_play_type", 1);
            }
            continuePlayListener2.onClick(v);
         }
      });
      dataNumText = (TextView) findViewById(R.id.tv_confirm_info);

      // Tapping the row flips the box; setChecked then fires the checked-change listener below, so
      // a row tap is reported the same way as a direct tap.
      remindArea.setOnClickListener(v -> {
         if (remindCheckBox.isChecked()) {
            remindCheckBox.setChecked(false);
         } else {
            remindCheckBox.setChecked(true);
         }
      });

      remindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MobileNetAutoPlayReportBean reportBean = new MobileNetAutoPlayReportBean();
            // Reports "1" for checked and "0" for unchecked.
            if (remindCheckBox.isChecked()) {
               reportBean.setCheckStatus("1");
            } else {
               reportBean.setCheckStatus("0");
            }
            ReportFacade.onTraceDelayEvent("156|001|01|051", reportBean);
         }
      });
   }
}
