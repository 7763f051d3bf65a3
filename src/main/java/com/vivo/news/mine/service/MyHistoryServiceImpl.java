/*
 * ARouter provider registered at "/mine/myhistory" that implements MyHistoryService by handing
 * each record to the MyHistoryInfoDaoManager singleton.
 */
package com.vivo.news.mine.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.news.mine.api.MyHistoryService;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;

@Route(path = "/mine/myhistory")
public class MyHistoryServiceImpl implements MyHistoryService {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean addHistory(MyHistoryInfo myHistoryInfo) {
        // Returns the DAO manager's addRecord result unchanged.
        return MyHistoryInfoDaoManager.getInstance().addRecord(myHistoryInfo);
    }
}
