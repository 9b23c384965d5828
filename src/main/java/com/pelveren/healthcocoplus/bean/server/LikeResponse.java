/*
 * Carries a count and a boolean flag that Gson reads from a JSON response through @Expose fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class LikeResponse {
    @Expose
    public Integer count;
    @Expose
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
