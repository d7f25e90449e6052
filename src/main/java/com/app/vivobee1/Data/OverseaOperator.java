/*
 * Standalone operator record with an int ID and string name and type. It has the same shape as
 * OverseaFixedOperator.CountriesBean.OperatorsBean.
 */
package com.app.vivobee1.Data;

public class OverseaOperator {
    private int OperatorID;
    private String OperatorName;
    private String OperatorType;

    public int getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(int operatorID) {
        OperatorID = operatorID;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getOperatorType() {
        return OperatorType;
    }

    public void setOperatorType(String operatorType) {
        OperatorType = operatorType;
    }
}
