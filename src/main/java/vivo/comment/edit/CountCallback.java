/*
 * Bridges soft-keyboard height events to the comment edit dialog: a shown keyboard's height is
 * broadcast through KeyboardListenerUtils, and a hidden keyboard makes the owning dialog dismiss
 * itself with the reported height.
 */
package vivo.comment.edit;

import com.vivo.video.baselibrary.utils.KeyboardListenerUtils;
import com.vivo.video.baselibrary.utils.SoftKeyboardHelper;

final class CountCallback implements SoftKeyboardHelper.KeyboardHeightListener {

    private final CommentEditDialogFragment owner;

    CountCallback(CommentEditDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardShown(int height) {
        KeyboardListenerUtils.notifyKeyboardChanged(this, height);
    }

    @Override
    public void onKeyboardHidden(int height) {
        this.owner.dismissDialog(height);
    }
}
