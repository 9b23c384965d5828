package com.pelveren.healthcocoplus.bean;

public class ClinicImageToSend {
}
