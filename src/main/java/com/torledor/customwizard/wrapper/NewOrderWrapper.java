/*
 * Holds a status code, message text and an oid string from one response; plain get/set pairs, with
 * state 0 and oid null until set.
 */
package com.torledor.customwizard.wrapper;

public class NewOrderWrapper {

    private int state;
    private String contents;
    private String oid;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getOid() {
        return oid;
    }
}
