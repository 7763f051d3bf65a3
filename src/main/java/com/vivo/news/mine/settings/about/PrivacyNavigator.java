/*
 * Starts PrivacyInfoActivity for either the privacy policy or the user agreement. It passes the
 * title and content string ids under the TITLE_RES_ID and CONTENT_RES_ID keys that the activity
 * reads; a null context starts nothing.
 */
package com.vivo.news.mine.settings.about;

import android.content.Context;
import android.content.Intent;

import com.vivo.news.mine.R;

public class PrivacyNavigator {
    public static void openPrivacyPolicy(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PrivacyInfoActivity.class);
        // The title is the same string AboutActivity uses as the row label, so the page heading
        // matches the tapped row.
        intent.putExtra("TITLE_RES_ID", R.string.hotnews_mine_pi_protect_and_privacy);
        intent.putExtra("CONTENT_RES_ID", R.string.hotnews_mine_pi_protect_and_privacy_content);
        context.startActivity(intent);
    }

    public static void openUserAgreement(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PrivacyInfoActivity.class);
        intent.putExtra("TITLE_RES_ID", R.string.hotnews_mine_user_service_agreement);
        intent.putExtra("CONTENT_RES_ID", R.string.hotnews_mine_user_service_agreement_content);
        context.startActivity(intent);
    }
}
