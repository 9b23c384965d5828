package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;

public class Prescription extends SugarRecord {
}
