/* Stand-in for the com.vivo.game.os.ui.dialog SDK class QuitShortcutDialog: only the members its callers use. */
package com.vivo.game.os.ui.dialog;

public class QuitShortcutDialog {
    public QuitShortcutDialog(android.app.Activity activity, java.lang.String title, java.lang.String message) {  }
    public QuitShortcutDialog() {  }
    public void dismiss() {  }
    public boolean isChecked() { return false; }
    public boolean isShowing() { return false; }
    public void setCancelListener(android.view.View.OnClickListener listener) {  }
    public void setConfirmListener(android.view.View.OnClickListener listener) {  }
    public void setMessage(java.lang.String message) {  }
    public void setTitle(java.lang.String title) {  }
    public void show() {  }
}
