package com.pritelor.EventListener;

/**
 * Implemented by screens that open Event popups, to learn how the user closed them.
 */
public interface OnEventListener {
    /**
     * Receives the result of an event
     * @param status: "success" or "failed"
     * */
    void callback_(String status);
}
