package com.pelveren.healthcocoplus.bean.server;

import unnamed.Column;

/**
 * Only count has a setter. data is set directly through the public field.
 */
public class LikeResponse {
    @Column
    public Integer count;
    @Column
    public boolean data;

    public Integer getCount() {
        return count;
    }

    public boolean isData() {
        return data;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
