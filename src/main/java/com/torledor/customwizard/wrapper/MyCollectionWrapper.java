/*
 * Holds one answer listing the user's collected stores: an int state, a contents string and a list
 * of DataEntity rows, each value only stored by a setter and returned by its getter, with no
 * checks or conversion.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Collected stores; id is the store id.
 */
public class MyCollectionWrapper {

    private int state;
    private String contents;
    /**
     * Stays null until setData is called, so callers of getData must handle null as well as an
     * empty list.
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
     * One collected store; id, jump, store_name and store_logo are all kept as text exactly as
     * set.
     */
    public static class DataEntity {

        private String id;
        private String jump;
        private String store_name;
        private String store_logo;

        public void setId(String id) {
            this.id = id;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getId() {
            return id;
        }

        public String getJump() {
            return jump;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }
    }
}
