package com.pelveren.healthcocoplus.bean.server;

import unnamed.Column;
import unnamed.BaseBean;

public class Strength extends BaseBean {

    /**
     * Fixed at 1L. Strength is also parceled by Strength$$Parcelable.
     */
    public static final long serialVersionUID = 1L;

    @Column
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
