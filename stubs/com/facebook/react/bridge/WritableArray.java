// Stand-in for React Native: its JS runtime and bridge don't load on the JVM.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushMap(ReadableMap value);
}
