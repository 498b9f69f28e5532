/*
 * Holds a reply of state, contents and a list of entries, each only an id and an img string, set
 * and read with no checks; the list stays null until set.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class ExclusiveWrapper {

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
     * Has the same id and img pair as HotFoodWrapper.DataEntity, but it is a separate type with no
     * link to it.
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
