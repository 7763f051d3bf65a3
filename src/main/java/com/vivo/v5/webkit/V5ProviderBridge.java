/*
 * Routes webkit-style API calls either to a V5 browser core reached through reflection or to
 * Android system implementations. init resolves a ReflectPackage from V5ProviderHolder and looks
 * up ten adapter classes, storing them in static fields that every later dispatch call shares.
 * dispatch takes an integer API code and positional arguments. In most cases it reads
 * V5Loader.useV5() to choose between a reflective call on an adapter and the matching
 * android.webkit or com.vivo.v5.system call. The two adapter constructors are resolved lazily on
 * first use and then cached. Any V5 branch dereferences these static handles, so init must have
 * completed with a non-null loader before such a branch runs.
 */
package com.vivo.v5.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.v5.common.reflect.ReflectClass;
import com.vivo.v5.common.reflect.ReflectConstructor;
import com.vivo.v5.common.reflect.ReflectPackage;
import com.vivo.v5.interfaces.IClipboardReadPermissions;
import com.vivo.v5.interfaces.IConsoleMessage;
import com.vivo.v5.interfaces.ICookieManager;
import com.vivo.v5.interfaces.ICookieSyncManager;
import com.vivo.v5.interfaces.IGeolocationPermissions;
import com.vivo.v5.interfaces.IMimeTypeMap;
import com.vivo.v5.interfaces.IWebIconDatabase;
import com.vivo.v5.interfaces.IWebResourceResponse;
import com.vivo.v5.interfaces.IWebStorage;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewDatabase;
import com.vivo.v5.system.WebIconDatabaseSystem;
import com.vivo.v5.system.WebStorageImpl;
import com.vivo.v5.system.WebViewImpl;
import com.vivo.v5.system.WebViewDatabaseImpl;

import java.io.InputStream;
import java.util.Map;

/**
 * Holds only static state and methods. The reflective handles below are filled once by init and
 * then read by every dispatch case.
 */
final class V5ProviderBridge {

    private static String TAG = "Reflector";

    /**
     * Adapter class handles, assigned in this order by init. Each one is checked with isPresent
     * before the next lookup starts.
     */
    private static ReflectClass cookieManagerAdapter;
    private static ReflectClass cookieSyncManagerAdapter;
    private static ReflectClass geolocationPermissionsAdapter;
    private static ReflectClass mimeTypeMapAdapter;
    /**
     * Backs every URL helper case from 10701 to 10717. The reflector looks it up under the bare
     * name URLUtil rather than an Adapter-suffixed name.
     */
    private static ReflectClass urlUtilAdapter;
    private static ReflectClass webStorageAdapter;
    /**
     * Used by the WebView construction case 11101 and by the static WebView helper cases 11103 to
     * 11108.
     */
    private static ReflectClass webViewAdapter;
    private static ReflectClass webViewDatabaseAdapter;
    private static ReflectClass webIconDatabaseAdapter;
    private static ReflectClass clipboardReadPermissionsAdapter;

    /**
     * Constructor handles that init never sets. dispatch resolves each one the first time its case
     * runs on the V5 path, and later calls reuse the cached handle.
     */
    private static ReflectConstructor consoleMessageAdapter;
    private static ReflectConstructor webResourceResponseAdapter;

    /**
     * Kept after init so dispatch can make further lookups for the lazily resolved constructors.
     */
    private static ReflectPackage reflector;

    /**
     * Read and written only inside the synchronized init. The first call that gets past the early
     * return sets it in the finally block.
     */
    private static boolean initialized = false;

    /**
     * Reads the same flag that each branching dispatch case checks on every call. The flag is not
     * cached here.
     */
    public static boolean isV5Enabled() {
        return V5Loader.useV5();
    }

