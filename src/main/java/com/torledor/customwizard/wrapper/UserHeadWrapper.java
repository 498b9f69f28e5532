/*
 * Adds one String field, bigimg, to whatever EntityWrapper already holds.
 */
package com.torledor.customwizard.wrapper;

public class UserHeadWrapper extends EntityWrapper{
    String bigimg;

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }
}
