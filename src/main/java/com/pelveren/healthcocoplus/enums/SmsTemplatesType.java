/*
 * SMS template languages, each pairing a string resource for the language name with one for that
 * language's template text.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum SmsTemplatesType {
    ENGLISH(R.string.english, R.string.template_english),
    HINDI(R.string.hindi, R.string.template_hindi),
    MARATHI(R.string.marathi, R.string.template_marathi),
    GUJARATI(R.string.gujarati, R.string.template_gujarati),
    KANNADA(R.string.kannada, R.string.template_kannada),
    TAMIL(R.string.tamil, R.string.template_tamil),
    TELUGU(R.string.telugu, R.string.template_telugu);

    public int stringId;
    public int languageId;

    /**
     * Takes the language resource first and the template second, the reverse of the field
     * declaration order, so each constant lists the name first and then the template.
     */
    SmsTemplatesType(int languageId, int stringId) {
        this.stringId = stringId;
        this.languageId = languageId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public int getStringId() {
        return stringId;
    }
}
