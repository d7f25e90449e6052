/*
 * Holds three values for verifying a transfer: an id, the target as a String and the credit amount
 * as a double, each set and read through plain accessors.
 */
package com.app.vivobee1.Data;

public class TransferVerify {
	private String TransferID;
	private String TransferTo;
	private double TransferCredits;
	
	public String getTransferID() {
		return TransferID;
	}
	
	public void setTransferID(String value) {
		this.TransferID = value;
	}
	
	public String getTransferTo() {
		return TransferTo;
	}
	
	public void setTransferTo(String value) {
		this.TransferTo = value;
	}
	
	public double getTransferCredits() {
		return TransferCredits;
	}
	
	public void setTransferCredits(double value) {
		this.TransferCredits = value;
	}
}
