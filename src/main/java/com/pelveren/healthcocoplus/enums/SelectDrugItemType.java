/*
 * Two drug lists to choose from: recently prescribed drugs or all drugs.
 */
package com.pelveren.healthcocoplus.enums;

public enum SelectDrugItemType {
    RECENTLY_PRESCRIBED,
    ALL_DRUGS
}
