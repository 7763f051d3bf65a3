/*
 * Re-skins an Android app by standing in for its Resources object. initSkinContext2 must run on
 * the main thread; it creates the single instance and writes it into the base context's mResources
 * field by reflection. The getters translate a host resource id into a skin package by entry name
 * and type, then fall back through activeResources (the color or picture set applySkin chose), the
 * app's own defaultResources and finally the superclass. applySkin and loadPictureSkin build
 * Resources objects from skin APK paths, and parseThemes reads a skin's "skin" XML into themeMap.
 * getDrawable uses that map to tint drawables with overlayColor or swap in blurred images that
 * pretreatmentAPKSkin saved beside the APK.
 */
package com.vivo.content.base.skinresource.app.skin;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.skinresource.app.skin.data.BaseThemeItem;
import com.vivo.content.base.skinresource.app.skin.utils.SkinPathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 允许开发者用皮肤包中的资源替换默认资源包中资源
 */
class SkinResourcesImpl extends Resources {

    /**
     * Set only inside createInstance under the class lock. volatile lets the unsynchronized null
     * check in createInstance and getInstance see a fully published instance.
     */
    private static volatile SkinResourcesImpl instance = null;
    /**
     * 叠加色值
     **/
    final static int overlayColor = Color.parseColor("#D8000000");
    /**
     * 默认颜色皮肤包的的Resources对象 使用默认Resources对象适配颜色皮肤包
     **/
    private Resources defaultResources = null;
    /**
     * 默认颜色皮肤包的theme对象
     **/
    private BaseThemeItem defaultTheme = null;
    /**
     * 当前皮肤包的Resources对象
     **/
    private Resources currentResources = null;
    /**
     * 当前皮肤包的主题对象
     **/
    private BaseThemeItem currentTheme = null;
    /**
     * 背景皮肤包的Resources对象
     **/
    private Resources pictureResources = null;
    /**
     * 背景皮肤包的主题对象
     **/
    private BaseThemeItem pictureTheme = null;
    /**
     * 由于背景皮肤包目前与颜色皮肤包不能兼用
     * 此处定义当前可兼用的皮肤包类型 当皮肤包是背景皮肤包时，使用颜色皮肤资源
     * 此处定义当前可兼用皮肤包的resources对象
     */
    private Resources activeResources = null;
    /**
     * 此处定义当前可兼用皮肤包的theme对象
     */
    private BaseThemeItem activeTheme = null;
    /**
     * 获取当前主题包的类型，目前分为color和picture两种
     **/
    private String themeType = null;

    /**
     * 当前主题包解析的theme项
     */
    private Map<String, MyTheme> themeMap = null;

    /**
     * 弱引用缓存皮肤图片
     */
    private HashMap<String, WeakReference<Drawable>> drawableCache = new HashMap<String, WeakReference<Drawable>>();

    /**
     * Null until applySkin runs. After that it is "color", "picture", or null when the skin APK's
     * Theme_Type string is neither. restoreDefaultSkin does not reset it.
     */
    public String getThemeType() {
        return this.themeType;
    }

