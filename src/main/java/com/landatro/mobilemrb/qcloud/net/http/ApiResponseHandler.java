/*
 * Turns each response body into a BaseEntry and routes it by errCode: 0 goes to the handleEntry
 * hook, 3 starts one token refresh, 58 opens a relogin dialog, and other codes toast their
 * message. HttpRequests stores the request's URL, kind and body on the handler before sending.
 * After a refresh, the same handler re-sends the request with the new token. Transport failures go
 * to handleFailure, which toasts a generic error.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.landatro.mociremrb.bean.TokenVo;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

public class ApiResponseHandler extends BaseJsonHttpResponseHandler {
    /*  重新请求时 需要  */
    private Context context;
    private String requestType;
    private String url;
    private RequestParams params;
    private HttpEntity entity;
    private String contentType;
    /**************/

    private int tokenRetryCount = 0; //token值失效，重新获取一次
    /**
     * True from sending the token request until its reply arrives; while set, a code-0 entry is
     * read as a token instead of going to handleEntry.
     */
    private boolean tokenRefreshing = false;
    private String pendingTag = "";


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object data) {
        BaseEntry entry = (BaseEntry)data;
        handleSuccess(statusCode,headers,responseString,entry);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object data) {
        BaseEntry entry = (BaseEntry)data;
        handleFailure(statusCode,headers,throwable,errorResponse,entry);
    }

    @Override
    protected Object parseResponse(String responseBody,boolean isFailure) throws Throwable{
        return parseEntry(responseBody, isFailure);
    }

    /**
     * isFailure is ignored, so success and error bodies are parsed into the same BaseEntry shape;
     * subclasses may override to parse differently.
     */
    protected BaseEntry parseEntry(String responseBody,boolean isFailure) throws Throwable {
        return JSON.parseObject(responseBody, BaseEntry.class);
    }

    public ApiResponseHandler(String encoding) {
        super(encoding);
    }

    public void handleSuccess(int statueCode, Header[] headers, String responseString, BaseEntry bean) {
        Logger.d( "onSuccess:" + "<errCode>" + bean.getErrCode() + "<errMsg>" + bean.getErrMsg() + "<data>" + bean.getData());
        // With no braces this if guards only the log call below; every code, zero or not, still
        // reaches the switch.
        if (bean.getErrCode()!=0)

        Logger.d(bean.getErrCode() + " 接口请求错误: " + url);

        switch (bean.getErrCode()) {
            case 0:
                if (tokenRefreshing) {
                    tokenRefreshing = false;
                    // The reply's data holds TokenVo JSON; the token is saved before the URL is
                    // rewritten, so URLs that UrlBuilder builds later use it too.
                    TokenVo tokenVo = JSON.parseObject(bean.getData(), TokenVo.class);
                    saveToken(tokenVo.getToken());
                    String newUrl = replaceToken(url, tokenVo.getToken());
                    Logger.d("===重新获取token令牌后的：newUrl: ===" + UrlBuilder.maskCredentials(newUrl));
                    // url and requestType still describe the original request, since the token
                    // fetch went through getWithoutLog, which sets neither; re-sending with this
                    // handler keeps the retry state.
                    if ("GET".equals(requestType)) {
                        HttpRequests.get(newUrl, this);
                    } else if ("POST1".equals(requestType)) {
                        HttpRequests.post(newUrl, params, this);
                    } else if ("POST2".equals(requestType)) {
                        HttpRequests.postEntity(context, newUrl, entity,  contentType, this);
                    }
                } else {
                    handleEntry(bean);
                }
                break;
            case 3:
                // tokenRetryCount is never reset, so one handler refreshes at most once. Example:
                // the first code 3 sets the count to 1 and fetches a token; if the re-sent request
                // returns 3 again, the count is 1 and the toast shows.
                if (tokenRetryCount != 1 && !tokenRefreshing) {
                    tokenRetryCount++;
                    tokenRefreshing = true;
                    // The token request reuses this handler, so its reply comes back here with
                    // tokenRefreshing set.
                    String token_url = UrlBuilder.buildGetUrl("/app/token", new String[0], new String[0]);
                    HttpRequests.getWithoutLog(token_url, this);
                } else {
                    Logger.e("=========================Token值的二次获取失败，请检查服务器===============================");
                    ToastUtil.showLong("请求数据失败，请重试(" + bean.getErrCode() + ")");
                }
                break;
            case 58:
                // The stored context must be an Activity, or this cast throws.
                CommonUtils.showReloginDialog((Activity) getContext(),BusinessApplication.getCurrentUser(),null,bean.getErrMsg());
                break;
            default:
                String error = bean.getErrMsg();
                if (!StringUtils.isEmpty(error))
                    ToastUtil.showLongMessage(error);
                break;

        }
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, BaseEntry bean) {
        Logger.e( "=========================statusCode:" + statusCode);
        // A RuntimeException while showing the toast is logged rather than thrown back into the
        // HTTP library.
        try {
            ToastUtil.showLongMessage("服务器异常");
        }catch (RuntimeException e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * Receives code-0 entries that are not token replies; empty here, for subclasses to override.
     */
    public void handleEntry(BaseEntry entry) {

    }

    //更新token到内存和xml中
    private void saveToken(String token_str) {
        HttpTokenHolder.setToken(token_str);
    }

    //替换旧的token，重新访问
    private String replaceToken(String oldUrl, String newToken) {
        // Example: "...&token=abc&x=1" with "xyz" gives "...&token=xyz&x=1". Only the value that
        // follows token= is swapped.
        String oldToken = "";
        // Only the first token= is considered; a URL without one comes back unchanged.
        int start = oldUrl.indexOf("token=");
        if (start == -1)
            return oldUrl;
        int index = start + "token=".length();
        int andIndex = oldUrl.indexOf("&", index);
        if (andIndex == -1)
            oldToken = oldUrl.substring(index, oldUrl.length());
        else {
            oldToken = oldUrl.substring(index, andIndex);
        }
        // Keeps everything through token=, inserts the new value and resumes after the old one, so
        // later parameters and any ## marker survive.
        return oldUrl.substring(0, index) + newToken + oldUrl.substring(index + oldToken.length());
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
