/*
 * Holds a reply of state, contents and a list of titled sections; each section holds a list of
 * name and img pairs. There are two levels of nesting, DNAData then DNAList, and all are plain
 * fields with setters and getters and no checks.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class DNAWrapper {

    private int state;
    private String contents;
    /**
     * Null until set, as is each section's list, so readers must check both levels before
     * iterating.
     */
    private List<DNAData> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(List<DNAData> data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public List<DNAData> getData() {
        return data;
    }

    public static class DNAData {

        private String title;
        private List<DNAList> list;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<DNAList> list) {
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public List<DNAList> getList() {
            return list;
        }
    }

    /**
     * Declared beside DNAData rather than inside it, so other code names it DNAWrapper.DNAList.
     */
    public static class DNAList {

        private String name;
        private String img;

        public void setName(String name) {
            this.name = name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
