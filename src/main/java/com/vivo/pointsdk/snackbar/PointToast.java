/*
 * Wraps an Android Toast in a custom layout. The constructor inflates a layout with or without an
 * icon, depending on the report type, sets the HTML message and a long duration, and the setters
 * then restyle it. showDelayed displays the toast and reports its report type through
 * DataReporter. Without an SDK context no toast is built, and every later call does nothing.
 */
package com.vivo.pointsdk.snackbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.pointsdk.PointSdk;
import com.vivo.pointsdk.R;
import com.vivo.pointsdk.util.AsyncTaskExecutor;
import com.vivo.pointsdk.util.DataReporter;
import com.vivo.pointsdk.util.Logger;
import com.vivo.pointsdk.util.Task;

import java.io.File;

public class PointToast {

    private Toast toast;
    private TextView messageView;
    private ImageView icon;
    private boolean withIcon = false;
    /**
     * Passed to DataReporter.reportType on each show. The value 3 also selects the icon layout.
     */
    private int reportType;
    private View container;

    public static PointToast create(String message, int reportType) {
        return new PointToast(message, reportType);
    }


    private PointToast(String message, int reportType) {
        Context context = PointSdk.getInstance().getContext();
        if (context == null) return;
        // Only report type 3 gets the icon layout. Otherwise icon stays null and setIcon is
        // ignored.
        if (3 == reportType) {
            withIcon = true;
        }
        this.reportType = reportType;
        @SuppressLint("InflateParams") View layout
                = withIcon ? LayoutInflater.from(context).inflate(R.layout.toast_with_icon_layout, null) :
                LayoutInflater.from(context).inflate(R.layout.toast_no_icon_layout, null);
        if (layout != null) {
            container = layout.findViewById(R.id.rl_toast_view);
            messageView = layout.findViewById(R.id.tv_toast_msg);
            messageView.setText(Html.fromHtml(message));
            if (withIcon) {
                icon = layout.findViewById(R.id.iv_toast_icon);
                icon.setImageResource(R.drawable.coin);
            }
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
        }
    }


    /**
     * Takes effect only on the icon layout and with a non-empty path, which is read as a local
     * file.
     */
    public PointToast setIcon(String iconPath) {
        if (icon != null && !TextUtils.isEmpty(iconPath)) {
            icon.setImageURI(Uri.fromFile(new File(iconPath)));
        }
        return this;
    }


    public void show() {
        showDelayed(0);
    }


    public void showDelayed(int delayTime) {
        if (toast == null) return;
        // The delay is clamped to 0..5000 ms: -3 becomes 0, and 7000 becomes 5000.
        if (delayTime < 0) {
            delayTime = 0;
        }
        if (delayTime > 5000) {
            delayTime = 5000;
        }
        // Shows at once only when already on the main thread with zero delay. Every other case,
        // including zero delay from a background thread, goes through
        // AsyncTaskExecutor.executeDelayed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && delayTime <= 0) {
            toast.show();

            DataReporter.reportType(reportType);
            return;
        }
        AsyncTaskExecutor.executeDelayed(new Task() {
            @Override
            public void run() {
                toast.show();
                DataReporter.reportType(reportType);
            }
        }, delayTime);
    }



    public PointToast setBackgroundColor(String backgroundColor) {
        if (container != null && !TextUtils.isEmpty(backgroundColor)) {
            try {
                GradientDrawable drawable = new GradientDrawable();
                // Same radius rule as the snack bar: the dimension resource when a context exists,
                // otherwise 10.
                float radius = PointSdk.getInstance().getContext() != null ? PointSdk.getInstance().getContext().getResources().getDimension(R.dimen.radius_toast) : 10.0F;
                drawable.setCornerRadius(radius);
                // An unparseable color string throws here and is logged, and the layout keeps its
                // default background.
                int parsedColor = Color.parseColor(backgroundColor);
                drawable.setColor(parsedColor);
                container.setBackground(drawable);
            } catch (Exception e) {
                Logger.logError("PointToast", "toastBackgroundColor: exception found. use default color", e);
            }
        }
        return this;
    }


}
