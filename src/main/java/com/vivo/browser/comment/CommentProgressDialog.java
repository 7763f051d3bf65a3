/*
 * Builds a centered, translucent progress dialog with a spinning image and a message, and keeps it
 * from showing for an activity that is finishing or destroyed. createProgressDialog inflates the
 * layout, starts the rotation, takes colors and images from the skin or from plain resources, and
 * wires up cancel and back-key handling. show then checks the activity behind the context before
 * calling the parent.
 */
package com.vivo.browser.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.dialog.NormalDialog;

public class CommentProgressDialog extends NormalDialog {

    public CommentProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static CommentProgressDialog createProgressDialog(Context context, boolean cancelable, String message, OnCancelListener cancelListener) {
        // Skinned colors and images are the default.
        return createProgressDialog(context, cancelable, message, cancelListener, true);
    }

    public static CommentProgressDialog createProgressDialog(Context context, boolean cancelable, String message, OnCancelListener cancelListener,
                                                             boolean enableSkin) {
        CommentProgressDialog dialog = new CommentProgressDialog(context, R.style.Theme_Dialog);
        dialog.setTitle("");
        // The layout must be set before the findViewById calls; otherwise they return null and
        // setText fails.
        dialog.setContentView(R.layout.comment_progress_dialog);

        ImageView progressImg = (ImageView) dialog.findViewById(R.id.progress_image);
        TextView progressMessage = (TextView) dialog.findViewById(R.id.progress_tv);
        progressMessage.setText(message);

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_progress_anim);
        // Replaces any interpolator from the animation resource so the image turns at a steady
        // speed.
        anim.setInterpolator(new LinearInterpolator());
        progressImg.startAnimation(anim);

        if (enableSkin) {
            progressMessage.setTextColor(SkinDrawables.getColor(R.color.comment_progress_text));
            progressImg.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.comment_progress_image));
        } else {
            progressMessage.setTextColor(context.getResources().getColor(R.color.comment_progress_text));
            progressImg.setImageDrawable(context.getResources().getDrawable(R.drawable.comment_progress_image));
        }

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog on its first event even when cancelable is false.
                // Returning false leaves the key unconsumed for the dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            // The whole window is drawn at 80% opacity, and the screen behind it is not dimmed.
            params.alpha = 0.8f;
            params.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(params);
        }
        return dialog;
    }

    @Override
    public void show() {
        Context context = getContext();
        // Showing over an activity that is finishing or destroyed risks a window token error, so
        // show returns quietly in those cases.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }
        // Dialog's themed constructor wraps the given context in a ContextThemeWrapper, so the
        // activity is usually found here, one level down; deeper wrapping is not unwrapped.
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper themeWrapper = (ContextThemeWrapper)context;
            if (themeWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity)themeWrapper.getBaseContext();
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        super.show();
    }
}
