/*
 * Shows a bottom popup with the online_video_comment_delete_news layout. onCreate styles the
 * title, the close button, an optional write icon and the bottom comment bar. The close button's
 * click dismisses the popup. getMaxHeight caps the popup at seventy percent of the screen height,
 * less the status bar when the hosting Activity is in immersive mode.
 */
package vivo.comment.popupview.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;

public class CommentDeleteNewsPopupView extends BottomPopupView implements View.OnClickListener {

    private TextView titleView;
    private ImageView closeButton;

    private LinearLayout bottomCommentArea;
    private ImageView writeIcon;

    /**
     * Kept from the constructor so getMaxHeight can test whether it is an Activity in immersive
     * mode.
     */
    private Context context ;

    /**
     * Fraction of the usable screen height the popup may fill. It is static, so changing it
     * affects every instance.
     */
    private static float maxHeightRatio = 0.7f;

    /**
     * Instantiates a new comment delete news popup view.
     *
     * @param context the context
     */
    public CommentDeleteNewsPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * get layout id
     *
     * @return layout id
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.online_video_comment_delete_news;
    }

    /**
     * view render
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        //UI
        titleView = findViewById(R.id.comment_count);
        closeButton = findViewById(R.id.close_btn);
        //标题
        titleView.setText(ResourceUtils.getString7(R.string.comment_title));
        int dimensionPixelSize = ResourceUtils.getDimensionPixelSize(R.dimen.hotnews_comment_details_title);
        // COMPLEX_UNIT_PX keeps the dimension as the pixel value it already is; the default unit
        // would treat the number as sp and scale it again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
        //按钮
        closeButton.setOnClickListener(this);

        //底部评论区样式
        bottomCommentArea = findViewById(R.id.bottom_comment_area);
        writeIcon = findViewById(R.id.comment_write_icon);
        // The value returned by getTextSize is used here as a drawable resource id. Zero means
        // none is configured, and the layout's own close icon stays.
        int closeButtonResId = TextStyleConfig.getInstance().getTextSize();
        if (closeButton != null && (closeButtonResId != 0)) {
            closeButton.setImageDrawable(ResourceUtils.getDrawableFromResource(closeButtonResId));
        }
        if (writeIcon != null) {
            int writeIconResId = TextStyleConfig.getInstance().getLineSpacing();
            // The write icon stays hidden unless a nonzero drawable id is configured.
            if (writeIconResId != 0) {
                writeIcon.setVisibility(View.VISIBLE);
                writeIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(writeIconResId));
            }
        }
        if (bottomCommentArea != null) {
            bottomCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.small_video_detail_comment_area_bg_hotnews));
            // The cast assumes the bar's parent is a LinearLayout. The params object is changed in
            // place to give 8dp top and bottom margins, 20dp side margins and a 36dp height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomCommentArea.getLayoutParams();
            int topBottomMargin = ResourceUtils.dpToPx(8);
            int leftRightMargin = ResourceUtils.dpToPx(20);
            params.topMargin = topBottomMargin;
            params.bottomMargin = topBottomMargin;
            params.leftMargin = leftRightMargin;
            params.rightMargin = leftRightMargin;
            params.height = ResourceUtils.dpToPx(36);
        }
    }

    @Override
    public void onClick(View view) {
        // The close button and any view with id space_area both dismiss. Only the close button
        // gets this listener in onCreate.
        if (view.getId() == R.id.close_btn) {
            dismiss();
        } else if (view.getId() == R.id.space_area) {
            dismiss();
        }
    }

    @Override
    protected int getMaxHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example: heightPixels 2400 and a 100px status bar give (2400 - 100) * 0.7 = 1610 in
        // immersive mode, and 2400 * 0.7 = 1680 otherwise. The int cast truncates any fraction.
        if (this.context instanceof Activity && ImmersiveUtils.isImmersiveMode((Activity) this.context)) {
            return (int) ((displayMetrics.heightPixels - ImmersiveUtils.getStatusBarHeight()) * maxHeightRatio);
        } else {
            return (int) (displayMetrics.heightPixels * maxHeightRatio);
        }
    }
}
