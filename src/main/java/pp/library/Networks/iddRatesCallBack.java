/*
 * Turns a successful reply into an ArrayList of targetClass objects, parsed by Gson from each
 * element of the "Iddrates" array; with no target class the result is null.
 */
package pp.library.Networks;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class iddRatesCallBack  extends JsonCallbackEx{
    Class targetClass;
    public iddRatesCallBack(NormalCallback normalCallback,Class targetClass) {
        super(normalCallback);
        this.targetClass=targetClass;
    }

    public iddRatesCallBack(NormalCallback normalCallback,Class targetClass, Context context) {
        super(normalCallback,context);
        this.targetClass=targetClass;
    }
    @Override
    public Object successReturnObject(JSONObject jsonObj) throws Exception {
        try {
            if(targetClass==null){
                return super.successReturnObject(jsonObj);
            }
            ArrayList list = new ArrayList();
            // A missing or null Iddrates gives an empty list, not an error.
            if (!jsonObj.isNull("Iddrates")) {
                JSONArray arrayList=jsonObj.getJSONArray("Iddrates");
                if(arrayList!=null &&arrayList.length()>0) {
                    for (int i = 0; i < arrayList.length(); i++) {
                        JSONObject object = arrayList.getJSONObject(i);
                        // Each element is serialized back to text and parsed separately, so a
                        // single malformed element fails the whole call through onError.
                        Object dataObj = new Gson().fromJson(object.toString(), targetClass);
                        list.add(dataObj);
                    }
                }
            }
            return list;
        }catch (Exception e){
            throw e;
        }
    }
}
