package com.vivo.news.mine.mymarks.contract;

/**
 * 我的收藏所有界面统一操作接口
 */
public interface MarksActions {

    /**
     * 进入编辑模式
     */
    void enterEditMode();

    /**
     * 获取编辑态title
     */
    String getEditTitle();

    /**
     * 获取普通态title
     */
    String getTitleText();

    /**
     * 取消编辑
     */
    void cancelEditMode();

    /**
     * 点击全选/取消全选
     */
    void selectAll();

    /**
     * 点击删除
     */
    void deleteSelected();

    /**
     * 点击清空
     */
    void clearAll();

    /**
     * 退出编辑模式
     */
    void exitEditMode();

    /**
     * 是否全选
     */
    boolean isAllSelected();
}
