/*
 * Single-constant enum naming the one broadcast target a fragment can receive.
 */
package com.pelveren.healthcocoplus.enums;

public enum BroadCastToFragmentType {
    CONTACTS_LIST
}
