/*
 * Callbacks for an editable list: selection, edit mode, reset, and empty or error display checks.
 */
package com.vivo.video.online.callback;

import java.util.Set;

public interface ListCallback {
    void setSelectAll(boolean selectAll);
    void setEditable(boolean admin);
    void onSelect(Set<String> objects);
    void onEdit(boolean editable);
    void onReset();
    boolean isEmpty();
    boolean showEmpty();
    boolean showError();
}
