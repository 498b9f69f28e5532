// Stand-in for an internal reader subtype of the Gson copy inside the JPush SDK (not served by any
// registry): what com/google/gson/jpush/b/b.java calls on it. Nothing uses it.
package com.google.gson.jpush.internal.a;

public class h extends com.google.gson.jpush.b.a {
    public void o() {
    }
}
