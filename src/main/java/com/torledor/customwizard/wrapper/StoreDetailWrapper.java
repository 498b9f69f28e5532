/*
 * Holds one store's detail together with a list of DataEntity items, top-level int state and
 * records, and String contents. The store detail is a DataInfoEntity, which in turn carries three
 * lists of ComEntity, DisEntity and CommentEntity entries. Every class here is a plain holder
 * whose setters assign and whose getters return, so lists are shared by reference and records is
 * never derived from any list size. Numbers that were never set read as 0 (0.0 for the float) and
 * references as null.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class StoreDetailWrapper {

    private int state;
    private String contents;
    /**
     * Set on its own: nothing compares it with data.size(), so the two can disagree.
     */
    private int records;

    /**
     * A single object, null until setData_info is called, so reads of its fields need a null check
     * first.
     */
    private DataInfoEntity data_info;

    /**
     * setData keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getData.
     */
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

    public void setData_info(DataInfoEntity data_info) {
        this.data_info = data_info;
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

    public DataInfoEntity getData_info() {
        return data_info;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested type that mixes numeric and text fields: star_100 is a float, star and sales
     * are Strings, and comment_num and is_collect are ints. No accessor converts between them.
     */
    public static class DataInfoEntity {
        private String id;
        private String store_name;
        private String store_logo;
        private String se_time;
        /**
         * A float, so it defaults to 0.0 when never set. It holds a value such as 87.5 exactly but
         * not every decimal, since 0.1 has no exact float form. The star field beside it is
         * separate text, and nothing keeps the two consistent.
         */
        private float star_100;
        private String star;
        private String sales;
        private String address;
        private String tel;
        /**
         * An int that nothing sets from comment.size(), so a count of 10 and a three-entry comment
         * list can sit side by side.
         */
        private int comment_num;
        /**
         * An int that defaults to 0 when never set, the same as an explicit 0.
         */
        private int is_collect;
        /**
         * Like com, the dis and comment list setters below each keep the caller's list reference,
         * so later changes to those lists show through the matching getters, and a null stays
         * null.
         */
        private List<ComEntity> com;
        private List<DisEntity> dis;
        /**
         * Shares its name with the comment field of CommentEntity, but here getComment returns
         * List<CommentEntity>, while CommentEntity.getComment returns a String.
         */
        private List<CommentEntity> comment;
        /**
         * Text with no parsing, null until setStatus is called; its accessors come before the
         * others, but the order has no effect.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public void setSe_time(String se_time) {
            this.se_time = se_time;
        }

        public void setStar_100(float star_100) {
            this.star_100 = star_100;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public void setCom(List<ComEntity> com) {
            this.com = com;
        }

        public void setDis(List<DisEntity> dis) {
            this.dis = dis;
        }

        public void setComment(List<CommentEntity> comment) {
            this.comment = comment;
        }

        public String getId() {
            return id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getSe_time() {
            return se_time;
        }

        public float getStar_100() {
            return star_100;
        }

        public String getStar() {
            return star;
        }

        public String getSales() {
            return sales;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public List<ComEntity> getCom() {
            return com;
        }

        public List<DisEntity> getDis() {
            return dis;
        }

        public List<CommentEntity> getComment() {
            return comment;
        }

        /**
         * Holds two String fields with plain accessors and no checks.
         */
        public static class ComEntity {
            private String t1;
            private String t2;

            public void setT1(String t1) {
                this.t1 = t1;
            }

            public void setT2(String t2) {
                this.t2 = t2;
            }

            public String getT1() {
                return t1;
            }

            public String getT2() {
                return t2;
            }
        }

        /**
         * Three text fields stored exactly as set; bgcolor is kept as raw text, so a value in any
         * format is accepted here and any interpretation falls to the reader.
         */
        public static class DisEntity {
            private String span;
            private String content;
            private String bgcolor;

            public void setSpan(String span) {
                this.span = span;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setBgcolor(String bgcolor) {
                this.bgcolor = bgcolor;
            }

            public String getSpan() {
                return span;
            }

            public String getContent() {
                return content;
            }

            public String getBgcolor() {
                return bgcolor;
            }
        }

        /**
         * Every field is a String, including comment_star, star_cp and star_sc, so any numeric use
         * needs parsing by the caller. sc_time, sc_time_h, sc_time_i and add_time are separate
         * strings, and nothing keeps them consistent with one another.
         */
        public static class CommentEntity {
            private String id;
            /**
             * Stored as given; nothing links it to the id of the enclosing DataInfoEntity.
             */
            private String seller_id;
            private String buyer_name;
            private String comment_status;
            private String comment_star;
            private String comment;
            private String sc_time_h;
            private String sc_time_i;
            private String sc_time;
            private String add_time;
            private String recommend;
            private String recommend_cp;
            private String star_cp;
            private String star_sc;

            public void setId(String id) {
                this.id = id;
            }

            public void setBuyer_name(String buyer_name) {
                this.buyer_name = buyer_name;
            }

            public void setStar_sc(String star_sc) {
                this.star_sc = star_sc;
            }

            public void setStar_cp(String star_cp) {
                this.star_cp = star_cp;
            }

            public void setComment_status(String comment_status) {
                this.comment_status = comment_status;
            }

            public void setComment_star(String comment_star) {
                this.comment_star = comment_star;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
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

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setRecommend_cp(String recommend_cp) {
                this.recommend_cp = recommend_cp;
            }

            public void setSc_time(String sc_time) {
                this.sc_time = sc_time;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public String getId() {
                return id;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public String getStar_sc() {
                return star_sc;
            }

            public String getStar_cp() {
                return star_cp;
            }

            public String getComment_status() {
                return comment_status;
            }

            public String getComment_star() {
                return comment_star;
            }

            public String getSeller_id() {
                return seller_id;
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

            public String getAdd_time() {
                return add_time;
            }

            public String getRecommend_cp() {
                return recommend_cp;
            }

            public String getSc_time() {
                return sc_time;
            }

            public String getRecommend() {
                return recommend;
            }
        }
    }

    /**
     * Separate from DataInfoEntity and from the DataEntity classes in the other wrappers. It holds
     * the img, div_url and title strings for each item of the top-level data list.
     */
    public static class DataEntity {
        private String img;
        private String div_url;
        private String title;

        public void setImg(String img) {
            this.img = img;
        }

        public void setDiv_url(String div_url) {
            this.div_url = div_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public String getDiv_url() {
            return div_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
