/*
 * Holds a response listing comment records: a status code, message text, a records count and a
 * list of DataEntity entries with ratings, comment text, store name and reply fields. records is
 * set separately from data and nothing here ties it to data.size(). All members are plain get/set
 * pairs with no checks.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class MyCommentWrapper {

    private int state;
    private String contents;
    /**
     * An int set on its own; a caller who needs the number of entries held should read data.size()
     * instead.
     */
    private int records;
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setRecords(int records) {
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

    public int getRecords() {
        return records;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One comment entry. All fields are text except sc_time.
     */
    public static class DataEntity {

        private String id;
        private String recommend;
        private String comment_status;
        private String comment_time;
        /**
         * star_sc, comment_star and star_cp are all text, so sorting or averaging ratings needs
         * parsing first; comparing them as strings orders "10" before "9".
         */
        private String star_sc;
        private String comment_star;
        private String star_cp;
        private String comment;
        private String store_name;
        /**
         * The only int in this entity, reading 0 when never set.
         */
        private int sc_time;
        /**
         * replay_time and replay_text stay null until set, so a missing reply shows up as null in
         * both fields.
         */
        private String replay_time;
        private String replay_text;

        public void setId(String id) {
            this.id = id;
        }

        public void setComment_status(String comment_status) {
            this.comment_status = comment_status;
        }

        public void setComment_time(String comment_time) {
            this.comment_time = comment_time;
        }

        public void setStar_sc(String star_sc) {
            this.star_sc = star_sc;
        }

        public void setComment_star(String comment_star) {
            this.comment_star = comment_star;
        }

        public void setStar_cp(String star_cp) {
            this.star_cp = star_cp;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setSc_time(int sc_time) {
            this.sc_time = sc_time;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setReplay_time(String replay_time) {
            this.replay_time = replay_time;
        }

        public void setReplay_text(String replay_text) {
            this.replay_text = replay_text;
        }

        public String getId() {
            return id;
        }

        public String getComment_status() {
            return comment_status;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getStar_sc() {
            return star_sc;
        }

        public String getComment_star() {
            return comment_star;
        }

        public String getStar_cp() {
            return star_cp;
        }

        public String getComment() {
            return comment;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getSc_time() {
            return sc_time;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getReplay_time() {
            return replay_time;
        }

        public String getReplay_text() {
            return replay_text;
        }
    }
}
