/*
 * Static view helpers: as shown, setFavorites and showOperationError do nothing and getSearchWord
 * returns null, which FavoriteFragment passes on as its search word.
 */
package com.vivo.news.mine.mymarks.favorite.contract;

import java.util.List;

public abstract class FavoriteViewUtil {

    public static void setFavorites(FavoriteContract.View view, boolean isCleared, List list) {
    }


    public static void showOperationError(FavoriteContract.View view, int type) {
    }

    public static String getSearchWord(FavoriteContract.View view) {
        return null;
    }

}
