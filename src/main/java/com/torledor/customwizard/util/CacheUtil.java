package com.torledor.customwizard.util;

import com.torledor.customwizard.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept in memory and, when asked, in a file under the cache directory.
 */
public class CacheUtil {

    /** key prefix of a store's cart; the store id follows */
    public static final String Cart = "cart_";

    private static CacheUtil instance;
    private Map<String, Object> memory = new HashMap<>();

    public static synchronized CacheUtil getInstance() {
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    /**
     * @param disk also write the object (it must be Serializable) to the cache directory
     */
    public void cacheData(Object data, String key, boolean disk) {
        memory.put(key, data);
        if (disk) {
            try {
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file(key)));
                oos.writeObject(data);
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param disk look in the cache directory when the object is not in memory
     * @return the object, or null
     */
    public Object getCacheData(String key, boolean disk) {
        Object data = memory.get(key);
        if (data == null && disk && file(key).exists()) {
            try {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file(key)));
                data = ois.readObject();
                ois.close();
                memory.put(key, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    private File file(String key) {
        File dir = new File(MyApplication.getContext().getCacheDir(), "objects");
        dir.mkdirs();
        return new File(dir, key);
    }
}
