package com.pelveren.healthcocoplus.bean;

import unnamed.Column;

/**
 * Wraps a single string that the public field and accessors share.
 */
public class HeaderObject {

    @Column
    public String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
