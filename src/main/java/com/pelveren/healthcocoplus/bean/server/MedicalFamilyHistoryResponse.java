package com.pelveren.healthcocoplus.bean.server;

public class MedicalFamilyHistoryResponse {
}
