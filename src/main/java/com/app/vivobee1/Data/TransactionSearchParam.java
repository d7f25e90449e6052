/*
 * Bundle of transaction search filters: free text, a type, from and to dates as strings, a minimum
 * and maximum amount, a last index id and a token id. The class only stores them. It does not
 * check that FromDate precedes ToDate or that MinAmount is at most MaxAmount.
 */
package com.app.vivobee1.Data;

public class TransactionSearchParam {
	private String SearchBar;
	private String Type;
	private String FromDate;
	private String ToDate;
	/**
	 * Amounts that are never set stay at 0.0, so an unfilled range reads as 0 to 0.
	 */
	private double MinAmount;
	private double MaxAmount;
	
	/**
	 * Starts at -1 rather than the int default of 0, so an unset value differs from an index of 0.
	 */
	private int LastIndexID = -1;
	private String TokenID;
	
	public String getSearchBar() {
		return SearchBar;
	}
	
	public void setSearchBar(String value) {
		this.SearchBar = value;
	}
	
	public String getType() {
		return Type;
	}
	
	public void setType(String value) {
		this.Type = value;
	}
	
	public String getFromDate() {
		return FromDate;
	}
	
	public void setFromDate(String value) {
		this.FromDate = value;
	}
	
	public String getToDate() {
		return ToDate;
	}
	
	public void setToDate(String value) {
		this.ToDate = value;
	}
	
	public double getMinAmount() {
		return MinAmount;
	}
	
	public void setMinAmount(double value) {
		this.MinAmount = value;
	}
	
	public double getMaxAmount() {
		return MaxAmount;
	}
	
	public void setMaxAmount(double value) {
		this.MaxAmount = value;
	}
	
	public int getLastIndexID() {
		return LastIndexID;
	}
	
	public void setLastIndexID(int value) {
		this.LastIndexID = value;
	}

	public String getTokenID() {
		return TokenID;
	}

	public void setTokenID(String value) {
		this.TokenID = value;
	}
}
