/*
 * Holds one answer for the points mall: state, contents and a list of goods, each field only
 * stored and returned through accessors.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Points mall goods; score is the points an exchange costs.
 */
public class ShopWrapper {

    private int state;
    private String contents;
    /**
     * Null until setData runs.
     */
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
     * One goods item; score is text, so a cost such as "200" must be parsed before any arithmetic.
     */
    public static class DataEntity {

        private String id;
        private String title;
        private String img;
        /**
         * Kept as set, with no check that it is numeric or non-negative.
         */
        private String score;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getScore() {
            return score;
        }
    }
}
