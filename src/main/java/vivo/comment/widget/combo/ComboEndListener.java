package vivo.comment.widget.combo;

/**
 * Called from advance, during drawing, on the step where elapsed time reaches the duration.
 */
public interface ComboEndListener {
    /**
     * 当连击动画结束后
     * @param animation 结束的动画
     */
    void onComboEnd(ComboAnimation animation);
}
