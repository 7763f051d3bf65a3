/*
 * Maps one integer type code onto another: 2 and 5 give 2, 3 and 9 give 1, 1 gives 3, and any
 * other value gives -1.
 */
package com.vivo.video.online.shortvideo;

public class ShortVideoCodeMapper {

    public static String typeOne = "1";
    public static String typeTwo = "2";

    public static int mapType(int type) {
        switch (type) {
            case 2:
            case 5:
                return 2;
            case 9:
            case 3:
                return 1;
            case 1:
                return 3;
            default:
                return -1;
        }
    }
}
