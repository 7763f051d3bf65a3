/*
 * Holds the state of one thread's share of a parent download: its byte range, progress counter,
 * status, open file handle and any failure. toString prints the numbers, flags and url but leaves
 * out the file handle and exception.
 */
package com.vivo.ic.dm;

import java.io.RandomAccessFile;

public class ChildDownloadInfo {
    public long downloadId; //parent download id
    public int tid; //thread id
    protected String url;
    public long startBytes;
    public long endBytes;
    protected long totalBytes = 0;
    /**
     * Starts at zero and is public, so other code can advance it as bytes arrive.
     */
    public long currentBytes = 0;
    protected int status;
    protected RandomAccessFile file;
    protected Exception exception;
    protected boolean resume;

    @Override
    public String toString() {
        return "ChildDownloadInfo{" +
                "mDownloadId=" + downloadId +
                ", mTid=" + tid +
                ", mUrl='" + url + '\'' +
                ", mStartBytes=" + startBytes +
                ", mEndBytes=" + endBytes +
                ", mTotalBytes=" + totalBytes +
                ", mCurrentBytes=" + currentBytes +
                ", mStatus=" + status +
                ", mResume=" + resume +
                '}';
    }
}
