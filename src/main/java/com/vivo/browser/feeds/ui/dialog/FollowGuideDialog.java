/*
 * Full-screen, transparent guide dialog that points at an anchor view with a looping wave
 * animation, a pointer image, a text area and a button. The constructor inflates the layout, gives
 * each view its skinned drawable or color, moves the inner bubble onto the anchor's screen
 * position and starts the wave at once. show() then makes the window transparent, full-screen and
 * animated before displaying it, and dismiss() stops the wave. A tap on the outer root or outside
 * the content closes the dialog.
 */
package com.vivo.browser.feeds.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.dialog.NormalDialog;
import com.vivo.support.browser.utils.BrowserUtils;

public class FollowGuideDialog extends NormalDialog {
    private ImageView waveImage;
    private ImageView pointerImage;
    private View outsideView;
    private View insideView;
    private View infoArea;
    private TextView guideText;
    private TextView guideButton;
    private View dividerView;
    private Context context;
    /**
     * Taken from the wave image once its skinned drawable is set; it is started in init and
     * stopped in dismiss.
     */
    private AnimationDrawable waveAnimation;

    /**
     * All setup runs here, so the anchor should already be measured and on screen when the dialog
     * is built; otherwise its size and location read as zero.
     */
    public FollowGuideDialog(@NonNull final Context context, final View anchorView, final int maxWidth) {
        super(context, R.style.followGuideDialogStyleNoTitle);
        init(context, anchorView, maxWidth);
    }

    private void init(final Context context, final View anchorView, final int maxWidth) {
        this.context = context;
        setContentView(R.layout.my_follow_guide_dialog);
        // Works with the click listener on the outer root, so a tap anywhere off the bubble closes
        // the dialog.
        setCanceledOnTouchOutside(true);

        outsideView = findViewById(R.id.guide_root_outside);
        insideView = findViewById(R.id.guide_root_inside);

        waveImage = findViewById(R.id.wave_img);
        Drawable waveDrawable = SkinDrawables.getDrawable2(R.drawable.my_follow_guide_repeat);
        waveImage.setImageDrawable(waveDrawable);

        // 根据锚点控件在屏幕上的位置平移引导气泡
        if (null != anchorView) {
            int[] outsideLoc = new int[2];
            anchorView.getLocationOnScreen(outsideLoc);

            int[] insideLoc = new int[2];
            insideView.getLocationOnScreen(insideLoc);

            // Centres a 50dp-wide box on the anchor, then shifts it 195dp toward the start.
            // Example at density 3 with the anchor at x=900, the bubble at x=0 and an anchor width
            // of 150px: 900 - 0 + (150 - 150) / 2 - 585 = 315px.
            float tx = outsideLoc[0] - insideLoc[0] + (anchorView.getMeasuredWidth() - BrowserUtils.dipToPx(context, 50)) / 2 - BrowserUtils.dipToPx(context, 195);
            insideView.setTranslationX(tx);

            // Same idea vertically: centre a 50dp-tall box on the anchor, then lift it by 120dp.
            float ty = outsideLoc[1] - insideLoc[1] + (anchorView.getMeasuredHeight() - BrowserUtils.dipToPx(context, 50)) / 2 - BrowserUtils.dipToPx(context, 120);
            insideView.setTranslationY(ty);
        }

        // The cast requires the skinned wave resource to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        waveAnimation = (AnimationDrawable) waveImage.getDrawable();
        // Starting before show() means the frames already run when the window appears, and they
        // keep running until dismiss.
        waveAnimation.start();

        pointerImage = findViewById(R.id.pointer_img);
        Drawable pointerDrawable = SkinDrawables.getDrawable2(R.drawable.my_follow_guide_pointer);
        pointerImage.setImageDrawable(pointerDrawable);

        infoArea = findViewById(R.id.guide_info_area);
        infoArea.setBackground(SkinDrawables.getDrawable2(R.drawable.uploader_guide_area_bg));

        guideText = findViewById(R.id.guide_text);
        guideText.setTextColor(SkinDrawables.getColor(R.color.follow_guide_text_color));
        dividerView = findViewById(R.id.guide_divider_line);
        // The divider gets its background from a color resource, read through the same skinned
        // drawable lookup as the images.
        dividerView.setBackground(SkinDrawables.getDrawable2(R.color.follow_guide_divider_color));
        guideButton = findViewById(R.id.guide_btn);
        guideButton.setTextColor(SkinDrawables.getColor(R.color.follow_guide_btn_text_color));

        // The outer root fills the full-screen window, so this listener catches taps that miss the
        // inner bubble.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The wave is stopped after the window closes, so it does not keep animating while hidden;
        // the null check covers a dismiss made before the field was set.
        super.dismiss();
        if (null != waveAnimation) {
            waveAnimation.stop();
        }
    }

    @Override
    public void show() {
        final Window window = getWindow();
        // Without a window the method returns, and the dialog is never shown.
        if (window == null) {
            return;
        }

        // A transparent window background leaves only the layout's own views visible over the
        // page.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.b_feeds_followGuideDialogStyle);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // The fullscreen flag hides the status bar, so the on-screen coordinates used to place the
        // bubble match the window's coordinates.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }

        // MATCH_PARENT is written into the attributes as well and applied back, keeping the window
        // full-screen when the attributes are set.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // The base show runs only after every window setting is in place, so the first frame
        // already uses them.
        super.show();
    }
}
