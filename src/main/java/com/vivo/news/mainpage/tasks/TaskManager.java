/*
 * Fans each page lifecycle event out to a fixed list of PageTask objects built for the main
 * activity. Each dispatch method calls the callback of the same name on every task, in list order.
 * PageTask declares the callbacks, and EmptyTask gives no-op defaults that subclasses override.
 * The manager enforces no order between dispatches, so callers must drive them in lifecycle order;
 * for example, HomeUpgradeTask needs its create before its destroy.
 */
package com.vivo.news.mainpage.tasks;

import android.content.Context;

import com.vivo.news.mainpage.MainActivity;

import java.util.Arrays;
import java.util.List;

public class TaskManager {

    private List<PageTask> tasks;

    public TaskManager(MainActivity a) {
        // Fixed-size list, so the upgrade task receives each event before the video task.
        tasks = Arrays.asList(new HomeUpgradeTask(a), new VideoNewsTask(a));
    }
    public void dispatchCreate() {
        for (PageTask task : tasks) {
            task.onCreate();
        }
    }
    public void dispatchResume() {
        for (PageTask task : tasks) {
            task.onResume();
        }
    }
    public void dispatchPause() {
        for (PageTask task : tasks) {
            task.onPause();
        }
    }
    public void dispatchDestroy() {
        for (PageTask task : tasks) {
            task.onDestroy();
        }
    }
    public void dispatchDetach() {
        for (PageTask task : tasks) {
            task.onDetach();
        }
    }
    public void dispatchAttachContext(Context context) {
        for (PageTask task : tasks) {
            task.onAttachContext(context);
        }
    }
    public void dispatchStop(){
        for (PageTask task : tasks){
            task.onStop();
        }
    }

    public interface PageTask {
        abstract void onCreate();
        abstract void onResume();
        abstract void onPause();
        abstract void onAttachContext(Context context);
        abstract void onDestroy();
        abstract void onDetach();
        abstract void onStop();
    }

    public static class EmptyTask implements PageTask {
        public EmptyTask(){
            super();
        }
        @Override
        public void onCreate() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        /**
         * Attach and detach forward to TaskHelper. A subclass that overrides either without
         * calling super skips that call.
         */
        @Override
        public void onAttachContext(Context context) {
            TaskHelper.attach(this, context);
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onDetach() {
            TaskHelper.detach(this);
        }

        @Override
        public void onStop() {

        }
    }
}
