/*
 * Holds the home reply as three lists plus a store object, built on QmiWrapper's entry types. The
 * local DataEntity, Data1Entity and Data2Entity subclasses extend QmiWrapper's classes of the same
 * names, while store uses QmiWrapper.Data3Entity directly. Because the lists are typed with the
 * local subclasses and generic lists are invariant, a list of QmiWrapper entries cannot be passed
 * to setData, setData1 or setData2.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Home page: banner (data), categories (data1), sections (data2) and the store.
 * The entries are QmiWrapper's; a section adds its list of goods.
 */
public class MainWrapper {

    /**
     * Repeats EntityWrapper's state and contents rather than extending it; state reads 0 until
     * set.
     */
    private int state;
    private String contents;
    private List<DataEntity> data;
    private List<Data1Entity> data1;
    private List<Data2Entity> data2;
    /**
     * Typed as QmiWrapper.Data3Entity itself, with no local subclass, so any
     * QmiWrapper.Data3Entity can be set here unchanged.
     */
    private QmiWrapper.Data3Entity store;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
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

    public void setStore(QmiWrapper.Data3Entity store) {
        this.store = store;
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

    public List<Data1Entity> getData1() {
        return data1;
    }

    public List<Data2Entity> getData2() {
        return data2;
    }

    public QmiWrapper.Data3Entity getStore() {
        return store;
    }

    /**
     * Adds nothing, so its fields are those of QmiWrapper.DataEntity; it exists only so the data
     * list has its own type.
     */
    public static class DataEntity extends QmiWrapper.DataEntity {
    }

    /**
     * Likewise adds nothing to QmiWrapper.Data1Entity.
     */
    public static class Data1Entity extends QmiWrapper.Data1Entity {
    }

    public static class Data2Entity extends QmiWrapper.Data2Entity {

        /**
         * Null until set, so a section whose goods were never set returns null from getList rather
         * than an empty list.
         */
        private List<DetileList> list;

        public void setList(List<DetileList> list) {
            this.list = list;
        }

        public List<DetileList> getList() {
            return list;
        }

        /**
         * Each goods entry holds only a title and an img string.
         */
        public static class DetileList {

            private String title;
            private String img;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
