/*
 * Provides the error page shown in the short video comment area when loading fails. It picks a
 * layout by host and exposes err_btn as the retry button. After the base setup it changes the
 * message color for the News host and, when isKaixinkan is true, the image.
 */
package vivo.comment.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.net.BaseErrorPageView;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;

public class SmallVideoCommentNetErrorView extends BaseErrorPageView {
    public SmallVideoCommentNetErrorView(Context context) {
        super(context);
    }

    public SmallVideoCommentNetErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoCommentNetErrorView(Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        // When isKaixinkan is true this host gets its own layout; every other host uses the shared
        // one.
        if (HostApp.isKaixinkan()) {
            return R.layout.ugc_small_video_comment_net_error_view;
        } else {
            return R.layout.small_video_comment_net_error_view;
        }
    }

    @Override
    public View getRetryButton() {
        return findViewById(R.id.err_btn);
    }

    @Override
    protected void setupViews(Context context) {
        // Each adjustment looks up its view after the base setup and skips the view when it is
        // absent.
        super.setupViews(context);
        if (HostApp.isNews()) {
            TextView errMsg = (TextView)findViewById(R.id.err_msg);
            if (errMsg != null) {
                errMsg.setTextColor(ResourceUtils.getColor(R.color.hotnews_net_error_tip_text_color));
            }
        }
        if (HostApp.isKaixinkan()) {
            ImageView imageView = findViewById(R.id.err_pct);
            // The drawable id comes from PlaybackState's position; an id of 0 leaves the layout's
            // image unchanged.
            int drawableId = PlaybackState.getInstance().getPosition();
            if (imageView != null && drawableId != 0x00) {
                imageView.setImageDrawable(ResourceUtils.getDrawableFromResource(drawableId));
            }
        }
    }
}
