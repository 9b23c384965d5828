/*
 * Carries an OTP reply's mobile number, country code and unique ID, all optional.
 */
package com.pelveren.healthcocoplus.bean

data class DoctorOtpResponse(
        val mobileNumber: String? = null,
        val countryCode: String? = null,
        val uniqueId: String? = null,
)
