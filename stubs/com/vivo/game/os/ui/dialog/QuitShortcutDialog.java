/* Stand-in for the mini-game SDK's "add a shortcut before quitting" dialog. The game container opens it only
 * where a game-card platform (V7) answers, which this host never has, so it shows nothing. */
package com.vivo.game.os.ui.dialog;

public class QuitShortcutDialog {
    public QuitShortcutDialog(android.app.Activity activity, java.lang.String title, java.lang.String message) {  }
    public void dismiss() {  }
    public boolean isChecked() { return false; }
    public boolean isShowing() { return false; }
    public void setCancelListener(android.view.View.OnClickListener listener) {  }
    public void setConfirmListener(android.view.View.OnClickListener listener) {  }
    public void setMessage(java.lang.String message) {  }
    public void setTitle(java.lang.String title) {  }
    public void show() {  }
}
