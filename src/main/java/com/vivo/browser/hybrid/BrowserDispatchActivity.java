/*
 * Exposes the quick-app DispatcherActivity under this package, adding no behavior.
 */
package com.vivo.browser.hybrid;

import com.vivo.quickapp.DispatcherActivity;

public class BrowserDispatchActivity extends DispatcherActivity {
}
