/*
 * Holds the pipe-separated, four-segment event IDs for comment reports, grouped by the LONG_,
 * SHORT_ and SMALL_ name prefixes. Every ID except one is a compile-time string constant that
 * javac copies into each caller. The exception is the short second-level like ID, which is chosen
 * from the host app once, when the class is initialized.
 */
package com.vivo.video.sdk.report.inhouse.comment;

import com.vivo.video.baselibrary.HostApp;

public class CommentReportConstant {
    /**
     * These four long-detail IDs share 139, the third segment 01 and the ending 051, and differ
     * only in the second segment (005, 006, 007, 016).
     */
    public static final String LONG_DETAIL_COMMENT_TAB = "139|005|01|051";
    public static final String LONG_DETAIL_COMMENT_BUTTON_CLICK = "139|006|01|051";
    public static final String LONG_DETAIL_SEND_CLICK = "139|007|01|051";
    public static final String LONG_DETAIL_COMMENT_SEND = "139|016|01|051";

    /**
     * Expose, click and long-click for a first-level comment share 139|008 and differ only in the
     * third segment (02, 01, 13). Copy, like, more and other take second segments 009, 010, 012
     * and 013; 011 goes to the second-comment IDs below.
     */
    public static final String LONG_DETAIL_FIRST_COMMENT_EXPOSE = "139|008|02|051";
    public static final String LONG_DETAIL_FIRST_COMMENT_CLICK = "139|008|01|051";
    public static final String LONG_DETAIL_FIRST_COMMENT_LONG_CLICK = "139|008|13|051";
    public static final String LONG_DETAIL_FIRST_COMMENT_COPY_CLICK = "139|009|01|051";
    public static final String LONG_DETAIL_FIRST_COMMENT_LIKE_CLICK = "139|010|01|051";
    public static final String LONG_DETAIL_FIRST_COMMENT_MORE_CLICK = "139|012|01|051";
    public static final String LONG_DETAIL_FIRST_COMMENT_OTHER_CLICK = "139|013|01|051";

    /**
     * These continue the 139 numbering with 014 and 015; 016 is already taken by
     * LONG_DETAIL_COMMENT_SEND above.
     */
    public static final String LONG_DETAIL_LIKE_ICON_CLICK = "139|014|01|051";
    public static final String LONG_DETAIL_VIDEO_TAB = "139|015|01|051";

    /**
     * Click and expose for second-level comments on the long detail page still use prefix 139,
     * unlike the 143 IDs below that cover actions on those comments.
     */
    public static final String LONG_COMMENT_DETAIL_SECOND_COMMENT_CLICK = "139|011|01|051";
    public static final String LONG_COMMENT_DETAIL_SECOND_COMMENT_EXPOSE = "139|011|02|051";

    /**
     * 评论二级页 二级评论
     */
    // 二级评论的长按操作
    public static final String LONG_COMMENT_DETAIL_SECOND_COMMENT_LONG_CLICK = "143|001|13|051";
    // 二级评论的删除
    public static final String LONG_COMMENT_DETAIL_SECOND_COMMENT_DELETE_CLICK = "143|001|01|051";
    // 二级评论的copy
    public static final String LONG_COMMENT_DETAIL_SECOND_COMMENT_COPY_CLICK = "143|002|01|051";
    // 二级评论的点赞操作
    public static final String LONG_COMMENT_DETAIL_SECOND_COMMENT_LIKE_CLICK = "143|003|01|051";
    // 二级评论页面的发送操作
    public static final String LONG_DETAIL_SEND_CLICK_IN_COMMENT_DETAIL = "143|004|01|051";

    /**
     * The SHORT_DETAIL group repeats the long first-comment layout under prefix 008: expose, click
     * and long-click share 008|022, and copy, like, more and other take 023 to 026 in that order.
     */
    public static final String SHORT_DETAIL_SEND_CLICK = "008|021|01|051";
    public static final String SHORT_DETAIL_FIRST_COMMENT_EXPOSE = "008|022|02|051";
    public static final String SHORT_DETAIL_FIRST_COMMENT_CLICK = "008|022|01|051";
    public static final String SHORT_DETAIL_FIRST_COMMENT_LONG_CLICK = "008|022|13|051";
    public static final String SHORT_DETAIL_FIRST_COMMENT_COPY_CLICK = "008|023|01|051";
    public static final String SHORT_DETAIL_FIRST_COMMENT_LIKE_CLICK = "008|024|01|051";
    public static final String SHORT_DETAIL_FIRST_COMMENT_MORE_CLICK = "008|025|01|051";
    public static final String SHORT_DETAIL_FIRST_COMMENT_OTHER_CLICK = "008|026|01|051";

