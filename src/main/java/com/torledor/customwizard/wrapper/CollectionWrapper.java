/*
 * Holds a status code, a text value, a string payload and an int named collect, each stored by its
 * setter and returned unchanged by its getter; unset ints read 0 and unset strings read null.
 */
package com.torledor.customwizard.wrapper;

public class CollectionWrapper {

    private int state;
    private String contents;
    private String data;
    private int collect;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCollect(int collect) {
        this.collect = collect;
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

    public int getCollect() {
        return collect;
    }
}
