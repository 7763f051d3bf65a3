package vivo.comment.util;

import android.content.Context;

import vivo.comment.helper.CommentTextUtils;

/**
 * Comment helpers for the video detail page.
 */
public class CommentUtils {

    /**
     * The content source code of a video's partner, as the comment configurations (promote
     * prompts, templates) key it.
     */
    public static int getPartnerType(int partnerId) {
        return CommentTextUtils.mapCodeForServer(partnerId);
    }

    public static String getSavedLocation(Context context) {
        return CommentTextUtils.getSavedLocation(context);
    }
}