    /**
     * Switches the current skin and returns true on success. Type 3 reuses the picture set that
     * loadPictureSkin built earlier. Types 2, 4 and 6 open theme.getApkPath() as a new Resources
     * object. A null theme, any other type, an empty APK path or a failed asset path returns false
     * and leaves the skin state unchanged.
     */
    boolean applySkin(BaseThemeItem theme) {
        if (theme == null) {
            return false;
        }
        int skinType = theme.getType();
        switch (skinType) {
            //背景皮肤--大图皮肤
            case 3:
                // Precondition: loadPictureSkin must already have set pictureTheme, otherwise
                // activeTheme is null when its package name is read.
                themeType = "picture";
                activeResources = pictureResources;
                activeTheme = pictureTheme;
                currentTheme = theme;
                // currentTheme takes the picture APK's package name, so mapResId and the getters
                // look ids up in that package.
                currentTheme.setPackageName(activeTheme.getPackageName());
                // For picture skins the style map comes from the host app's own "skin" XML, under
                // the default package name, not from the picture APK.
                themeMap = parseThemes(defaultResources, defaultTheme.getPackageName());
                currentResources = activeResources;
                return true;
            //外部皮肤apk
            case 2:
            case 4:
            case 6:
                // An empty path leaves nothing to load, so the current skin stays as it was.
                if (TextUtils.isEmpty(theme.getApkPath())) {
                    LogUtils2.debug("SkinResourcesImpl", "changeSkin error: apkPath is null.");
                    return false;
                }

                AssetManager am = null;
                try {
                    // The new AssetManager holds only the skin APK, so currentResources can
                    // resolve only that package's resources.
                    am = AssetManager.class.newInstance();
                    addAssetPath(am, theme.getApkPath());
                } catch (Exception e) {
                    LogUtils2.debug("SkinResourcesImpl", "changeSkin exception:", e);
                    am = null;
                }
                if (am != null) {
                    // Reuses the host's display metrics and configuration so density and locale
                    // qualifiers in the skin resolve the same way as in the app.
                    currentResources = new Resources(am,
                            defaultResources.getDisplayMetrics(), defaultResources.getConfiguration());
                } else {
                    return false;
                }

                String thmType = null;
                try {
                    // Theme_Type names the skin kind. If the string is missing, getIdentifier
                    // returns 0 and getString throws, so thmType stays null and the else branch
                    // clears the active set.
                    int resId = currentResources.getIdentifier("Theme_Type", "string", theme.getPackageName());
                    thmType = currentResources.getString(resId);
                } catch (Exception e) {
                }
                // Example: Theme_Type "color" makes the host's own resources the second lookup
                // tier. "picture" makes the previously loaded picture APK that tier.
                if ("color".equals(thmType)) {
                    themeType = "color";
                    activeResources = defaultResources;
                    activeTheme = defaultTheme;
                } else if ("picture".equals(thmType)) {
                    themeType = "picture";
                    activeResources = pictureResources;
                    activeTheme = pictureTheme;
                } else {
                    // With no active set, the second tier of each getter throws inside its try and
                    // is caught, so lookups go straight from the skin to the host resources.
                    themeType = null;
                    activeResources = null;
                    activeTheme = null;
                }
                currentTheme = theme;
                // The style map is read from the skin APK's own "skin" XML, under the skin's
                // package name.
                themeMap = parseThemes(currentResources, currentTheme.getPackageName());
                return true;
            default:
        }
        return false;
    }

    /**
     * The superclass is built on an AssetManager holding the app's own APK (see createInstance),
     * so the final super.get* fallbacks read the app's resources.
     */
    private SkinResourcesImpl(AssetManager assets, DisplayMetrics metrics,
                              Configuration config) {
        super(assets, metrics, config);
    }

    /**
     * 获取主题适配框架的单例。
     *
     * @return 主题适配框架单例
     */
    static SkinResourcesImpl getInstance() {
        // Throws until initSkinContext2 has successfully created the instance.
        if (instance == null) {
            throw new RuntimeException("getInstance, but SkinResourcesImpl not initial."
                    + "invoke func initSkinContext() when application or activity attachBaseContext()");
        }
        return instance;
    }

    /**
     * 将context中的Resources对象替换为SkinResourcesImpl的单例
     *
     * @param baseContext context
     */
    static void initSkinContext2(Context baseContext) {
        // Required before the context's resources are replaced.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("initSkinContext must in main thread.");
        }
        // Null when the AssetManager could not be built; the context then keeps its original
        // resources.
        SkinResourcesImpl skinResources = createInstance(baseContext);
        if (skinResources != null) {
            try {
                // getDeclaredField searches only the concrete context class. If mResources is
                // declared elsewhere or is absent, the exception is logged, the context keeps its
                // own resources, and the instance still exists for getInstance.
                Class<? extends Context> clazz = baseContext.getClass();
                Field declaredField = clazz.getDeclaredField("mResources");
                declaredField.setAccessible(true);
                declaredField.set(baseContext, skinResources);
            } catch (Exception e) {
                LogUtils2.debug("SkinResourcesImpl", "initSkinContext exception：", e);
            }
        }
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops a second instance being built by a thread that waited on the lock.
     */
    private static SkinResourcesImpl createInstance(final Context baseContext) {
        if (instance == null) {
            synchronized (SkinResourcesImpl.class) {
                if (instance == null) {
                    // Read before any replacement, so these are the context's original resources,
                    // and their metrics and configuration seed the new instance.
                    Resources origResHD = baseContext.getResources();
                    AssetManager am = null;
                    try {
                        am = AssetManager.class.newInstance();
                        // The app's own sourceDir is added, so the superclass resolves the same
                        // package as the original resources.
                        String appPath = baseContext.getPackageManager().getPackageInfo(
                                baseContext.getPackageName(), 0).applicationInfo.sourceDir;
                        addAssetPath(am, appPath);
                    } catch (Exception e) {
                        LogUtils2.debug("SkinResourcesImpl", "getInstance exception:", e);
                        am = null;
                    }
                    if (am != null) {
                        instance = new SkinResourcesImpl(am, origResHD.getDisplayMetrics(),
                                origResHD.getConfiguration());
                        // Runs only after construction succeeded, so the default fields are never
                        // set on a null instance.
                        instance.initDefaults(baseContext);
                    }
                }
            }
        }
        return instance;
    }

