package vivo.comment.popupview.view;

/**
 * bind does nothing for any view or type.
 */
public abstract class PopupViewHelper {

    /**
     * 空实现
     *
     * @param view 评论区
     * @param type 类型
     */
    public static void bind(CommentListView view, int type) {

    }
}
