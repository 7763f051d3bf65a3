/* Stand-in for the mini-game SDK's game menu dialog. The game container opens it only where a game-card
 * platform (V7) is installed, which this host never has, so it shows nothing. */
package com.vivo.game.os.ui.dialog;

public class GameMenuDialog {
    public GameMenuDialog(android.app.Activity activity, java.lang.String gameName, java.lang.String gameIcon, java.lang.String gamePackage, java.lang.String sourceType, java.lang.String channelInfo, boolean keepAlive) {  }
    public void dismiss() {  }
    public boolean isShowing() { return false; }
    public void setExitListener(com.vivo.game.os.ui.dialog.GameMenuDialog.ExitListener listener) {  }
    public void show() {  }
    public static class ExitListener {
        public void onExit() {  }
    }
}
