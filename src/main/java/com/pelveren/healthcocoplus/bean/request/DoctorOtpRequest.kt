package com.pelveren.healthcocoplus.bean.request

import unnamed.ig1

/**
 * The sign-up screen sets only mobileNumber, so countryCode keeps its null default.
 */
data class DoctorOtpRequest(@field:ig1 val mobileNumber: String? = null, @field:ig1 val countryCode: String? = null)
