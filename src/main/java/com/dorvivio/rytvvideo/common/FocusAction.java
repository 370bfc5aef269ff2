/*
 * Callback pair fired when a view gains or loses focus.
 */
package com.dorvivio.rytvvideo.common;

/**
 * 焦点变化回调
 */
public interface FocusAction {
    void onFocus();

    void onLoseFocus();
}
