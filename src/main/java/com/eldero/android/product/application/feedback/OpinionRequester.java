/*
 * Sends feedback and fetches the feedback list over HTTP, acting as the callback for both
 * requests. Each request carries submitCode or listCode, and onResult branches on it. A submit
 * reply is parsed for result and errormsg: any message is toasted, and submitCode is posted to the
 * handler only when result is "true". A list reply is parsed into OpinionEntity objects and posted
 * under listCode. Network and server failures, including an unparsable submit reply, go through
 * onError, which toasts a message and posts AppConfig.requestTimeout.
 */
package com.eldero.android.product.application.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.EncryptUtils;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.platform.view.ToastUtil;
import com.eldero.android.product.application.setting.model.OpinionEntity;
import com.eldero.android.product.util.AppConfig;
import com.eldero.android.product.util.UrlResolver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：意见反馈
 */
public class OpinionRequester implements ResultCallback {
    private Context context;
    private Handler handler;
    /**
     * These codes go with each request and are compared in onResult to tell which reply arrived.
     * They are also used as the what values of the messages sent to the handler.
     */
    public static int submitCode = 111, listCode = 222;

    public OpinionRequester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 意见反馈提交
     */
    public void submitOpinion(String content, String contact, String loginName) {
        String requestUrl = UrlResolver.getInstance().getOpinionUrl();
        Log.i("fpp123","反馈requestUrl"+requestUrl);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("siteid", AppConfig.appType);
        params.put("clienttype", AppConfig.clientType);
        params.put("uuid", AppConfig.deviceId);
        params.put("version", AppConfig.versionName);
        params.put("loginname", loginName);
        params.put("content", content);
        params.put("contact", contact);
        // One timestamp feeds both uniquecode and the tokenuuid input, so the two fields come from
        // the same millisecond value. For the token, that value is combined with a constant and
        // the device id, then passed through EncryptUtils.encrypt.
        Date date = new Date();
        params.put("uniquecode", date.getTime()+"");
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime()+"<TOKEN_SALT>"+AppConfig.deviceId));
        // The reply returns through onResult or onError, tagged with submitCode.
        HttpRequest.request(requestUrl, params, submitCode, this);
    }

    /**
     * 意见反馈列表
     */
    public void requestOpinions(String loginName, int currentPage,
                                String siteid) {
        // All arguments go into the URL built by UrlResolver. No parameter map is sent, and the
        // reply arrives tagged with listCode.
        String requestUrl = UrlResolver.getInstance().getOpinionListUrl(loginName, currentPage, siteid);
        HttpRequest.request(requestUrl, listCode, this);
    }

    @Override
    public void onResult(Bundle bundle, int code) {
        String result = bundle.getString(AppUtil.RESULT_KEY);
        if (code == submitCode) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                Message msg = new Message();
                String errorMsg = "";
                if (!jsonObject.isNull("errormsg")) {
                    errorMsg = jsonObject.getString("errormsg");
                }
                // If result is absent or null, nothing is toasted or posted, and the handler
                // receives no message for this submit.
                if (!jsonObject.isNull("result")) {
                    if ("true".equals(jsonObject.getString("result"))) {
                        if (!"".equals(errorMsg)) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        msg.what = submitCode;
                        handler.sendMessage(msg);
                    } else {
                        if (!"".equals(errorMsg)) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable reply is reported as a server error.
                bundle.putString(AppUtil.RESULT_KEY, AppUtil.SERVER_ERROR);
                onError(bundle, code);
            }
        } else if (code == listCode) {
            // parseOpinions never throws and returns an empty or partial list on bad input, so the
            // handler always receives a listCode message here.
            ArrayList<OpinionEntity> opinions = parseOpinions(result);
            Message msg = new Message();
            msg.what = listCode;
            msg.obj = opinions;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Bundle bundle, int code) {
        String result = bundle.getString(AppUtil.RESULT_KEY);
        // Only these two result strings produce a toast; any other text skips straight to the
        // timeout message.
        if (AppUtil.BAD_NET.equals(result)) {
            ToastUtil.getInstance().show(context.getString(R.string.bad_net),
                    context);
        } else if (AppUtil.SERVER_ERROR.equals(result)) {
            ToastUtil.getInstance().show(
                    context.getString(R.string.server_error), context);
        }
        // Every error ends with this message regardless of its text, so the caller is always told
        // the request has finished.
        Message message = new Message();
        message.what = AppConfig.requestTimeout;
        handler.sendMessage(message);
    }

    /**
     * 解析意见反馈列表
     */
    private ArrayList<OpinionEntity> parseOpinions(String result) {
        ArrayList<OpinionEntity> opinions = new ArrayList<OpinionEntity>();
        OpinionEntity entity;
        try {
            JSONObject jsonObject = new JSONObject(result);

            // A missing or null infolist leaves the returned list empty.
            if (!jsonObject.isNull("infolist")) {
                JSONArray jsonArray = jsonObject.getJSONArray("infolist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    entity = new OpinionEntity();

                    JSONObject infoObject = jsonArray.getJSONObject(i);
                    // Each field is set only when present and non-null, so absent fields keep
                    // whatever OpinionEntity starts with.
                    if (!infoObject.isNull("iid"))
                        entity.setIid(infoObject.getString("iid"));
                    if (!infoObject.isNull("siteid"))
                        entity.setSiteId(infoObject.getString("siteid"));
                    if (!infoObject.isNull("content"))
                        entity.setContent(infoObject.getString("content"));
                    if (!infoObject.isNull("contact"))
                        entity.setContact(infoObject.getString("contact"));
                    if (!infoObject.isNull("createtime"))
                        entity.setCreateTime(infoObject.getString("createtime"));
                    if (!infoObject.isNull("loginname"))
                        entity.setLoginName(infoObject.getString("loginname"));

                    opinions.add(entity);
                }
            }
        } catch (JSONException e) {
            // A failure partway through keeps the entries already added. If the third array
            // element is not an object, the first two are returned.
            e.printStackTrace();
        }
        return opinions;
    }
}
