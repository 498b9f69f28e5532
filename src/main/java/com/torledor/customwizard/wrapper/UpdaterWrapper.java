package com.torledor.customwizard.wrapper;

/**
 * msg is null when the app is up to date; url is where the new version is.
 */
public class UpdaterWrapper {

    private int state;
    private String contents;
    private String msg;
    private String url;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
