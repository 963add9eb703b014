/*
 * Single-method callback told whether some watched text input holds text.
 */
package com.bratabex.jby.service;

public interface IEditTextChangeListener {
    void textChange(boolean hasText);
}
