package com.pelveren.healthcocoplus.bean;

public class PrescriptionRequest {
}
