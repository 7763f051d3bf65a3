/* Stand-in for the account SDK's parameter signer: the values, in order, are signed with a local
 * key; the answer is URL-encoded, as its caller decodes it. */
package com.vivo.md5;

import android.content.Context;
import android.net.Uri;

import com.bbkmobile.iqoo.common.util.SignUtils;

import java.util.ArrayList;

public class Wave {

    public static String sign(Context context, ArrayList<String> values) {
        return Uri.encode(SignUtils.sign(values));
    }
}
