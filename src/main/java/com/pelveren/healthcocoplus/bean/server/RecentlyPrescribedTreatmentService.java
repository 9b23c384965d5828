package com.pelveren.healthcocoplus.bean.server;

/**
 * A treatment service this doctor prescribed lately; kept apart from the master list.
 */
public class RecentlyPrescribedTreatmentService extends TreatmentService {

}
