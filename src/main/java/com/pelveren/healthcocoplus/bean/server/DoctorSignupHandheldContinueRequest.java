/*
 * Carries the user id, mobile number and email address as public fields, each marked @Expose for
 * Gson.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

/**
 * Body of WebDataServiceImpl.signUpContinueVerification.
 */
public class DoctorSignupHandheldContinueRequest {

    @Expose
    public String userId;
    @Expose
    public String mobileNumber;
    @Expose
    public String emailAddress;
}
