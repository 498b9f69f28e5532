/*
 * Holds the answer for one style article: state and contents, four share strings, a single
 * DataEntity for the article itself, a VoteEntity and a list of ProductEntity items. Each part is
 * set independently through its setter and read back unchanged, so an answer without a vote leaves
 * vote null while data and product may still be present. Nested types hold only text and lists,
 * with no parsing or checks.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * A style article with its vote and related products.
 */
public class StyleDetailWrapper {

    private int state;
    private String contents;
    /**
     * share_title, share_url, share_des and share_img sit on the wrapper, not inside data, so they
     * are read straight from the top-level object.
     */
    private String share_title;
    private String share_url;
    private String share_des;
    private String share_img;
    /**
     * One article object, unlike the list fields; it is null until setData runs.
     */
    private DataEntity data;
    private VoteEntity vote;
    /**
     * Null until setProduct runs; a reader should treat both null and an empty list as no
     * products.
     */
    private List<ProductEntity> product;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_des(String share_des) {
        this.share_des = share_des;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setVote(VoteEntity vote) {
        this.vote = vote;
    }

    public void setProduct(List<ProductEntity> product) {
        this.product = product;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_des() {
        return share_des;
    }

    public String getShare_img() {
        return share_img;
    }

    public DataEntity getData() {
        return data;
    }

    public VoteEntity getVote() {
        return vote;
    }

    public List<ProductEntity> getProduct() {
        return product;
    }

    /**
     * The article: title, intro, a background image and a video string, each kept as text, with
     * any unset field reading null.
     */
    public static class DataEntity {

        private String id;
        private String title;
        private String intro;
        private String bg_img;
        private String video;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getVideo() {
            return video;
        }
    }

    /**
     * voteResult "1" shows the results; num is a percentage.
     */
    public static class VoteEntity {

        private String title;
        private String text;
        /**
         * Kept as text; nothing here parses it into a time, so any comparison with the current
         * time is up to the caller.
         */
        private String endTime;
        /**
         * A String, so a check for the value "1" needs equals rather than ==.
         */
        private String voteResult;
        /**
         * The options of the vote; each ListEntity pairs an id and name with num.
         */
        private List<ListEntity> list;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setVoteResult(String voteResult) {
            this.voteResult = voteResult;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getVoteResult() {
            return voteResult;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One vote option; num is text, so a value like "35" becomes 35 percent only after the
         * reader parses it.
         */
        public static class ListEntity {

            private String id;
            private String name;
            /**
             * Not checked to lie between 0 and 100, and the options' values are not checked to add
             * up to any total.
             */
            private String num;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }
        }
    }

    /**
     * A related product entry with its own endTime text, separate from the vote's endTime.
     */
    public static class ProductEntity {

        private String id;
        private String title;
        private String endTime;
        private String intro;
        private String img;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIntro() {
            return intro;
        }

        public String getImg() {
            return img;
        }
    }
}
