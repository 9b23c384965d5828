/*
 * Holds a titled list of menu entries. MenuType$$Parcelable reads and writes menuItemList and
 * title by their field names, so renaming either breaks parceling.
 */
package com.pelveren.healthcocoplus.bean;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;

public class MenuType {
    @Expose
    @Ignore
    public ArrayList<MenuItem> menuItemList;

    @Expose
    public String title;

    public ArrayList<MenuItem> getMenuItemList() {
        return menuItemList;
    }

    public String getTitle() {
        return title;
    }

    public void setMenuItemList(ArrayList<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
