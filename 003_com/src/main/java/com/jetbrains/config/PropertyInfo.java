package com.jetbrains.config;

import java.lang.reflect.Method;

/** One bean property as found by the Introspector: its name, type and accessors (the long is the caller's key). */
record PropertyInfo(long key, String name, Class<?> type, Method getter, Method setter) {
}
