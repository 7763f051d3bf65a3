/* Stand-in for the game platform SDK's launch callback: an error code (0 is success) and JSON data. */
package com.vivo.sdk.launch.callback;

public class LaunchCallback {
    public void onResult(int errorCode, String data) {
    }
}
