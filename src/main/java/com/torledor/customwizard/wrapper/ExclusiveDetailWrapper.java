/*
 * Holds a status code, a text value and two lists, data and goods, of item records with price, old
 * price, image, title, id, store id and a jump string. The two record types declare the same seven
 * string fields but are separate static classes, so an element of one list cannot go into the
 * other without copying it field by field. Every field is a string, prices included, and no
 * accessor parses or checks anything.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class ExclusiveDetailWrapper {

    private int state;
    private String contents;
    /**
     * data and goods are independent lists, so setting one never touches the other, and each stays
     * null until its setter runs.
     */
    private List<DataEntity> data;
    private List<GoodsEntity> goods;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    /**
     * Returns the stored list itself rather than a copy, as getGoods does too.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public static class DataEntity {

        /**
         * Prices are strings, so comparing price with price_old needs parsing first; as text, "12"
         * sorts before "9.9", which is not the order by amount.
         */
        private String price;
        private String price_old;
        private String img;
        private String title;
        private String id;
        private String store_id;
        private String jump;

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_old(String price_old) {
            this.price_old = price_old;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_old() {
            return price_old;
        }

        public String getImg() {
            return img;
        }

        public String getJump() {
            return jump;
        }

        public String getStore_id() {
            return store_id;
        }
    }

    /**
     * Has the same fields as DataEntity but is a distinct type, so a method that takes one will
     * not accept the other.
     */
    public static class GoodsEntity {

        private String price;
        private String price_old;
        private String img;
        private String title;
        private String id;
        private String store_id;
        private String jump;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_old(String price_old) {
            this.price_old = price_old;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_old() {
            return price_old;
        }

        public String getImg() {
            return img;
        }

        public String getJump() {
            return jump;
        }

        public String getStore_id() {
            return store_id;
        }
    }
}
