package com.vivo.v5.common.proxy;

import com.vivo.v5.webkit.V5Loader;

import java.lang.reflect.Method;

/**
 * Invocation handler whose core object is created lazily on the first invocation, once V5 is in use.
 * If the core object is never needed, no resources are spent on it.
 */

public abstract class LazyCoreHandler extends CoreInvocationHandler {

    private boolean initialized = false;

    /**
     * Creates the core on the first call while V5 is in use. If V5 is not in use yet, initialized
     * stays false, so creation is tried again on a later call.
     */
    @Override
    public Object invoke(Object object, Method method, Object[] args) throws Throwable {
        /***
         * create the core object on the first call, as long as V5 is in use
         */
        if(!initialized&&coreObject==null){
            if(V5Loader.useV5()){
                coreObject = createCoreObject();
                initialized = true;
            }
        }else{
            // A core object assigned from outside counts as initialized, so createCoreObject never
            // replaces it.
            initialized = true;
        }
        return super.invoke(object, method, args);
    }

    protected abstract Object createCoreObject();

}
