/*
 * Forwards each call made on a dynamic proxy to a separate core object by reflection, looking the
 * method up by name and parameter types on the core object's runtime class. Before forwarding, the
 * call may be refused by the method's MethodConfig annotation or the host package, and annotated
 * arguments may be converted through ParamConverter. Refused or failed calls are logged and return
 * a stub of the declared return type. Interface-typed results are wrapped in a new proxy backed by
 * this same class.
 */
package com.vivo.v5.common.proxy;

import android.os.IBinder;

import com.vivo.v5.common.DebugLog;
import com.vivo.v5.common.annotation.MethodConfig;
import com.vivo.v5.common.annotation.MethodMarker;
import com.vivo.v5.common.annotation.ParamClassAnnotation;
import com.vivo.v5.common.annotation.ParamMarker;
import com.vivo.v5.common.controls.V5Controls;
import com.vivo.v5.common.reflect.ReflectClass;
import com.vivo.v5.common.reflect.ReflectMethod;
import com.vivo.v5.common.reflect.ReflectStubs;
import com.vivo.v5.compat.extension.IExtensionWebViewUser;
import com.vivo.v5.interfaces.IExtensionClient;
import com.vivo.v5.webkit.V5Loader;
import vivo.log.SystemLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The proxy object invocation handler. Forwards calls on the proxy to the core object via reflection.
 */
public class CoreInvocationHandler implements InvocationHandler {

    private static final String TAG = "WebV5";

    // the core object that will take the proxy's actual work
    public Object coreObject;

    /**
     * Shared by every handler and keyed by the core's runtime class, so one ReflectClass serves
     * all core objects of that class.
     */
    private static ConcurrentHashMap<Class, ReflectClass> adapterCache = new ConcurrentHashMap<Class, ReflectClass>();

    /**
     * Built from the declaring interface of the first non-Object method called and then reused, so
     * it describes one interface per handler.
     */
    private MirrorInfo mirrorInfo;

