/*
 * Chooses and configures the ArticleItemParser subclass for one feed item JSON object.
 * createParser switches on the item's type and hands type 1 to selectVideoParser, which switches
 * again on newsType, the request channel and the request source. Each branch that sets a style
 * uses a number matching the style cases that ArticleViewHelper.getViewType switches on. Every
 * result is finally gated by the running app's package name.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONObject;

public class ArticleParserFactory {
    /**
     * Picks a parser by "type", with a missing value treated as 1. Type 2 is an ad (style 2); types
     * 3 and 5 have no parser and return null. Type 4 keeps the parser's default style.
     */
    public static ArticleParser createParser(JSONObject object, ArticleParams2 requestParams) {
        ArticleItemParser parser = null;
        int serverFeedType = JsonUtils.getJsonIntOrDefault("type", object, 1);
        switch (serverFeedType){
            case 1 :
                parser = selectVideoParser(object, requestParams);
                break;
            case 2 :
                parser = new AdBaseParser(requestParams);
                parser.setStyle(2);
                break;
            case 3 :
            case 5 :
                break;
            case 4 :
                parser = new ArticleItemParser(requestParams);
                break;
            case 6 :
                parser = new InstantNoodlesVideoParser(requestParams);
                parser.setStyle(5);
                break;
            // Any type not listed, such as 0 or 7, gets a plain article parser with style 1.
            default :
                parser = new ArticleItemParser(requestParams);
                parser.setStyle(1);
                break;
        }
        // Even a chosen parser becomes null outside the news and browser packages, so callers have
        // to handle null for every type.
        return isForeignApp(parser) ? null : parser;
    }

    /**
     * Within newsType 1 the checks run in order, and an immersivePlay flag wins over every channel
     * test. An immersive item in channel 20001 therefore still gets ImmersiveVideoParser with
     * style 1. The equals calls are made on the literals, so a null channelId just fails those
     * tests.
     */
    private static ArticleItemParser selectVideoParser(JSONObject object, ArticleParams2 requestParams) {
        ArticleItemParser parser;
        String channel = requestParams.channelId;
        int newsType = JsonUtils.getJsonIntOrDefault("newsType", object, 0);
        switch (newsType) {
            case 1 // 普通视频
                    : {
                boolean immersivePlay = JsonUtils.getJsonBoolean("immersivePlay", object);
                if (immersivePlay) {
                    parser = new ImmersiveVideoParser(requestParams);
                    parser.setStyle(1);
                } else if ("AutoPlayVideoFragment.tag".equals(channel)) {
                    // 沉浸式视频Fragment tag
                    parser = new ImmersiveVideoParser(requestParams);
                    parser.setStyle(6);
                } else if ("20001".equals(channel) || requestParams.requestSource == 1) {
                    parser = new VideoArticleParser(requestParams);
                    parser.setStyle(5);
                } else {
                    parser = new VideoArticleParser(requestParams);
                    parser.setStyle(1);
                }
            }
            break;
            case 2 :
                // newsType 2 keeps TinyVideoItemParser's own style; a missing newsType reads as 0
                // and takes the default plain-article branch.
                parser = new TinyVideoItemParser(requestParams);
                break;
            case 3 :
                parser = new TinyVideoGroupParser(requestParams);
                parser.setStyle(10);
                break;
            case 4 :
                parser = new SmallVideoParser(requestParams);
                parser.setStyle(11);
                break;
            case 12 :
                parser = new ArticleItemParser(requestParams);
                parser.setStyle(16);
                break;
            default :
                parser = new ArticleItemParser(requestParams);
                parser.setStyle(1);
                break;
        }
        return parser;
    }

    // Only the news and browser packages may use the parsers
    private static boolean isForeignApp(ArticleParser parser) {
        if ("com.vivo.news".equals(CoreContextHolder.getContext().getPackageName())) {
            return false;
        }

        return !"com.vivo.browser".equals(CoreContextHolder.getContext().getPackageName());
    }
}
