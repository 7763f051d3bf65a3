/* Stand-in for the download manager's configuration: where files go and how many run at once. */
package com.vivo.ic.dm;

public class DownloadConfig {

    final String downloadDir;
    final int concurrentNum;
    final boolean autoStartDownload;
    final DownloadNotifier notifier;
    final long progressGapMs;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
        this.concurrentNum = Math.max(1, builder.concurrentNum);
        this.autoStartDownload = builder.autoStartDownload;
        this.notifier = builder.notifier;
        this.progressGapMs = builder.progressGapMs;
    }

    public static class Builder {
        private final String downloadDir;
        private int concurrentNum = 1;
        private boolean autoStartDownload = true;
        private DownloadNotifier notifier;
        private long progressGapMs = 1000;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            this.concurrentNum = concurrentNum;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        public Builder setDownloadNotification(DownloadNotifier notifier) {
            this.notifier = notifier;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            this.progressGapMs = gapMs;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
