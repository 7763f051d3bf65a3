/* Stand-in for the upgrade library's holder of the settings builder of one UpgrageModleHelper. */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.utils.ObjectProvider;

class BuilderFactory implements ObjectProvider {

    private final UpgrageModleHelper helper;
    private UpgradeModleBuilder.Builder builder;

    BuilderFactory(UpgrageModleHelper helper) {
        this.helper = helper;
    }

    @Override
    public synchronized Object get() {
        if (builder == null) {
            builder = new UpgradeModleBuilder.Builder();
        }
        return builder;
    }

    @Override
    public synchronized void release() {
        builder = null;
    }

    @Override
    public void clear() {
        release();
    }
}
