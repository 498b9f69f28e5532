/*
 * Holds one answer with the balance and the list of top-up packages, each stored by a setter and
 * returned unchanged by its getter.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Balance (account) and the top-up packages.
 */
public class YueWrapper {

    private int state;
    private String contents;
    /**
     * Text, not a number; e.g. "0.00" must be parsed before any sum.
     */
    private String account;
    /**
     * Null until setData runs.
     */
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public String getAccount() {
        return account;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One package holds only id and img; no price or amount field exists here.
     */
    public static class DataEntity {

        private String id;
        private String img;

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }
    }
}
