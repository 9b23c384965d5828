package com.pelveren.healthcocoplus.bean;

public class VersionCheckRequest {
}
