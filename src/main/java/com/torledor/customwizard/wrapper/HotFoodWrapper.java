/*
 * Holds a reply of state, contents, a list title and a list of entries. Each entry also has its
 * own title, so getTitle on the wrapper and getTitle on an entry return different values. All
 * values are strings, set and read with no checks.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * status "0" marks an entry that cannot be opened; jump names its list.
 */
public class HotFoodWrapper {

    private int state;
    private String contents;
    private String title;
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getTitle() {
        return title;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String id;
        private String img;
        private String title;
        /**
         * Compared as text. An unset status is null rather than "0", so it does not read as the
         * not-openable marker.
         */
        private String status;
        /**
         * Stored as given; nothing here checks that the list it names exists.
         */
        private String jump;

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getJump() {
            return jump;
        }
    }
}
