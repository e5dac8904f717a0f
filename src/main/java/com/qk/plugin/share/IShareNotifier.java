package com.qk.plugin.share;

/**
 * Listener that QkShare holds for share results.
 */
public interface IShareNotifier {
}
