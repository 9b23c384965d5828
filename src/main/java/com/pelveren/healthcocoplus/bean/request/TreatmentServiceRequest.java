package com.pelveren.healthcocoplus.bean.request;

public class TreatmentServiceRequest {
}
