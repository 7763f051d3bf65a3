/* Stand-in for the com.vivo.ic.channelunit.item SDK class Result: only the members its callers use. */
package com.vivo.ic.channelunit.item;

public class Result {
    public boolean mSuccess;
    public java.lang.String toMap() { return null; }
}