    /**
     * Synchronized, so two threads calling at once cannot both run the lookups. Steps run in a
     * fixed order: null check, holder init, reflector fetch, then the class lookups. The first
     * missing class throws an exception naming it, and the lookups after it are skipped.
     */
    public static synchronized void init(ClassLoader loader) throws Exception {
        if (initialized) return;
        // Rejects a null loader before V5ProviderHolder.init receives it. This check runs ahead of
        // the finally block's try, so a null loader throws without setting initialized.
        if (loader == null) {
            throw new Exception("class loader is null.");
        }
        // The holder must be initialized before getReflector is called, because the reflector
        // comes from the holder.
        V5ProviderHolder.init(loader);
        reflector = V5ProviderHolder.getReflector();
        try {
            // Each lookup passes a bare class name to the reflector, and isPresent tells whether
            // the class was found. The fields must be assigned before the presence check, because
            // dispatch later uses them directly.
            cookieManagerAdapter = reflector.forClass("CookieManagerAdapter");
            if (!cookieManagerAdapter.isPresent()) {
                throw new Exception("V5 CookieManagerAdapter Not Found");
            }

            cookieSyncManagerAdapter = reflector.forClass("CookieSyncManagerAdapter");
            if (!cookieSyncManagerAdapter.isPresent()) {
                throw new Exception("V5 CookieSyncManagerAdapter Not Found");
            }

            geolocationPermissionsAdapter = reflector.forClass("GeolocationPermissionsAdapter");
            if (!geolocationPermissionsAdapter.isPresent()) {
                throw new Exception("V5 GeolocationPermissionsAdapter Not Found");
            }

            clipboardReadPermissionsAdapter = reflector.forClass("ClipboardReadPermissionsAdapter");
            if (!clipboardReadPermissionsAdapter.isPresent()) {
                throw new Exception("V5 ClipboardReadPermissionsAdapter Not Found");
            }

            mimeTypeMapAdapter = reflector.forClass("MimeTypeMapAdapter");
            if (!mimeTypeMapAdapter.isPresent()) {
                throw new Exception("V5 MimeTypeMapAdapter Not Found");
            }

            // This is the only lookup whose name lacks the Adapter suffix. Every URL helper case
            // depends on it.
            urlUtilAdapter = reflector.forClass("URLUtil");
            if (!urlUtilAdapter.isPresent()) {
                throw new Exception("V5 URLUtil Not Found");
            }

            webStorageAdapter = reflector.forClass("WebStorageAdapter");
            if (!webStorageAdapter.isPresent()) {
                throw new Exception("V5 WebStorageAdapter Not Found");
            }

            // If this lookup fails, the WebView construction case 11101 has no class handle to
            // build from.
            webViewAdapter = reflector.forClass("WebViewAdapter");
            if (!webViewAdapter.isPresent()) {
                throw new Exception("V5 WebViewAdapter Not Found");
            }

            webViewDatabaseAdapter = reflector.forClass("WebViewDatabaseAdapter");
            if (!webViewDatabaseAdapter.isPresent()) {
                throw new Exception("V5 WebViewDatabaseAdapter Not Found");
            }

            webIconDatabaseAdapter = reflector.forClass("WebIconDatabaseAdapter");
            if (!webIconDatabaseAdapter.isPresent()) {
                throw new Exception("V5 WebIconDatabaseAdapter Not Found");
            }

        } catch (Exception e) {
            throw e;
        } finally {
            initialized = true;
        }
    }

