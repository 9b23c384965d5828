/*
 * Pairs a Records object with a File so both can be handed over together. The two fields are set
 * independently, and nothing here checks that they belong to each other.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.bean.server.Records;

import java.io.File;

import com.google.gson.annotations.Expose;

public class RecordMultipartRequest {

    @Expose
    public Records data;

    @Expose
    public File file;

    public Records getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public void setData(Records data) {
        this.data = data;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
