/*
 * Describes one add-on category shown to the user and supplies a fixed catalogue of them. A name
 * and logo can come either as strings (text and an image URL) or as resource ids; getFullName and
 * setFullLogo prefer the strings and fall back to the resources. getAddOnsList assigns ids 0 to 7
 * in order. getColorById turns an item's id into a colour resource, and getResType turns its type
 * into a section-heading resource. Instances cross components as Parcelables, written and read in
 * one fixed field order.
 */
package com.app.vivobee1.Data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.vivobee1.R;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pp.library.GlideApp;

public class AddOnsInfo implements Parcelable {

    private int id;

    /**
     * Remote image location; when it is empty, setFullLogo shows resLogo instead.
     */
    private String logo;
    private String name;
    /**
     * Resource ids used as fallbacks when the string name or logo is empty.
     */
    private int resName;
    private int resLogo;

    /**
     * Category code read by getResType: 0 and 1 are mobile, 2 is social, anything else is
     * entertainment.
     */
    private int type;
    private String Description;


    public static final Creator<AddOnsInfo> CREATOR = new Creator<AddOnsInfo>() {
        @Override
        public AddOnsInfo createFromParcel(Parcel in) {
            return new AddOnsInfo(in);
        }

        @Override
        public AddOnsInfo[] newArray(int size) {
            return new AddOnsInfo[size];
        }
    };

    public AddOnsInfo() {
    }

