/*
 * Reads and writes one private preference file, named by NAME and opened through the application
 * context on each call. Plain values go through setValue and the typed getters. Objects go through
 * setObject and getObject. Both share one key space, so a key written as an object reads back as
 * its Base64 text through getStringValue. Every write uses apply(), which updates memory at once
 * and saves to disk in the background.
 */
package com.torledor.customwizard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.torledor.customwizard.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's preferences. Objects are stored Java-serialized, as Base64 text.
 */
public class ShpfUtil {

    private static final String NAME = "config";

    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Booleans are stored as booleans, anything else as its text.
     */
    public static void setValue(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value is passed on as null, which the editor treats as removing the key. Any
            // other object is stored as its String.valueOf text, e.g. 12 becomes "12".
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static String getStringValue(String key) {
        // A missing key yields the empty string, never null.
        return getSp().getString(key, "");
    }

    public static boolean getBooleanValue(String key) {
        // A missing key reads as false.
        return getSp().getBoolean(key, false);
    }

    /**
     * Stores a Serializable object; null removes the key.
     */
    public static void setObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            // NO_WRAP keeps the Base64 text on one line, and getObject decodes it with the same
            // flag.
            getSp().edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored object, or null when there is none.
     */
    public static Object getObject(String key) {
        String text = getSp().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