    private void initDefaults(Context baseContext) {
        // The two fields start as the same object. mapResId relies on this identity to skip
        // remapping while the default skin is active.
        currentResources = defaultResources = baseContext.getResources();

        BaseThemeItem basicTheme = new BaseThemeItem();
        // Type 1 is the value getDrawable treats as the default skin and serves straight from
        // defaultResources.
        basicTheme.setApkPath(baseContext.getPackageName());
        basicTheme.setType(1);
        basicTheme.setPackageName(baseContext.getPackageName());
        defaultTheme = basicTheme;
        currentTheme = basicTheme;
    }

    /*
     * 恢复默认皮肤
     */
    boolean restoreDefaultSkin() {
        // activeResources, activeTheme and themeType keep the values of the last skin. Clearing
        // themeMap is harmless because getDrawable never reads it while the type is 1.
        currentResources = defaultResources;
        currentTheme = defaultTheme;
        themeMap = null;
        return true;
    }

    /**
     * 预处理APK皮肤包，将需要高斯模糊的图片模糊后保存到皮肤包所在目录
     */
    public boolean pretreatmentAPKSkin(BaseThemeItem theme, String contextPackageName) {
        // Writes the APK's theme type back into theme only when it is a number. Returns false
        // only when the APK path cannot be added.
        String apkPath = theme.getApkPath();
        // Builds a throwaway Resources object for the APK; none of the instance's current skin
        // state is changed here.
        AssetManager am = null;
        try {
            am = AssetManager.class.newInstance();
            addAssetPath(am, apkPath);
        } catch (Exception e) {
            LogUtils2.debug("SkinResourcesImpl", "pretreatmentAPKSkin exception:", e);
            am = null;
        }

        if (am != null) {
            Resources apkRes = new Resources(am, defaultResources.getDisplayMetrics(), defaultResources.getConfiguration());
            String thmType = null;
            try {
                // Reads the same Theme_Type string as applySkin, but here only a number is used.
                // Example: " 3 " is trimmed and stored as 3, while "color" throws
                // NumberFormatException, which is ignored.
                int resId = apkRes.getIdentifier("Theme_Type", "string", theme.getPackageName());
                thmType = apkRes.getString(resId);
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(thmType)) {
                try {
                    theme.setThemeType(Integer.parseInt(thmType.trim()));
                } catch (NumberFormatException e) {
                }
            }

            // Parsed with contextPackageName rather than the theme's package name, and the
            // drawable ids below are looked up under that same name.
            Map<String, MyTheme> themeMap = parseThemes(apkRes, contextPackageName);
            File apkFile = new File(apkPath);
            for (Map.Entry<String, MyTheme> element : themeMap.entrySet()) {
                if (element == null) {
                    continue;
                }

                MyTheme myTheme = element.getValue();
                // Each gaussianBlur entry's drawable, named by themeId, is decoded, blurred with
                // fixed parameters and saved beside the APK. Example: themeId "bg1" produces
                // "bg1_gaussianBlur.png", the exact name getDrawable asks loadThemeDrawable for.
                if (myTheme.getStyle().equals(MyTheme.Style.gaussianBlur)) {
                    int imgResId = apkRes.getIdentifier(myTheme.getThemeId(), "drawable", contextPackageName);
                    Bitmap drawableImg = BitmapFactory.decodeResource(apkRes, imgResId);
                    try {
                        // If blurring throws, drawableImg still holds the decoded bitmap, so the
                        // unblurred image is saved under the blur file name.
                        drawableImg = BlurUtils.blur(Bitmap.createBitmap(drawableImg),
                                30, 0.5f, 0, 38, false);
                    } catch (Exception e) {
                        LogUtils2.error("SkinResourcesImpl", e.getMessage());
                    }
                    SkinPathUtils.saveBitmap(apkFile.getParent() + "/" + myTheme.getThemeId() + "_gaussianBlur.png", drawableImg);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Loads the picture skin once. While pictureResources is non-null, later calls return at once,
     * even for a different theme.
     */
    public void loadPictureSkin(Context baseContext, BaseThemeItem theme) {
        if (pictureResources != null) {
            return;
        }
        if (theme == null) {
            return;
        }
        AssetManager am = null;
        try {
            am = AssetManager.class.newInstance();
            addAssetPath(am, theme.getApkPath());
        } catch (Exception e) {
            LogUtils2.debug("SkinResourcesImpl", "changeSkin exception:", e);
            am = null;
        }

        if (am != null) {
            //加载皮肤包时 使用默认配置
            pictureResources = new Resources(am,
                    defaultResources.getDisplayMetrics(), defaultResources.getConfiguration());
            // Fills the theme's package name from the archive itself; applySkin copies that name
            // onto currentTheme for id lookups. If the archive cannot be parsed, the theme keeps
            // whatever package name it had.
            PackageInfo info = baseContext.getPackageManager().getPackageArchiveInfo(theme.getApkPath(), 0);
            if (info != null) {
                theme.setPackageName(info.packageName);
                theme.setVersionCode(info.versionCode);
            }
            // Set only after the Resources object exists, so pictureTheme is never non-null
            // without pictureResources.
            pictureTheme = theme;
        }
    }

    /**
     * Calls AssetManager.addAssetPath(String) through reflection and logs its return value. Any
     * failure is logged and rethrown, so callers discard the AssetManager and report failure.
     */
    private static void addAssetPath(AssetManager am, String path) throws Exception {
        final String methodName = "addAssetPath";
        try {
            Method m = am.getClass().getMethod(methodName, String.class);
            Object object = m.invoke(am, path);
            LogUtils2.debug("SkinResourcesImpl", methodName + ", object = " + object);
        } catch (Exception e) {
            LogUtils2.debug("SkinResourcesImpl", methodName + " exception：", e);
            throw e;
        }
    }

    /**
     * Translates a host id into the current skin by entry name and type. Example: the host id of
     * color/title_bg becomes getIdentifier("title_bg", "color", skinPackage). If the skin lacks
     * it, that returns 0, and the caller's lookup of id 0 throws NotFoundException, moving on to
     * the next tier.
     */
    private int mapResId(int id) {
        // While the default skin is current, both fields hold the same object, so the id already
        // belongs to that set.
        if (currentResources == defaultResources) {
            return id;
        }

        String entryName = defaultResources.getResourceEntryName(id);
        String typeName = defaultResources.getResourceTypeName(id);
        return currentResources.getIdentifier(entryName, typeName, currentTheme.getPackageName());
    }

    /**
     * Like mapResId but always remaps, into the given set and package. Names are always taken from
     * defaultResources, so the id must be a host id. A null resources or theme throws, which the
     * calling getter catches.
     */
    private int mapResIdFrom(int id, Resources resources, BaseThemeItem theme) {
        String entryName = defaultResources.getResourceEntryName(id);
        String typeName = defaultResources.getResourceTypeName(id);
        return resources.getIdentifier(entryName, typeName, theme.getPackageName());
    }

    /**
     * 从主题包中加载指定图片
     *
     * @param theme--主题包主题信息
     * @param imgName--图片名称
     * @return Drawable
     * @throws NotFoundException
     */
    private Drawable loadThemeDrawable(BaseThemeItem theme, String imgName) throws NotFoundException {
        // Looks for imgName.png in the same directory as the theme's APK file. A missing file
        // throws NotFoundException, which sends getDrawable to its active-set fallback.
        File apkFile = new File(theme.getApkPath());
        File drawableFile = new File(apkFile.getParent() + "/" + imgName + ".png");
        if (!drawableFile.exists()) {
            throw new NotFoundException("File not found");
        }

        // The cache is keyed by absolute path and holds weak references, so bitmaps can be
        // reclaimed when no view uses them. A cache hit returns the same Drawable object, so a
        // color filter set on it in getDrawable's alpha branch stays on it for later callers.
        WeakReference<Drawable> drawableReference = drawableCache.get(drawableFile.getAbsolutePath());
        Bitmap drawableImg = null;
        if (drawableReference != null) {
            Drawable drawable = drawableReference.get();
            // The referent was collected, so the file is decoded again and the entry is replaced.
            if (drawable == null) {
                drawableImg = BitmapFactory.decodeFile(drawableFile.getAbsolutePath());
                // 更新缓存
                drawable = new BitmapDrawable(defaultResources, drawableImg);
                drawableCache.put(drawableFile.getAbsolutePath(), new WeakReference<Drawable>(drawable));
            }
            return drawable;
        } else {
            drawableImg = BitmapFactory.decodeFile(drawableFile.getAbsolutePath());
            Drawable drawable = new BitmapDrawable(defaultResources, drawableImg);
            drawableCache.put(drawableFile.getAbsolutePath(), new WeakReference<Drawable>(drawable));
            return drawable;
        }
    }

    /**
     * 解析当前皮肤包的Theme,返回Map为apkId-Theme
     */
    private Map<String, MyTheme> parseThemes(Resources resources, String packageName) {
        // Walks the package's "skin" XML. Each start tag whose name ends in "theme" maps its apkId
        // attribute to a MyTheme holding themeId and value. A later duplicate apkId overwrites the
        // earlier one. Any failure, including a missing XML (getXml(0) throws), returns the
        // entries gathered so far; the result may be empty but never null.
        XmlResourceParser xmlParser = null;
        Map<String, MyTheme> themeMap = new HashMap<String, MyTheme>();
        try {
            int resId = resources.getIdentifier("skin", "xml", packageName);
            xmlParser = resources.getXml(resId);
            while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xmlParser.getEventType() == XmlResourceParser.START_TAG) {
                    if (xmlParser.getName().endsWith("theme")) {
                        String id = xmlParser.getAttributeValue(null, "apkId");
                        String themeId = xmlParser.getAttributeValue(null, "themeId");
                        String style = xmlParser.getAttributeValue(null, "value");
                        MyTheme item = new MyTheme();
                        item.setThemeId(themeId);
                        item.setValue(style);
                        themeMap.put(id, item);
                    }
                } else {
                    if (xmlParser.getEventType() == XmlResourceParser.END_TAG) {
                    }
                }
                xmlParser.next();
            }
        } catch (XmlPullParserException e) {

        } catch (IOException e) {

        } catch (Exception e) {
        } finally {
            // Closing in finally releases the parser whether the walk finished or stopped on an
            // exception.
            if (xmlParser != null) {
                xmlParser.close();
            }
        }

        return themeMap;
    }

    /**
     * Type 1 serves from the host. Types 2, 4 and 6 remap the id into the skin APK. Type 3 instead
     * loads the PNG named by the id's entry name from beside the picture APK. A themeMap entry
     * keyed by that entry name can tint the drawable or swap in a blurred image. An exception in
     * the skin path tries the active set, and any exception after that falls to the host and then
     * to the superclass.
     */
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        try {
            int skinType = currentTheme.getType();
            switch (skinType) {
                //默认皮肤
                case 1:
                    return defaultResources.getDrawable(id);
                //背景皮肤--大图皮肤
                case 3:
                //外部皮肤apk
                case 2:
                case 4:
                case 6:
                    try {
                        // Picture skins load by file name, so the id is not remapped for type 3.
                        int repalceId = id;
                        if (skinType != 3) {
                            repalceId = mapResId(id);
                        }
                        String entryName = defaultResources.getResourceEntryName(id);
                        MyTheme item = themeMap.get(entryName);
                        if (item != null) {
                            switch (item.getStyle()) {
                                case alpha:
                                    Drawable drawable = null;
                                    if (skinType != 3) {
                                        drawable = currentResources.getDrawable(repalceId);
                                    } else {
                                        drawable = loadThemeDrawable(currentTheme, entryName);
                                    }
                                    // MULTIPLY with overlayColor darkens every pixel of the
                                    // drawable.
                                    drawable.setColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY);
                                    return drawable;
                                case gaussianBlur:
                                    // Loads the pre-blurred file written by pretreatmentAPKSkin,
                                    // named themeId + "_gaussianBlur".
                                    return loadThemeDrawable(currentTheme,
                                            item.getThemeId() + "_" + MyTheme.Style.gaussianBlur.name());
                                default:
                                    break;
                            }
                        }

                        if (skinType != 3) {
                            return currentResources.getDrawable(repalceId);
                        } else {
                            return loadThemeDrawable(currentTheme, entryName);
                        }
                    } catch (Exception e) {
                        // If this also throws, the exception reaches the outer catch and the host
                        // resources are tried.
                        return activeResources.getDrawable(mapResIdFrom(id, activeResources, activeTheme));
                    }
                default:
                    break;
            }
        } catch (Exception e) {
        }
        try {
            return defaultResources.getDrawable(id);
        } catch (Exception e) {
        }
        return super.getDrawable(id);
    }

