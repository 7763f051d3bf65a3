/* Stand-in for the download manager's status constants: a status is an error when it is in the
 * 4xx or 5xx range, as in the platform's download provider. */
package com.vivo.ic.dm;

public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_QUEUED_FOR_WIFI = 196;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_UNKNOWN_ERROR = 491;

        private Impl() {
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
