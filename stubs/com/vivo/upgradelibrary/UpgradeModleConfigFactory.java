/* Stand-in for the upgrade library's holder of its one UpgradeModleConfig: made on first use, dropped on release. */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.utils.ObjectProvider;

public class UpgradeModleConfigFactory implements ObjectProvider {

    private UpgradeModleConfig config;

    @Override
    public synchronized Object get() {
        if (config == null) {
            config = new UpgradeModleConfig((byte) 0);
        }
        return config;
    }

    @Override
    public synchronized void release() {
        config = null;
    }

    @Override
    public void clear() {
        release();
    }
}
