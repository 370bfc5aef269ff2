/*
 * Mutable holder for three string fields, written only through setters, plus a status int that can
 * be read and written.
 */
package com.dorvivio.rytvvideo.bean;

/**
 * 版本更新信息
 */
public class BaseDataBean {
    private String HBbb;
    private String HBnr;
    private String HBxz;
    /**
     * The only field that has a getter.
     */
    private int status;

    public void setHBbb(String HBbb) {
        this.HBbb = HBbb;
    }

    public void setHBnr(String HBnr) {
        this.HBnr = HBnr;
    }

    public void setHBxz(String HBxz) {
        this.HBxz = HBxz;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
