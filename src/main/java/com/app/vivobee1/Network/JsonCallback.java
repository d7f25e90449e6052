/*
 * Turns each HTTP reply into a JSONObject and hands it to the subclass's abstract onSuccess or
 * onError along with the raw OkHttp call and response. convertResponse parses the body and copies
 * ControlCode, ControlStatus and ControlMessage into the public fields, so subclasses read them
 * from the callback itself. A code of 1000 clears the stored user and sends TOKEN_INVALID_ACTION
 * locally. When a Context is given, a loading dialog is shown in onStart and released in onFinish.
 */
package com.app.vivobee1.Network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.vivo.MyApplication;
import com.app.vivobee1.Data.AppRepository;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import pp.library.Action;
import pp.library.Broadcast.PPBroadcast;
import pp.library.Dialog.LoadingDialog;

public abstract class JsonCallback extends AbsCallback<JSONObject> {

    public static final int CALLBACK_SUCCESS = 0;
    /**
     * Sentinel written into code by convertResponse when no active network is available, replacing
     * whatever the server sent.
     */
    public static final int CODE_NO_NETWORK = 0x00FFFFFF;

    /**
     * Filled in by convertResponse before onSuccess runs; these keep their previous values when a
     * reply has no body.
     */
    public int code;
    public String status;
    public String message;

    private LoadingDialog loadingDialog = null;
    private Object userObject;

    public JsonCallback(Context context, Object userObject)
    {
        // The dialog exists only with a non-null Context, so the no-argument and Object-only
        // constructors never show one; it cannot be dismissed by the user.
        if(context != null) {
            loadingDialog = new LoadingDialog(context, null);
            loadingDialog.showBackground(false);
            loadingDialog.setCancelable(false);
        }
        this.userObject = userObject;
    }

    public JsonCallback()
    {
        this(null);
    }

    public JsonCallback(Object object)
    {
        this(null, object);
    }

    public JsonCallback(Context context)
    {
        this(context, null);
    }

    @Override
    public void onStart(Request<JSONObject, ? extends Request> request) {
        if(loadingDialog != null) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if(loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
        // Dropped after the first request, so a reused instance shows no dialog for later
        // requests.
        loadingDialog = null;
    }

    @Override
    public void onSuccess(Response<JSONObject> response) {
        onSuccess(response.body(), response.getRawCall(), response.getRawResponse());
    }

    @Override
    public void onError(Response<JSONObject> response) {
        super.onError(response);
        // The library's exception becomes the cause of a new Exception, so subclasses always get a
        // non-null e.
        onError(response.getRawCall(), response.getRawResponse(), new Exception(response.getException()));
    }

    public abstract void onSuccess(JSONObject jsonObject, okhttp3.Call call, okhttp3.Response response);
    public abstract void onError(okhttp3.Call call, okhttp3.Response response, Exception e);

    public String getCodeString()
    {
        return "" + code;
    }

    public int getCode()
    {
        return code;
    }

    @Override
    public JSONObject convertResponse(okhttp3.Response response) throws Exception {
        ResponseBody body = response.body();
        // A missing body returns null without reading or updating code, status or message.
        if (body == null) return null;

        String json = body.string();
        // The body is fully read into a string first, so closing the response here loses nothing.
        response.close();

        JSONObject parsing = null;
        // Invalid JSON or a missing field is rethrown, so the request ends in onError instead of
        // onSuccess.
        try {
            parsing = new JSONObject(json);
            code = parsing.getInt("ControlCode");
            status = parsing.getString("ControlStatus");
            message = parsing.getString("ControlMessage");

            if(code == 1000) { // Token 过期，重新登入
                // The parsed object is still returned, so onSuccess runs after the broadcast with
                // code 1000, unless code is replaced by CODE_NO_NETWORK below.
                AppRepository.setUser(null);
                PPBroadcast.sendLocalBroadcast(new Intent(Action.TOKEN_INVALID_ACTION));
            }

            // Runs after the 1000 check, so a logout already triggered still happens even when
            // code ends up as CODE_NO_NETWORK.
            if(!isWifiConnected())
                code = CODE_NO_NETWORK;
        }catch (Exception e) {
            throw e;
        }

        return parsing;
    }

    /**
     * Checks only whether the active network, of any type, reports available; with no active
     * network it returns false.
     */
    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    public Object getUserObject()
    {
        return userObject;
    }
}
