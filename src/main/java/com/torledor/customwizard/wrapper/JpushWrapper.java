/*
 * Holds an int state plus contents and city strings, with plain getters and setters that store and
 * return each value unchanged and no checks.
 */
package com.torledor.customwizard.wrapper;

public class JpushWrapper {
    private int state;
    private String contents;
    private String city;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getCity() {
        return city;
    }
}