    @Override
    public Object invoke(final Object object, Method method, Object[] args) throws Throwable {

        // With no core object, every call, even equals or hashCode, gets a stub; a proxy that
        // wrapResult built around a null result behaves this way.
        if (coreObject == null) {
            SystemLog.e(TAG, "method " + method.getDeclaringClass().getSimpleName() +
                    "." + method.getName()+" can't use cause of null core-obj");
            return ReflectStubs.createStub(method.getReturnType());
        }
        // Object methods skip every annotation check and go straight to the core object.
        if(method.getDeclaringClass().equals(Object.class)){
            // a proxy equals itself; otherwise the core object decides
            if ("equals".equals(method.getName())) {
                Boolean equal = (Boolean) method.invoke(coreObject, args);
                return object == args[0] || equal.booleanValue();
            }
            return method.invoke(coreObject, args);
        }
        if(mirrorInfo==null){
            mirrorInfo = new MirrorInfo(method.getDeclaringClass());
        }
        // method need @Requires annotation please
        MethodConfig requires = method.getAnnotation(MethodConfig.class);
        if(requires!=null){
            // A timeout of -1 turns off the version gate; otherwise it is the lowest core version
            // allowed, e.g. timeout 5 with core version 4 gives a stub.
            if(requires.timeout()!=-1){
                if(!V5Loader.useV5()){
                    SystemLog.d(TAG, "method " + method.getDeclaringClass().getSimpleName() +
                            "." + method.getName()+" ignore cause of v5 not loaded");
                    return ReflectStubs.createStub(method.getReturnType());
                }
                if(requires.timeout() > V5Controls.getCoreVersion()){
                    SystemLog.d(TAG, "method " + method.getDeclaringClass().getSimpleName() +
                            "." + method.getName()+" ignore cause of limit version");
                    return ReflectStubs.createStub(method.getReturnType());
                }
            }
            // A non-empty tags list limits the method to host apps whose package name equals one
            // tag exactly; with no app context nothing matches, so the call is stubbed.
            if(requires.tags()!=null&&requires.tags().length>0){
                boolean mark = false;
                if(V5Controls.getAppContext()!=null){
                    String pkg = V5Controls.getAppContext().getPackageName();
                    String[] tags = requires.tags();
                    for (String tag:tags){
                        if(pkg.equals(tag)){
                            mark = true;
                            break;
                        }
                    }
                }else{
                    SystemLog.e(TAG, "hasn't initialized!");
                }
                if(!mark){
                    SystemLog.d(TAG, "method " + method.getDeclaringClass().getSimpleName() +
                            "." + method.getName()+" ignore cause of limit host");
                    return ReflectStubs.createStub(method.getReturnType());
                }
            }
        }else{
           // Without MethodConfig the call throws, unless MirrorInfo marked the declaring
           // interface as exempt.
           if(mirrorInfo.requiresAnnotation){
               throw new RuntimeException(
                       method.getDeclaringClass().getSimpleName() + "." + method.getName() + " need @Requires");
           }
        }

        // convert annotated parameters to the types the core expects
        Class<?>[] argsClass = method.getParameterTypes();
        MethodMarker methodParamMarker = method.getAnnotation(MethodMarker.class);
        // Conversion runs only for methods marked with MethodMarker.
        if (methodParamMarker != null) {
            Annotation[][] reflectedParamAnnotations = method.getParameterAnnotations();

            for (int i = 0; i < args.length; i++) {
                for (int j = 0; j < reflectedParamAnnotations[i].length; j++) {
                    if (ParamClassAnnotation.class.equals(reflectedParamAnnotations[i][j].annotationType())) {
                        ParamClassAnnotation paramClassTag = (ParamClassAnnotation) reflectedParamAnnotations[i][j];
                        // Overwriting the type lets the lookup on the core class find a method
                        // whose parameter type differs from the proxy interface's.
                        argsClass[i] = paramClassTag.targetClass();
                        args[i] = ParamConverter.convert(paramClassTag.targetClass(), args[i]);
                    }else if(ParamMarker.class.equals(reflectedParamAnnotations[i][j].annotationType())){
                        // A ParamMarker argument must be non-null; a null one stubs the whole call
                        // before anything reaches the core.
                        if(args[i]==null){
                            SystemLog.d(TAG, "method " + method.getDeclaringClass().getSimpleName() +
                                    "." + method.getName()+" ignore cause of null param");
                            return ReflectStubs.createStub(method.getReturnType());
                        }
                    }
                }
            }
        }

        Class clazz = coreObject.getClass();
        ReflectClass reflectClass = adapterCache.get(clazz);
        if (reflectClass == null) {
            reflectClass = ReflectClass.of(clazz);
            adapterCache.put(clazz, reflectClass);
        }
        ReflectMethod reflectMethod = reflectClass.getMethod(method.getName(), argsClass);
        if (reflectMethod.isValid()) {
            DebugLog.logDebug(TAG, "core => " + method.getName());

            // The client is recorded under the proxy itself, after any conversion, so
            // ExtensionRegistry can later return it for that web view user.
            if("setExtensionClient".equals(method.getName()) && object instanceof IExtensionWebViewUser){ //NOSONAR
                ExtensionRegistry.bindClient((IExtensionWebViewUser) object, (IExtensionClient) args[0]);
            }

            // Non-interface results come back as the core returns them; any Exception is logged
            // and becomes a stub.
            if (method.getReturnType().isInterface()) {
                return wrapResult(method, reflectMethod, args);
            } else {
                try {
                    return reflectMethod.invoke(coreObject, args);
                } catch (Exception e) { // NOSONAR
                    SystemLog.d(TAG, e.getMessage() + " " + method.getDeclaringClass().getSimpleName() + "#" + method.getName());
                    return ReflectStubs.createStub(method.getReturnType());
                }
            }
        }else {
            SystemLog.e(TAG, "method " + method.getDeclaringClass().getSimpleName() +
                    "." + method.getName()+" invalid something error?");
            return ReflectStubs.createStub(method.getReturnType());
        }
    }

    /**
     * Calls the core and wraps its result in a new handler and proxy for the declared return
     * interface; a failed call gives null, which still yields a proxy that stubs every call.
     */
    protected Object wrapResult(Method method, ReflectMethod reflectMethod, Object[] args) throws Throwable {
        Object object;
        try {
            object = reflectMethod.invoke(coreObject, args);
        } catch (Exception e) {
            SystemLog.d(TAG, e.getMessage() + " " + method.getDeclaringClass().getSimpleName() + "#" + method.getName());
            object = null;
        }
        // A non-null result is returned unwrapped when IBinder can be assigned to the declared
        // return type, for example when that type is IBinder itself.
        if (object != null && method.getReturnType().isAssignableFrom(IBinder.class)) {
            return object;
        } else {
            CoreInvocationHandler handler = new CoreInvocationHandler();
            handler.coreObject = object;
            Object proxy = Proxy.newProxyInstance(CoreInvocationHandler.class.getClassLoader(),
                    new Class[]{method.getReturnType()}, handler);
            return proxy;
        }
    }
}
