/*
 * Immutable holder of one value of any type; setValue is only a static factory, so changing a
 * setting means assigning a new Flag.
 */
package com.lorbebex.common.android.utils;

/**
 * A named setting holding one value. A flag is replaced as a whole by assigning a new one.
 */
public class Flag<T> {

    private final T value;

    private Flag(T value) {
        this.value = value;
    }

    public static <T> Flag<T> setValue(T value) {
        return new Flag<T>(value);
    }

    public T value() {
        return value;
    }
}
