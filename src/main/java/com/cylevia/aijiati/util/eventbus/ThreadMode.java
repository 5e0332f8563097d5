/*
 * Chooses which thread a subscriber method is called on.
 */
package com.cylevia.aijiati.util.eventbus;

public enum ThreadMode {
    /** 在发送事件的线程中调用 */
    POSTING,
    /** 在主线程中调用 */
    MAIN
}
