/*
 * Lookup array indexed by WebServiceType ordinal: SEND_OTP maps to 1, VERIFY_OTP to 2 and every
 * other constant to 0.
 */
package unnamed;

import com.pelveren.healthcocoplus.enums.WebServiceType;

public final class WebServiceTypeOrdinalMap {

  /**
   * Sized to the enum, so every constant's ordinal is a valid index.
   */
  public static final int[] $SwitchMap$com$pelveren$healthcocoplus$enums$WebServiceType = new int[WebServiceType.values().length];

  static {
    $SwitchMap$com$pelveren$healthcocoplus$enums$WebServiceType[WebServiceType.SEND_OTP.ordinal()] = 1;
    $SwitchMap$com$pelveren$healthcocoplus$enums$WebServiceType[WebServiceType.VERIFY_OTP.ordinal()] = 2;
  }

}
