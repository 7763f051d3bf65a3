/*
 * Shows a network hint banner with a button that opens the free-Wi-Fi flow through
 * FreeWifiJumpHelper. The hint text is updated through a post onto the UI thread, and a horizontal
 * swipe over the text hides the banner. Its display priority comes from PriorityHelper.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.priority.PriorityHelper;
import com.vivo.video.baselibrary.priority.PriorityView;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.freewifi.FreeWifiJumpHelper;
import com.vivo.video.player.R;

public class NetToastView extends FrameLayout implements PriorityView {
   private Context context;
   private TextView hintText;
   private View container;
   private Button wifiButton;

   public NetToastView(@NonNull Context context) {
      super(context);
      this.context = context;
      initViews();
   }

   private void initViews() {
      // This view has no parent yet, so getRootView returns the view itself. The layout is
      // therefore attached to it and container refers to this view, which means hiding container
      // hides the whole toast.
      container = LayoutInflater.from(context).inflate(R.layout.net_toast_view, (ViewGroup) getRootView());
      hintText = (TextView) findViewById(R.id.net_hint_text);
      wifiButton = (Button) findViewById(R.id.net_wifi_button);

      wifiButton.setOnClickListener(new ThrottledClickListener() {
         @Override
         public void onSingleClick(View v) {
            FreeWifiJumpHelper.jump(GlobalContext.getContext(), false);
         }
      });

      // A horizontal swipe over the hint text hides the toast
      hintText.setOnTouchListener(new OnTouchListener() {
         // X of the last ACTION_DOWN, in pixels relative to the hint text; move events in between
         // are ignored.
         float downX = 0;

         @Override
         public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                  downX = event.getX();
                  break;
               case MotionEvent.ACTION_UP:
                  float flingDistance = event.getX() - downX;
                  // Only the net horizontal distance between down and up counts. Down at 100 and
                  // up at 190 gives 90, which is over 80, so the toast hides; up at 150 gives 50
                  // and nothing happens.
                  if (Math.abs(flingDistance) > 80) {
                     container.setVisibility(GONE);
                  }
            }
            // Every event is consumed, so the hint text gets no further touch handling.
            return true;
         }
      });
   }

   public void setString(String currentString) {
      // Posted so the text is set on the UI thread whatever thread calls this.
      hintText.post(() -> hintText.setText(currentString));
   }

   @Override
   public int getPriority() {
      return PriorityHelper.getPriority(this);
   }
}
