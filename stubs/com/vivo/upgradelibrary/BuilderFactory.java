/* Stand-in for the com.vivo.upgradelibrary SDK class BuilderFactory: only the members its callers use. */
package com.vivo.upgradelibrary;

public class BuilderFactory implements com.vivo.upgradelibrary.utils.ObjectProvider {
    public BuilderFactory(com.vivo.upgradelibrary.UpgrageModleHelper a0) {  }
    public BuilderFactory() {  }
    public void clear() {  }
    public java.lang.Object get() { return null; }
    public void release() {  }
}
