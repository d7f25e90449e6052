/*
 * Turns a successful reply into an ArrayList of targetClass objects. Gson builds each one from one
 * element of the "DataList" array, followed by the elements of "Iddrates".
 */
package pp.library.Networks;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class dataListCallback extends JsonCallbackEx {
    Class targetClass;
    public dataListCallback(NormalCallback normalCallback,Class targetClass) {
        super(normalCallback);
        this.targetClass=targetClass;
    }

    public dataListCallback(NormalCallback normalCallback,Class targetClass, Context context) {
        super(normalCallback,context);
        this.targetClass=targetClass;
    }

    @Override
    public Object successReturnObject(JSONObject jsonObj) throws Exception {
        try {
            // With no target class, the base result, null, is returned.
            if(targetClass==null){
                return super.successReturnObject(jsonObj);
            }
            ArrayList list = new ArrayList();
            // A missing or null DataList leaves the list empty here rather than failing.
            if (!jsonObj.isNull("DataList")) {
                JSONArray arrayList=jsonObj.getJSONArray("DataList");
                if(arrayList!=null &&arrayList.length()>0){
                    for (int i = 0; i < arrayList.length(); i++) {
                        // getJSONObject throws if an element is not an object, and the exception
                        // reaches onError through the caller.
                        JSONObject object = arrayList.getJSONObject(i);
                        Object dataObj = new Gson().fromJson(object.toString(), targetClass);
                        list.add(dataObj);
                    }
                }
            }


            // The string check scans the whole serialized reply, so the key name anywhere in it
            // passes; isNull then decides whether the field itself exists. For example, three
            // DataList items and two Iddrates items give a list of five.
            if (jsonObj.toString().contains("Iddrates")) {
                if (!jsonObj.isNull("Iddrates")) {
                    JSONArray arrayList=jsonObj.getJSONArray("Iddrates");
                    if(arrayList!=null &&arrayList.length()>0) {
                        for (int i = 0; i < arrayList.length(); i++) {
                            JSONObject object = arrayList.getJSONObject(i);
                            Object dataObj = new Gson().fromJson(object.toString(), targetClass);
                            list.add(dataObj);
                        }
                    }
                }
            }

            return list;
        }catch (Exception e){
            throw e;
        }
    }
}
