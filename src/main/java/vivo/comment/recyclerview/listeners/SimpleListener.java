/*
 * Single callback that takes no arguments and returns nothing.
 */
package vivo.comment.recyclerview.listeners;

public interface SimpleListener {
    void onAction();
}
