/*
 * ARouter provider contract for adding a MyHistoryInfo record, returning the implementation's
 * boolean result.
 */
package com.vivo.news.mine.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

public interface MyHistoryService extends IProvider {

    boolean addHistory(MyHistoryInfo myHistoryInfo);
}