    // Routes an API call id either to the V5 core adapters or to the system implementations.
    public static Object dispatch(int api, Object... args) {
        // Arguments are positional and are cast without checks. A wrong type raises
        // ClassCastException, and too few arguments raise ArrayIndexOutOfBoundsException.
        // Primitive results are boxed, because the method returns Object.
        switch (api) {
            case 10701: {
                // Reading useV5() in each case, instead of once, lets the chosen path follow the
                // current flag on every call.
                if (V5Loader.useV5()) {
                    String notAUrl = (String) args[0];
                    // For example, dispatch(10701, "example") sends the single string to the
                    // adapter's guessUrl. The V5 core chooses the reply, not android.webkit.
                    return (String) urlUtilAdapter.getMethod("guessUrl", String.class).invoke(new Object[]{notAUrl});
                } else {
                    // The system path calls the platform URLUtil directly with the same argument.
                    return android.webkit.URLUtil.guessUrl((String) args[0]);
                }
            }
            case 10702: {
                if (V5Loader.useV5()) {
                    String inQuery = (String) args[0];
                    String template = (String) args[1];
                    String queryPlaceHolder = (String) args[2];
                    // The three strings are passed in the order query, template, placeholder,
                    // which matches the three String parameter types given to getMethod.
                    return (String) urlUtilAdapter.getMethod("composeSearchUrl", String.class, String.class, String.class).invoke(new Object[]{inQuery, template, queryPlaceHolder});
                } else {
                    return android.webkit.URLUtil.composeSearchUrl((String) args[0],
                            (String) args[1], (String) args[2]);
                }
            }
            case 10703: {
                if (V5Loader.useV5()) {
                    byte[] source = (byte[]) args[0];
                    // The byte array is passed as the only element of the Object array, so invoke
                    // does not spread it as varargs.
                    return (byte[]) urlUtilAdapter.getMethod("decode", byte[].class).invoke(new Object[]{source});
                } else {
                    return android.webkit.URLUtil.decode((byte[]) args[0]);
                }
            }
            case 10704: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    // booleanValue() is called on the adapter's result, so the result must be a
                    // non-null Boolean. The primitive is then boxed again for the Object return.
                    return ((Boolean) urlUtilAdapter.getMethod("isAssetUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isAssetUrl((String) args[0]);
                }
            }
            case 10705: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isResourceUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    // The platform call used here has no isResourceUrl counterpart. Off the V5
                    // path this case always answers false without reading args.
                    return false;
                }
            }
            case 10706: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isCookielessProxyUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isCookielessProxyUrl((String) args[0]);
                }
            }
            case 10707: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isFileUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isFileUrl((String) args[0]);
                }
            }
            case 10708: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isAboutUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isAboutUrl((String) args[0]);
                }
            }
            case 10709: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isDataUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isDataUrl((String) args[0]);
                }
            }
            case 10710: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isJavaScriptUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isJavaScriptUrl((String) args[0]);
                }
            }
            case 10711: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isHttpUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isHttpUrl((String) args[0]);
                }
            }
            case 10712: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isHttpsUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isHttpsUrl((String) args[0]);
                }
            }
            case 10713: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isNetworkUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isNetworkUrl((String) args[0]);
                }
            }
            case 10714: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isContentUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isContentUrl((String) args[0]);
                }
            }
            case 10715: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    return ((Boolean) urlUtilAdapter.getMethod("isValidUrl", String.class).invoke(new Object[]{url})).booleanValue();
                } else {
                    return android.webkit.URLUtil.isValidUrl((String) args[0]);
                }
            }
            case 10716: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    // Returns the V5 adapter's stripped URL as a String. The else branch uses the
                    // platform's stripAnchor.
                    return (String) urlUtilAdapter.getMethod("stripAnchor", String.class).invoke(new Object[]{url});
                } else {
                    return android.webkit.URLUtil.stripAnchor((String) args[0]);
                }
            }
            case 10717: {
                if (V5Loader.useV5()) {
                    String url = (String) args[0];
                    String contentDisposition = (String) args[1];
                    String mimeType = (String) args[2];
                    // The argument order is url, contentDisposition, mimeType on both paths.
                    // Passing them in a different order would still type-check, because all three
                    // are Strings.
                    return (String) urlUtilAdapter.getMethod("guessFileName", String.class, String.class,
                            String.class).invoke(new Object[]{url, contentDisposition, mimeType});
                } else {
                    return android.webkit.URLUtil.guessFileName((String) args[0],
                            (String) args[1], (String) args[2]);
                }
            }

            case 10101: {
                if (V5Loader.useV5()) {
                    // getInstance is a no-argument static lookup, and its result is cast to the
                    // shared ICookieManager interface. Callers therefore see one type on either
                    // path.
                    return (ICookieManager) cookieManagerAdapter.getMethod("getInstance").invokeStaticNoArgs();
                } else {
                    return com.vivo.v5.system.CookieManagerImpl.getInstance();
                }
            }

            case 10202: {
                if (V5Loader.useV5()) {
                    // The (boolean) cast on an Object unboxes through Boolean. A null result would
                    // throw before the value is reboxed.
                    return (boolean) cookieManagerAdapter.getMethod("allowFileSchemeCookies").invokeStaticNoArgs();
                } else {
                    return com.vivo.v5.system.CookieManagerImpl.allowFileSchemeCookies();
                }
            }

            case 10302: {
                if (V5Loader.useV5()) {
                    Context ctx = (Context) args[0];
                    // The Context is the only argument. The system branch passes the same args[0]
                    // to CookieSyncManagerImpl.createInstance.
                    return (ICookieSyncManager) cookieSyncManagerAdapter.getMethod("createInstance", Context.class).invoke(new Object[]{ctx});
                } else {
                    return com.vivo.v5.system.CookieSyncManagerImpl.createInstance((Context) args[0]);
                }
            }

            case 10301: {
                if (V5Loader.useV5()) {
                    // Unlike 10302, this case takes no arguments and only fetches an existing
                    // instance.
                    return (ICookieSyncManager) cookieSyncManagerAdapter.getMethod("getInstance").invokeStaticNoArgs();
                } else {
                    return com.vivo.v5.system.CookieSyncManagerImpl.getInstance();
                }
            }

            case 10401: {
                if (V5Loader.useV5()) {
                    // Returns either the adapter's singleton or the system wrapper, both typed as
                    // IGeolocationPermissions.
                    return (IGeolocationPermissions) geolocationPermissionsAdapter.getMethod("getInstance").invokeStaticNoArgs();
                } else {
                    return com.vivo.v5.system.GeolocationPermissionsImpl.getInstance();
                }
            }

            case 10501: {
                if (V5Loader.useV5()) {
                    // The V5 side exposes getSingleton instead of getInstance. That method name
                    // must match the adapter exactly.
                    return (IMimeTypeMap) mimeTypeMapAdapter.getMethod("getSingleton").invokeStaticNoArgs();
                } else {
                    return com.vivo.v5.system.MimeTypeMapImpl.getSingleton();
                }
            }

            case 10502: {
                if (V5Loader.useV5()) {
                    String url = (String)args[0];
                    // Passes the URL string unchanged. Extension parsing happens in whichever
                    // implementation is chosen.
                    return (String) mimeTypeMapAdapter.getMethod("getFileExtensionFromUrl", String.class).invoke(new Object[]{url});
                } else {
                    return com.vivo.v5.system.MimeTypeMapImpl.getFileExtensionFromUrl((String) args[0]);
                }
            }

            case 10001: {
                if (V5Loader.useV5()) {
                    String message = (String) args[0];
                    String sourceId = (String) args[1];
                    // args[2] must be an Integer. Unboxing a null here throws before any
                    // construction happens.
                    int lineNumber = (Integer) args[2];
                    IConsoleMessage.MessageLevel msgLevel = (IConsoleMessage.MessageLevel) args[3];

                    // Resolved on the first V5 console-message call and cached for later ones. The
                    // parameter list must match the argument order; for example, args {"msg",
                    // "src.js", 12, level} maps to message, sourceId, lineNumber, msgLevel.
                    if (consoleMessageAdapter == null) {
                        consoleMessageAdapter = reflector.forClass("ConsoleMessageAdapter")
                                .getConstructor(String.class, String.class, int.class,
                                        IConsoleMessage.MessageLevel.class);
                    }

                    return (IConsoleMessage) consoleMessageAdapter.newInstance(message, sourceId, lineNumber, msgLevel);
                } else {
                    String message = (String) args[0];
                    String sourceId = (String) args[1];
                    int lineNumber = (Integer) args[2];
                    IConsoleMessage.MessageLevel msgLevel = (IConsoleMessage.MessageLevel) args[3];
                    // The system path builds the implementation directly and needs no cached
                    // constructor.
                    return new com.vivo.v5.system.ConsoleMessageImpl(message, sourceId, lineNumber, msgLevel);
                }
            }


            case 12401: {
                if (V5Loader.useV5()) {
                    // Only the V5 core offers clipboard read permissions.
                    return (IClipboardReadPermissions) clipboardReadPermissionsAdapter.getMethod("getInstance").invokeStaticNoArgs();
                } else {
                    // No system implementation exists for this case, so callers get null, the same
                    // value the default case returns.
                    return null;
                }
            }

            case 10801: {
                if (V5Loader.useV5()) {
                    String mimeType = (String) args[0];
                    String encoding = (String) args[1];
                    InputStream data = (InputStream) args[2];
                    // Uses the same lazy pattern as the console message. The constructor takes
                    // mimeType, encoding and the data stream, in that order.
                    if (webResourceResponseAdapter == null) {
                        webResourceResponseAdapter = reflector.forClass("WebResourceResponseAdapter")
                                .getConstructor(String.class, String.class, InputStream.class);
                    }
                    // The InputStream is handed over as is. This bridge neither reads nor closes
                    // it.
                    return (IWebResourceResponse) webResourceResponseAdapter.newInstance(mimeType, encoding, data);
                } else {
                    String mimeType = (String) args[0];
                    String encoding = (String) args[1];
                    InputStream data = (InputStream) args[2];
                    return new com.vivo.v5.system.WebResourceResponseImpl(mimeType, encoding, data);
                }
            }

            case 10901: {
                if (V5Loader.useV5()) {
                    // The V5 path reflectively calls the adapter's no-argument getInstance. The
                    // else branch uses WebStorageImpl's static instance.
                    return (IWebStorage) webStorageAdapter.getMethod("getInstance").invokeStaticNoArgs();
                } else {
                    return WebStorageImpl.getInstance();
                }
            }

            case 11201: {
                if (V5Loader.useV5()) {
                    Context contextA = (Context) args[0];
                    // The Context is forwarded to getInstance on both paths, so database lookup is
                    // tied to the caller's context.
                    return (IWebViewDatabase) webViewDatabaseAdapter.getMethod("getInstance", Context.class).invoke(new Object[]{contextA});
                } else {
                    return WebViewDatabaseImpl.getInstance((Context)args[0]);
                }
            }

            case 11101: {
                // Builds through webViewAdapter without checking useV5. The eight-argument
                // constructor is looked up again on every call rather than cached. args[6] is the
                // private-access callback and args[7] is the hosting FrameLayout.
                Context context = (Context) args[0];
                AttributeSet attrs = (AttributeSet) args[1];
                int defStyle = (Integer) args[2];
                Map<String, Object> javaScriptInterfaces = (Map<String, Object>) args[3];
                boolean privateBrowsing = (Boolean) args[4];
                int defStyleRes = (Integer) args[5];
                IWebView.PrivateAccess webViewPrivate = (IWebView.PrivateAccess) args[6];
                FrameLayout webView = (FrameLayout) args[7];
                return (IWebView) webViewAdapter.getConstructor(Context.class, AttributeSet.class,
                        int.class, Map.class, boolean.class, int.class, IWebView.PrivateAccess.class,
                        FrameLayout.class).newInstance(context, attrs, defStyle, javaScriptInterfaces,
                        privateBrowsing, defStyleRes, webViewPrivate, webView);
            }

            case 11102: {
                if (V5Loader.useV5()) {
                    // The V5 path builds a WebViewV5 from the first six arguments; args[6] and
                    // args[7] are not used here.
                    Context context = (Context) args[0];
                    AttributeSet attrs = (AttributeSet) args[1];
                    int defStyle = (Integer) args[2];
                    Map<String, Object> javaScriptInterfaces = (Map<String, Object>) args[3];
                    boolean privateBrowsing = (Boolean) args[4];
                    int defStyleRes = (Integer) args[5];
                    WebViewV5 webViewV5 = new WebViewV5(context, attrs, defStyle, javaScriptInterfaces,
                            privateBrowsing, defStyleRes);
                    // Fall back to the system WebView when the V5 core could not be created.
                    if (webViewV5.provider == null) {
                        return new WebViewImpl(context, attrs, defStyle);
                    }
                    return webViewV5;
                }
                // On the system path only context, attrs and defStyle reach WebViewImpl. The
                // JavaScript interface map in args[3] is never read.
                Context context = (Context) args[0];
                AttributeSet attrs = (AttributeSet) args[1];
                int defStyle = (Integer) args[2];
                boolean privateBrowsing = (Boolean) args[4];
                int defStyleRes = (Integer) args[5];
                return new WebViewImpl(context, attrs, defStyle);
            }

            case 11103: {
                if (V5Loader.useV5()) {
                    // Only the V5 core is notified. Both paths return null, because the call has
                    // no result.
                    webViewAdapter.getMethod("enablePlatformNotifications").invokeStaticNoArgs();
                }
                return null;
            }

            case 11104: {
                if (V5Loader.useV5()) {
                    // Mirrors 11103. Nothing happens off the V5 path except returning null.
                    webViewAdapter.getMethod("disablePlatformNotifications").invokeStaticNoArgs();
                }
                return null;
            }

            case 11105: {
                if (V5Loader.useV5()) {
                    Runnable callback = (Runnable) args[0];
                    // The Runnable is forwarded unchanged on both paths. Any later call of the
                    // callback is up to the chosen implementation.
                    webViewAdapter.getMethod("clearClientCertPreferences", Runnable.class).invoke(new Object[]{callback});
                } else {
                    WebViewImpl.clearClientCertPreferences((Runnable) args[0]);
                }
                return null;
            }

            case 11106: {
                if (V5Loader.useV5()) {
                    String addr = (String) args[0];
                    // Returns whatever address string the chosen implementation finds in the
                    // input.
                    return (String) webViewAdapter.getMethod("findAddress", String.class).invoke(new Object[]{addr});
                } else {
                    return WebViewImpl.findAddress((String) args[0]);
                }
            }

            case 11107: {
                if (V5Loader.useV5()) {
                    // This is a no-argument static call on the V5 path. The else branch calls
                    // WebViewImpl's static enableSlowWholeDocumentDraw.
                    webViewAdapter.getMethod("enableSlowWholeDocumentDraw").invokeStaticNoArgs();
                } else {
                    WebViewImpl.enableSlowWholeDocumentDraw();
                }
                return null;
            }

            case 11108: {
                if (V5Loader.useV5()) {
                    // The Boolean is unboxed and then boxed again inside the Object array.
                    // getMethod is declared with boolean.class to select the primitive overload.
                    boolean enabled = (Boolean) args[0];
                    webViewAdapter.getMethod("setWebContentsDebuggingEnabled", boolean.class).invoke(new Object[]{enabled});
                } else {
                    WebViewImpl.setWebContentsDebuggingEnabled((boolean) args[0]);
                }
                return null;
            }

            case 12201: {
                if (V5Loader.useV5()) {
                    // Returns the icon database through the IWebIconDatabase interface, from
                    // either the adapter or the system wrapper.
                    return (IWebIconDatabase) webIconDatabaseAdapter.getMethod("getInstance").invokeStaticNoArgs();
                } else {
                    return WebIconDatabaseSystem.getInstance();
                }
            }

            // Unknown codes return null, which callers cannot tell apart from the void cases or
            // the system branch of 12401.
            default:
                return null;
        }
    }
}
