package vivo.comment.edit;

import vivo.comment.widget.ReplenishUserInfoToast;

/**
 * Defers showing the widget until this Runnable is run; instances come only from create.
 */
final class WidgetRunnable implements Runnable {

    private final ReplenishUserInfoToast widget;

    private WidgetRunnable(ReplenishUserInfoToast widget) {
        this.widget = widget;
    }

    static Runnable create(ReplenishUserInfoToast widget) {
        return new WidgetRunnable(widget);
    }

    @Override
    public void run() {
        widget.showAllowingStateLoss(widget.getFragmentManager(), "ShowPeplenishToast");
    }
}
