/*
 * A CommentAdapter that supplies a real footer layout and lets one listener fill in the footer
 * view whenever it is bound. ShortVideoCommentDelegate uses this listener to write the reply count
 * onto the footer.
 */
package vivo.comment.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;

import vivo.comment.R;

/**
 * 视频的适配器覆写Footer
 */
public class FooterCommentAdapter extends CommentAdapter {
    private OnFooterClickListener footerClickListener;

    public FooterCommentAdapter(Context context, BaseRecyclerAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected int getFooterLayoutId() {
        // The news host gets its own footer layout; every other host uses the default one.
        if (HostApp.isNews()) {
            return R.layout.short_seconde_comment_footer_news;
        }
        return R.layout.short_seconde_comment_footer;
    }

    @Override
    protected void onBindFooter(CommonViewHolder commonHolder) {
        super.onBindFooter(commonHolder);
        if (footerClickListener != null) {
            footerClickListener.onFooterClick(commonHolder.getItemView());
        }
    }

    public void setFooterClickListener(OnFooterClickListener listener) {
        this.footerClickListener = listener;
    }

    public interface OnFooterClickListener {
        void onFooterClick(View footer);
    }
}
