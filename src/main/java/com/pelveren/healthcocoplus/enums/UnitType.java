/*
 * Pairs each unit's plain name, PERCENT or INR, returned by getUnit, with a string-resource id for
 * its symbol, returned by getSymbolId.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum UnitType {
    PERCENT("PERCENT", R.string.percent_symbol), INR("INR", R.string.inr);
    public String unit;
    public int symbolId;

    private UnitType(String unit, int symbolId) {
        this.unit = unit;
        this.symbolId = symbolId;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public String getUnit() {
        return unit;
    }
}
