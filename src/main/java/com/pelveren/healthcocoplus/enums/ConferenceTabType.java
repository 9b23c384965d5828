/*
 * Three field-free constants whose ordinal() gives INFO 0, SCHEDULE 1 and MAP 2.
 */
package com.pelveren.healthcocoplus.enums;

public enum ConferenceTabType {INFO, SCHEDULE, MAP;}
