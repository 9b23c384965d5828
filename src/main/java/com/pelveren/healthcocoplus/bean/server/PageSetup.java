/*
 * Holds page layout settings, namely layout, pageSize and color strings and four int margins, as a
 * Sugar ORM record whose @Expose fields Gson maps.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

public class PageSetup extends SugarRecord {
    @Expose
    public String layout;
    /**
     * The margins are primitive ints, so a new instance starts at 0 on every side and none of them
     * can be null.
     */
    @Expose
    public int leftMargin;
    @Expose
    public int rightMargin;
    @Expose
    public int topMargin;
    @Expose
    public int bottomMargin;
    /**
     * The strings may be null, and the parcel form passes null through writeString unchanged.
     */
    @Expose
    public String pageSize;
    @Expose
    public String color;

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getColor() {
        return color;
    }

    public String getLayout() {
        return layout;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public String getPageSize() {
        return pageSize;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }


}
