/*
 * Public static MIME type and file extension strings for MP4 and HLS media; the fields are not
 * final, so any code can reassign them.
 */
package com.vivo.mediacache.model;

public final class MimeTypes {
   public static String mp4MimeType = "video/mp4";

   public static String hlsMimeType = "application/vnd.apple.mpegurl";

   public static String hlsXMimeType = "application/x-mpegurl";

   public static String hlsVndMimeType = "vnd.apple.mpegurl";

   /**
    * Differs from hlsMimeType only by missing the "/v" after "application".
    */
   public static String hlsMalformedMimeType = "applicationnd.apple.mpegurl";

   public static String mp4Extension = "mp4";

   public static String m3u8Extension = "m3u8";
}
