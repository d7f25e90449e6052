/*
 * Describes one telecom operator by name, image address and a LowestAverageRate value supplied
 * from outside, since the class computes no minimum itself; all three fields have plain getters
 * and setters.
 */
package com.app.vivobee1.Data;

public class IddTelco {

    private String OperatorName;
    private String OperatorImageURL;
    private double LowestAverageRate;

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String OperatorName) {
        this.OperatorName = OperatorName;
    }

    public String getOperatorImageURL() {
        return OperatorImageURL;
    }

    public void setOperatorImageURL(String OperatorImageURL) {
        this.OperatorImageURL = OperatorImageURL;
    }

    public double getLowestAverageRate() {
        return LowestAverageRate;
    }

    public void setLowestAverageRate(double LowestAverageRate) {
        this.LowestAverageRate = LowestAverageRate;
    }
}
