/* Stand-in for the download manager's status constants holder: a status is an error when it is
 * in the 4xx or 5xx range, as in the platform's download provider. */
package com.vivo.ic.dm;

public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {

        private Impl() {
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
