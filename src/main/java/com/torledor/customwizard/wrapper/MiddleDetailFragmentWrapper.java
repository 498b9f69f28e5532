/*
 * Holds a reply of state, contents, msg, jump and a list of goods entries, each with its own list
 * of option names. The wrapper and each entry both have a msg field, and the two are separate. All
 * values are strings or lists, set and read with no checks, and lists stay null until set.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Goods of one category. The entry class is named data, like the field.
 */
public class MiddleDetailFragmentWrapper {

    private int state;
    private String contents;
    /**
     * The wrapper's own msg, separate from the msg on each entry; setting one never changes the
     * other.
     */
    private String msg;
    private String jump;
    /**
     * In List<data> Java reads data as the nested class, and elsewhere as this field. Renaming
     * either one means changing the setter and getter signatures as well.
     */
    private List<data> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getMsg() {
        return msg;
    }

    public String getJump() {
        return jump;
    }

    public List<data> getData() {
        return data;
    }

    /**
     * is_cart "1" shows the options (append); msg holds the option chosen in the list.
     */
    public static class data {

        private String id;
        /**
         * Each entry carries both id and goods_id as separate strings; nothing here ties one to
         * the other.
         */
        private String goods_id;
        private String title;
        private String img;
        private String price;
        private String sales;
        /**
         * Stored as text, so code that changes it must parse the value and write it back through
         * setNumber.
         */
        private String number;
        private String msg;
        /**
         * Compared as text. An unset is_cart is null, which is not "1", so it does not show the
         * options.
         */
        private String is_cart;
        /**
         * A second string flag beside is_cart. Nothing here keeps either flag consistent with
         * whether append is null or empty.
         */
        private String is_append;
        private List<AppendEntity> append;

        public void setId(String id) {
            this.id = id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setIs_cart(String is_cart) {
            this.is_cart = is_cart;
        }

        public void setIs_append(String is_append) {
            this.is_append = is_append;
        }

        public void setAppend(List<AppendEntity> append) {
            this.append = append;
        }

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getSales() {
            return sales;
        }

        public String getNumber() {
            return number;
        }

        public String getMsg() {
            return msg;
        }

        public String getIs_cart() {
            return is_cart;
        }

        public String getIs_append() {
            return is_append;
        }

        public List<AppendEntity> getAppend() {
            return append;
        }

        /**
         * Each option is only a name string. The entry's msg is a String, so it holds the chosen
         * name as text, not a reference to this object.
         */
        public static class AppendEntity {

            private String name;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }
}
