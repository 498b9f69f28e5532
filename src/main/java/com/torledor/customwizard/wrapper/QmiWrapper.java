/*
 * Groups one store entry with three lists of differently shaped items (DataEntity, Data1Entity and
 * Data2Entity) and a title, and extends EntityWrapper. The store entry is reachable through two
 * property pairs, getData3/setData3 and getStore/setStore, and both pairs read and write the
 * single store field. toString reports the store and the three lists but not the title.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class QmiWrapper extends EntityWrapper {

    /**
     * Backs both the data3 and store accessors, so whichever setter runs last decides what both
     * getters return; setData3(null) also clears what getStore returns.
     */
    private Data3Entity store;

    private String title;
    private List<DataEntity> data;

    private List<Data1Entity> data1;

    private List<Data2Entity> data2;

    // data3 is another name for the store entry
    public void setData3(Data3Entity data3) {
        this.store = data3;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setData1(List<Data1Entity> data1) {
        this.data1 = data1;
    }

    public void setData2(List<Data2Entity> data2) {
        this.data2 = data2;
    }

    public Data3Entity getData3() {
        return store;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public List<Data1Entity> getData1() {
        return data1;
    }

    public List<Data2Entity> getData2() {
        return data2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Data3Entity getStore() {
        return store;
    }

    public void setStore(Data3Entity store) {
        this.store = store;
    }

    /**
     * None of the nested entity classes override toString, so the store and each list element
     * print in Object's default class-name-and-hash form, and a null field prints as null. Because
     * title is left out, two wrappers that differ only in title print the same.
     */
    @Override
    public String toString() {
        return "QmiWrapper{" +
                "store=" + store +
                ", data=" + data +
                ", data1=" + data1 +
                ", data2=" + data2 +
                '}';
    }

    /**
     * Holds only an image string, with no id or jump, unlike Data1Entity and Data2Entity.
     */
    public static class DataEntity {
        private String img;

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }

    public static class Data3Entity {
        private String store_id;
        private String store_name;
        private String jump;

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }

    /**
     * All four fields are Strings stored without validation; any that were never set read as null.
     */
    public static class Data1Entity {
        private String id;
        private String img;
        private String jump;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public String getJump() {
            return jump;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * sales and like are Strings, so any numeric use needs parsing by the caller, and a
     * non-numeric value is accepted when set.
     */
    public static class Data2Entity {
        private String id;
        private String img;
        private String jump;
        private String title;
        private String sales;
        private String like;

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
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

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getSales() {
            return sales;
        }

        public String getLike() {
            return like;
        }
    }
}
