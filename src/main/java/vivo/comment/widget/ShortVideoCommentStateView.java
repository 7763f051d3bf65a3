/*
 * Supplies the state views of the short video comment area: a network error page, an empty layout,
 * and a forbidden layout that the News host replaces with the empty one. After the state layouts
 * are applied, it replaces the empty-state image and the forbidden image with drawables whose
 * resource ids come from TextStyleConfig. This is skipped for the video player host or when the
 * configured value is 0.
 */
package vivo.comment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;

public class ShortVideoCommentStateView extends CommontStateView {

    public ShortVideoCommentStateView(@NonNull Context context) {
        super(context);
    }

    public ShortVideoCommentStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getErrorView() {
        return new SmallVideoCommentNetErrorView(getContext());
    }

    @Override
    protected int getNoDataView() {
        return R.layout.short_video_detail_comment_empty;
    }

    @Override
    protected int getForbiddenView() {
        // In the News host, forbidden comments show the same layout as an empty list.
        return  HostApp.isNews() ? R.layout.short_video_detail_comment_empty : R.layout.short_video_comment_forbidden_view;
    }

    @Override
    protected void applyCustomImages() {
        // Runs both updates; each returns early when its view is not in the current layout.
        refreshState();
        obtainErrorView();
    }

    private void refreshState() {

        if (HostApp.isVideoPlayer()){
            return;
        }
        int noCommentColor = TextStyleConfig.getInstance().getDefaultColor();
        // 0 is not a valid resource id, so the layout's own image and text color stay.
        if (noCommentColor == 0) {
            return;
        }
        ImageView imageView = findViewById(R.id.short_video_no_comment_drawable);
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(ResourceUtils.getDrawableFromResource(noCommentColor));

        TextView tvNoComment = findViewById(R.id.short_video_no_comment_text);
        // Reached only when the image exists; the text color comes from a fixed resource, not from
        // TextStyleConfig.
        if (tvNoComment != null) {
            tvNoComment.setTextColor(ResourceUtils.getColor(R.color.hotnews_no_comment_text_color));
        }
    }

    private void obtainErrorView(){
        if (HostApp.isVideoPlayer()) {
            return;
        }
        // The value from getTextColor is used as a drawable resource id for the forbidden image.
        int errorViewColor = TextStyleConfig.getInstance().getTextColor();
        if (errorViewColor == 0) {
            return;
        }
        ImageView imageView = findViewById(R.id.forbidden_comment_pic);
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(ResourceUtils.getDrawableFromResource(errorViewColor));
    }
}
