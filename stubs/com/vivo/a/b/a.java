/* Stand-in for the game platform SDK's callback holder. */
package com.vivo.a.b;

public class a {

    /** Result of a platform call: an error code (0 is success) and JSON data. */
    public static class b {
        public void a(int errorCode, String data) {
        }
    }
}
