/*
 * Two field-free constants whose names serve as valueOf() input.
 */
package com.pelveren.healthcocoplus.enums;

public enum CurrencyType {
    INR,
    USD
}
