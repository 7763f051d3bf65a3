/* Stand-in for the crash collector's cache writer: serializes the record list into the app's files folder, where CrashCollector reads it back. */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.CrashCollector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ObjectStore {

    public static void save(List list, String fileName) {
        if (CrashCollector.getInstance().getContext() == null) {
            return;
        }
        File file = new File(CrashCollector.getInstance().getContext().getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<Object>(list));
        } catch (IOException e) {
            LogUtils2.e("ObjectStore", "save failed: " + e);
        }
    }
}
