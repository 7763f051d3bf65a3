/* Stand-in for the com.vivo.game.os.ui.dialog SDK class QuitShortcutDialog: only the members its callers use. */
package com.vivo.game.os.ui.dialog;

public class QuitShortcutDialog {
    public QuitShortcutDialog(android.app.Activity a0, java.lang.String a1, java.lang.String a2) {  }
    public QuitShortcutDialog() {  }
    public void dismiss() {  }
    public boolean isChecked() { return false; }
    public boolean isShowing() { return false; }
    public void setCancelListener(android.view.View.OnClickListener a0) {  }
    public void setConfirmListener(android.view.View.OnClickListener a0) {  }
    public void setMessage(java.lang.String a0) {  }
    public void setTitle(java.lang.String a0) {  }
    public void show() {  }
}
