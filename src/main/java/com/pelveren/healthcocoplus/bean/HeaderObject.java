/*
 * Wraps a single @Expose string field for Gson, with plain accessors and no checks.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;

public class HeaderObject {

    @Expose
    public String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
