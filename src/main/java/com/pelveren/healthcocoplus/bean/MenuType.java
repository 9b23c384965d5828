package com.pelveren.healthcocoplus.bean;

import java.util.ArrayList;

import unnamed.Column;
import unnamed.NestedParcelAnnotation;

/**
 * MenuType$$Parcelable reads and writes both fields by their string names, so renaming a field
 * breaks parcelling.
 */
public class MenuType {
    @Column
    @NestedParcelAnnotation
    public ArrayList<MenuItem> menuItemList;

    @Column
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
