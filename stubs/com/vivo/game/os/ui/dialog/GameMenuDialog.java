/* Stand-in for the com.vivo.game.os.ui.dialog SDK class GameMenuDialog: only the members its callers use. */
package com.vivo.game.os.ui.dialog;

public class GameMenuDialog {
    public GameMenuDialog(android.app.Activity a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, boolean a6) {  }
    public GameMenuDialog() {  }
    public void dismiss() {  }
    public boolean isShowing() { return false; }
    public void setExitListener(com.vivo.game.os.ui.dialog.GameMenuDialog.ExitListener a0) {  }
    public void show() {  }
    public static class ExitListener {
        public void onExit() {  }
    }
}
