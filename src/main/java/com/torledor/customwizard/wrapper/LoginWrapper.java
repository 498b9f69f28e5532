package com.torledor.customwizard.wrapper;

import java.io.Serializable;

/**
 * The login answer. It is kept as the session under "login" with ShpfUtil.setObject, so it and
 * UserInfo are Serializable.
 */
public class LoginWrapper implements Serializable {

    private int state;
    private String contents;
    private String token;
    private UserInfo userinfo;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
