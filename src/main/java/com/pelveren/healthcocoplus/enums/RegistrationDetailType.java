/*
 * Two kinds of registration detail: the details themselves and a photo ID proof.
 */
package com.pelveren.healthcocoplus.enums;

public enum RegistrationDetailType {
    REGISTRATION_DETAILS, PHOTOID_PROOF
}
