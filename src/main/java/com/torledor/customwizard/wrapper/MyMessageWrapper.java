/*
 * Holds a response listing messages: a status code, message text and a list of DataEntity entries,
 * each with from_id, info, add_time and new_status as strings. Only plain get/set pairs.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class MyMessageWrapper {

    private int state;
    private String contents;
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
     * Every field is text, including add_time and new_status, so sorting by time or testing the
     * status needs parsing or string comparison by the caller.
     */
    public static class DataEntity {

        private String from_id;
        private String info;
        private String add_time;
        private String new_status;

        public void setFrom_id(String from_id) {
            this.from_id = from_id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setNew_status(String new_status) {
            this.new_status = new_status;
        }

        public String getFrom_id() {
            return from_id;
        }

        public String getInfo() {
            return info;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getNew_status() {
            return new_status;
        }
    }
}
