package com.vivo.news.mine.mymarks.contract;

/**
 * 编辑状态监听器
 */
public interface MarksEditListener {

    /**
     * 选择全部状态变化
     */
    void onSelectAllChanged(boolean isAll);

    /**
     * 删除可用状态改变时
     */
    void onDeleteEnabledChanged(boolean isEnabled);

    /**
     * 选中数量变化
     *
     * @param selectedCount 选中数量
     */
    void onSelectedCountChanged(int selectedCount);

    /**
     * 显示加载中状态
     */
    void showLoading();
}
