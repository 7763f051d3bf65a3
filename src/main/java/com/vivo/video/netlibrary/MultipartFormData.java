/*
 * Collects upload parts through a Builder, in the order its add methods are called, and freezes
 * them on build. EasyNet writes the text parts before the file parts and reads each file from its
 * path when the body is sent; a null mime type is sent as application/octet-stream and a null text
 * value as empty.
 */
package com.vivo.video.netlibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The parts of a multipart/form-data upload: files read from paths and text fields.
 */
public class MultipartFormData {

    public static class FilePart {
        public final String name;
        public final String fileName;
        public final String mimeType;
        public final String path;

        FilePart(String name, String fileName, String mimeType, String path) {
            this.name = name;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.path = path;
        }
    }

    public static class TextPart {
        public final String name;
        public final String value;

        TextPart(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private final List<FilePart> fileParts;
    private final List<TextPart> textParts;

    private MultipartFormData(Builder builder) {
        // Copies, so parts added to the Builder after build() do not change this instance, and the
        // lists can't be modified.
        fileParts = Collections.unmodifiableList(new ArrayList<>(builder.fileParts));
        textParts = Collections.unmodifiableList(new ArrayList<>(builder.textParts));
    }

    public List<FilePart> getFileParts() {
        return fileParts;
    }

    public List<TextPart> getTextParts() {
        return textParts;
    }

    public static class Builder {
        private final List<FilePart> fileParts = new ArrayList<>();
        private final List<TextPart> textParts = new ArrayList<>();

        public Builder addFilePart(String name, String fileName, String mimeType, String path) {
            fileParts.add(new FilePart(name, fileName, mimeType, path));
            return this;
        }

        public Builder addTextPart(String name, String value) {
            textParts.add(new TextPart(name, value));
            return this;
        }

        public MultipartFormData build() {
            return new MultipartFormData(this);
        }
    }
}
