/*
 * Splits JSON replies into success or failure by ControlCode and reports them to a NormalCallback.
 * A code of CALLBACK_SUCCESS goes through successReturnObject, which subclasses override to build
 * the result. Any other code, or a failed conversion, becomes onError with the code as a string. A
 * static CallbackHandle, shared by all instances, may rewrite the exception first.
 */
package pp.library.Networks;

import android.content.Context;

import okhttp3.Call;

import org.json.JSONObject;

public class JsonCallbackEx extends JsonCallback {

    private NormalCallback normalCallback;
    private static CallbackHandle callbackHandle;

    public static void setCallbackHandle(CallbackHandle callbackHandle) {
        JsonCallbackEx.callbackHandle = callbackHandle;
    }

    public interface CallbackHandle {
        Exception parseError(Call call,int code, Exception e);
    }

    public JsonCallbackEx(NormalCallback normalCallback) {
        this.normalCallback = normalCallback;
    }


    public NormalCallback getCallBack() {
        return normalCallback;
    }

    public CallbackHandle getCakkbackHandle() {
        return callbackHandle;
    }

    public JsonCallbackEx(NormalCallback normalCallback, Context context) {
        super(context);
        this.normalCallback = normalCallback;
    }

    public JsonCallbackEx(NormalCallback normalCallback, Context context, Object userObject) {
        super(context,userObject);
        this.normalCallback = normalCallback;
    }

    public JsonCallbackEx(Context context) {
        super(context);
        this.normalCallback=null;
    }

    public boolean isSuccess(int code){
        return code==CALLBACK_SUCCESS;
    }

    public Object successReturnObject(JSONObject jsonObj) throws Exception {
        return null;
    }

    @Override
    public void onSuccess(JSONObject object, Call call, okhttp3.Response response) {
        // code was set by convertResponse before this runs.
        boolean isSuccess=isSuccess(code);
        if(isSuccess){
            // An exception from successReturnObject or from the listener's onSuccess lands in the
            // catch, which replaces message and falls through to onError.
            try {
                Object o=successReturnObject(object);
                if(normalCallback!=null){
                    normalCallback.onSuccess(o);
                }
                return;
            }catch (Exception e){
                message=e.getLocalizedMessage();
            }
        }
        onError(call, response,new Exception(message));
    }

    @Override
    public void onError(Call call, okhttp3.Response response, Exception e) {
        if(callbackHandle!=null){
            // Receives the current code so the handler can map it to a different exception.
            e=callbackHandle.parseError(call,code,e);
        }
        if(normalCallback!=null){
            normalCallback.onError(getCodeString(),e.getLocalizedMessage());
        }
    }

}
