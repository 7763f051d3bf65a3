/*
 * Wraps the reply-level SecondCommentAdapter in a DefaultLoadMoreWrapper and sets an empty-view
 * delegate for it. The empty view picks its layout by host, and on Kaixinkan it swaps its image
 * for a drawable whose id comes from TextStyleConfig.
 */
package vivo.comment.recyclerview.secondcomment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;

public class SecondCommentNoDataWrapper extends DefaultLoadMoreWrapper {

    public SecondCommentNoDataWrapper(Context context, OnlineVideoCopy videoCopy, BaseCommentItemDelegate.DeleteCallback callback) {
        super(context, new SecondCommentAdapter(context, videoCopy, callback), null);

        setEmptyView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                if(HostApp.isKaixinkan()) {
                    return R.layout.ugc_small_video_comment_no_data_view;
                }
                return R.layout.small_video_comment_no_data_view;
            }

            @Override
            public void convert(CommonViewHolder holder, Object data, int position) {
                if (HostApp.isKaixinkan()) {
                    ImageView ivSrc = holder.getView(R.id.video_comment_no_data_iv);
                    TextStyleConfig config = TextStyleConfig.getInstance();
                    // A nonzero value from getDefaultColor is loaded as a drawable resource; if
                    // the value is zero or the image view is missing, the layout's own image
                    // stays.
                    int resId = config.getDefaultColor();
                    if (ivSrc != null && resId != 0) {
                        Drawable drawable = ResourceUtils.getDrawableFromResource(resId);
                        ivSrc.setImageDrawable(drawable);
                    }
                }
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // Accepts every item and position, so this delegate never rejects a view type.
                return true;
            }
        });
    }
}
