/*
 * Holds one answer listing liked goods: state, contents and a list of DataEntity rows, each field
 * only stored by a setter and returned unchanged by its getter.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Liked goods; id is the goods id.
 */
public class MyLikeWrapper {

    private int state;
    private String contents;
    /**
     * Null until setData runs; nothing here turns null into an empty list.
     */
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One liked goods; store_id ties it to its store alongside id, and every field is text, so any
     * arithmetic needs parsing by the caller.
     */
    public static class DataEntity {

        private String id;
        private String store_id;
        private String jump;
        private String title;
        private String img;
        /**
         * Keeps whatever text was set, so a value such as "12.50" is never checked to be a number.
         */
        private String price;

        public void setId(String id) {
            this.id = id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setJump(String jump) {
            this.jump = jump;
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

        public String getId() {
            return id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getJump() {
            return jump;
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
    }
}
