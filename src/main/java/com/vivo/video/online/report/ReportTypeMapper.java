/*
 * Static table that maps a play source to a report type code.
 */
package com.vivo.video.online.report;

public class ReportTypeMapper {

    /**
     * For example, 1 gives 9, 7 gives 1 and 21 gives 20; a source with no case, such as 4 or 14,
     * keeps the starting value 0 because there is no default branch.
     */
    public static int mapSourceCode(final int playSource) {
        int typeCode = 0;
        switch (playSource) {
            case 1:
                typeCode = 9;
                break;
            case 2:
                typeCode = 5;
                break;
            case 3:
                typeCode = 4;
                break;
            case 7:
                typeCode = 1;
                break;
            case 8:
                typeCode = 2;
                break;
            case 10:
                typeCode = 3;
                break;
            case 11:
                typeCode = 7;
                break;
            case 12:
                typeCode = 6;
                break;
            case 13:
                typeCode = 8;
                break;
            case 15:
                typeCode = 10;
                break;
            case 16:
                typeCode = 11;
                break;
            case 20:
                typeCode = 19;
                break;
            case 21:
                typeCode = 20;
                break;
        }
        return typeCode;
    }
}
