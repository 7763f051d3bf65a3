/* Stand-in for the com.vivo.v5.webkit SDK class FindListener: only the members its callers use. */
package com.vivo.v5.webkit;

public class FindListener {
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {  }
}
