/* Stand-in for the com.vivo.ic.crashcollector.upload SDK class CrashUploader: only the members its callers use. */
package com.vivo.ic.crashcollector.upload;

public class CrashUploader {
    public void upload(com.vivo.ic.crashcollector.model.CollectorInfo a0, com.vivo.ic.crashcollector.IRequestCallback2 a1) {  }
}
