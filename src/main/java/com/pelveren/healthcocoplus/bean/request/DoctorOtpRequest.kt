/*
 * Request body for sending an OTP, both fields marked for Gson serialization.
 */
package com.pelveren.healthcocoplus.bean.request

import com.google.gson.annotations.Expose

data class DoctorOtpRequest(@field:Expose val mobileNumber: String? = null, @field:Expose val countryCode: String? = null)
