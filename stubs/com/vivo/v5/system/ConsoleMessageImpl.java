/* Stand-in for the com.vivo.v5.system SDK class ConsoleMessageImpl: only the members its callers use. */
package com.vivo.v5.system;

public class ConsoleMessageImpl {
    public ConsoleMessageImpl(java.lang.String message, java.lang.String sourceId, int lineNumber, com.vivo.v5.interfaces.IConsoleMessage.MessageLevel messageLevel) {  }
    public ConsoleMessageImpl() {  }
}
