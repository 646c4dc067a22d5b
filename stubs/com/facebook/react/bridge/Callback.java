// Stand-in for React Native: its JS runtime and bridge don't load on the JVM.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
