/* Stand-in for the push SDK's message payload: the notification fields a pushed message carries. */
package com.vivo.push.core.proto;

import java.nio.charset.StandardCharsets;

public class MqttPublishPayload {

    /** Bytes of a payload field, read as UTF-8 text. */
    public static final class Bytes {
        private final byte[] data;

        public Bytes(byte[] data) {
            this.data = data == null ? new byte[0] : data.clone();
        }

        public static Bytes copyFromUtf8(String text) {
            return text == null ? null : new Bytes(text.getBytes(StandardCharsets.UTF_8));
        }

        public String toStringUtf8() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static class NotificationInfo {
        private final String title;
        private final String content;
        private final String iconUrl;
        private final Bytes skipContent;

        public NotificationInfo(String title, String content, String iconUrl, String skipContent) {
            this.title = title;
            this.content = content;
            this.iconUrl = iconUrl;
            this.skipContent = Bytes.copyFromUtf8(skipContent);
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public Bytes getSkipContent() {
            return skipContent;
        }
    }
}
