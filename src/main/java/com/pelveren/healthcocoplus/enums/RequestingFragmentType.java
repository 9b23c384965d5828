/*
 * Two screens that can be the requester: a new prescription template or a drug selection.
 */
package com.pelveren.healthcocoplus.enums;

public enum RequestingFragmentType {
    ADD_NEW_TEMPLATE_PRESCRIPTION,
    SELECT_DRUG
}
