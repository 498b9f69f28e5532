/*
 * Holds a status code, a text value and one nested record of text fields, with star and time
 * values kept as strings, plus a list of goods entries that each have a name, an is_recom string
 * and an id. Every level is a top-level or static class with plain accessors, so each can be built
 * and filled on its own. No value is parsed or validated, so the caller must convert any number
 * held in these strings.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class EditOrderCommentWrapper {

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

    public static class DataEntity {

        private String comment_star;
        private String comment;
        private String edit_status;
        /**
         * This field is null until setGoods runs, so code that iterates getGoods must handle null
         * as well as an empty list.
         */
        private List<GoodsEntity> goods;
        private String star_cp;
        private String star_sc;
        /**
         * sc_time_h and sc_time_i are separate strings with no combined value here, so a caller
         * that needs both reads each one.
         */
        private String sc_time_h;
        private String sc_time_i;

        public void setComment_star(String comment_star) {
            this.comment_star = comment_star;
        }

        public void setStar_cp(String star_cp) {
            this.star_cp = star_cp;
        }

        public void setStar_sc(String star_sc) {
            this.star_sc = star_sc;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSc_time_h(String sc_time_h) {
            this.sc_time_h = sc_time_h;
        }

        public void setSc_time_i(String sc_time_i) {
            this.sc_time_i = sc_time_i;
        }

        public void setEdit_status(String edit_status) {
            this.edit_status = edit_status;
        }

        public void setGoods(List<GoodsEntity> goods) {
            this.goods = goods;
        }

        public String getComment_star() {
            return comment_star;
        }

        public String getStar_cp() {
            return star_cp;
        }

        public String getStar_sc() {
            return star_sc;
        }

        public String getComment() {
            return comment;
        }

        public String getSc_time_h() {
            return sc_time_h;
        }

        public String getSc_time_i() {
            return sc_time_i;
        }

        public String getEdit_status() {
            return edit_status;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * record.
         */
        public List<GoodsEntity> getGoods() {
            return goods;
        }

        /**
         * is_recom and id are strings too, so any flag or numeric test on them needs parsing
         * first.
         */
        public static class GoodsEntity {

            private String goods_name;
            private String is_recom;
            private String id;

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setIs_recom(String is_recom) {
                this.is_recom = is_recom;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIs_recom() {
                return is_recom;
            }

            public String getId() {
                return id;
            }
        }
    }
}
