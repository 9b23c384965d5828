package com.pelveren.healthcocoplus.bean;

public class RegisterNewPatientRequest {
}
