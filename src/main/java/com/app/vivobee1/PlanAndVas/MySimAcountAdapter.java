/*
 * Flattens subscribed usage groups into a single RecyclerView list. Usages of group type 0 (basic)
 * come first, then type 1 (add-ons), then type 2 (social), followed by four fixed action rows.
 * Each row's PackageData type doubles as its view type: usage rows show a name, an amount and a
 * MultiProgress bar, while action rows show a title and a tip. A section header is shown on a row
 * whose type differs from the previous row's. Clicks go through this adapter's onClick, which
 * reads the ViewHolder from the view's tag and forwards its layout position to the listener set by
 * setOnItemClickListener.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.MyApplication;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.MutiProgressInfo;
import com.app.vivobee1.Data.SubscribedUsages;
import com.app.vivobee1.Data.Usages;
import com.app.vivobee1.R;
import com.app.vivobee1.rewards.AdpRewardsAd;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MySimAcountAdapter extends RecyclerView.Adapter<MySimAcountAdapter.ViewHolder> implements View.OnClickListener{
        private MemberAcountInfo memberAcountInfo;
        /**
         * For types 0-2, object holds a Usages. For type 3 it holds an int[] of {title resource,
         * tip resource}. The casts here and in the activity depend on this pairing.
         */
        public static class PackageData{
            public Object object;
            public int type;
        }
        @Override
        public int getItemViewType(int position) {
            return packageDatalist.get(position).type;
        }

        @Override
        public MySimAcountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // Types 0-2 share the package layout; any other type gets the action layout.
            switch (viewType){
                case 0:
                case 1:
                    itemView=inflater.inflate(R.layout.list_plan_package_item,parent,false);
                    break;
                case 2:
                    itemView=inflater.inflate(R.layout.list_plan_package_item,parent,false);
                    break;
                default:
                    itemView=inflater.inflate(R.layout.list_action_package_item,parent,false);
                    break;
            }
            return new MySimAcountAdapter.ViewHolder(itemView,viewType);
        }
        /**
         * This formatter and builder are shared across every bind and handed to
         * Usages.getStringData, so one instance serves all usage rows.
         */
        private DecimalFormat decimalFormat=new DecimalFormat("0.00");
        StringBuilder builder=new StringBuilder();
        public PackageData getItem(int position){
            return packageDatalist.get(position);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            PackageData packageData=getItem(position);
            // Headers follow type changes: rows of types 0,0,1,3,3,3,3 show headers at positions
            // 0, 2 and 3 only.
            if(position==0){
                holder.tvHead.setVisibility(View.VISIBLE);
            }else{
                PackageData prevPackage=getItem(position-1);
                if (prevPackage.type!=packageData.type){
                    holder.tvHead.setVisibility(View.VISIBLE);
                }else{
                    holder.tvHead.setVisibility(View.GONE);
                }
            }

            switch (packageData.type){
                case PACKAGE_TYPE_BASIC:
                case PACKAGE_TYPE_ADDONS:
                case PACKAGE_TYPE_SOCIAL:
                    Usages usages= (Usages) packageData.object;
                        holder.tvName.setText(Usages.getName(usages.getType()));
                        holder.tvAMount.setText(usages.getStringData(builder,decimalFormat));
                        setPackageProgress(holder.mpPackage,usages);

                        if(packageData.type==PACKAGE_TYPE_BASIC)
                            holder.tvHead.setText(R.string.STR_BASIC);
                        else if(packageData.type==PACKAGE_TYPE_ADDONS)
                            holder.tvHead.setText(R.string.STR_SIM_IDD);
                        else
                            holder.tvHead.setText(R.string.STR_SOCIAL);
                    break;
                default:
                    int[] actionData= (int[]) packageData.object;
                    holder.tvName.setText(actionData[0]);
                    holder.tvHead.setText(R.string.STR_OTHERS);
                    // For an expired member, the change-membership tip is the fixed expired text.
                    // Otherwise the tip resource is formatted with the member name, which requires
                    // memberAcountInfo to be non-null.
                    if(actionData[0]==R.string.STR_CHANGE_MEMBERSHIP){
                        String memberName=memberAcountInfo.getName();
                        String tips;
                        if(memberAcountInfo.isExpired()){
                            tips=holder.tvName.getContext().getString(R.string.STR_MEMBERSHIP_EXPIRE);
                        }else {
                            tips = String.format(holder.tvName.getResources().getString(actionData[1]), memberName);
                        }
                        holder.tvTips.setText(tips);

                    }else
                        holder.tvTips.setText(actionData[1]);
                    break;
            }
            // Rows bound before setOnItemClickListener is called get no click handler. The tag
            // lets onClick recover the holder.
            if (mOnItemClickListener!=null){
                holder.itemView.setOnClickListener(this);
                holder.itemView.setTag(holder);
            }
        }
        /**
         * The bar's scale is the usage total. Previous segments are cleared, then one segment is
         * added for each basic, add-on and rewards balance above 0.001, each in its type-specific
         * colour. For example, a total of 10 with balances 4, 0 and 1 yields two segments.
         */
        public static void setPackageProgress(MultiProgress multiProgress,Usages data){


            double basic=data.getTotal();
            int basicLeaveRes= Usages.getBasicColor(data.getType());
            int ondLeaveRes=Usages.getAddOnsColor(data.getType());
            int rewardsLeavRes=Usages.getRewardsColor(data.getType());



            multiProgress.setTotal(basic);
            multiProgress.clearItems();
            multiProgress.setBg(MyApplication.app().getResources().getColor(R.color.colorProgressDefault));
            if (data.getBalanceBasic()>0.001){
                MutiProgressInfo proInfo=new MutiProgressInfo();
                proInfo.setLeave((float) (data.getBalanceBasic()));
                proInfo.setColorByRes(basicLeaveRes);
                multiProgress.addItem(proInfo);
            }
            if (data.getBalanceOns()>0.001){
                MutiProgressInfo proInfo1=new MutiProgressInfo();
                proInfo1.setLeave((float) (data.getBalanceOns()));
                proInfo1.setColorByRes(ondLeaveRes);
                multiProgress.addItem(proInfo1);
            }
            if (data.getBalanceRewards()>0.001){
                MutiProgressInfo proInfo2=new MutiProgressInfo();
                proInfo2.setLeave((float) (data.getBalanceRewards()));
                proInfo2.setColorByRes(rewardsLeavRes);
                multiProgress.addItem(proInfo2);
            }
            multiProgress.invalidate();
        }


        @Override
        public int getItemCount() {
            return packageDatalist.size();
        }
        private LayoutInflater inflater;

        /**
         * The array order is the display order of the action rows. Element 0 is the title resource
         * that the activity switches on, and element 1 is the tip.
         */
        int[][] actionItems={
                {
                        R.string.STR_CHANGE_MEMBERSHIP,
                        R.string.STR_YOU_CHANGE_MEMBERSHIP_TIPS
                },
                {
                        R.string.STR_ADD_ONS,
                        R.string.STR_ADD_ONS_TIPS
                },
                {
                        R.string.STR_VIEW_PAST,
                        R.string.STR_VIEW_PAST_TIPS
                },
                {
                        R.string.STR_MEMBERSHIP_SETTING,
                        R.string.STR_MEMBERSHIP_SETTING_TIPS
                }
        };
        /**
         * The row list is built once here, so later changes to the passed list are not reflected.
         */
        public MySimAcountAdapter(Context context, ArrayList<SubscribedUsages>list, MemberAcountInfo memberAcountInfo) {

            this.memberAcountInfo=memberAcountInfo;
            inflater= LayoutInflater.from(context);
            packageDatalist=new ArrayList<>();

            genList(PACKAGE_TYPE_BASIC,list);
            genList(PACKAGE_TYPE_ADDONS,list);
            genList(PACKAGE_TYPE_SOCIAL,list);
            for (int i = 0;i<actionItems.length;i++){
                PackageData packageData=new PackageData();
                packageData.type=PACKAGE_TYPE_ACTION;
                packageData.object=actionItems[i];
                packageDatalist.add(packageData);
            }
        }
        /**
         * Only the first group whose group type matches is used. If that group's usages are null
         * or empty, nothing is added for this type. Each usage is initialised with initUsageInfo
         * before it is displayed.
         */
        private void genList(int type, ArrayList<SubscribedUsages>arrayList){
            for (SubscribedUsages subscribedUsages:arrayList){
                if(type!=subscribedUsages.getGroupType())
                    continue;
                ArrayList<Usages> list=subscribedUsages.getUsages();
                if(list==null||!(list.size()>0))
                    return;
                for (Usages usages:list){
                    usages.initUsageInfo();

                    PackageData packageData=new PackageData();
                    packageData.type=type;
                    packageData.object=usages;
                    packageDatalist.add(packageData);
                }
                break;
            }
        }
        /**
         * These values equal the literal view-type cases in onCreateViewHolder and ViewHolder, and
         * the type checks in the activity's click handler.
         */
        private static final int PACKAGE_TYPE_BASIC=0;
        private static final int PACKAGE_TYPE_ADDONS =1;
        private static final int PACKAGE_TYPE_SOCIAL=2;
        private static final int PACKAGE_TYPE_ACTION=3;
        private ArrayList<MySimAcountAdapter.PackageData>packageDatalist=null;
        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the holder's current position, which the activity passes to
            // getItem.
            MySimAcountAdapter.ViewHolder viewHolder= (MySimAcountAdapter.ViewHolder) v.getTag();
            int position=viewHolder.getLayoutPosition();
            mOnItemClickListener.onItemClick(viewHolder.itemView,position);
        }

        private AdpRewardsAd.OnItemClickListener mOnItemClickListener;//声明自定义的接口

        public void setOnItemClickListener(AdpRewardsAd.OnItemClickListener listener){
            this.mOnItemClickListener=listener;
        }
        /**
         * Views are looked up by view type. Usage holders leave tvTips null, action holders leave
         * tvAMount and mpPackage null, and both kinds get tvHead.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView imgvLogo;
            private TextView tvName;
            private TextView tvTips;
            private TextView tvAMount;
            private MultiProgress mpPackage;
            private TextView tvHead;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                switch (viewType){
                    case 0:
                    case 1:
                    case 2:
                        tvName= (TextView) itemView.findViewById(R.id.tvName);
                        tvAMount= (TextView) itemView.findViewById(R.id.tvAMount);
                        mpPackage= (MultiProgress) itemView.findViewById(R.id.mpPackage);
                        break;
                    default:
                        tvName= (TextView) itemView.findViewById(R.id.tvName);
                        tvTips= (TextView) itemView.findViewById(R.id.tvTips);
                        break;
                }
                tvHead= (TextView) itemView.findViewById(R.id.tvHead);

            }

        }

}
