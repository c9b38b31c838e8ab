/*
 * Each test makes an OkGo POST to a local StandInServer. ApiPaths gives the path and the
 * api-version header, SignedRequestParams signs the body, and BaseModelConverter parses the reply
 * into BaseModel<User>. ObservableBody turns the call into an Observable, and the observer records
 * what it receives as strings in results. setUp points the app at the server and builds the
 * AppCompatActivity the observers use; tearDown stops the server.
 */
package com.landatro.mociremrb.net.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.rx.AppException;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.model.BaseModel;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Sessions;
import server.StandInServer;

/**
 * Which answers of the server end a request with an error: a session error (the ticket is unknown,
 * expired or replaced) ends it, and the app's observer asks the user to log in again; every other
 * errCode reaches onNext, where the caller handles it (the WeChat login's "70"). The requests are
 * made as the start-up's ticket login and the WeChat login make them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class BaseModelConverterTest {

    private StandInServer server;
    private AppCompatActivity screen;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ticketReplacedByALaterLoginEndsTheRequestAndAsksToLogInAgain() {
        // Opening a second session for the same user is what makes the first ticket replaced; only
        // that earlier ticket is then saved and sent.
        String earlier = Sessions.open(server.store(), "U1001");
        Sessions.open(server.store(), "U1001");
        PreferenceUtils.getInstance().put("ticket", earlier);
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", earlier);
        params.put("app", "49219005-7_1");
        List<String> results = new ArrayList<>();

        // The start-up's ticket login, as MainModel.requestLogin and MainPresenter.login make it.
        OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.TICKET[0]))
                .headers("api-version", ApiPaths.TICKET[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<User>>() {
                })
                .adapt(new ObservableBody<BaseModel<User>>())
                .subscribe(new ProgressObserver<BaseModel<User>>(screen) {
                    @Override public void onNext(BaseModel<User> result) {
                        // super is called first in both callbacks so the observer's own handling
                        // runs as it would in the app, including the dialog checked below.
                        super.onNext(result);
                        results.add("next " + result.getErrCode());
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        // The error arrives as an AppException that carries the parsed BaseModel,
                        // so the server's errCode is still readable.
                        results.add("error " + ((AppException) e).getBaseModel().getErrCode());
                    }
                });

        // results is checked straight after subscribe with no waiting, so the request and its
        // callbacks have already finished on this thread. The replaced ticket gives errCode 57.
        assertEquals("[error 57]", results.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the view an AlertDialog uses for its message text.
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void otherErrorCodesReachTheCaller() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        // A WeChat login whose openid and unionid belong to no account.
        params.put("authType", 2);
        params.put("openid", "open-id-bound-to-nobody");
        params.put("unionid", "union-id-bound-to-nobody");
        params.put("operationType", 1);
        List<String> results = new ArrayList<>();

        OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.GD_APP_WECHAT_LOGIN[0]))
                .headers("api-version", ApiPaths.GD_APP_WECHAT_LOGIN[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<User>>() {
                })
                .adapt(new ObservableBody<BaseModel<User>>())
                .subscribe(new RxContextObserver<BaseModel<User>>(screen) {
                    @Override public void onNext(BaseModel<User> result) {
                        super.onNext(result);
                        results.add("next " + result.getErrCode());
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        results.add("error " + e);
                    }
                });

        assertEquals("[next 70]", results.toString());
        // Robolectric resets its dialog tracking between tests, so null here means this request
        // showed no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
