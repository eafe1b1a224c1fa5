package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco
 * 0.8.1 uses and the android-all jar this app is built against no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
