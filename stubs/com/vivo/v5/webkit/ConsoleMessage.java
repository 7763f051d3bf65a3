/* Stand-in for the com.vivo.v5.webkit SDK class ConsoleMessage: only the members its callers use. */
package com.vivo.v5.webkit;

public class ConsoleMessage {
    public ConsoleMessage(com.vivo.v5.interfaces.IConsoleMessage message) {  }
    public ConsoleMessage() {  }
}
