/*
 * Large-picture patch whose two hooks only delegate to BaseLargePictureViewHolderPatch, so it
 * applies exactly the base behaviour.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import android.support.annotation.Keep;
import android.view.View;

import com.vivo.browser.feeds.article.model.ArticleFeed;

@Keep
public class LargePictureViewHolderPatch extends BaseLargePictureViewHolderPatch {

    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        super.onBindSimpleModify(articleFeed);
    }
}
