/* Stand-in for the com.vivo.v5.system SDK class ConsoleMessageImpl: only the members its callers use. */
package com.vivo.v5.system;

public class ConsoleMessageImpl {
    public ConsoleMessageImpl(java.lang.String a0, java.lang.String a1, int a2, com.vivo.v5.interfaces.IConsoleMessage.MessageLevel a3) {  }
    public ConsoleMessageImpl() {  }
}
