/*
 * Keeps the cart in a single SQLite table reached through one shared helper. Lookups and updates
 * go by user, store and goods keys or by row id, and ids returned by query feed updateNumber and
 * delete. Null keys are normalized before every write and lookup, because SQL "=?" never matches
 * NULL, so a row saved with no user must be found with the same "0000".
 */
package com.torledor.customwizard.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torledor.customwizard.wrapper.UserCartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart: one row per user, store, goods and option text (msg). A missing user id is
 * stored and looked up as "0000"; a missing store id or msg is stored as "".
 */
public class DBmanager extends SQLiteOpenHelper {

    private static final String DB_NAME = "cart.db";
    private static final String TABLE = "cart";

    /** the cart rows DetailAdapter loaded last */
    public static List<UserCartBean> goood_list;

    private static DBmanager instance;

    /**
     * Holds the application context so the singleton keeps no Activity alive; synchronized so two
     * first calls cannot build two helpers.
     */
    public static synchronized DBmanager getInstance(Context context) {
        if (instance == null) {
            instance = new DBmanager(context.getApplicationContext());
        }
        return instance;
    }

    private DBmanager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, store_id TEXT,"
                + " good_id TEXT, f_good_id TEXT, title TEXT, img_url TEXT, price TEXT, number TEXT, msg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String user(String user_id) {
        return user_id == null ? "0000" : user_id;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    /**
     * Every row.
     */
    public List<UserCartBean> query() {
        return read(null, null);
    }

    /**
     * The user's rows of one store; with no store (the cart opened from the home page), of every store.
     */
    public List<UserCartBean> query(String user_id, String store_id) {
        // Example: user_id null and store_id null select user_id='0000' across all stores;
        // store_id "12" adds store_id='12'. The store id is not normalized here, since null takes
        // the other branch.
        if (store_id == null) {
            return read("user_id=?", new String[]{user(user_id)});
        }
        return read("user_id=? AND store_id=?", new String[]{user(user_id), store_id});
    }

    /**
     * Matches user, store and goods but not msg, so it returns every option variant of one goods,
     * oldest first.
     */
    public List<UserCartBean> queryForAddBerfor(String user_id, String store_id, String good_id) {
        return read("user_id=? AND store_id=? AND good_id=?", new String[]{user(user_id), str(store_id), str(good_id)});
    }

    /**
     * Sets the number of the row with the same user, store, goods and msg, or inserts the row.
     */
    public void addOne(UserCartBean bean) {
        // An update count of 0 means no row with the same four keys exists yet; otherwise the
        // stored number is overwritten with bean.number, not added to it.
        if (updateNumberNoId(bean) == 0) {
            getWritableDatabase().insert(TABLE, null, values(bean));
        }
    }

    public void updateNumber(UserCartBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("number", bean.number);
        // Needs bean.id from a row read by query; an id that matches no row changes nothing.
        getWritableDatabase().update(TABLE, cv, "id=?", new String[]{String.valueOf(bean.id)});
    }

    public int updateNumberNoId(UserCartBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("number", bean.number);
        // Returns how many rows matched; the same normalization as values() is applied, so the
        // keys compare equal to what insert stored.
        return getWritableDatabase().update(TABLE, cv, "user_id=? AND store_id=? AND good_id=? AND msg=?",
                new String[]{user(bean.user_id), str(bean.store_id), str(bean.good_id), str(bean.msg)});
    }

    public void delete(UserCartBean bean) {
        getWritableDatabase().delete(TABLE, "id=?", new String[]{String.valueOf(bean.id)});
    }

    private ContentValues values(UserCartBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", user(bean.user_id));
        cv.put("store_id", str(bean.store_id));
        cv.put("good_id", str(bean.good_id));
        // Only the key columns and msg are normalized; the other fields are stored as given and
        // may be NULL.
        cv.put("f_good_id", bean.f_good_id);
        cv.put("title", bean.title);
        cv.put("img_url", bean.imgUrl);
        cv.put("price", bean.price);
        cv.put("number", bean.number);
        cv.put("msg", str(bean.msg));
        return cv;
    }

    private List<UserCartBean> read(String selection, String[] args) {
        List<UserCartBean> list = new ArrayList<>();
        // Ordered by id, which AUTOINCREMENT makes rise with each insert, so rows come back in the
        // order they were added.
        Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            UserCartBean bean = new UserCartBean();
            bean.id = c.getInt(c.getColumnIndexOrThrow("id"));
            bean.user_id = c.getString(c.getColumnIndexOrThrow("user_id"));
            bean.store_id = c.getString(c.getColumnIndexOrThrow("store_id"));
            bean.good_id = c.getString(c.getColumnIndexOrThrow("good_id"));
            bean.f_good_id = c.getString(c.getColumnIndexOrThrow("f_good_id"));
            bean.title = c.getString(c.getColumnIndexOrThrow("title"));
            bean.imgUrl = c.getString(c.getColumnIndexOrThrow("img_url"));
            bean.price = c.getString(c.getColumnIndexOrThrow("price"));
            bean.number = c.getString(c.getColumnIndexOrThrow("number"));
            bean.msg = c.getString(c.getColumnIndexOrThrow("msg"));
            list.add(bean);
        }
        // The cursor is closed after the loop; columns are found by name, so a missing column
        // throws instead of reading the wrong one.
        c.close();
        return list;
    }
}
