package com.torledor.customwizard.wrapper;

/**
 * One row of the local cart (sqlite.DBmanager): a goods with its option text (msg) for a user and
 * store. number and price are numeric text.
 */
public class UserCartBean {
    public int id;
    public String user_id;
    public String store_id;
    public String price;
    public String imgUrl;
    public String good_id;
    public String f_good_id;
    public String number;
    public String msg;
    public String title;
    public boolean isSelect;

    public UserCartBean() {
    }

    public UserCartBean(String user_id, String store_id, String price, String imgUrl, String good_id,
                        String f_good_id, String number, String msg, String title, boolean isSelect) {
        this.user_id = user_id;
        this.store_id = store_id;
        this.price = price;
        this.imgUrl = imgUrl;
        this.good_id = good_id;
        this.f_good_id = f_good_id;
        this.number = number;
        this.msg = msg;
        this.title = title;
        this.isSelect = isSelect;
    }

    public String getNumber() {
        return number;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
