/*
 * Stand-in for Rong Cloud IM (io.rong.imkit / io.rong.imlib), which is not served here and whose
 * chat servers cannot be reached. Told the number of unread messages.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
