/*
 * First step of a two-step follow guide: a full-screen, transparent dialog that places a bubble
 * over an anchor view, runs a wave animation and shows a pointer, a text area and a button. The
 * constructor stores the context, anchor and maxWidth, positions the bubble, starts the wave, and
 * pulls the info area back when it would run past maxWidth. A tap on the outer root closes this
 * dialog and, when the page host resolves an anchor, opens FollowGuideDialog there with the same
 * context and maxWidth. show() prepares the window before display, and dismiss() stops the wave.
 */
package com.vivo.browser.feeds.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.AppComponents;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.dialog.NormalDialog;
import com.vivo.support.browser.utils.BrowserUtils;

public class UploaderFollowGuideDialog extends NormalDialog {
    private ImageView waveImage;
    private ImageView pointerImage;
    private View outsideView;
    private View insideView;
    private View infoArea;
    private TextView guideText;
    private TextView guideButton;
    private View dividerView;
    private Context context;
    private AnimationDrawable waveAnimation;
    /**
     * Used for the bounds check on the info area and passed on unchanged to the follow-up dialog.
     */
    private int maxWidth;
    /**
     * Kept so the click handler can resolve the follow-up dialog's anchor from it after this
     * dialog closes.
     */
    private View anchorView;
    public UploaderFollowGuideDialog(@NonNull final Context context, final View anchorView, final int maxWidth) {
        super(context, R.style.followGuideDialogStyleNoTitle);
        init(context, anchorView, maxWidth);
    }

    private void init(final Context context, final View anchorView, final int maxWidth) {
        this.context = context;
        this.anchorView = anchorView;
        this.maxWidth = maxWidth;

        setContentView(R.layout.uploader_follow_guide_dialog);
        setCanceledOnTouchOutside(true);

        outsideView = findViewById(R.id.guide_root_outside);
        insideView = findViewById(R.id.guide_root_inside);

        // Declared outside the anchor block because the width check below reads it. With no anchor
        // it stays 0, and that check compares 250dp alone with maxWidth.
        int tx = 0;
        if (null != anchorView) {
            int[] outsideLoc = new int[2];
            anchorView.getLocationOnScreen(outsideLoc);

            int[] insideLoc = new int[2];
            insideView.getLocationOnScreen(insideLoc);

            // Centres a 56dp-wide box on the anchor, with no further offset. Example at density 3
            // with the anchor at x=600, the bubble at x=0 and an anchor width of 200px: 600 + (200
            // - 168) / 2 = 616px.
            tx = outsideLoc[0] - insideLoc[0] + (anchorView.getMeasuredWidth() - BrowserUtils.dipToPx(context, 56)) / 2;
            insideView.setTranslationX(tx);

            // Vertically the box is 48dp tall and centred on the anchor.
            float ty = outsideLoc[1] - insideLoc[1] + (anchorView.getMeasuredHeight() - BrowserUtils.dipToPx(context, 48)) / 2;
            insideView.setTranslationY(ty);
        }

        waveImage = findViewById(R.id.wave_img);
        Drawable waveDrawable = SkinDrawables.getDrawable2(R.drawable.follow_guide_repeat);
        waveImage.setImageDrawable(waveDrawable);
        // The wave resource must be an AnimationDrawable, or the cast throws.
        waveAnimation = (AnimationDrawable) waveImage.getDrawable();
        waveAnimation.start();

        pointerImage = findViewById(R.id.pointer_img);
        Drawable pointerDrawable = SkinDrawables.getDrawable2(R.drawable.follow_guide_pointer);
        pointerImage.setImageDrawable(pointerDrawable);

        infoArea = findViewById(R.id.guide_info_area);
        infoArea.setBackground(SkinDrawables.getDrawable2(R.drawable.uploader_guide_area_bg));

        // 信息区域超出最大宽度时，调整其起始边距
        if (maxWidth > 0 && BrowserUtils.dipToPx(context, 250) + tx > maxWidth) {
            // The cast assumes the info area's parent supplies MarginLayoutParams; the margin is
            // changed on the existing params object.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)infoArea.getLayoutParams();
            marginLayoutParams.setMarginStart(maxWidth - tx - BrowserUtils.dipToPx(context, 272));
        }

        guideText = findViewById(R.id.guide_text);
        guideText.setTextColor(SkinDrawables.getColor(R.color.follow_guide_text_color));
        dividerView = findViewById(R.id.guide_divider_line);
        dividerView.setBackground(SkinDrawables.getDrawable2(R.color.follow_guide_divider_color));
        guideButton = findViewById(R.id.guide_btn);
        guideButton.setTextColor(SkinDrawables.getColor(R.color.follow_guide_btn_text_color));

        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first stops this dialog's wave before the second dialog is built.
                dismiss();

                // 隐藏后再显示FollowGuideDialog
                View anchor = AppComponents.getInstance().getPageHost().resolveAnchorView(UploaderFollowGuideDialog.this.anchorView);
                if (null != anchor) {
                    // The new dialog positions itself in its constructor, so the resolved anchor
                    // must already be measured and on screen.
                    new FollowGuideDialog(UploaderFollowGuideDialog.this.context, anchor, UploaderFollowGuideDialog.this.maxWidth).show();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the wave once the window is gone; the null check covers the field not being set
        // yet.
        if (null != waveAnimation) {
            waveAnimation.stop();
        }
    }

    @Override
    public void show() {
        final Window window = getWindow();
        // No window means the dialog is not shown at all.
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.b_feeds_followGuideDialogStyle);
        // Uses the same transparent, panel-type, fullscreen window setup as FollowGuideDialog, so
        // both steps of the guide look alike.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }

        // MATCH_PARENT is applied again through the attributes so the window covers the whole
        // screen when shown.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // Called last so the window settings are in effect before the dialog appears.
        super.show();
    }
}
