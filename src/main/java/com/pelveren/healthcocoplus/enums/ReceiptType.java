/*
 * Three receipt kinds, each carrying a string equal to its constant name and returned by getType.
 */
package com.pelveren.healthcocoplus.enums;

public enum ReceiptType {

	INVOICE("INVOICE"),
	ADVANCE("ADVANCE"),
	REFUND("REFUND");

	public String type;

	ReceiptType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}

}
