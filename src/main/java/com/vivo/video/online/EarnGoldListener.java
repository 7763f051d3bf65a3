/*
 * The contract EarnGoldHelper forwards to; checkTaskState here takes the task type before the
 * category, the reverse of EarnGoldHelper.checkTaskState.
 */
package com.vivo.video.online;

import android.widget.ImageView;

public interface EarnGoldListener {
    void onStart();
    void reportDetail(String taskType, String json);
    void reportTask(String taskType, int taskStatus);
    void reportEvent(boolean isCPD, String type, int taskStatus);
    boolean isTaskAllowed(int category, String taskType);
    void showMessage(String msg);
    void showIcon(ImageView imageView);
    void onStop();
    boolean checkTaskState(String taskType, int category);
}
