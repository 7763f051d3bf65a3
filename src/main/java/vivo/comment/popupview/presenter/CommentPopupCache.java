/*
 * Keeps one process-wide store for the comment popup: the popup view under a current key, plus
 * per-key lists and flags for main comments, more comments, replies, hasMore, counts and cursors.
 * setPopupView and restorePopupView tie the view to a key so it can be reused for that same key.
 * release drops the view and most of the caches. The maps are plain HashMaps with no locking
 * around them.
 */
package vivo.comment.popupview.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.comment.model.Comment;
import vivo.comment.popupview.view.SmallCommentDetailPopupView;

public class CommentPopupCache {

	private static CommentPopupCache instance;

	/**
	 * Starts empty, so restorePopupView returns null for any non-empty key until setPopupView has
	 * run.
	 */
	private String currentKey = "";

	private Map<String, List<Comment>> mainComments = new HashMap<>();
	private Map<String, List<Comment>> replyComments = new HashMap<>();
	private Map<String, List<Comment>> moreComments = new HashMap<>();
	private Map<String, Boolean> hasMoreFlags = new HashMap<>();
	private Map<String, Integer> totalCounts = new HashMap<>();
	private Map<String, Integer> cursors = new HashMap<>();

	private WeakReference<Context> contextRef;
	private SmallCommentDetailPopupView popupView;

	public static CommentPopupCache getInstance() {
		if (instance == null) {
			synchronized (CommentPopupCache.class) {
				if (instance == null) {
					instance = new CommentPopupCache();
				}
			}
		}
		return instance;
	}

	public Context getContext() {
		if (contextRef == null)
			return null;
		return contextRef.get();
	}

	public SmallCommentDetailPopupView restorePopupView(Context context, String key) {
		// On a key match the new context is held only weakly, so getContext returns null once it
		// has been collected.
		if (currentKey.equals(key)) {
			contextRef = new WeakReference<>(context);
			return popupView;
		} else {
			return null;
		}
	}

	public void setPopupView(String key, SmallCommentDetailPopupView popup) {
		// Switching keys drops the previous key's main comments. Nothing else removes them, since
		// clearCaches leaves mainComments and currentKey intact.
		if (!currentKey.equals(key)) {
			mainComments.remove(currentKey);
			popupView = null;
		}
		currentKey = key;
		popupView = popup;
	}

	public void release() {
		popupView = null;
		clearCaches();
	}

	public void clearCaches() {
		replyComments.clear();
		hasMoreFlags.clear();
		totalCounts.clear();
		moreComments.clear();
		cursors.clear();
	}

	public List<Comment> getMainComments(String videoId) {
		if (mainComments.containsKey(videoId)) {
			return mainComments.get(videoId);
		}
		return null;
	}

	public void putMainComments(String videoId, List<Comment> comments) {
		mainComments.put(videoId, comments);
	}

	/**
	 * The first call stores the caller's list itself, and later calls add to that stored list. For
	 * example, appending [a] and then [b] leaves the first list object holding [a, b].
	 */
	public void appendMoreComments(String videoId, List<Comment> comments) {
		if (moreComments.containsKey(videoId)) {
			List<Comment> c = moreComments.get(videoId);
			c.addAll(comments);
			comments = c;
		}
		moreComments.put(videoId, comments);
	}

	public List<Comment> getMoreComments(String videoId) {
		if (moreComments.containsKey(videoId)) {
			return moreComments.get(videoId);
		}
		return null;
	}

	public void appendReplyComments(String commentId, List<Comment> comments) {
		if (replyComments.containsKey(commentId)) {
			List<Comment> com = replyComments.get(commentId);
			com.addAll(comments);
			comments = com;
		}
		replyComments.put(commentId, comments);
	}

	public List<Comment> getReplyComments(String commentId) {
		if (replyComments.containsKey((commentId))) {
			return replyComments.get(commentId);
		}
		return null;
	}

	public void putHasMore(String videoId, boolean hasMore) {
		hasMoreFlags.put(videoId, hasMore);
	}

	/**
	 * Unknown keys read as false here, and as 0 in getTotalCount and getCursor.
	 */
	public boolean hasMore(String videoId) {
		if (hasMoreFlags.containsKey(videoId)) {
			return hasMoreFlags.get(videoId);
		}
		return false;
	}

	/**
	 * The reply loader stores here the page number it has reached, keyed by comment ID.
	 */
	public void putTotalCount(String videoId, int count) {
		totalCounts.put(videoId, count);
	}

	public int getTotalCount(String videoId) {
		if (totalCounts.containsKey(videoId)) {
			return totalCounts.get(videoId);
		}
		return 0;
	}

	public void putCursor(String url, int cursor) {
		cursors.put(url, cursor);
	}

	public int getCursor(String url) {
		if (cursors.containsKey(url)) {
			return cursors.get(url);
		}
		return 0;
	}
}
