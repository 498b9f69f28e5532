/*
 * Holds a list of store rows (DataEntity) together with a top-level int state and the String
 * fields contents, jump and store_id. Accessors only assign and return, so the list given to
 * setData is the one getData returns. Nothing links store_id to the id of any row.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class StoreWrapper {

    private int state;
    private String contents;
    private String jump;
    /**
     * Separate from DataEntity.id: setting one never changes the other, and nothing checks that a
     * row with this id exists in data.
     */
    private String store_id;

    /**
     * Null until setData is called, so reading getData().size() on a fresh object throws a
     * NullPointerException.
     */
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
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

    public String getJump() {
        return jump;
    }

    public String getStore_id() {
        return store_id;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Each row keeps all seven fields as Strings exactly as set, including time, so any parsing
     * falls to the caller; fields that were never set read as null.
     */
    public static class DataEntity {
        private String s_county;
        private String store_name;
        private String tel;
        private String address;
        private String notice;
        private String id;
        private String time;

        public void setS_county(String s_county) {
            this.s_county = s_county;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getS_county() {
            return s_county;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getNotice() {
            return notice;
        }

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }
    }
}