    /**
     * Same lookup as getDrawable(int), with the Theme passed on where the underlying call accepts
     * one. For picture skins the alpha and gaussianBlur styles apply only when theme is non-null.
     */
    @TargetApi(21)
    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        try {
            int skinType = currentTheme.getType();
            switch (skinType) {
                //默认皮肤
                case 1:
                    return defaultResources.getDrawable(id, theme);
                //背景皮肤--大图皮肤
                case 3:
                //外部皮肤apk
                case 2:
                case 4:
                case 6:
                    try {
                        int repalceId = id;
                        if (skinType != 3) {
                            repalceId = mapResId(id);
                        }
                        String entryName = defaultResources.getResourceEntryName(id);
                        MyTheme item = themeMap.get(entryName);
                        // 背景皮肤仅在传入theme时处理特殊样式
                        if (item != null && (skinType != 3 || theme != null)) {
                            switch (item.getStyle()) {
                                case alpha:
                                    Drawable drawable = null;
                                    if (skinType != 3) {
                                        drawable = currentResources.getDrawable(repalceId);
                                    } else {
                                        drawable = loadThemeDrawable(currentTheme, entryName);
                                    }
                                    drawable.setColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY);
                                    return drawable;
                                case gaussianBlur:
                                    return loadThemeDrawable(currentTheme, item.getThemeId()
                                            + "_" + MyTheme.Style.gaussianBlur.name());
                                default:
                                    break;
                            }
                        }

                        if (skinType != 3) {
                            return currentResources.getDrawable(repalceId, theme);
                        } else {
                            return loadThemeDrawable(currentTheme, entryName);
                        }
                    } catch (Exception e) {
                        // If the active set is null or lacks the entry, the outer catch sends the
                        // lookup to the host resources with the same theme.
                        return activeResources.getDrawable(mapResIdFrom(id, activeResources, activeTheme), theme);
                    }
                default:
                    break;
            }
        } catch (Exception e) {
        }
        try {
            return defaultResources.getDrawable(id, theme);
        } catch (Exception e) {
        }
        return super.getDrawable(id, theme);
    }

    /**
     * Four-tier lookup, repeated by the getters below: remap into the current skin and read there;
     * on any exception remap into the active set; then read the host resources by the raw id;
     * finally let the superclass read it, whose exception, if any, reaches the caller. With the
     * default skin, mapResId returns the id unchanged, so the first tier reads the host resources.
     */
    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getAnimation(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getAnimation(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getAnimation(id);
        } catch (Exception e) {
        }
        return super.getAnimation(id);
    }

    /**
     * A skin can override a host boolean only if it defines a bool under the same entry name.
     */
    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getBoolean(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getBoolean(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getBoolean(id);
        } catch (Exception e) {
        }
        return super.getBoolean(id);
    }

    /**
     * Colors override by name. Example: color/title_bg in the skin package replaces the host's
     * title_bg; a skin without it leaves the host value.
     */
    @Override
    public int getColor(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getColor(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getColor(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getColor(id);
        } catch (Exception e) {
        }
        return super.getColor(id);
    }

    /**
     * A skin color resource of the same name is returned as a state list, just as the host's would
     * be.
     */
    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getColorStateList(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getColorStateList(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getColorStateList(id);
        } catch (Exception e) {
        }
        return super.getColorStateList(id);
    }

    /**
     * Dimensions are converted with the display metrics each set was created with, which are the
     * host's for skin and picture sets.
     */
    @Override
    public float getDimension(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getDimension(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getDimension(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getDimension(id);
        } catch (Exception e) {
        }
        return super.getDimension(id);
    }

    /**
     * Unlike getDimensionPixelSize, this truncates the converted value rather than rounding, as in
     * the platform Resources.
     */
    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getDimensionPixelOffset(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getDimensionPixelOffset(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getDimensionPixelOffset(id);
        } catch (Exception e) {
        }
        return super.getDimensionPixelOffset(id);
    }

    /**
     * Rounds the converted dimension, as the platform Resources does, and falls through the tiers
     * like the other getters.
     */
    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getDimensionPixelSize(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getDimensionPixelSize(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getDimensionPixelSize(id);
        } catch (Exception e) {
        }
        return super.getDimensionPixelSize(id);
    }

    /**
     * base and pbase are passed unchanged to whichever tier resolves the fraction.
     */
    @Override
    public float getFraction(int id, int base, int pbase) {
        try {
            int repalceId = mapResId(id);
            return currentResources.getFraction(repalceId, base, pbase);
        } catch (Exception e) {
        }

        try {
            return activeResources.getFraction(mapResIdFrom(id, activeResources, activeTheme), base, pbase);
        } catch (Exception e) {
        }
        try {
            return defaultResources.getFraction(id, base, pbase);
        } catch (Exception e) {
        }
        return super.getFraction(id, base, pbase);
    }

    /**
     * The whole array comes from the first tier that defines it; arrays are not merged across
     * tiers.
     */
    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getIntArray(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getIntArray(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getIntArray(id);
        } catch (Exception e) {
        }
        return super.getIntArray(id);
    }

    /**
     * A skin integer of the same entry name replaces the host's; otherwise the host value is
     * returned.
     */
    @Override
    public int getInteger(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getInteger(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getInteger(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getInteger(id);
        } catch (Exception e) {
        }
        return super.getInteger(id);
    }

    /**
     * Layouts can be replaced by name too, so a skin layout must use ids the app's code expects.
     */
    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getLayout(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getLayout(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getLayout(id);
        } catch (Exception e) {
        }
        return super.getLayout(id);
    }

    /**
     * Reads the movie resource from the first tier that has it under the same entry name.
     */
    @Override
    public Movie getMovie(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getMovie(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getMovie(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getMovie(id);
        } catch (Exception e) {
        }
        return super.getMovie(id);
    }

    /**
     * quantity and formatArgs are passed unchanged, so the plural form is chosen by the tier that
     * supplies the string.
     */
    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getQuantityString(repalceId, quantity, formatArgs);
        } catch (Exception e) {
        }

        try {
            return activeResources.getQuantityString(mapResIdFrom(id, activeResources, activeTheme), quantity, formatArgs);
        } catch (Exception e) {
        }
        try {
            return defaultResources.getQuantityString(id, quantity, formatArgs);
        } catch (Exception e) {
        }
        return super.getQuantityString(id, quantity, formatArgs);
    }

    /**
     * Same as the formatted variant but with no format arguments applied.
     */
    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getQuantityString(repalceId, quantity);
        } catch (Exception e) {
        }

        try {
            return activeResources.getQuantityString(mapResIdFrom(id, activeResources, activeTheme), quantity);
        } catch (Exception e) {
        }
        try {
            return defaultResources.getQuantityString(id, quantity);
        } catch (Exception e) {
        }
        return super.getQuantityString(id, quantity);
    }

    /**
     * Returns styled text for the plural chosen by quantity, from the first tier that defines it.
     */
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getQuantityText(repalceId, quantity);
        } catch (Exception e) {
        }

        try {
            return activeResources.getQuantityText(mapResIdFrom(id, activeResources, activeTheme), quantity);
        } catch (Exception e) {
        }
        try {
            return defaultResources.getQuantityText(id, quantity);
        } catch (Exception e) {
        }
        return super.getQuantityText(id, quantity);
    }

    /**
     * Formatting is done by the tier that supplies the string, so a skin string must use
     * compatible format specifiers.
     */
    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getString(repalceId, formatArgs);
        } catch (Exception e) {
        }

        try {
            return activeResources.getString(mapResIdFrom(id, activeResources, activeTheme), formatArgs);
        } catch (Exception e) {
        }
        try {
            return defaultResources.getString(id, formatArgs);
        } catch (Exception e) {
        }
        return super.getString(id, formatArgs);
    }

    /**
     * Strings can be skinned by name; a skin without the entry yields the host's string.
     */
    @Override
    public String getString(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getString(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getString(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getString(id);
        } catch (Exception e) {
        }
        return super.getString(id);
    }

    /**
     * The first tier that defines the array supplies all of its items.
     */
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getStringArray(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getStringArray(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getStringArray(id);
        } catch (Exception e) {
        }
        return super.getStringArray(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        // Resources.getText(id, def) returns def instead of throwing when the resource is not
        // found, so the skin and active sets use getText(id), which throws and lets the nested
        // fallbacks run; def is applied only by the host lookup.
        try {
            int repalceId = mapResId(id);
            return currentResources.getText(repalceId);
        } catch (Exception e) {
            try {
                return activeResources.getText(mapResIdFrom(id, activeResources, activeTheme));
            } catch (Exception e1) {
                try {
                    return defaultResources.getText(id, def);
                } catch (Exception e2) {
                }
            }
        }

        return super.getText(id, def);
    }

    /**
     * Same tiers as getString but keeps styling spans in the returned text.
     */
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getText(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getText(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getText(id);
        } catch (Exception e) {
        }
        return super.getText(id);
    }

    /**
     * Returns the styled text array from the first tier that has it.
     */
    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getTextArray(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getTextArray(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getTextArray(id);
        } catch (Exception e) {
        }
        return super.getTextArray(id);
    }

    /**
     * Returns after the first tier that succeeds, so outValue holds only that tier's value.
     */
    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            currentResources.getValue(repalceId, outValue, resolveRefs);
            return;
        } catch (Exception e) {
        }

        try {
            activeResources.getValue(mapResIdFrom(id, activeResources, activeTheme), outValue, resolveRefs);
            return;
        } catch (Exception e) {
        }
        try {
            defaultResources.getValue(id, outValue, resolveRefs);
            return;
        } catch (Exception e) {
        }
        super.getValue(id, outValue, resolveRefs);
    }

    /**
     * Returns a parser over the first tier's XML. The parseThemes pattern of closing in finally
     * applies to callers.
     */
    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.getXml(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.getXml(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.getXml(id);
        } catch (Exception e) {
        }
        return super.getXml(id);
    }

    /**
     * value receives the resource's TypedValue from whichever tier opened the stream.
     */
    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.openRawResource(repalceId, value);
        } catch (Exception e) {
        }

        try {
            return activeResources.openRawResource(mapResIdFrom(id, activeResources, activeTheme), value);
        } catch (Exception e) {
        }
        try {
            return defaultResources.openRawResource(id, value);
        } catch (Exception e) {
        }
        return super.openRawResource(id, value);
    }

    /**
     * The stream comes from the first tier that has the raw resource; the caller closes it.
     */
    @Override
    public InputStream openRawResource(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.openRawResource(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.openRawResource(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.openRawResource(id);
        } catch (Exception e) {
        }
        return super.openRawResource(id);
    }

    /**
     * Returns a descriptor from the first tier whose raw resource can be opened as a file
     * descriptor.
     */
    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        try {
            int repalceId = mapResId(id);
            return currentResources.openRawResourceFd(repalceId);
        } catch (Exception e) {
        }

        try {
            return activeResources.openRawResourceFd(mapResIdFrom(id, activeResources, activeTheme));
        } catch (Exception e) {
        }
        try {
            return defaultResources.openRawResourceFd(id);
        } catch (Exception e) {
        }
        return super.openRawResourceFd(id);
    }

    public Object alpha;

    public Object gaussianBlur;
}
