/*
 * Mutable result of a credit transfer. It holds the transaction id, sender, receiver, status and
 * currency symbol as strings, and the transferred amount and credit balance as doubles. Each
 * getter returns the field exactly as set, and no field is derived from another.
 */
package com.app.vivobee1.Data;

public class Transfer {
	private String TransactionID;
	private String TransferTo;
	private String Status;
	private String CurrencySymbol;
	/**
	 * The currency symbol is stored apart from both amounts, so joining the symbol and an amount
	 * for display is left to the caller.
	 */
	private double TransferAmount;
	private String TransferFrom;
	private double CreditBalance;
	
	public String getTransactionID() {
		return TransactionID;
	}
	
	public void setTransactionID(String value) {
		this.TransactionID = value;
	}
	
	public String getTransferTo() {
		return TransferTo;
	}
	
	public void setTransferTo(String value) {
		this.TransferTo = value;
	}
	
	public String getStatus() {
		return Status;
	}
	
	public void setStatus(String value) {
		this.Status = value;
	}
	
	public String getCurrencySymbol() {
		return CurrencySymbol;
	}
	
	public void setCurrencySymbol(String value) {
		this.CurrencySymbol = value;
	}
	
	public double getTransferAmount() {
		return TransferAmount;
	}
	
	public void setTransferAmount(double value) {
		this.TransferAmount = value;
	}
	
	public String getTransferFrom() {
		return TransferFrom;
	}
	
	public void setTransferFrom(String value) {
		this.TransferFrom = value;
	}
	
	public double getCreditBalance() {
		return CreditBalance;
	}
	
	public void setCreditBalance(double value) {
		this.CreditBalance = value;
	}
}