    /**
     * Description is read before type because writeToParcel writes it in that position; both
     * methods must keep the same order.
     */
    protected AddOnsInfo(Parcel in) {
        id = in.readInt();
        logo = in.readString();
        name = in.readString();
        resName = in.readInt();
        resLogo = in.readInt();
        Description = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeInt(resName);
        dest.writeInt(resLogo);
        dest.writeString(Description);
        dest.writeInt(type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResName() {
        return resName;
    }

    public void setResName(int resName) {
        this.resName = resName;
    }

    public int getResLogo() {
        return resLogo;
    }

    public void setResLogo(int resLogo) {
        this.resLogo = resLogo;
    }

    public String getDiscript() {
        return Description;
    }

    public void setDiscript(String discript) {
        this.Description = discript;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the string name when it has text; for a null or empty name it looks up resName.
     * Catalogue items built by getAddOnsList set only resName, so they always resolve through the
     * resource.
     */
    public String getFullName(Context context) {
        if (TextUtils.isEmpty(name)) {
            return context.getString(getResName());
        }
        return name;

    }

    /**
     * With a logo URL, Glide loads the image asynchronously into the view, showing the avatar
     * placeholder until it arrives and cropping it to a circle. Without one, the local resLogo is
     * set directly with no crop.
     */
    public void setFullLogo(Context context, ImageView logoView) {
        if (!TextUtils.isEmpty(logo)) {
            GlideApp.with(context)
                    .load(logo)
                    .placeholder(R.mipmap.picon_avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .into(logoView);
        } else {
            logoView.setImageResource(resLogo);
        }
    }

    /**
     * Builds a new list on each call: eight items with ids 0 through 7 in display order. The ids
     * come from pre-incrementing luckyID, so inserting an item shifts every later id and therefore
     * the colour getColorById returns for it.
     */
    public static ArrayList<AddOnsInfo> getAddOnsList() {
        ArrayList<AddOnsInfo> itemList = new ArrayList<>();

        int luckyID = 0;
        AddOnsInfo localData = new AddOnsInfo();
        localData.setId(luckyID);
        localData.setResLogo(R.mipmap.sicon_simlocaldata);
        localData.setType(0);
        int resName = R.string.STR_LOCAL_DATA;
        localData.setResName(resName);
        itemList.add(localData);


        AddOnsInfo localCall = new AddOnsInfo();
        localCall.setId(++luckyID);
        localCall.setResLogo(R.mipmap.sicon_simlocalcalls);
        localCall.setType(0);
        localCall.setResName(R.string.STR_LOCAL_CALLS);
        itemList.add(localCall);


        AddOnsInfo localSMS = new AddOnsInfo();
        localSMS.setId(++luckyID);
        localSMS.setResLogo(R.mipmap.sicon_simsms);
        localSMS.setType(0);
        localSMS.setResName(R.string.STR_LOCAL_SMS);
        itemList.add(localSMS);


        AddOnsInfo simDDDcall = new AddOnsInfo();
        simDDDcall.setId(++luckyID);
        simDDDcall.setResLogo(R.mipmap.sicon_simiddcalls);
        simDDDcall.setResName(R.string.STR_SIM_IDD_CALLS);
        simDDDcall.setType(0);
        itemList.add(simDDDcall);

        AddOnsInfo basicIndia = new AddOnsInfo();
        basicIndia.setId(++luckyID);
        basicIndia.setResLogo(R.mipmap.sicon_1539idd_india);
        basicIndia.setResName(R.string.STR_INDIA_PACK);
        basicIndia.setType(0);
        itemList.add(basicIndia);

        AddOnsInfo basicChina = new AddOnsInfo();
        basicChina.setId(++luckyID);
        basicChina.setResLogo(R.mipmap.sicon_1539idd_china);
        basicChina.setResName(R.string.STR_CHINA_PACK);
        basicChina.setType(0);
        itemList.add(basicChina);

        AddOnsInfo basicBangladesh = new AddOnsInfo();
        basicBangladesh.setId(++luckyID);
        basicBangladesh.setResLogo(R.mipmap.sicon_1539idd_bangladesh);
        basicBangladesh.setResName(R.string.STR_BANGLADESH_PACK);
        basicBangladesh.setType(0);
        itemList.add(basicBangladesh);

        AddOnsInfo facebook = new AddOnsInfo();
        facebook.setId(++luckyID);
        facebook.setResLogo(R.mipmap.sicon_facebook);
        facebook.setResName(R.string.STR_FACEBOOK);
        // Type 2 puts this item under the social heading, while every earlier item uses type 0,
        // the mobile heading.
        facebook.setType(2);
        itemList.add(facebook);



        return itemList;
    }

    /**
     * Maps an item id to a colour resource. Ids 0 to 7 line up with the items getAddOnsList
     * creates, and 8 to 10 have colours but no item in that list. Any other id, such as 11 or -1,
     * falls back to the local-call colour also used for id 1.
     */
    public static int getColorById(int id) {
        int ret;
        switch (id) {
            case 0:
                ret = R.color.colorBuyLocalData;
                break;
            case 1:
                ret = R.color.colorBuyLocalCall;
                break;
            case 2:
                ret = R.color.colorBuyLocalSMS;
                break;
            case 3:
                ret = R.color.colorBuySIMIDD;
                break;
            case 4:
                ret = R.color.colorBasicIndial;
                break;
            case 5:
                ret = R.color.colorBasicChina;
                break;
            case 6:
                ret = R.color.colorBasicBangladesh;
                break;
            case 7:
                ret = R.color.colorBuyFacebook;
                break;
            case 8:
                ret = R.color.colorBuyWhatsapp;
                break;
            case 9:
                ret = R.color.colorBuyImo;
                break;
            case 10:
                ret = R.color.colorBuyParentControl;
                break;

            default:

                ret = R.color.colorBuyLocalCall;
        }
        return ret;
    }

    /**
     * Types 0 and 1 share one heading by falling through.
     */
    public static int getResType(int type) {
        int res;
        switch (type) {
            case 0:
            case 1:
                res = R.string.STR_MOBILE_ADD_ONS;
                break;
            case 2:
                res = R.string.STR_SOCIAL_ADD_ONS;
                break;
            default:
                res = R.string.STR_ENTERTAINMENT_ADD_ONS;
                break;
        }
        return res;
    }
}
