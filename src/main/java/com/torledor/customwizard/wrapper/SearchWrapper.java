/*
 * Holds search results as a list of SearchData entries, each with s_address and location strings,
 * plus a top-level int state and String contents. Setters store values unchanged and getters
 * return them, so the list passed to setData is the one getData returns. Fields that were never
 * set read as null, or as 0 for state.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class SearchWrapper {

    private  int state;
    private  String contents;

    private  List<SearchData> data;

    public  void setState(int state) {
        this.state = state;
    }

    public  void setContents(String contents) {
        this.contents = contents;
    }

    public  void setData(List<SearchData> data) {
        this.data = data;
    }

    public  int getState() {
        return state;
    }

    public  String getContents() {
        return contents;
    }

    public  List<SearchData> getData() {
        return data;
    }

    /**
     * Static nested type, so entries can be created without a SearchWrapper instance.
     */
    public static  class SearchData {
        private  String s_address;
        private  String location;

        public  void setS_address(String s_address) {
            this.s_address = s_address;
        }

        public  void setLocation(String location) {
            this.location = location;
        }

        public  String getS_address() {
            return s_address;
        }

        public  String getLocation() {
            return location;
        }
    }
}
