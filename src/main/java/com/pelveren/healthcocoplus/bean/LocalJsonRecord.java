package com.pelveren.healthcocoplus.bean;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

/**
 * One stored JSON copy of a bean, keyed by "SimpleClassName:key". LocalDataServiceImpl keeps here
 * the full content of what it saves (nested lists and beans included), next to the columns Sugar
 * writes into the bean's own table, and the whole of beans that have no table.
 */
public class LocalJsonRecord extends SugarRecord {
    @Unique
    public String recordKey;
    public String json;
}
