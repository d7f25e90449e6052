/*
 * Carries the result of an IDD plan search as a three-level tree. The top object names the country
 * and currency symbol and holds a match count and a list of IDDPlanBean. Each IDDPlanBean names an
 * operator with its image address and a list of PackageInfoBean entries, each giving a package
 * number, name, rate and average rate. No field carries @SerializedName, so a mapper that binds by
 * name uses the field names as they stand.
 */
package com.app.vivobee1.Data;

import java.util.List;

public class IDDFindResult {

    private String Country;
    private String CurrencySymbol;
    /**
     * Stored on its own and not derived from IDDPlan, so it need not equal that list's size or the
     * number of packages in it.
     */
    private int PlanMatchCount;

    private List<IDDPlanBean> IDDPlan;

    public int getPlanMatchCount() {
        return PlanMatchCount;
    }

    public void setPlanMatchCount(int planMatchCount) {
        PlanMatchCount = planMatchCount;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String CurrencySymbol) {
        this.CurrencySymbol = CurrencySymbol;
    }

    public List<IDDPlanBean> getIDDPlan() {
        return IDDPlan;
    }

    public void setIDDPlan(List<IDDPlanBean> IDDPlan) {
        this.IDDPlan = IDDPlan;
    }

    /**
     * Static, so instances need no enclosing IDDFindResult and can be built or parsed on their
     * own.
     */
    public static class IDDPlanBean {
        private String OperatorName;
        private String OperatorImageURL;

        private List<PackageInfoBean> PackageInfo;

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

        public List<PackageInfoBean> getPackageInfo() {
            return PackageInfo;
        }

        public void setPackageInfo(List<PackageInfoBean> PackageInfo) {
            this.PackageInfo = PackageInfo;
        }

        public static class PackageInfoBean {
            private int PackageNo;
            private String PackageName;
            /**
             * Rate and AverageRate are raw doubles with no formatting here, so any display
             * rounding is the caller's job.
             */
            private double Rate;
            private double AverageRate;

            public int getPackageNo() {
                return PackageNo;
            }

            public void setPackageNo(int packageNo) {
                PackageNo = packageNo;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String packageName) {
                PackageName = packageName;
            }

            public double getRate() {
                return Rate;
            }

            public void setRate(double Rate) {
                this.Rate = Rate;
            }

            public double getAverageRate() {
                return AverageRate;
            }

            public void setAverageRate(double AverageRate) {
                this.AverageRate = AverageRate;
            }
        }
    }
}
