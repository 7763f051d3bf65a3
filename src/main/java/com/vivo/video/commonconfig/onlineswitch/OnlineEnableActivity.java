/*
 * An Activity subclass with no overrides, so it keeps all default Activity behavior.
 */
package com.vivo.video.commonconfig.onlineswitch;

import android.app.Activity;

public class OnlineEnableActivity extends Activity {

}
