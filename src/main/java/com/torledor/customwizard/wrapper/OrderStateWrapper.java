/*
 * Holds a list of status entries for an order, together with a top-level int state and the String
 * fields contents and phone. Setters store references as given and getters return them unchanged,
 * so the list handed to setData is the same list getData returns.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class OrderStateWrapper {

    private int state;
    private String contents;
    private String phone;

    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getPhone() {
        return phone;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested type. Here status is a String rather than an int, and log_time is kept as raw
     * text with no parsing. Any comparison or ordering of entries by these fields has to convert
     * them first.
     */
    public static class DataEntity {
        private String name;
        private String msg;
        private String log_time;
        private String status;

        public void setName(String name) {
            this.name = name;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public String getMsg() {
            return msg;
        }

        public String getLog_time() {
            return log_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
