/*
 * Holds an int status, a contents string and a second string that is reachable only through
 * setData and getData.
 */
package com.torledor.customwizard.wrapper;

public class EntityMsgWrapper {

    private int state;
    private String contents;
    private String msg;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    // The "data" value is kept in msg.
    public void setData(String data) {
        this.msg = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    /**
     * No msg accessor exists, so this is the only way to read the stored value.
     */
    public String getData() {
        return msg;
    }
}
