// Stand-in for pjsua2's pjsip_status_code (the SIP library can't be had here): the SIP status
// codes that the SIP stand-in (net.gotev.sipservice) reports.
package org.pjsip.pjsua2;

public final class pjsip_status_code {
  public final static pjsip_status_code PJSIP_SC_RINGING = new pjsip_status_code("PJSIP_SC_RINGING", 180);
  public final static pjsip_status_code PJSIP_SC_OK = new pjsip_status_code("PJSIP_SC_OK", 200);
  public final static pjsip_status_code PJSIP_SC_REQUEST_TERMINATED = new pjsip_status_code("PJSIP_SC_REQUEST_TERMINATED", 487);
  public final static pjsip_status_code PJSIP_SC_DECLINE = new pjsip_status_code("PJSIP_SC_DECLINE", 603);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Only four codes exist in this stub, so a value such as 404 throws IllegalArgumentException
   * here, while pjsua2 defines the full SIP status code set.
   */
  public static pjsip_status_code swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + pjsip_status_code.class + " with value " + swigValue);
  }

  private pjsip_status_code(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private static pjsip_status_code[] swigValues = { PJSIP_SC_RINGING, PJSIP_SC_OK, PJSIP_SC_REQUEST_TERMINATED, PJSIP_SC_DECLINE };
  private final int swigValue;
  private final String swigName;
}
