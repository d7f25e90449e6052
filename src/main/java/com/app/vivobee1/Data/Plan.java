/*
 * Holds a mobile plan's usage counters and turns each remaining/total pair into display text. Data
 * amounts are kept in KB and are scaled to GB or MB only when formatted. getTmpPlan builds a
 * filled-in sample instance.
 */
package com.app.vivobee1.Data;

import java.util.Date;

public class Plan {
    public String  name;
    public Date active;
    public Date autoReload;
    public int dataRemain; //KB
    public int localCallRemain; // mins
    public int IDDCallRemain; //mins
    public int SMSRemail; //Qty
    public int dataTotal; //KB
    public int localCallTotal;
    public int IDDCallTotal;
    public int SMSTotal;
    final int DATA_G = 1024*1024;
    final int DATA_M = 1024;
    final int DATA_K = 1;
    /**
     * Picks the largest unit the value reaches. toInt truncates by integer division; otherwise one
     * decimal is shown. Example: 1200000 KB is at least 1048576, so it becomes "1.1 GB". Values
     * below 1024 stay in KB.
     */
    private String getDataString(int data,boolean toInt){
        if(data>=DATA_G){
            if(toInt){
                return String.format("%d GB",data/DATA_G);
            }
            return String.format("%.1f GB",data*1.0/DATA_G);
        }
        if(data>=DATA_M){
            if(toInt){
                return String.format("%d MB",data/DATA_M);
            }
            return String.format("%.1f MB",data*1.0/DATA_M);
        }
        return String.format("%d KB",data/DATA_K);
    }
    public String getDataString(){
        // Remaining data keeps one decimal but the total is truncated to whole units, so the
        // sample plan reads "1.1 GB / 2 GB".
        return getDataString(dataRemain,false)+" / "+getDataString(dataTotal,true);
    }
    public String getLocalCallString(){
        return String.format("%d Mins / %d Mins",localCallRemain,localCallTotal);
    }
    public String getIDDCallString(){
        return String.format("%d Mins / %d Mins",IDDCallRemain,IDDCallTotal);
    }
    public String getSMSString(){
        return String.format("%d SMS / %d SMS",SMSRemail,SMSTotal);
    }
    public static Plan getTmpPlan(){
        Plan plan=new Plan();
        plan.name="VIVOCombo 1 Plan";
        plan.active=new Date();
        // The 1000L makes the product a long. Thirty days is 2,592,000,000 ms, which would
        // overflow int.
        plan.autoReload=new Date(plan.active.getTime()+1000L*60*60*24*30);
        plan.dataRemain=1200000;
        plan.dataTotal=2048*1024;
        plan.localCallRemain=66;
        plan.localCallTotal=200;
        plan.IDDCallRemain=77;
        plan.IDDCallTotal=300;
        plan.SMSRemail=999;
        plan.SMSTotal=1000;

        return plan;
    }

}
