/*
 * Keeps a local resource pack in step with a server, on a worker thread. scheduleUpdate admits one
 * run at a time and runs doUpdate. doUpdate makes sure a full pack exists, copying the bundled
 * asset if needed. It hashes the pack, unzips it into the disk cache, loads the URL index into
 * pendingResources and asks the server for an update status. Depending on that status it keeps the
 * pack, wipes it, or fetches a patch or a new full pack, checks SHA-256 hashes, swaps the file in
 * and rebuilds cache and index. Failures go through handleError and append one-character codes to
 * errorCodes, and that buffer's length blocks further runs once it reaches the configured limit.
 */
package com.vivo.turbo.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.vivo.patch.PatchUtils;
import com.vivo.patch.ReLinker;
import com.vivo.turbo.bean.ResourceEntry;
import com.vivo.turbo.bean.ResourceRequest;
import com.vivo.turbo.net.UrlParamsBuilder;
import com.vivo.turbo.net.RequestUtils;
import com.vivo.turbo.parser.UpdateInfoParser;
import com.vivo.turbo.sp.WebTurboConfigFastStore;
import com.vivo.turbo.sp.WebTurboConfigSp;
import com.vivo.turbo.utils.IoUtils;
import com.vivo.turbo.utils.MimeUtils;
import com.vivo.turbo.utils.NetworkUtils2;
import com.vivo.turbo.utils.Sha256Util;
import com.vivo.turbo.utils.StatReporter;
import com.vivo.turbo.utils.TaskExecutor;
import com.vivo.turbo.utils.TurboLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds only static state and static methods, so every caller in the process shares the same
 * in-flight flag and error buffer.
 */
class ResPackUpdater {

    /**
     * Set while a scheduled run is queued or running, so a second scheduleUpdate call during that
     * time returns without queuing another run.
     */
    private static final AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Makes sure the accumulated error codes are sent to UpdateErrorReporter once, until a
     * FROM_INIT run clears this flag again.
     */
    private static final AtomicBoolean errorReported = new AtomicBoolean(false);
    /**
     * Collects one character per recorded failure, and its length is compared with the error
     * limit. Only failure paths that call append add to it, so a failure that only calls
     * handleError does not count.
     */
    private static final StringBuilder errorCodes = new StringBuilder();

