// Stand-in for the framework's hidden com.android.internal.util.Predicate, removed in API 28; Fresco 1.3 is compiled against it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
