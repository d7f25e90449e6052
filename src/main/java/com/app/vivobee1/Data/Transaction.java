/*
 * One entry in a transaction list: date, type, mobile number, value and a second Type string, all
 * held as text, plus an int IndexID. Value is a String, so any numeric amount stays unparsed here.
 */
package com.app.vivobee1.Data;

public class Transaction {
	private String TransactionDate;
	private String TransactionType;
	private String MobileNO;
	private String Value;
	private String Type;
	
	/**
	 * Defaults to 0 until setIndexID is called; nothing in the class keeps it unique.
	 */
	private int IndexID;
	
	public String getTransactionDate() {
		return TransactionDate;
	}
	
	public void setTransactionDate(String value) {
		this.TransactionDate = value;
	}
	
	public String getTransactionType() {
		return TransactionType;
	}
	
	public void setTransactionType(String value) {
		this.TransactionType = value;
	}
	
	public String getMobileNO() {
		return MobileNO;
	}
	
	public void setMobileNO(String value) {
		this.MobileNO = value;
	}
	
	public String getValue() {
		return Value;
	}
	
	public void setValue(String value) {
		this.Value = value;
	}
	
	public String getType() {
		return Type;
	}
	
	public void setType(String value) {
		this.Type = value;
	}

	public int getIndexID() {
		return IndexID;
	}

	public void setIndexID(int value) {
		this.IndexID = value;
	}
}
