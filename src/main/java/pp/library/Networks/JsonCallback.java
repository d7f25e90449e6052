/*
 * Adapts OkGo's AbsCallback to JSON responses. convertResponse reads the body into a JSONObject
 * and records ControlCode, ControlStatus and ControlMessage in public fields, then the result is
 * forwarded to the subclass's onSuccess or onError with the raw OkHttp call and response. When
 * built with a Context, it shows a non-cancelable LoadingDialog from onStart until onFinish.
 * Token-invalid replies are announced through a local broadcast.
 */
package pp.library.Networks;

import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import pp.library.Action;
import pp.library.Broadcast.PPBroadcast;
import pp.library.Dialog.LoadingDialog;

public abstract class JsonCallback  extends AbsCallback<JSONObject> {
    /**
     * Starts at whatever defaultErrorCode holds when the instance is created, so
     * setDefaultErrorCode affects only callbacks made afterwards.
     */
    public int code = defaultErrorCode;
    public String status;
    public String message;

    private static int defaultErrorCode = 0;
    public static final int CALLBACK_SUCCESS=0;
    private LoadingDialog loadingDialog=null;

    public static void setDefaultErrorCode(int errorCode){
        defaultErrorCode = errorCode;
    }

    private Object userObject;

    public JsonCallback(Context context, Object userObject) {
        if (context != null) {
            loadingDialog = new LoadingDialog(context, null);
            loadingDialog.showBackground(false);
            loadingDialog.setCancelable(false);
        }
        this.userObject=userObject;
    }

    public String getCodeString(){
        return code+"";
    }
    public JsonCallback() {
        this(null);
    }
    public JsonCallback(Object userObject) {
        this(null,userObject);
    }

    public JsonCallback(Context context) {
        this(context,null);
    }

    public Object getUserObject() {
        return userObject;
    }

    public abstract void onSuccess(JSONObject object, Call call, okhttp3.Response response);

    public abstract void onError(Call call, okhttp3.Response response, Exception e);

    @Override
    public void onStart(Request<JSONObject, ? extends Request> request) {
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if(loadingDialog!= null&&loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {

            }
        }
        // The dialog reference is dropped, so a reused instance shows no loading dialog on its
        // next request.
        loadingDialog=null;
    }

    @Override
    public void onSuccess(Response<JSONObject> response) {
        onSuccess(response.body(), response.getRawCall(), response.getRawResponse());
    }

    @Override
    public void onError(Response<JSONObject> response) {
        super.onError(response);
        // new Exception(cause) takes the cause's toString as its message.
        onError(response.getRawCall(), response.getRawResponse(),new Exception(response.getException()));
    }
    @Override
    public JSONObject convertResponse(okhttp3.Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null)
            return null;
        // The body is read fully into a string before the response is closed.
        String strResult = body.string();
        JSONObject jsonObject = null;
        response.close();
        try {
            if(strResult!=null && strResult.equalsIgnoreCase("{\"TokenID\":[\"The TokenID field is required.\"]}")){
                PPBroadcast.sendLocalBroadcast(new Intent(Action.TOKEN_INVALID_ACTION));
            }
            jsonObject = new JSONObject(strResult);
            // getInt and getString throw when a key is missing; fields already assigned keep their
            // new values and the rest keep their old ones.
            code = jsonObject.getInt("ControlCode");
            status = jsonObject.getString("ControlStatus");
            message = jsonObject.getString("ControlMessage");
            if (code == 1000) {
                PPBroadcast.sendLocalBroadcast(new Intent(Action.TOKEN_INVALID_ACTION));
            }
            if(code == 1018){
                message="Your request cannot reach our server. Please check your internet connection.";
            }

        } catch (Exception e) {
            // Only a body that is not valid JSON is rethrown; a parsed object missing control keys
            // is still returned. For example, a body with ControlCode 5 but no ControlStatus
            // returns the object with code 5.
            if (jsonObject == null) {
                throw e;
            }
        }
        return jsonObject;
    }
}
