/*
 * Holds an int status and two strings, contents and data, each returned unchanged by its getter;
 * the int reads 0 and the strings read null until set.
 */
package com.torledor.customwizard.wrapper;

public class EntityBackWrapper {

    private int state;
    private String contents;
    private String data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getData() {
        return data;
    }


}
