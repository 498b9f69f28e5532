/*
 * Holds the user's id, username, bigimg and test strings with plain accessors.
 */
package com.torledor.customwizard.wrapper;

import java.io.Serializable;

/**
 * The userinfo object of LoginWrapper. test is the address of the user's DNA result page.
 */
public class UserInfo implements Serializable {

    /**
     * Being Serializable with no declared serialVersionUID, adding or renaming these fields
     * changes the default serial form, so data serialized before such a change may fail to load.
     */
    private String id;
    private String username;
    private String bigimg;
    private String test;

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getBigimg() {
        return bigimg;
    }

    public String getTest() {
        return test;
    }
}
