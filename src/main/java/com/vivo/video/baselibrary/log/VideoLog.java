package com.vivo.video.baselibrary.log;

/**
 * The same log as {@link Logger}, under the name some callers use.
 */
public class VideoLog extends Logger {
}
