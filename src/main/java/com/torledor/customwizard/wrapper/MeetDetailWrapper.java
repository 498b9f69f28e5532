/*
 * Holds a reply of state, contents and one DataEntity that inherits every MeetWrapper.DataEntity
 * field and adds lng and lat.
 */
package com.torledor.customwizard.wrapper;

/**
 * A venue: MeetWrapper's entry plus its position.
 */
public class MeetDetailWrapper {

    private int state;
    private String contents;
    private DataEntity data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity extends MeetWrapper.DataEntity {

        /**
         * Both coordinates are strings, so nothing here checks that they are numbers or within
         * range; each is null until set.
         */
        private String lng;
        private String lat;

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }
    }
}
