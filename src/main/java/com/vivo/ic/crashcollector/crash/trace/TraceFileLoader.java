/*
 * Collects application-not-responding reports for the host app from the system dropbox directory
 * and hands them to CrashCollector for upload. init applies a rate limit and starts a background
 * LoadTask on ThreadPools.EXECUTOR. The task reads the timestamp and launch info saved by the
 * previous scan, then copies or unzips newer system_app_anr entries into a private anr directory
 * and parses them into CollectorInfo records. It then saves the highest timestamp seen and the
 * current launch info for the next scan, deletes the working directories outside debug mode, and
 * sends the list. The loading flag keeps init from starting another task until onPostExecute
 * clears it.
 */
package com.vivo.ic.crashcollector.crash.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.thread.ThreadPools;
import com.vivo.ic.crashcollector.util.AppUtils;
import com.vivo.ic.crashcollector.util.FileUtils;
import com.vivo.ic.crashcollector.util.LogUtils2;
import com.vivo.ic.crashcollector.util.CipherUtils;
import com.vivo.ic.crashcollector.model.CollectorInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public final class TraceFileLoader {

    /**
     * Single eagerly created instance returned by getInstance; the inner task reads and writes its
     * fields directly.
     */
    private static TraceFileLoader instance = new TraceFileLoader();
    /**
     * Launch info restored from preferences at the start of each scan; when non-null it supplies
     * the identity fields of every parsed ANR record instead of the current cached info.
     */
    public CollectorInfo lastLauncherInfo;
    /**
     * Highest dropbox timestamp stored by the previous scan, in the units of the number after '@'
     * in the file names; entries at or below it are skipped. Static, so shared by any instance.
     */
    private static long lastLoadTime = 0;
    /**
     * Set when init queues a task and cleared by onPostExecute on the main thread; while set, init
     * returns at once.
     */
    public boolean loading = false;
    private String baseDir;
    private String anrDir;
    private String debugDir;
    /**
     * Raw list of Long values, one per system_app_anr entry seen in the current scan (0 when its
     * number can't be parsed); its maximum becomes the next stored timestamp.
     */
    ArrayList timestamps = new ArrayList();
    /**
     * Preference file opened in init; holds the last scan start time and the serialized launch
     * info.
     */
    public SharedPreferences prefs = null;

    public static TraceFileLoader getInstance() {
        return instance;
    }


    /** TraceFileLoader初始化
     *
     * @param ctx context
     */
    //launchType为-1时，6小时内只扫描一次/data/system/dropbox下的anr文件
    public final void init(Context ctx) {
        // A null context leaves paths and prefs unset, so nothing is scheduled.
        if (ctx == null)
            return;
        if (loading)
            return;
        // All working paths derive from the app's root directory and must be set before the task
        // runs, since the task reads baseDir, anrDir and debugDir.
        baseDir = AppUtils.getRootDir() + AppUtils.getAppDirName(ctx);
        anrDir = baseDir + "/anr/";
        debugDir = baseDir + "/debug/";
        prefs = ctx.getApplicationContext().getSharedPreferences("timestampmillis", 0);
        // Start time of the previous scan attempt, 0 if never stored.
        long lastCheck = prefs.getLong("last_check_timesplit", 0);
        long now = System.currentTimeMillis();
        CollectorInfo sInfo = CrashCollector.getInstance().getCacheInfo();
        // Without cached launch info nothing can be attributed, so there is no scan and no
        // timestamp update.
        if (sInfo == null) {
            return;
        } else {
            // The window is 6 × 60 × 60 × 1000 = 21,600,000 ms; a check 2 hours after the last one
            // returns here. A difference of zero or less (clock moved back) falls outside the
            // window and allows a scan. Other launch types scan every time.
            if (sInfo.launchType == -1) {
                long timeSpace = now - lastCheck;
                if (timeSpace <= 6 * 60 * 60 * 1000 && timeSpace > 0) {
                    return;
                }
            }
            // 更新最后一次收集的时间
            SharedPreferences.Editor editor = prefs.edit();
            // Saved before the scan runs, so a scan that later fails still counts toward the
            // window.
            editor.putLong("last_check_timesplit", now);
            editor.commit();
        }
        loading = true;
        LoadTask task = new LoadTask();
        task.executeOnExecutor(ThreadPools.EXECUTOR, (Void[]) null);
    }

    /**
     * Background scan; all file work runs in doInBackground and only the loading reset runs on the
     * main thread. A new instance is created per scan because an AsyncTask can be executed only
     * once.
     */
    private final class LoadTask extends AsyncTask<Void, Void, Void> {
        private List anrInfos;
        /**
         * Set to true in the constructor and never changed, so the collected list is always passed
         * to sendAnrToServer.
         */
        private boolean sendToServer;

        private LoadTask() {
            sendToServer = true;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // Both values must be loaded before the copy loop, which compares against
            // lastLoadTime, and before parsing, which uses lastLauncherInfo for attribution.
            lastLoadTime = readTimestamp();
            lastLauncherInfo = readLastLauncherInfo();
            String sourcePath = "/data/system/dropbox/";
            String targetPath = anrDir;
            // 从dropbox复制新的anr文件到anr目录
            File sourceDir = new File(sourcePath);
            // A missing or unlistable dropbox directory skips copying, but collection, the
            // timestamp save and the upload still run on whatever is already in the anr directory.
            if (sourceDir.exists() && sourceDir.listFiles() != null) {
                File targetDir = new File(targetPath);
                if (!targetDir.exists()) {
                    targetDir.mkdir();
                }
                File files[] = sourceDir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (!files[i].isFile()) {
                            continue;
                        }
                        if (!"/data/system/dropbox/".equals(sourcePath)) {
                            try {
                                copyFile(files[i], new File(targetPath + File.separator + files[i].getName()), true);
                            } catch (Exception e) {
                                LogUtils2.error("TraceFileLoader", "copySourceLog ");
                            }
                        } else {
                            try {
                                String fileName = files[i].getName();
                                // Only names starting with system_app_anr are considered; the
                                // number between the last '@' and the extension is read as the
                                // entry's timestamp.
                                if (fileName.startsWith("system_app_anr")) {
                                    long timetemp = 0;
                                    int index = fileName.lastIndexOf('@');
                                    // break leaves the whole for loop, so files listed after a
                                    // name without '@' are not examined in this scan.
                                    if (index < 0) {
                                        break;
                                    }
                                    String timestampStr;
                                    if (fileName.endsWith(".txt.gz")) {
                                        timestampStr = fileName.substring(index + 1, fileName.length() - 7);
                                    } else if (fileName.endsWith(".txt")) {
                                        timestampStr = fileName.substring(index + 1, fileName.length() - 4);
                                    } else {
                                        continue;
                                    }
                                    if (timestampStr != null) {
                                        try {
                                            // An unparsable number leaves timetemp at 0, which is
                                            // still recorded but never exceeds a non-negative
                                            // lastLoadTime, so that file is not copied.
                                            timetemp = Long.parseLong(timestampStr);
                                        } catch (NumberFormatException e) {
                                            LogUtils2.error("TraceFileLoader", "copySourceLog NumberFormatException");
                                        }
                                    }
                                    // Recorded whether or not the entry is new, so the stored
                                    // maximum reflects every matching entry still in dropbox.
                                    timestamps.add(timetemp);
                                    if (timetemp > lastLoadTime) {
                                        if (fileName.endsWith(".txt.gz")) {
                                            // Strips only the final ".gz", so the output keeps the
                                            // ".txt" ending that collectAnrInfos requires.
                                            unGzipFile(files[i], anrDir + fileName.substring(0, fileName.lastIndexOf('.')));
                                        } else if (fileName.endsWith(".txt")) {
                                            index = fileName.lastIndexOf('@');
                                            String timestampStr2 = "";
                                            if (index >= 0) {
                                                timestampStr2 = fileName.substring(index + 1, fileName.length() - 4);
                                            } else {
                                                continue;
                                            }
                                            // With allCopy false, at most two 1024-byte buffers
                                            // are written.
                                            copyFile(files[i], new File(targetPath + File.separator + files[i].getName()), false);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils2.error("TraceFileLoader", "copySourceLog ");
                            }
                        }
                    }
                }
            }
            // The timestamp filter in collectAnrInfos drops any copies left from earlier scans.
            anrInfos = collectAnrInfos();
            // Ends as the largest recorded timestamp, or 0 when no matching entry was seen; a
            // stored 0 makes the next scan treat every entry with a positive timestamp as new.
            long maxtimette = 0;
            for (int i = 0; i < timestamps.size(); i++) {
                if (maxtimette <= (Long) timestamps.get(i)) {
                    maxtimette = (Long) timestamps.get(i);
                }
            }
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // readLastLauncherInfo already consumed the previous value at the start of this
                // task, so overwriting it here hands the current launch to the next scan.
                editor.putString("last_load_launcher_info", CrashCollector.getInstance().getCacheInfoStr());
                editor.commit();
            }
            // 写入本次扫描到的最大时间戳
            LogUtils2.debug("TraceFileLoader", "writeTimeStampToFile start");
            File timestampFile = new File(baseDir + File.separator + "timestamp");
            FileOutputStream fileOutStream = null;
            ObjectOutputStream objOutputStream = null;
            try {
                if (!timestampFile.exists()) {
                    timestampFile.createNewFile();
                }
                fileOutStream = new FileOutputStream(timestampFile);
                objOutputStream = new ObjectOutputStream(fileOutStream);
                // Written as a boxed Long through Java serialization; readTimestamp casts the
                // object back to Long, so both sides must keep that type.
                objOutputStream.writeObject(maxtimette);
                objOutputStream.flush();
            } catch (Exception e) {
                LogUtils2.error("TraceFileLoader", "writeTimeStampToFile ");
            } finally {
                // Closing the object stream also closes the file stream under it, so the second
                // close has nothing left to do.
                if (objOutputStream != null) {
                    try {
                        objOutputStream.close();
                    } catch (IOException e) {
                    }
                }

                try {
                    if (fileOutStream != null) {
                        fileOutStream.close();
                    }
                } catch (IOException e) {
                }

            }
            // The list is an instance field reused by every scan; without clearing it, old
            // timestamps would feed the next maximum.
            timestamps.clear();
            try {
                // Outside debug mode the working copies are removed after each scan, so the next
                // scan starts from fresh copies.
                if (!CrashCollector.getInstance().isDebugMode()) {
                    FileUtils.deleteDirectory(anrDir);
                    FileUtils.deleteDirectory(debugDir);
                }
            } catch (Exception e) {
                LogUtils2.error("TraceFileLoader", "deleteDirectory ");
            }
            // Called even when anrInfos is null or empty; sendAnrToServer receives exactly what
            // collectAnrInfos returned.
            if (sendToServer) {
                CrashCollector.getInstance().sendAnrToServer(anrInfos);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            // Reopens init for the next scan once doInBackground has finished.
            loading = false;
        }
    }

    /**
     * Returns the maximum saved by the last scan; a missing file, unreadable content or a non-Long
     * object all give 0.
     */
    private long readTimestamp() {
        File timestampFile = new File(baseDir + File.separator + "timestamp");
        if (!timestampFile.exists()) {
            return 0;
        }
        FileInputStream fileinputStream = null;
        ObjectInputStream objInputStream = null;
        long timestamp = 0;
        try {
            fileinputStream = new FileInputStream(timestampFile);
            objInputStream = new ObjectInputStream(fileinputStream);
            timestamp = (Long) objInputStream.readObject();
        } catch (Exception e) {
            LogUtils2.error("TraceFileLoader", "readTimeStampFromFile ");
            timestamp = 0;
        } finally {
            try {
                if (fileinputStream != null) {
                    fileinputStream.close();
                }
            } catch (IOException e) {
            }
            try {
                if (objInputStream != null) {
                    objInputStream.close();
                }
            } catch (IOException e) {
            }
        }

        return timestamp;
    }

    /**
     * Rebuilds the launch info saved by the previous scan, decrypting it first when CrashCollector
     * runs in encrypt mode. A null decryption result, any missing key or any unparsable number
     * returns null, and parseAnrFile then falls back to the current cached info.
     */
    private CollectorInfo readLastLauncherInfo() {
        if (prefs == null) {
            return null;
        }
        String lastLaunchInfoStr = prefs.getString("last_load_launcher_info", "");
        if (TextUtils.isEmpty(lastLaunchInfoStr)) {
            return null;
        }
        try {
            String lastLaunchInfoStrTemp;
            if (CrashCollector.getInstance().isEncrypt()) {
                lastLaunchInfoStrTemp = CipherUtils.decrypt(lastLaunchInfoStr.trim());
            } else {
                lastLaunchInfoStrTemp = lastLaunchInfoStr.trim();
            }
            if (lastLaunchInfoStrTemp == null) {
                return null;
            }
            CollectorInfo info = new CollectorInfo();
            // Numeric fields are read as strings and then parsed, so a value that doesn't parse
            // throws and ends in null.
            JSONObject object = new JSONObject(lastLaunchInfoStrTemp);
            info.pkgName = object.getString("mPkgName");
            info.processName = object.getString("mProcessName");
            info.model = object.getString("model");
            info.imei = object.getString("mImei");
            info.rv = object.getString("mRv");
            info.av = Integer.parseInt(object.getString("mAv"));
            info.an = object.getString("mAn");
            info.sdkVersion = object.getString("mSdkVersion");
            info.versionCode = Integer.parseInt(object.getString("mVersionCode"));
            info.versionName = object.getString("mVersionName");
            info.launchType = Integer.parseInt(object.getString("mLaunchType"));
            // A stored launch type of -1 becomes 2 and a crash type of 0 becomes 2; with the
            // defaults in parseAnrFile, ANR records never carry either value.
            if (info.launchType == -1) {
                info.launchType = 2;
            }
            info.launchTime = Long.parseLong(object.getString("mLaunchTime"));
            info.crashType = Integer.parseInt(object.getString("crashType"));
            if (info.crashType == 0) {
                info.crashType = 2;
            }
            return info;
        } catch (Exception e) {
            LogUtils2.error("TraceFileLoader", "getLastLauncherInfoFromFile ");
            return null;
        }
    }

    //非调试模式下如果anr目录里面文件大于10个，则不发送上传,否则分析文件得到crashinfo
    private List collectAnrInfos() {
        // Returns null when the directory is unknown, missing or unlistable, or holds over ten
        // files outside debug mode. Otherwise it returns a list, possibly empty.
        if (TextUtils.isEmpty(anrDir))
            return null;
        List infos = null;
        try {
            File srcFile = new File(anrDir);
            if (!srcFile.exists()) {
                return null;
            }
            File[] files = srcFile.listFiles();
            if (files == null)
                return null;
            infos = new ArrayList();
            if (!CrashCollector.getInstance().isDebugMode() && files.length > 10) {
                return null;
            }
            for (int i = 0; i < files.length; i++) {
                File anrFiles = files[i];
                if (anrFiles == null || !anrFiles.exists())
                    continue;
                try {
                    // Files over 5 × 1024 = 5120 bytes are skipped; partial copies and unzipped
                    // heads stay within this limit because each holds at most 2048 bytes.
                    if (anrFiles.length() <= 5 * 1024) {
                        String fileName = anrFiles.getName();
                        // Only .txt files qualify; unGzipFile keeps the .txt ending on its output,
                        // so unzipped entries pass.
                        if (!fileName.startsWith("system_app_anr") || !fileName.endsWith(".txt")) {
                            continue;
                        }
                        long timetemp = 0;
                        String timestampStr;
                        int index = fileName.lastIndexOf('@');
                        if (index >= 0) {
                            timestampStr = fileName.substring(index + 1, fileName.length() - 4);
                        } else {
                            continue;
                        }
                        if (timestampStr != null) {
                            try {
                                timetemp = Long.parseLong(timestampStr);
                            } catch (NumberFormatException e) {
                                LogUtils2.debug("TraceFileLoader", "NumberFormatException ");
                            }
                        }
                        // Accepts a timestamp only if it is newer than the previous scan's
                        // maximum, earlier than now, and less than 30 days old (2,592,000,000 ms).
                        // With lastLoadTime 100, a file stamped 100 is dropped as already
                        // reported. An unparsed 0 also fails the 30-day test.
                        if (timetemp <=  lastLoadTime || timetemp >= System.currentTimeMillis()
                                || System.currentTimeMillis() - timetemp >= 30L * 24L * 60L * 60L * 1000L) {
                            continue;
                        }

                        CollectorInfo sInfo = parseAnrFile(anrFiles, timetemp);
                        if (sInfo != null) {
                            infos.add(sInfo);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.error("TraceFileLoader", "getAnrCrashInfoFromFiles ");
                }
            }
        } catch (Exception e) {
            LogUtils2.error("TraceFileLoader", "getANRFilesFromDropBox ");
        }
        return infos;
    }

    /**
     * Builds a record stamped with the ANR time and fills it from the previous launch info when
     * present, otherwise from the current cached info. Header lines in the file then override
     * fields. The record is returned only when a Package line's first token equals pkgName; a
     * mismatch or a file with no such line yields null.
     */
    private CollectorInfo parseAnrFile(File srcFile, long timestamp) {
        if (srcFile == null || !srcFile.exists())
            return null;

        CollectorInfo sInfo = CrashCollector.getInstance().getCacheInfo();
        if (sInfo == null)
            return null;
        CollectorInfo info = new CollectorInfo();
        info.pkgName = lastLauncherInfo != null ? lastLauncherInfo.pkgName : sInfo.pkgName;
        info.processName = lastLauncherInfo != null ? lastLauncherInfo.processName : sInfo.processName;
        info.model = lastLauncherInfo != null ? lastLauncherInfo.model : sInfo.model;
        info.imei = lastLauncherInfo != null ? lastLauncherInfo.imei : sInfo.imei;
        info.rv = lastLauncherInfo != null ? lastLauncherInfo.rv : sInfo.rv;
        info.av = lastLauncherInfo != null ? lastLauncherInfo.av : sInfo.av;
        info.an = lastLauncherInfo != null ? lastLauncherInfo.an : sInfo.an;
        info.sdkVersion = lastLauncherInfo != null ? lastLauncherInfo.sdkVersion : sInfo.sdkVersion;
        info.versionCode = lastLauncherInfo != null ? lastLauncherInfo.versionCode : sInfo.versionCode;
        info.versionName = lastLauncherInfo != null ? lastLauncherInfo.versionName : sInfo.versionName;
        info.launchType = lastLauncherInfo != null ? lastLauncherInfo.launchType : 2;
        info.launchTime = lastLauncherInfo != null ? lastLauncherInfo.launchTime : timestamp;
        info.isCrash = 1;
        info.crashType = lastLauncherInfo != null ? lastLauncherInfo.crashType : 2;
        info.crashInfo = "ANR";
        info.crashTime = timestamp;
        try {
            FileReader freader = new FileReader(srcFile);
            BufferedReader breader = new BufferedReader(freader);
            // The else-if order matters: a line containing both "Process" and "Package" is handled
            // as a Process line.
            while (true) {
                String line = null;
                line = breader.readLine();
                if (line == null) {
                    break;
                }
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (line.contains("Softversion")) {
                    // Requires exactly one ": " separator; "Softversion: X" sets rv to "X", while
                    // a line holding a second ": " is ignored.
                    String[] keyValue = line.split(": ");
                    if (keyValue != null && keyValue.length == 2) {
                        info.rv = keyValue[1].trim();
                    }
                } else if (line.contains("Appversion")) {
                    try {
                        String[] keyValue = line.split(": ");
                        if (keyValue != null && keyValue.length == 2) {
                            String value = keyValue[1];
                            if (!TextUtils.isEmpty(value)) {
                                // The value must split on " = " into three parts. For "a = 1.0 b =
                                // 5" the parts are "a", "1.0 b" and "5", giving versionCode 5 and,
                                // because "1.0 b" has two space-separated words, versionName
                                // "1.0".
                                keyValue = value.split(" = ");
                                if (keyValue != null && keyValue.length == 3) {
                                    info.versionCode = Integer.parseInt(keyValue[2].trim());
                                    String[] version = keyValue[1].split(" ");
                                    if (version != null && version.length == 2) {
                                        info.versionName = version[0].trim();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.debug("TraceFileLoader", "parseAnrCrashInfoFromFile readline Appversion ");
                    }
                } else if (line.contains("Process")) {
                    try {
                        String[] keyValue = line.split(": ");
                        if (keyValue != null && keyValue.length == 2) {
                            String value = keyValue[1];
                            if (!TextUtils.isEmpty(value)) {
                                info.processName = value.trim();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.debug("TraceFileLoader", "parseAnrCrashInfoFromFile readline Process ");
                    }
                } else if (line.contains("Package")) {
                    try {
                        String[] keyValue = line.split(": ");
                        if (keyValue != null && keyValue.length == 2) {
                            String value = keyValue[1];
                            // The value must split into exactly three space-separated tokens, and
                            // the comparison of the first token ends reading at once; a line not
                            // in that form is ignored and reading continues.
                            keyValue = value.split(" ");
                            if (keyValue != null && keyValue.length == 3 && !TextUtils.isEmpty(keyValue[0])) {
                                if (keyValue[0].trim().equals(info.pkgName)) {
                                    breader.close();
                                    freader.close();
                                    return info;
                                } else {
                                    breader.close();
                                    freader.close();
                                    return null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.debug("TraceFileLoader", "parseAnrCrashInfoFromFile readline Package ");
                    }
                }
            }
            // Reached only when no valid Package line appeared, so the record is discarded.
            breader.close();
            freader.close();
        } catch (Exception e) {
            LogUtils2.error("TraceFileLoader", "parseAnrCrashInfoFromFile ");
        }
        return null;
    }

    /**
     * Copies sourceFile to destFile, either whole or, when allCopy is false, at most two 1024-byte
     * reads (up to 2048 bytes). It creates anrDir if absent, whatever destFile is. Errors are
     * logged and leave any partial output in place.
     */
    private void copyFile(File sourceFile, File destFile, boolean allCopy) {
        if (sourceFile == null) {
            return;
        }
        int len;
        int length;
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            File dataPath = new File(anrDir);
            if (!dataPath.exists()) {
                dataPath.mkdirs();
            }
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
            outBuff = new BufferedOutputStream(new FileOutputStream(destFile));

            byte[] b = new byte[1024];
            if (allCopy) {
                while ((len = inBuff.read(b)) != -1) {
                    outBuff.write(b, 0, len);
                }
            } else {
                int count = 0;
                // read runs before the count test, so on the third pass a buffer is read and
                // dropped before the loop ends.
                while ((length = inBuff.read(b)) != -1 && count < 2) {
                    outBuff.write(b, 0, length);
                    count++;
                }
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } catch (Exception e) {
            LogUtils2.error("TraceFileLoader", "copyFile ");
        } finally {
            // 关闭流
            try {
                if (inBuff != null)
                    inBuff.close();
                if (outBuff != null)
                    outBuff.close();
            } catch (IOException e) {
                LogUtils2.error("TraceFileLoader", "copyFile close ");
            }
        }
    }

    /**
     * Decompresses into destFile but writes at most two reads of up to 1024 bytes each, keeping
     * only the head of the entry; errors are logged and the partial output remains.
     */
    private static void unGzipFile(File sourceFile, String destFile) {
        FileInputStream fin = null;
        GZIPInputStream gzin = null;
        FileOutputStream fos = null;
        try {
            fin = new FileInputStream(sourceFile);
            gzin = new GZIPInputStream(fin);
            fos = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int num;
            int count = 0;
            while ((num = gzin.read(buf, 0, buf.length)) != -1 && count < 2) {
                fos.write(buf, 0, num);
                count++;
            }
        } catch (Exception e) {
            LogUtils2.error("TraceFileLoader", "unGzipFile close ");
        } finally {
            // Closing gzin also closes fin beneath it, so the last close has nothing left to do.
            try {
                if (gzin != null)
                    gzin.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
            try {
                if (fin != null)
                    fin.close();
            } catch (IOException e) {
            }
        }
    }

}
