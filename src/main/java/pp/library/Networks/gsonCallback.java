/*
 * Turns a successful reply into one targetClass object by serializing the whole JSONObject and
 * parsing it with Gson; with no target class the result is null.
 */
package pp.library.Networks;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

public class gsonCallback extends JsonCallbackEx {
    Class targetClass;
    public gsonCallback(NormalCallback normalCallback,Class targetClass) {
        super(normalCallback);
        this.targetClass=targetClass;
    }

    public gsonCallback(NormalCallback normalCallback,Class targetClass,Context context) {
        super(normalCallback,context);
        this.targetClass=targetClass;
    }
    @Override
    public Object successReturnObject(JSONObject jsonObj) throws Exception {
        try {
            if(targetClass==null){
                return super.successReturnObject(jsonObj);
            }
            // Gson exceptions propagate, and JsonCallbackEx reports them through onError.
            Object dataObj = new Gson().fromJson(jsonObj.toString(), targetClass);
            return dataObj;
        }catch (Exception e){
            throw e;
        }
    }
}
