/*
 * Collects stateless helpers for playback and its UI. They decide whether a Uri is HTTP and turn a
 * MediaStore video content Uri into a file Uri string through the local video list. They also
 * format play counts, durations and file sizes for display, and classify file extensions.
 */
package com.vivo.video.player.utils;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.player.R;
import com.vivo.video.player.floating.videolist.VideoListItem;
import com.vivo.video.player.floating.videolist.VideoListLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 多媒体工具类
 */
public class MediaUtils {

    private static final List SUPPORTED_EXTENSIONS;
    private static Float cachedFloatA;
    private static Float cachedFloatB;

    static {
        String extensions = ".avi^.vob^.ts^.tp^.flv^.f4v^.mkv^.aac^.ac3^.evo^.wmv^.WMV" +
                "^.tp" +
                "^.MTS" +
                "^.MPEG^.RM^.vob^.mpg^.3gp^.asf";
        // split takes a regex, so the caret is escaped. Entries keep their leading dot and their
        // case, and repeats such as .vob and .tp remain as separate elements of a fixed-size list.
        SUPPORTED_EXTENSIONS = Arrays.asList(extensions.split("\\^"));
    }

    public static boolean isHttpUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        if (StringUtils.isBlank(scheme)) {
            return false;
        }

        // Any scheme that contains http matches, so https counts too; the check is case-sensitive.
        if (scheme.contains("http")) {
            return true;
        }
        return false;
    }

    public static String resolveUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        if (StringUtils.isBlank(scheme)) {
            return null;
        }

        String path = uri.getPath();
        // Only content Uris from the MediaStore authority whose path starts with /external/video/
        // are resolved. Every other Uri with a non-blank scheme is returned unchanged as a string.
        if (scheme.equalsIgnoreCase("content") && uri.getAuthority().equals(MediaStore.AUTHORITY) &&
                path.startsWith("/external/video/")) {
            VideoListItem videoItem = null;
            int videoId = -1;
            try {
                // If the id cannot be parsed, videoId stays -1 and the query below is made with
                // "-1".
                videoId = (int) ContentUris.parseId(uri);
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }

            videoItem = VideoListLoader.getInstance().queryVideo(GlobalContext.getContext(), Integer.toString(videoId));

            // Returns null when the video is not found in the local list or its file no longer
            // exists, so callers must handle null as well as a Uri string.
            if (videoItem == null) {
                return null;
            }

            File file = new File(videoItem.getPath());
            if (!file.exists()) {
                return null;
            }

            uri = Uri.fromFile(file);
            return uri.toString();
        } else {
            return uri.toString();
        }
    }

    /**
     * 格式化播放次数
     *
     * @return 1万次以下：直接显示播放次数
     * 1万次至1亿次：3.4万次 (保留一位小数)
     * 1亿次以上：2.1亿次 (保留一位小数)
     */
    public static String formatPlayCount(Context context, long count) {
        Context appContext = GlobalContext.getContext();

        // For example, 123,456,789 puts "1.2" into the hundred-million string, 34,000 puts "3.4"
        // into the ten-thousand string, and 9,999 is passed through as "9999". The decimal
        // separator follows the default locale.
        if (count >= 100000000) {
            return appContext.getResources().getString(R.string.player_video_play_count_hundred_million,
                    String.format(Locale.getDefault(), "%.1f", count / 100000000f));
        } else if (count >= 10000) {
            return appContext.getResources().getString(R.string.player_video_play_count_ten_thousand,
                    String.format(Locale.getDefault(), "%.1f", count / 10000f));
        } else {
            return appContext.getResources().getString(R.string.player_video_play_count, String.valueOf(count));
        }
    }


    /**
     * Always uses the non-English ten-thousand resource.
     */
    public static String formatCount(long count) {
        return formatCountLocalized(count, false);
    }

    /**
     * 格式化计数
     *
     * @return 1万次以下：直接显示计数
     * 1万次至1亿次：3.4万次 (保留一位小数)
     * 1亿次以上：2.1亿次 (保留一位小数)
     */
    public static String formatCountLocalized(long count, boolean needEnglish) {

        if (count >= 100000000) {
            return ResourceUtils.getFormattedString(R.string.format_count_in_hundred_million,
                    String.format(Locale.getDefault(), "%.1f", count / 100000000f));
        } else if (count >= 10000) {
            // needEnglish changes only the ten-thousand range; the other two ranges use the same
            // resource either way.
            return ResourceUtils.getFormattedString(needEnglish ?
                            R.string.format_count_in_ten_thousand_en :
                            R.string.format_count_in_ten_thousand,
                    String.format(Locale.getDefault(), "%.1f", count / 10000f));
        } else {
            return ResourceUtils.getFormattedString(R.string.format_count_in_single, String.valueOf(count));
        }

    }


    public static String formatDuration(long duration) {

        duration = duration > 0 ? duration : 0;
        StringBuilder formatBuilder = new StringBuilder();
        formatBuilder.setLength(0);
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Input is in milliseconds. Negative values become 0, and the part under one second is
        // dropped.
        duration = duration / 1000;
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = duration / 3600;
        // For example, 3,725,000 ms is 3725 s, which gives 1:02:05, while 65,000 ms gives 01:05.
        // Hours are neither zero-padded nor capped.
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();// 时分秒
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();// 分秒
        }

    }

    public static String formatFileSize(long size) {
        // Sizes of zero or less give "0KB" instead of a byte count.
        if (size <= 0) {
            return "0KB";
        } else {
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            // digitGroups is the base-1024 logarithm rounded down. For example, 1,500,000 bytes
            // gives 2, and 1.43 MB formats with no decimals as "1MB".
            int digitGroups = (int) (Math.log10((double) size) / Math.log10(1024.0D));
            DecimalFormat df = new DecimalFormat("#,##0");
            return df.format((double) size / Math.pow(1024.0D, (double) digitGroups)) +
                    units[digitGroups];
        }
    }

    /**
     * 获得文件的后缀名
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        String extension = null;
        // get file index
        int index = fileName.lastIndexOf(".");
        int end = fileName.length() - 1;
        // Returns null, not "", when there is no dot or the dot is the last character. For
        // example, "a.b.mp4" gives "mp4" and "movie." gives null.
        if (index >= 0 && index < end) {
            // get file extension
            extension = fileName.substring(index + 1);
        }

        return extension;
    }

    /**
     * Expects the extension without its dot, as getFileExtension returns it. Matching is
     * case-sensitive, so "MP4" returns false; "MTS" is the only upper-case entry.
     */
    public static boolean isVideoExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }

        switch (extension) {
            case "avi":
            case "mpe":
            case "mpeg":
            case "mpg":
            case "m2v":
            case "vob":
            case "asf":
            case "wmv":
            case "rmvb":
            case "mp4":
            case "mkv":
            case "flv":
            case "m1v":
            case "m4v":
            case "f4v":
            case "amv":
            case "swf":
            case "mts":
            case "3gp":
            case "MTS":
            case "rm":
                return true;
            default:
                return false;
        }
    }

    /**
     * Exact, case-sensitive match, so "M3U8" returns false.
     */
    public static boolean isM3u8(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }

        switch (extension) {
            case "m3u8":
                return true;
            default:
                return false;
        }
    }

    public static boolean isHlsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (isM3u8(url)) {
            return true;
        }

        return false;
    }
}