    /**
     * compareAndSet lets exactly one caller flip the flag from false to true. Every other caller
     * returns at once, without queuing work.
     */
    static void scheduleUpdate(final WebTurboRemoteConfigManager.RequestFrom from) {
        if (!updating.compareAndSet(false, true)) {
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An init request starts a new error window: the counter and the reported flag are
                // reset before the limit check below.
                if (from == WebTurboRemoteConfigManager.RequestFrom.FROM_INIT) {
                    errorReported.set(false);
                    errorCodes.setLength(0);
                }
                // Compares the number of recorded codes with the limit. Example: with a limit of 3
                // and errorCodes "239", the length 3 is not below 3, so doUpdate is skipped and
                // the codes are reported once.
                if (errorCodes.length() < WebTurboConfigSp.getInstance().getErrorLimitCountForFusing()) {
                    doUpdate(from);
                } else {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --错误次数超限，不再请求");
                    // get and set are separate steps, but runs are already serialized by the
                    // updating flag.
                    if (!errorReported.get()) {
                        errorReported.set(true);
                        UpdateErrorReporter.report(errorCodes.toString());
                    }
                }
                // Cleared after doUpdate returns, so the next scheduleUpdate can queue a new run.
                updating.set(false);
            }
        });
    }

    /**
     * Runs the whole check-and-apply sequence. Every early return is preceded by handleError, so
     * failures decide for themselves how much local data to drop.
     */
    @WorkerThread
    private static void doUpdate(WebTurboRemoteConfigManager.RequestFrom from) {
        if (WebTurboConfiguration.getInstance().debugEnabled)
            TurboLogger.info("WebTurboResPackPrapreTool", "更新资源包 start");
        try {
            // 1.检查本地资源包是否存在，如果不存在则将assets中的资源包拷贝到缓存包的根目录下
            File localFullPackFile = getFullPackFile();
            // With no full pack on disk, the old cache and index cannot be trusted, so both are
            // cleared before the asset pack is copied in. An IOException from the copy reaches the
            // outer catch.
            if (!localFullPackFile.exists()) {
                // 清除缓存目录下的所有缓存
                clearCache();
                // 清除高速索引中的所有索引
                clearIndex();
                // 将预制资源包拷贝到缓存包的目录下
                copyAssetPack(localFullPackFile);
            }
            String localSha256 = Sha256Util.computeSha256(localFullPackFile.getAbsolutePath());
            // A pack that cannot be hashed counts as a local fault, so handleError with local=true
            // deletes the pack. The next run then copies the asset again.
            if (null == localSha256 || TextUtils.isEmpty(localSha256)) {
                // 本地资源包Sha256 生成失败 错误码 3
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --本地资源包Sha256 生成失败");
                handleError(from, true);
                StatReporter.report("3", localSha256);
                return;
            }
            // 2.将压缩包中的数据解压到缓存目录下
            unzipPack(localFullPackFile, localSha256);
            // 3.将完整的索引文件写入高速缓存中的静态map集合
            loadQuickIndex();
            // 4.请求服务端的升级数据
            ResourceRequest resourceRequest = requestUpdateInfo(localSha256);
            // A null here covers no network, an empty server response, or what the resolver or
            // parser returned. It is treated as non-local, so an existing cache stays in use.
            if (null == resourceRequest) {
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --获取服务端更新数据失败");
                handleError(from, false);
                return;
            }
            // 5.根据服务器返回的数据进行操作
            // 5.1 查询本地资源包不需要更新
            if (resourceRequest.type == 1) {
                // Status 1: nothing is done beyond the unzip and index load above.
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "更新资源包 --NO_UPDATE");
            }
            // 5.2 查询与本地的资源包，服务端已经无法识别
            else if (resourceRequest.type == 3) {
                // Status 3 wipes local data through handleError with local=true, unlike the
                // network-failure path.
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "更新资源包 --UNKNOW_PACK");
                StatReporter.report("5");
                handleError(from, true);
            }
            // 5.3 云端无资源包
            else if (resourceRequest.type == 5) {
                // Status 5 removes the pack, cache and index. Because step 1 copies the asset when
                // the pack is missing, the next run starts again from the bundled pack.
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "更新资源包 --EMPTY_UPDATE");
                // 清除本地资源包
                deleteFullPack();
                // 清理缓存的资源文件
                clearCache();
                // 清除高速缓存中的索引
                clearIndex();
            }
            // 5.4 服务端返回差量文件url，需要处理
            else if (resourceRequest.type == 2) {
                // Status 2: a patch has to be applied on top of the current pack. Each check below
                // returns early, so the old pack is touched only after all hashes match.
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "更新资源包 --NEED_UPDATE");
                // 校验数据
                if (!resourceRequest.isValid()) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --服务端数据 校验失败");
                    handleError(from, false);
                    return;
                }
                // 比较本地的Sha256与服务器返回的本地Sha256是否一致
                if (!localSha256.equals(resourceRequest.token)) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --本地旧的资源包Sha256 校验失败");
                    // The server's idea of the base pack must match the local hash, otherwise the
                    // patch would be applied to the wrong base.
                    StatReporter.report("4", "mServerReturnSha256 = " + resourceRequest.token + " localSha256 = " + localSha256);
                    handleError(from, false);
                    return;
                }
                // 下载增量包
                File incrementalFile = downloadIncremental(resourceRequest);
                // downloadIncremental returns null when the request is invalid or the download
                // throws.
                if (incrementalFile == null || !incrementalFile.exists()) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --增量文件 下载失败");
                    StatReporter.report("6");
                    handleError(from, false);
                    return;
                }
                // 检查下载后的增量包Sha256是否正确
                String tempSha256 = Sha256Util.computeSha256(incrementalFile.getAbsolutePath());
                // The downloaded patch must hash to the value the server sent in url.
                // TextUtils.isEmpty also catches a null hash.
                if (TextUtils.isEmpty(tempSha256) || !resourceRequest.url.equals(tempSha256)) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --增量文件 Sha256 校验失败");
                    errorCodes.append("2");
                    StatReporter.report("7", "mServerReturnSha256 = " + resourceRequest.url + " localSha256 = " + tempSha256);
                    handleError(from, false);
                    return;
                }
                // 将增量包合成全量资源包
                File newFullResZipFile = composePack(localFullPackFile, incrementalFile);
                // composePack returns null if bspatch or loading the native library throws.
                if (newFullResZipFile == null || !newFullResZipFile.exists()) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --新全量资源包 合成失败");
                    errorCodes.append("3");
                    StatReporter.report("8");
                    handleError(from, false);
                    return;
                }
                StatReporter.report("20");

                // 检查合成的新包的Sha256是否正确
                String newFullResSha256 = Sha256Util.computeSha256(newFullResZipFile.getAbsolutePath());
                // The rebuilt pack must hash to title before it replaces the current pack.
                if (TextUtils.isEmpty(newFullResSha256) || !resourceRequest.title.equals(newFullResSha256)) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --新全量资源包 Sha256 校验失败");
                    errorCodes.append("4");
                    StatReporter.report("9", "mServerReturnSha256 = " + resourceRequest.title + " localSha256 = " + newFullResSha256);
                    handleError(from, false);
                    return;
                }
                // 将增量包删除
                incrementalFile.delete();
                // 删除本地的旧全量包
                deleteFullPack();
                // 将合成后的全量包对应到旧的全量包路径
                if (newFullResZipFile.renameTo(localFullPackFile)) {
                    // 清理缓存的资源文件
                    clearCache();
                    // 清除高速缓存中的索引
                    clearIndex();
                    // 使用新的全量包更新索引
                    unzipPack(localFullPackFile, newFullResSha256);
                    // The new hash names a new marker file, so unzipPack really unpacks the new
                    // pack. loadQuickIndex reloads because clearIndex emptied the map just before.
                    loadQuickIndex();
                } else {
                    // The old pack was already deleted before renameTo, so on this path no full
                    // pack remains. The next run copies the asset again.
                    errorCodes.append("5");
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --新全量资源包 重命名 失败");
                    handleError(from, false);
                }
            }
            // 5.5 服务端返回全量接口，需要处理
            else if (resourceRequest.type == 4) {
                // Status 4: a whole new pack is downloaded. There is no base-hash check here,
                // because no patch is applied.
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "更新资源包 --FULL_UPDATE");
                // 校验数据
                if (!resourceRequest.isValid()) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --服务端更新数据 校验失败");
                    handleError(from, false);
                    return;
                }
                // 下载全量包
                File newFullResZipFile = downloadFullPack(resourceRequest);
                // downloadFullPack returns null if the request is invalid or the download throws.
                if (newFullResZipFile == null || !newFullResZipFile.exists()) {
                    StatReporter.report("21");
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --新全量资源包 下载失败");
                    handleError(from, false);
                    return;
                }
                // 检查下载的新包的Sha256是否正确
                String newFullResSha256 = Sha256Util.computeSha256(newFullResZipFile.getAbsolutePath());
                // The downloaded pack is accepted only if its hash equals title.
                if (TextUtils.isEmpty(newFullResSha256) || !resourceRequest.title.equals(newFullResSha256)) {
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --新全量资源包 Sha256 校验失败 localSha256：" + newFullResSha256);
                    errorCodes.append("7");
                    StatReporter.report("9", newFullResSha256);
                    handleError(from, false);
                    return;
                }
                // 删除本地的旧全量包
                deleteFullPack();
                // 将下载的全量包对应到旧的全量包路径
                if (newFullResZipFile.renameTo(localFullPackFile)) {
                    // 清理缓存的资源文件
                    clearCache();
                    // 清除高速缓存中的索引
                    clearIndex();
                    // 使用新的全量包更新索引
                    unzipPack(localFullPackFile, newFullResSha256);
                    // Same rebuild order as in the patch branch: cache and index are cleared, then
                    // the new pack is unpacked and indexed.
                    loadQuickIndex();
                } else {
                    // 重命名更新失败
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --新全量资源包 重命名 失败");
                    // As in the patch branch, the old pack is already gone if the rename fails.
                    errorCodes.append("8");
                    handleError(from, false);
                }
            }
        } catch (Exception e) {
            // Any exception, including an IOException from copyAssetPack, is handled as a
            // non-local failure and counted with code 9.
            handleError(from, false);
            errorCodes.append("9");
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.warn("WebTurboResPackPrapreTool", "更新资源包 --异常");
            TurboLogger.info("WebTurboResPackPrapreTool", e);
        }
    }

    /**
     * 网络请求，对比本地更新包信息
     *
     * @param localSha256 本地资源包sha256
     * @return 网络请求结果
     */
    @WorkerThread
    // The update answer is a ResourceRequest built by UpdateInfoParser: type is the update status,
    // url the patch sha256, referer the patch url, token the old pack sha256, title the new full
    // pack sha256 and content the full pack url.
    private static ResourceRequest requestUpdateInfo(String localSha256) {
        // Offline runs return null before any request, so doUpdate handles them through its
        // null-request path.
        if (!NetworkUtils2.isNetworkConnected(WebTurboConfiguration.getInstance().application)) {
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", "检查资源包更新 isNetConnect false");
            return null;
        }
        WebTurboConfiguration.UrlResolver urlResolver = WebTurboConfiguration.getInstance().urlResolver;
        // A configured resolver replaces the built-in HTTP request completely. Its result,
        // including null, is returned as it is.
        if (urlResolver != null) {
            ResourceRequest request = urlResolver.resolve(localSha256);
            return request;
        } else {
            HashMap<String, String> param = new HashMap<>();
            // The only parameter sent is the local pack hash, encoded as a query string.
            param.put("sha256", localSha256);
            String requestString = UrlParamsBuilder.buildQueryString(param);
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", "检查资源包更新 : " + "request = " + requestString);

            // The request is a POST to a fixed endpoint, with the query string as its body
            // argument.
            String resultString = RequestUtils.post("https://speedup.example/api/app/getPatch", requestString);
            if (!TextUtils.isEmpty(resultString)) {
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "检查资源包更新 : " + "result = " + resultString);
                // Only a non-empty body is parsed. What the parser returns on malformed input
                // decides whether doUpdate sees null.
                return UpdateInfoParser.parse(resultString);
            } else {
                // An empty response is reported with code 1, and the method returns null.
                StatReporter.report("1");
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.warn("WebTurboResPackPrapreTool", "检查资源包更新 error");
            }
        }
        return null;
    }

    /**
     * 下载增量包
     *
     * @return 下载的增量文件
     */
    @WorkerThread
    private static File downloadIncremental(ResourceRequest result) {
        // An invalid request returns null without touching the pack directory.
        if (result != null && result.isValid()) {
            try {
                File packsDir = WebTurboConfiguration.getInstance().packDir;
                // The patch file is named after its expected hash plus .patch, inside packDir.
                File incrementalFile = new File(packsDir, result.url + ".patch");
                packsDir.mkdirs();
                // Any leftover file with the same name is removed first, so the download starts
                // into an empty path.
                if (incrementalFile.exists()) {
                    incrementalFile.delete();
                }

                // Downloads from referer. An exception from downloadFile is logged and turns into
                // a null result.
                RequestUtils.downloadFile(result.referer, incrementalFile);
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "下载增量文件 -- success");

                return incrementalFile;
            } catch (Exception e) {
                TurboLogger.info("WebTurboResPackPrapreTool", e);
            }
        }
        return null;
    }

    /**
     * 下载全量包
     */
    @WorkerThread
    private static File downloadFullPack(ResourceRequest result) {
        // Same guard as for the patch download: a null or invalid request yields null.
        if (result != null && result.isValid()) {
            try {
                File packsDir = WebTurboConfiguration.getInstance().packDir;
                // Uses the same temp name that composePack writes to. Only one run executes at a
                // time, so the two never overlap.
                File incrementalFile = new File(WebTurboConfiguration.getInstance().packDir, "webturbores.zip*temp");
                packsDir.mkdirs();
                if (incrementalFile.exists()) {
                    incrementalFile.delete();
                }

                // The full pack comes from content and lands in the temp file. doUpdate renames it
                // to the real pack name only after the hash check.
                RequestUtils.downloadFile(result.content, incrementalFile);
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "下载全量资源包 -- success");
                return incrementalFile;
            } catch (Exception e) {
                TurboLogger.info("WebTurboResPackPrapreTool", e);
            }
        }
        return null;
    }

    /**
     * Applies a binary patch to the old pack and writes the result to the shared temp file.
     * Returns that file, or null if loading or patching throws.
     */
    @WorkerThread
    public static File composePack(File oldFullResZipFile, File patchFile) {
        try {
            File targetResFile = new File(WebTurboConfiguration.getInstance().packDir, "webturbores.zip*temp");
            long start = System.currentTimeMillis();
            // The native patch library has to be loaded before PatchUtils.bspatch is called.
            ReLinker.loadLibrary(WebTurboConfiguration.getInstance().application, "patchutils");
            // Argument order is old file, output file, patch file.
            PatchUtils.bspatch(
                    oldFullResZipFile.getAbsolutePath(),
                    targetResFile.getAbsolutePath(),
                    patchFile.getAbsolutePath());
            long end = System.currentTimeMillis();
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", " 资源包合成 time= " + (end - start));
            StatReporter.report("18", "compound time = " + end + " and oldFullResZipFile.getPath = " + oldFullResZipFile.getPath() + " and patchFile.getPath = " + patchFile.getPath());
            return targetResFile;

        } catch (Exception e) {
            TurboLogger.info("WebTurboResPackPrapreTool", e);
        }

        // Reached only through the catch, so callers must treat null as a failed compose.
        return null;
    }

    /**
     * 清除缓存目录下的所有缓存
     */
    public static void clearCache() {
        if (WebTurboConfiguration.getInstance().debugEnabled)
            TurboLogger.info("WebTurboResPackPrapreTool", "清除缓存目录下的所有缓存");
        // Clearing the disk cache also affects the unzipped resources and their marker files,
        // which live in the cache directory.
        WebTurboConfiguration.getInstance().diskCache.clearAll();
    }

    /**
     * 清除高速索引中的全部索引
     */
    public static void clearIndex() {
        if (WebTurboConfiguration.getInstance().debugEnabled)
            TurboLogger.info("WebTurboResPackPrapreTool", "清除高速索引中的全部索引 ");
        // Emptying the map is what lets the next loadQuickIndex reload, because it returns early
        // whenever entries are present.
        WebTurboConfiguration.getInstance().pendingResources.clear();
    }

    /**
     * 删除本地全量资源包
     */
    public static void deleteFullPack() {
        if (WebTurboConfiguration.getInstance().debugEnabled)
            TurboLogger.info("WebTurboResPackPrapreTool", "删除本地全量资源包 ");
        // Removes only the final pack name. Temp and patch files stay, unlike in
        // deleteAllLocalPacks.
        File fullPackFile = getFullPackFile();
        if (fullPackFile.exists()) {
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", fullPackFile.getAbsolutePath() + "  全量资源包文件删除");
            fullPackFile.delete();
        }
    }

    /**
     * 删除本地可能存的全量资源包（包含未正式命名的临时全量资源包）
     */
    public static void deleteAllLocalPacks() {
        if (WebTurboConfiguration.getInstance().debugEnabled)
            TurboLogger.info("WebTurboResPackPrapreTool", "删除本地全量资源包(包含未正式命名的临时全量资源包) ");
        try {
            File packDir = WebTurboConfiguration.getInstance().packDir;
            if (packDir.exists()) {
                // listFiles can return null, for example on an I/O error, so the loop is guarded.
                File[] noDirs = packDir.listFiles();
                if (noDirs != null) {
                    for (File file : noDirs) {
                        if (file != null) {
                            if (WebTurboConfiguration.getInstance().debugEnabled)
                                TurboLogger.info("WebTurboResPackPrapreTool", file.getAbsolutePath() + "   全量资源包文件删除");
                            // Deletes every entry directly in packDir, so any temp or patch file
                            // goes too.
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            TurboLogger.info("WebTurboResPackPrapreTool", e);
        }
    }

    @NonNull
    private static File getFullPackFile() {
        // The current full pack always has this fixed name inside packDir.
        return new File(WebTurboConfiguration.getInstance().packDir, "webturbores.zip");
    }

    /**
     * 将预制资源包拷贝到缓存包的目录下
     */
    @WorkerThread
    public static void copyAssetPack(File localFullResZipFile) throws IOException {
        if (WebTurboConfiguration.getInstance().debugEnabled)
            TurboLogger.info("WebTurboResPackPrapreTool", "从apk中将预制资源拷贝到缓存包的目录下");
        // The pack directory may not exist yet on first run, so it is created before writing.
        WebTurboConfiguration.getInstance().packDir.mkdirs();
        // An IOException from opening the asset propagates to the caller before any output file is
        // created.
        InputStream inputStream = WebTurboConfiguration.getInstance().application
                .getAssets().open("webturbores.zip");
        try {
            // The nested finally blocks close the output stream and the asset stream even when the
            // copy fails.
            FileOutputStream fos = new FileOutputStream(localFullResZipFile);
            try {
                IoUtils.copy(inputStream, fos);
            } finally {
                IoUtils.closeQuietly(fos);
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * 将压缩包中的数据写入缓存目录下
     *
     * @param zipFileString 压缩包local
     * @param sha256        压缩包Sha256
     */
    @WorkerThread
    private static void unzipPack(File zipFileString, String sha256) {
        // Returns quietly for a missing file, a directory or a null argument, without unpacking
        // anything.
        if (null == zipFileString || !zipFileString.exists() || zipFileString.isDirectory()) {
            return;
        }
        try {
            long start = System.currentTimeMillis();
            File destDir = WebTurboConfiguration.getInstance().diskCache.getCacheDir();
            // A marker named after the pack hash records that this exact pack was already
            // unpacked, so repeated runs skip the work.
            File checkFile = new File(destDir, sha256 + "_exitcheck");
            if (checkFile.exists()) {
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.info("WebTurboResPackPrapreTool", "当前资源包已经解压了 不需要重复解压");
                return;
            }
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", "资源包解压 开始");
            destDir.mkdirs();
            ZipInputStream is = new ZipInputStream(new FileInputStream(zipFileString));
            // Starts at -1, so the first entry is logged as 0.
            int zipHeaderCount = -1;
            while (true) {
                ZipEntry entry = is.getNextEntry();
                if (entry == null) {
                    break;
                }
                zipHeaderCount++;
                try {
                    // 文件名
                    String entryName = entry.getName();
                    File destFile = new File(destDir, entryName);
                    // 先写入临时文件，写完后再重命名
                    File tempFile = new File(destDir, entryName + "*" + "temp");
                    // Entries whose canonical path leaves the cache directory are skipped, for
                    // example a name like ../x.
                    if (!isInsideDir(destDir, destFile) || !isInsideDir(destDir, tempFile)) {
                        if (WebTurboConfiguration.getInstance().debugEnabled)
                            TurboLogger.warn("WebTurboResPackPrapreTool", "资源包解压 跳过目录外的文件 name = " + entryName);
                        continue;
                    }
                    // 文件是否存在
                    if (destFile.exists()) {
                        // An existing file under the target name is removed before the new copy is
                        // written.
                        destFile.delete();
                    }
                    // Entries that are directories, or whose parent folder is missing, make
                    // createNewFile or the stream throw. The entry-level catch then logs and
                    // reports it.
                    tempFile.createNewFile();
                    FileOutputStream os = new FileOutputStream(tempFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int length;
                        // read on a ZipInputStream returns -1 at the end of the current entry, not
                        // of the whole archive.
                        while ((length = is.read(buffer)) != -1) {
                            os.write(buffer, 0, length);
                            os.flush();
                        }
                        // The rename happens before the stream is closed in the finally block.
                        tempFile.renameTo(destFile);
                    } finally {
                        IoUtils.closeQuietly(os);
                    }
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.info("WebTurboResPackPrapreTool", "资源包解压 文件 = " + zipHeaderCount + " name = " + entryName);
                } catch (Exception e) {
                    TurboLogger.info("WebTurboResPackPrapreTool", e);
                    StatReporter.report("17");
                }
            }
            IoUtils.closeQuietly(is);
            // The marker is written after the loop even if some entries failed, so later runs for
            // this hash skip unpacking.
            checkFile.createNewFile();
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", "保存资源包解压记录文件 " + checkFile.getName());
            long end = System.currentTimeMillis();
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", "资源包解压 结束 " + (end - start));
        } catch (Exception e) {
            TurboLogger.info("WebTurboResPackPrapreTool", e);
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling from matching by prefix. Example: with a dir of
        // /c, the path /cx/a does not start with /c/, so it is rejected.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 将完整的索引文件写入高速缓存中的静态map集合
     */
    @WorkerThread
    private static void loadQuickIndex() {
        long start = System.currentTimeMillis();
        // 如果当前快速索引集合中已经存在索引数据了就不需要再加载了
        if (!WebTurboConfiguration.getInstance().pendingResources.isEmpty()) {
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", "快速索引文件已存在 无需更新");
            return;
        }
        try {
            File destDir = WebTurboConfiguration.getInstance().diskCache.getCacheDir();
            // The index is read from a file named reslist among the unpacked entries. If it is
            // absent, the map stays empty.
            File reslistFile = new File(destDir, "reslist");
            if (reslistFile.exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(reslistFile)));
                String url;
                // Each line is taken as a resource URL. Its MIME type comes from the URL, and its
                // cache key comes from pageStore.generate.
                while ((url = reader.readLine()) != null) {
                    String mimeType = MimeUtils.getMimeType(url);
                    String keyfromUrl = WebTurboConfiguration.getInstance().pageStore.generate(url);
                    // A repeated URL line overwrites the earlier entry for the same key.
                    WebTurboConfiguration.getInstance().pendingResources
                            .put(url, new ResourceEntry(mimeType, keyfromUrl));
                    if (WebTurboConfiguration.getInstance().debugEnabled)
                        TurboLogger.info("WebTurboResPackPrapreTool", "记录索引 resUrl = " + url + " mimetype = " + mimeType + " keyfromUrl = " + keyfromUrl);
                }
                // The reader is closed only on the normal path. An exception in the loop goes
                // straight to the catch.
                IoUtils.closeQuietly(reader);
            }
            long end = System.currentTimeMillis();
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.info("WebTurboResPackPrapreTool", "快速索引文件写入内存 " + (end - start));
        } catch (Exception e) {
            TurboLogger.info("WebTurboResPackPrapreTool", e);
        }
    }

    /**
     * 清理所有资源、缓存、端上保存的的配置参数
     */
    public static void clearAllCacheAndConfig() {
        // Unlike handleError, this runs unconditionally. It resets stored config and removes
        // index, cache and every file in packDir.
        if (WebTurboConfiguration.getInstance().debugEnabled)
            TurboLogger.info("WebTurboResPackPrapreTool", "清理所有缓存和配置");
        // 清理配置
        WebTurboConfigFastStore.getInstance().reset();
        // 清理索引
        clearIndex();
        // 清理缓存包
        clearCache();
        //清理本地主资源包
        deleteAllLocalPacks();
    }

    /**
     * Decides how much local state to drop after a failure. local marks faults in the pack on
     * disk, as opposed to network or server faults.
     */
    public static void handleError(WebTurboRemoteConfigManager.RequestFrom from, boolean local) {
        // A failure during a push-triggered run wipes config, index, cache and packs, and stops
        // polling.
        if (from == WebTurboRemoteConfigManager.RequestFrom.FROM_PUSH) {
            // 如果这个异常是push过来的，在出现异常的时候就要关闭加速功能
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.warn("WebTurboResPackPrapreTool", "push过来的异常，在出现异常的时候就要关闭加速功能");
                TurboLogger.warn("WebTurboResPackPrapreTool", "清理所有缓存和配置");
                TurboLogger.warn("WebTurboResPackPrapreTool", "关闭轮询");
            }
            WebTurboConfigFastStore.getInstance().reset();
            // 清理索引
            clearIndex();
            // 清理缓存包
            clearCache();
            //清理本地主资源包
            deleteAllLocalPacks();
            // 停止轮询
            WebTurboRemoteConfigManager.getInstance().resetPolling();
        } else {
            if (WebTurboConfiguration.getInstance().debugEnabled)
                TurboLogger.warn("WebTurboResPackPrapreTool", "非push过来的异常");
            // A local fault drops the index, cache and packs but keeps the stored config, so the
            // next run rebuilds from the asset pack.
            if (local) {
                // 如果是本地的异常 删除 本地资源包
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.warn("WebTurboResPackPrapreTool", "本地的资源包异常，清理所有缓存");
                // 清理索引
                clearIndex();
                // 清理缓存包
                clearCache();
                //清理本地主资源包
                deleteAllLocalPacks();
            } else {
                // Non-local faults leave everything in place, so the existing pack and index stay
                // in use.
                if (WebTurboConfiguration.getInstance().debugEnabled)
                    TurboLogger.warn("WebTurboResPackPrapreTool", "非本地的资源包异常，继续使用以前的缓存");
            }
        }
    }
}
