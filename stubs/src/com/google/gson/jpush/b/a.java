// Stand-in for a reader type of the Gson copy inside the JPush SDK (not served by any registry):
// just the members com/google/gson/jpush/b/b.java refers to, so that file compiles. Nothing uses it.
package com.google.gson.jpush.b;

public class a {
    int i;

    public a() {
    }

    static int access$5700(a reader) {
        return reader.i;
    }

    static int access$5800(a reader) {
        return 0;
    }

    String f() {
        return "";
    }

    int u() {
        return 0;
    }

    String q() {
        return "";
    }
}
