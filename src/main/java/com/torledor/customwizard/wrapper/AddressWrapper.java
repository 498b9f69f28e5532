/*
 * Carries a status code, a text value, a records string and a list of address records, each record
 * holding contact and location fields as strings. Both the outer holder and its nested record
 * implement Serializable, so a filled instance can be written with Java serialization. Setters
 * store values as given and getters return them unchanged.
 */
package com.torledor.customwizard.wrapper;

import java.io.Serializable;
import java.util.List;

public class AddressWrapper implements Serializable {

    private int state;
    private String contents;
    private String records;
    /**
     * Serializing this object also writes this list, which works only when the runtime list class
     * is Serializable, as ArrayList is, and so is every element.
     */
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setRecords(String records) {
        this.records = records;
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

    public String getRecords() {
        return records;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this object.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String id;
        private String consignee;
        /**
         * Every field, gender and defa included, is a string, so any numeric or flag reading of
         * one must be parsed by the caller.
         */
        private String gender;
        private String phone_mob;
        private String address;
        private String area;
        private String defa;
        private String s_address;
        private String ustyle;

        public String getUstyle() {
            return ustyle;
        }

        public void setUstyle(String ustyle) {
            this.ustyle = ustyle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setPhone_mob(String phone_mob) {
            this.phone_mob = phone_mob;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setDefa(String defa) {
            this.defa = defa;
        }

        public String getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getGender() {
            return gender;
        }

        public String getPhone_mob() {
            return phone_mob;
        }

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getDefa() {
            return defa;
        }

        public String getS_address() {
            return s_address;
        }

        public void setS_address(String s_address) {
            this.s_address = s_address;
        }
    }
}
