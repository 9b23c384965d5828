/*
 * Three record scopes, custom, global or both, as plain constants with no data.
 */
package com.pelveren.healthcocoplus.enums;

public enum RecordType {
    CUSTOM,
    BOTH,
    GLOBAL
}
