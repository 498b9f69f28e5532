/*
 * Holds one page of a balance log: state, contents, a top-level account value, a Page with the
 * total page count and the list of log entries. Every value is stored and returned as set, with
 * numbers kept as text.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Balance log, one page at a time. Page is also the page type of OrderWrapper and LimitWrapper.
 */
public class TrasationWrapper {

    private int state;
    private String contents;
    /**
     * A top-level account separate from each entry's own account field; the two are read from
     * different levels.
     */
    private String account;
    private Page page;
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPage(Page page) {
        this.page = page;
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

    public String getAccount() {
        return account;
    }

    public Page getPage() {
        return page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Only pageTotal is held, as text, so paging code parses it to a number, e.g. "3" to 3, before
     * comparing page indexes.
     */
    public static class Page {

        private String pageTotal;

        public void setPageTotal(String pageTotal) {
            this.pageTotal = pageTotal;
        }

        public String getPageTotal() {
            return pageTotal;
        }
    }

    /**
     * One log line with title, account, add_time and money, all text; add_time is not parsed into
     * a time here.
     */
    public static class DataEntity {

        private String title;
        private String account;
        private String add_time;
        private String money;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public String getAccount() {
            return account;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
