/*
 * Holds the answer for the style list: state, contents, a list of articles (DataBean), a list of
 * magazine images and a list of categories. Fields are only stored by setters and returned by
 * getters, so each list is null until its setter runs.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Style articles, with banner (magazine) and categories (cate). viewState "1" on the first
 * article shows the list with pictures.
 */
public class StyleWrapper {

    private int state;
    private String contents;
    private List<DataBean> data;
    private List<MagazineBean> magazine;
    /**
     * Independent of data; a DataBean holds no category id, so nothing here links an article to a
     * category.
     */
    private List<CateBean> cate;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMagazine(List<MagazineBean> magazine) {
        this.magazine = magazine;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<MagazineBean> getMagazine() {
        return magazine;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    /**
     * One article with title, intro, image and endTime, plus viewState, webName and webUrl, all
     * text.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String intro;
        private String img;
        /**
         * Kept as text with no parsing.
         */
        private String endTime;
        /**
         * Every DataBean has this field, yet the list mode is read from the first entry; as a
         * String, its "1" must be compared with equals.
         */
        private String viewState;
        /**
         * webName and webUrl are set separately; nothing keeps them both null or both present.
         */
        private String webName;
        private String webUrl;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setViewState(String viewState) {
            this.viewState = viewState;
        }

        public void setWebName(String webName) {
            this.webName = webName;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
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

        public String getImg() {
            return img;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getViewState() {
            return viewState;
        }

        public String getWebName() {
            return webName;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }

    /**
     * A magazine banner entry holding only an image string.
     */
    public static class MagazineBean {

        private String img;

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * A category with id, name and image, each text.
     */
    public static class CateBean {

        private String id;
        private String name;
        private String img;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
