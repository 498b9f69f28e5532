package com.torledor.customwizard.wrapper;

import java.io.Serializable;

/**
 * Status result with only state and contents. QmiWrapper, UserHeadWrapper and
 * OrderOkResultWrapper extend it, so it declares no other field.
 */
public class EntityWrapper implements Serializable {

    private int state;
    private String contents;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }
}
