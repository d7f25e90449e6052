/*
 * Describes one operator by ID and name, together with the data bundles it offers. The bundle list
 * is stored and returned as the same reference, so changes made through the getter's result show
 * up in this object. The list stays null until setDataBundleList is called.
 */
package com.app.vivobee1.Data;

import java.util.List;

public class OverseaData {

    private int OperatorID;
    private String OperatorName;

    private List<DataBundleListBean> DataBundleList;

    public int getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(int OperatorID) {
        this.OperatorID = OperatorID;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String OperatorName) {
        this.OperatorName = OperatorName;
    }

    public List<DataBundleListBean> getDataBundleList() {
        return DataBundleList;
    }

    public void setDataBundleList(List<DataBundleListBean> DataBundleList) {
        this.DataBundleList = DataBundleList;
    }

    /**
     * Static nested class, so a bundle can be created without an OverseaData instance. Value is a
     * double kept apart from the display string; nothing here keeps the two consistent.
     */
    public static class DataBundleListBean {
        private int ID;
        private String DataBundleDisplay;
        private double Value;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getDataBundleDisplay() {
            return DataBundleDisplay;
        }

        public void setDataBundleDisplay(String DataBundleDisplay) {
            this.DataBundleDisplay = DataBundleDisplay;
        }

        public double getValue() {
            return Value;
        }

        public void setValue(double Value) {
            this.Value = Value;
        }
    }
}
