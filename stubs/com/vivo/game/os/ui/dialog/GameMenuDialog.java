/* Stand-in for the com.vivo.game.os.ui.dialog SDK class GameMenuDialog: only the members its callers use. */
package com.vivo.game.os.ui.dialog;

public class GameMenuDialog {
    public GameMenuDialog(android.app.Activity activity, java.lang.String gameName, java.lang.String gameIcon, java.lang.String gamePackage, java.lang.String sourceType, java.lang.String channelInfo, boolean keepAlive) {  }
    public GameMenuDialog() {  }
    public void dismiss() {  }
    public boolean isShowing() { return false; }
    public void setExitListener(com.vivo.game.os.ui.dialog.GameMenuDialog.ExitListener listener) {  }
    public void show() {  }
    public static class ExitListener {
        public void onExit() {  }
    }
}