    /**
     * Short second-level click, expose and long-click share 008|027; delete, copy and like take
     * 028 to 030. The two send IDs use their own prefixes, 073 and 074.
     */
    public static final String SHORT_COMMENT_DETAIL_SECOND_COMMENT_CLICK = "008|027|01|051";
    public static final String SHORT_COMMENT_DETAIL_SECOND_COMMENT_EXPOSE = "008|027|02|051";
    public static final String SHORT_COMMENT_DETAIL_SECOND_COMMENT_LONG_CLICK = "008|027|13|051";
    public static final String SHORT_COMMENT_DETAIL_SECOND_COMMENT_DELETE_CLICK = "008|028|01|051";
    public static final String SHORT_COMMENT_DETAIL_SECOND_COMMENT_COPY_CLICK = "008|029|01|051";
    /**
     * This is not a compile-time constant, so javac does not copy it into callers and they read
     * the field at run time. HostApp.isNews() runs once during class initialization, and its
     * result fixes the value for the rest of the process: news hosts get 222|003|01|127 and all
     * others get 008|030|01|051.
     */
    public static final String SHORT_COMMENT_DETAIL_SECOND_COMMENT_LIKE_CLICK = HostApp.isNews() ? "222|003|01|127" : "008|030|01|051";
    public static final String SHORT_COMMENT_DETAIL_SEND_CLICK = "073|001|01|051";
    public static final String SHORT_COMMENT_DETAIL_SECOND_COMMENT_SEND_CLICK = "074|001|01|051";

    public static final String SHORT_FULLSCREEN_COMMENT_LIKE_CLICK = "024|015|01|051";

    /**
     * SMALL_ first-level IDs share the 074 prefix with the second-level send ID above. Expose,
     * click and long-click share 074|002, and copy, like, more-N, more and close run from 003 to
     * 007.
     */
    public static final String SMALL_DETAIL_FIRST_COMMENT_EXPOSE = "074|002|02|051";
    public static final String SMALL_DETAIL_FIRST_COMMENT_CLICK = "074|002|01|051";
    public static final String SMALL_DETAIL_FIRST_COMMENT_LONG_CLICK = "074|002|13|051";
    public static final String SMALL_DETAIL_FIRST_COPY_CLICK = "074|003|01|051";
    public static final String SMALL_DETAIL_FIRST_LIKE_CLICK = "074|004|01|051";
    public static final String SMALL_DETAIL_FIRST_COMMENT_MORE_N_CLICK = "074|005|01|051";
    public static final String SMALL_DETAIL_FIRST_COMMENT_MORE_CLICK = "074|006|01|051";
    public static final String SMALL_DETAIL_FIRST_COMMENT_CLOSE_CLICK = "074|007|01|051";

    // 小视频二级评论
    public static final String SMALL_DETAIL_SECOND_COMMENT_EXPOSE = "074|008|02|051";
    /**
     * Second-level small IDs follow the same pattern: 074|008 for click, expose and long-click,
     * then 009 to 011 for delete, copy and like.
     */
    public static final String SMALL_DETAIL_SECOND_COMMENT_CLICK = "074|008|01|051";
    public static final String SMALL_DETAIL_SECOND_COMMENT_LONG_CLICK = "074|008|13|051";
    public static final String SMALL_DETAIL_SECOND_COMMENT_DELETE_CLICK = "074|009|01|051";
    public static final String SMALL_DETAIL_SECOND_COMMENT_COPY_CLICK = "074|010|01|051";
    public static final String SMALL_DETAIL_SECOND_COMMENT_LIKE_CLICK = "074|011|01|051";
    /**
     * Stay time uses the third segment 02, as the expose IDs do, under its own second segment,
     * 012.
     */
    public static final String SMALL_DETAIL_COMMENT_STAY_TIME = "074|012|02|051";

}
