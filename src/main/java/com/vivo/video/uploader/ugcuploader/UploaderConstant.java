package com.vivo.video.uploader.ugcuploader;

/** Values of a UGC user's profile. */
public class UploaderConstant {

    /** The gender codes of a profile and the words shown for them. */
    public enum Male {
        MALE(1, "Male"),
        FEMALE(2, "Female");

        private final int index;
        private final String name;

        Male(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }
}
