/* Stand-in for the upgrade library's holder of its one UpgrageModleHelper: made on first use, dropped on release. */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.utils.ObjectProvider;

class InstanceFactory implements ObjectProvider {

    private UpgrageModleHelper instance;

    @Override
    public synchronized Object get() {
        if (instance == null) {
            instance = new UpgrageModleHelper();
        }
        return instance;
    }

    @Override
    public synchronized void release() {
        instance = null;
    }

    @Override
    public void clear() {
        release();
    }
}
