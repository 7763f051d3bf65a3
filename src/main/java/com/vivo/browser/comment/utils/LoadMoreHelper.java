package com.vivo.browser.comment.utils;

/**
 * Paging of the reply list of one comment (see CommentDataManager).
 */
public class LoadMoreHelper extends CommentDataManager {
}
