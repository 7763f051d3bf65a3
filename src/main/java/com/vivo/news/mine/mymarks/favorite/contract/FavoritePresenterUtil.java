package com.vivo.news.mine.mymarks.favorite.contract;

import java.util.List;

/**
 * BaseFavoritePresenter forwards its delete calls here, so a presenter that doesn't override them
 * sends no request.
 */
public abstract class FavoritePresenterUtil {

    // Default behaviour does nothing; concrete presenters perform the request.
    public static void deleteSelected(FavoriteContract.Presenter presenter, List items) {
    }

    public static void deleteAll(FavoriteContract.Presenter presenter, List items) {
    }
}
