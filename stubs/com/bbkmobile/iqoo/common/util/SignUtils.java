/* Stand-in for the maker's request signer under its other name (SignUtils): signs as SignHelper does. */
package com.bbkmobile.iqoo.common.util;

import java.util.List;

public class SignUtils {

    public static String sign(List<String> values) {
        return SignHelper.sign(values);
    }
}
