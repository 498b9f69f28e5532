/*
 * Holds a response carrying four option lists (cate_type, goods_cate with a nested sub_item level,
 * question and price) and a data list, plus state, msg and contents. The option entries share the
 * fields name, id, where_text and is_yes, so a caller can handle them alike. where_text, though,
 * is text in three of them and an int in PriceEntity. GoodsCateEntity adds a second level through
 * SubItemEntity, which repeats those four fields. An instance can go through Java serialization
 * whole, as long as the list objects it holds are serializable too.
 */
package com.torledor.customwizard.wrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Response holder with msg alongside contents, four option lists and a data list. It and its
 * nested entity classes implement Serializable.
 */
public class OptionWrapper implements Serializable{

    /**
     * Reads 0 when never set.
     */
    private int state;
    /**
     * msg and contents are separate strings; setting one never fills the other, so callers must
     * pick which one to show.
     */
    private String msg;
    private String contents;
    /**
     * Each option list stays null until its setter runs, so readers must handle null as well as an
     * empty list.
     */
    private List<CateTypeEntity> cate_type;
    private List<GoodsCateEntity> goods_cate;
    private List<QuestionEntity> question;
    private List<PriceEntity> price;
    private List<DataEntity> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCate_type(List<CateTypeEntity> cate_type) {
        this.cate_type = cate_type;
    }

    public void setGoods_cate(List<GoodsCateEntity> goods_cate) {
        this.goods_cate = goods_cate;
    }

    public void setQuestion(List<QuestionEntity> question) {
        this.question = question;
    }

    public void setPrice(List<PriceEntity> price) {
        this.price = price;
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

    public List<CateTypeEntity> getCate_type() {
        return cate_type;
    }

    public List<GoodsCateEntity> getGoods_cate() {
        return goods_cate;
    }

    public List<QuestionEntity> getQuestion() {
        return question;
    }

    public List<PriceEntity> getPrice() {
        return price;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One first-level option. is_yes is an int whose values are not defined in this class, and it
     * reads 0 when never set.
     */
    public static class CateTypeEntity implements Serializable {

        private String name;
        private String id;
        private String where_text;
        private int is_yes;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWhere_text(String where_text) {
            this.where_text = where_text;
        }

        public void setIs_yes(int is_yes) {
            this.is_yes = is_yes;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getWhere_text() {
            return where_text;
        }

        public int getIs_yes() {
            return is_yes;
        }
    }

    public static class GoodsCateEntity implements Serializable {

        private String name;
        private String id;
        /**
         * Second level of choices under this entry; null until setSub_item is called.
         */
        private List<SubItemEntity> sub_item;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSub_item(List<SubItemEntity> sub_item) {
            this.sub_item = sub_item;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public List<SubItemEntity> getSub_item() {
            return sub_item;
        }

        /**
         * Static nested two levels deep, so it is referenced as
         * OptionWrapper.GoodsCateEntity.SubItemEntity and needs no enclosing instance; its four
         * fields match CateTypeEntity's.
         */
        public static class SubItemEntity implements Serializable {

            private String name;
            private String id;
            private String where_text;
            private int is_yes;

            public void setName(String name) {
                this.name = name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setWhere_text(String where_text) {
                this.where_text = where_text;
            }

            public void setIs_yes(int is_yes) {
                this.is_yes = is_yes;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getWhere_text() {
                return where_text;
            }

            public int getIs_yes() {
                return is_yes;
            }
        }
    }

    /**
     * Same four fields and types as CateTypeEntity, declared in a different order.
     */
    public static class QuestionEntity implements Serializable {

        private String id;
        private String name;
        private String where_text;
        private int is_yes;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWhere_text(String where_text) {
            this.where_text = where_text;
        }

        public void setIs_yes(int is_yes) {
            this.is_yes = is_yes;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWhere_text() {
            return where_text;
        }

        public int getIs_yes() {
            return is_yes;
        }
    }

    /**
     * Same field names as the other option entities, but where_text is an int, so code that treats
     * all option types alike must convert it, for example with String.valueOf(getWhere_text()).
     */
    public static class PriceEntity implements Serializable {

        private String name;
        private String id;
        /**
         * Reads 0 when never set, while the String where_text fields elsewhere read null.
         */
        private int where_text;
        private int is_yes;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWhere_text(int where_text) {
            this.where_text = where_text;
        }

        public void setIs_yes(int is_yes) {
            this.is_yes = is_yes;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public int getWhere_text() {
            return where_text;
        }

        public int getIs_yes() {
            return is_yes;
        }
    }

    /**
     * One result entry. id, price and url are text; is_view is the only int and reads 0 when
     * unset.
     */
    public static class DataEntity implements Serializable {

        private String id;
        private String title;
        private String price;
        private String img;
        private String url;
        private String occ;
        private String faner;
        private int is_view;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setOcc(String occ) {
            this.occ = occ;
        }

        public void setFaner(String faner) {
            this.faner = faner;
        }

        public void setIs_view(int is_view) {
            this.is_view = is_view;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getOcc() {
            return occ;
        }

        public String getFaner() {
            return faner;
        }

        public int getIs_view() {
            return is_view;
        }
    }
}
