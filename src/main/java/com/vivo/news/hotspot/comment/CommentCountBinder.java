/*
 * Sets a comment-count TextView's visibility and text from a raw count. Zero hides the view,
 * counts below the cap show a formatted number through the hot_spot_comment template, and counts
 * at or above the cap show one fixed string.
 */
package com.vivo.news.hotspot.comment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.home.R;

public class CommentCountBinder {
    private static int MAX_COMMENT_COUNT = 9999000;

    /**
     * 设置评论数
     */
    public static void bindCommentCount(long count, TextView tvComments, Context context) {
        // Negative counts match no branch, so the view keeps its earlier visibility and text; e.g.
        // 5 shows formatted text, while 9999000 shows the fixed string.
        if (count == 0) {// 评论数为0，不显示
            tvComments.setVisibility(View.GONE);
        } else if (count > 0 && count < MAX_COMMENT_COUNT) {
            tvComments.setVisibility(View.VISIBLE);
            tvComments.setText(ResourceUtils.getFormattedString(R.string.hot_spot_comment, FeedsTextFormatter.formatWatchCount(context, count)));
        } else if (count >= MAX_COMMENT_COUNT) {//当评论数大于或等于9999000时，显示固定文案
            tvComments.setVisibility(View.VISIBLE);
            tvComments.setText(ResourceUtils.getString4(R.string.hot_spot_max_comment_counts));
        }
    }
}
