/*
 * Marks a menu entry as a separator or a sub-item.
 */
package com.pelveren.healthcocoplus.enums;

public enum MenuType {
    SEPARATOR,SUB_ITEM
}
