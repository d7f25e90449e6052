/*
 * Models a two-level list, countries each holding their operators, to be walked from getCountries
 * through getOperators. Both nested classes are static, so each can be created on its own. Every
 * list is stored and returned by reference and stays null until its setter runs, so callers must
 * check for null before iterating.
 */
package com.app.vivobee1.Data;

import java.util.List;

public class OverseaFixedOperator {

    private List<CountriesBean> Countries;

    public List<CountriesBean> getCountries() {
        return Countries;
    }

    public void setCountries(List<CountriesBean> Countries) {
        this.Countries = Countries;
    }

    public static class CountriesBean {

        private String Country;
        private int CountryID;
        private List<OperatorsBean> Operators;

        public String getCountry() {
            return Country;
        }

        public void setCountry(String Country) {
            this.Country = Country;
        }

        public int getCountryID() {
            return CountryID;
        }

        public void setCountryID(int CountryID) {
            this.CountryID = CountryID;
        }

        public List<OperatorsBean> getOperators() {
            return Operators;
        }

        public void setOperators(List<OperatorsBean> Operators) {
            this.Operators = Operators;
        }

        /**
         * Has the same three fields as OverseaOperator but is a separate type, so values are not
         * interchangeable between the two without copying.
         */
        public static class OperatorsBean {

            private int OperatorID;
            private String OperatorName;
            private String OperatorType;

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

            public String getOperatorType() {
                return OperatorType;
            }

            public void setOperatorType(String OperatorType) {
                this.OperatorType = OperatorType;
            }
        }
    }
}
