/* Stand-in for the device platform's key service exception (android.security.keymaster.SecurityKeyException),
 * which the seckeysdk cipher unwraps from reflective calls; no such service exists on this host. */
package android.security.keymaster;

public class SecurityKeyException extends Exception {
    private final int errorCode;

    public SecurityKeyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
