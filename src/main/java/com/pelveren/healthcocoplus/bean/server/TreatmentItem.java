package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;

public class TreatmentItem extends SugarRecord {
}
