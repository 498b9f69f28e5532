/*
 * Holds five strings, three of them paired with a matching id string, through plain getters and
 * setters. The fields have package-private access, so other classes in this package can read and
 * write them directly and bypass the accessors.
 */
package com.torledor.customwizard.wrapper;

public class DNATiZhiResultWrapper {

    String tizhi_end;
    String wuxin;
    String wuxinid;
    String jiaosu;
    String jiaosuid;

    public String getTizhi_end() {
        return tizhi_end;
    }

    public void setTizhi_end(String tizhi_end) {
        this.tizhi_end = tizhi_end;
    }

    public String getWuxin() {
        return wuxin;
    }

    public void setWuxin(String wuxin) {
        this.wuxin = wuxin;
    }

    public String getWuxinid() {
        return wuxinid;
    }

    public void setWuxinid(String wuxinid) {
        this.wuxinid = wuxinid;
    }

    public String getJiaosu() {
        return jiaosu;
    }

    public void setJiaosu(String jiaosu) {
        this.jiaosu = jiaosu;
    }

    public String getJiaosuid() {
        return jiaosuid;
    }

    public void setJiaosuid(String jiaosuid) {
        this.jiaosuid = jiaosuid;
    }
}
