/*
 * A single feedback kind, HELP_US, which carries no data.
 */
package com.pelveren.healthcocoplus.enums;

public enum FeedbackType {
    HELP_US
}
