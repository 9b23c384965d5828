package com.pelveren.healthcocoplus.enums;

/**
 * Sign-up state of a doctor's account, as the server sends it.
 */
public enum UserState {
    NOTVERIFIED, NOTACTIVATED, USERSTATECOMPLETE, USERSTATEINCOMPLETE
}
