/*
 * Static attach and detach hooks called by EmptyTask; both bodies are empty, so calls to them have
 * no effect.
 */
package com.vivo.news.mainpage.tasks;

import android.content.Context;

public abstract class TaskHelper {
    public static void attach(final TaskManager.PageTask task, Context context){
    }
    public static void detach(final TaskManager.PageTask task){
    }
}
