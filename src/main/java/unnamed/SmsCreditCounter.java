package unnamed;

/**
 * Counts the SMS credits a message costs: one per SMS part. Text in the GSM 7-bit alphabet fits
 * 160 characters in one SMS and 153 per part when split (its extension characters take two);
 * any other character makes it Unicode, 70 in one SMS and 67 per part.
 */
public class SmsCreditCounter {
    private static final String GSM = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
            + "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
    private static final String GSM_EXTENSION = "^{}\\[~]|€\f";

    public int getCreditCount(String text) {
        int units = 0;
        boolean unicode = false;
        for (char c : text.toCharArray()) {
            if (GSM.indexOf(c) >= 0) units++;
            else if (GSM_EXTENSION.indexOf(c) >= 0) units += 2;
            else unicode = true;
        }
        if (unicode) units = text.length();
        int single = unicode ? 70 : 160, part = unicode ? 67 : 153;
        return units == 0 ? 0 : units <= single ? 1 : (units + part - 1) / part;
    }
}
