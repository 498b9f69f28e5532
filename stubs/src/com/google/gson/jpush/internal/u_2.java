// Stand-in for an internal type of the Gson copy inside the JPush SDK (not served by any registry):
// the superclass com/google/gson/jpush/b/b.java extends. Nothing uses it.
package com.google.gson.jpush.internal;

public abstract class u_2 {
    public abstract void a(com.google.gson.jpush.b.a reader);
}
