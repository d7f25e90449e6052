/*
 * Represents the two DTMF methods as a fixed set of singleton constants, each holding a name and
 * an integer code. Codes are assigned in declaration order while the class initializes, and
 * swigToEnum maps a code back to its constant.
 */
package org.pjsip.pjsua2;

public final class pjsua_dtmf_method {
  public final static pjsua_dtmf_method PJSUA_DTMF_METHOD_RFC2833 = new pjsua_dtmf_method("PJSUA_DTMF_METHOD_RFC2833");
  public final static pjsua_dtmf_method PJSUA_DTMF_METHOD_SIP_INFO = new pjsua_dtmf_method("PJSUA_DTMF_METHOD_SIP_INFO");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static pjsua_dtmf_method swigToEnum(int swigValue) {
    // Fast path: if the code matches its array position, as with 0 and 1 here, return that
    // constant directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback linear scan for codes that don't match their index.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + pjsua_dtmf_method.class + " with value " + swigValue);
  }

  private pjsua_dtmf_method(String swigName) {
    this.swigName = swigName;
    // Consumes the counter, so RFC2833 gets 0 and SIP_INFO gets 1.
    this.swigValue = swigNext++;
  }

  private pjsua_dtmf_method(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private pjsua_dtmf_method(String swigName, pjsua_dtmf_method swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static pjsua_dtmf_method[] swigValues = { PJSUA_DTMF_METHOD_RFC2833, PJSUA_DTMF_METHOD_SIP_INFO };
  /**
   * Has no initializer, so it starts at 0 and keeps the increments made while the constants were
   * built.
   */
  private static int swigNext;
  private final int swigValue;
  private final String swigName;
}
