package com.pelveren.healthcocoplus.enums;

/**
 * The build AppConfig.buildType names; only DEV and QA fill in test credentials.
 */
public enum BuildType {
    DEV, QA, PRODUCTION
}
