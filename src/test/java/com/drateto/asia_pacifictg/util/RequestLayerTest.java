/*
 * Sends calls through HttpUtils.send to a CarrierServer and checks what each conn bean hands its
 * listener: parsed data on success, or a code and message on failure. Result records either
 * outcome, and await polls with Await.until until one arrives. The helpers chain calls the way
 * sign-in does: login returns a login access token, which the sendsms and validcode calls then
 * carry, and the validcode reply holds a user token; geslogin exchanges that user token for an
 * access token.
 */
package com.drateto.asia_pacifictg.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_GesLogin_RS;
import com.drateto.asia_pacifictg.conn.Bean_Login_RS;
import com.drateto.asia_pacifictg.conn.Bean_Marquee_RS;
import com.drateto.asia_pacifictg.conn.Bean_NetworkTraffic_RS;
import com.drateto.asia_pacifictg.conn.Bean_SendSMS2_RS;
import com.drateto.asia_pacifictg.conn.Bean_SendSMS_RS;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** util/HttpUtils + HttpRequestTask and the conn beans, against the stand-in carrier server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private CarrierServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestHost.prepare(context);
        // Started here after TestHost.prepare, and before HttpUtils.init reads
        // AppConfig.getBaseUrl.
        server = CarrierServer.start(0).pointAppHere();
        HttpUtils.init(AppConfig.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a bean's listener received: the parsed data, or the failure code and message. */
    static class Result<T> {
        /**
         * data and the volatile fields are written before done, so a test thread that sees done
         * true also sees them, even when the callback runs on another thread.
         */
        final AtomicReference<T> data = new AtomicReference<>();
        volatile int code;
        volatile String message;
        /**
         * Set by both success and fail, so await returns on either outcome; a caller must check
         * data or code to tell which one happened.
         */
        volatile boolean done;

        void success(T value) {
            data.set(value);
            done = true;
        }

        void fail(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        Result<T> await() {
            Await.until(() -> done);
            return this;
        }
    }

    private Result<Bean_Login_RS.LoginRSData> login(String number, String id) {
        Result<Bean_Login_RS.LoginRSData> r = new Result<>();
        // The number and the ID go into the path of a GET with an empty body, and no token is
        // passed as the last argument.
        HttpUtils.send(context, "APTGMobileWeb/rest/login/mdn/" + number + "/personalid/" + id, "GET", "",
                new Bean_Login_RS(context, new Bean_Login_RS.ILoginRSListener() {
                    public void onLoginSuccess(Bean_Login_RS.LoginRSData d) { r.success(d); }
                    public void onLoginFail(int c, String m) { r.fail(c, m); }
                }), "");
        return r.await();
    }

    /** Number + ID, then the SMS code the stand-in sent, as Login and LoginOTP do: the user token. */
    private String userToken(String number, String id) {
        // The login reply's access token is passed as the last argument of the next two calls.
        String loginToken = login(number, id).data.get().getAccesstoken();
        Result<String> sms = new Result<>();
        HttpUtils.send(context, "APTGMobileWeb/rest/sendsms", "POST", "{ \"func\":\"geslogin\"}",
                new Bean_SendSMS_RS(context, new Bean_SendSMS_RS.ISendSMSRSListener() {
                    public void onSendSMSSuccess(String s) { sms.success(s); }
                    public void onSendSMSFail(int c, String m) { sms.fail(c, m); }
                }), loginToken);
        sms.await();
        Result<Bean_SendSMS2_RS.SendSMS2RSData> code = new Result<>();
        // smsCodeFor returns the code the server issued for this number after the sendsms call
        // above.
        HttpUtils.send(context, "APTGMobileWeb/rest/sendsms/validcode/" + server.smsCodeFor(number), "GET", "",
                new Bean_SendSMS2_RS(context, new Bean_SendSMS2_RS.ISendSMS2RSListener() {
                    public void onSendSMS2Success(Bean_SendSMS2_RS.SendSMS2RSData d) { code.success(d); }
                    public void onSendSMS2Fail(int c, String m) { code.fail(c, m); }
                }), loginToken);
        return code.await().data.get().getUsertoken();
    }

    private Result<Bean_GesLogin_RS.GesLoginRSData> gesLogin(String userToken) {
        Result<Bean_GesLogin_RS.GesLoginRSData> r = new Result<>();
        // The user token is placed inside a JSON body built by string concatenation; no token is
        // passed as the last argument.
        HttpUtils.send(context, "APTGMobileWeb/rest/geslogin/", "POST", "{\"usertoken\":\"" + userToken + "\"}",
                new Bean_GesLogin_RS(context, new Bean_GesLogin_RS.IGesLoginRSListener() {
                    public void onGesLoginSuccess(Bean_GesLogin_RS.GesLoginRSData d) { r.success(d); }
                    public void onGesLoginFail(int c, String m) { r.fail(c, m); }
                }), "");
        return r.await();
    }

    @Test
    public void beanListenerGetsTheParsedReply() {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> expected = (List<Map<String, Object>>) server.data().get("marquee");
        expected.get(1).put("title", "週末加碼@@買一送一"); // "@@" also ends the reply's code
        Result<Bean_Marquee_RS.MarqueeRSData> r = new Result<>();
        HttpUtils.send(context, "APTGMobileWeb/rest/marquee", "GET", "",
                new Bean_Marquee_RS(context, new Bean_Marquee_RS.IMarqueeRSListener() {
                    public void onMarqueeSuccess(Bean_Marquee_RS.MarqueeRSData d) { r.success(d); }
                    public void onMarqueeFail(int c, String m) { r.fail(c, m); }
                }), "");
        // Both the number of items and the second title, "@@" included, must come through parsing
        // unchanged.
        assertEquals(expected.size(), r.await().data.get().getList().size());
        assertEquals(expected.get(1).get("title"), r.data.get().getList().get(1).getTitle());
    }

    @Test
    public void signedInCallsCarryTheStoredAccessToken() {
        // The whole chain: number and ID, SMS code, user token, then geslogin's access token.
        String access = gesLogin(userToken("0912345678", "A123456789")).data.get().getAccesstoken();

        Result<Bean_NetworkTraffic_RS.NetworkTrafficRSData> traffic = new Result<>();
        Bean_NetworkTraffic_RS bean = new Bean_NetworkTraffic_RS(context, new Bean_NetworkTraffic_RS.INetworkTrafficRSListener() {
            public void onNetworkTrafficSuccess(Bean_NetworkTraffic_RS.NetworkTrafficRSData d) { traffic.success(d); }
            public void onNetworkTrafficFail(int c, String m) { traffic.fail(c, m); }
        });
        // The last argument is "", so whatever token the call carries has to come from stored
        // prefs.
        HttpUtils.send(context, "APTGMobileWeb/rest/networktraffic", "GET", "", bean, "");
        // No Accesstoken is stored yet, so the listener receives 603.
        assertEquals(603, traffic.await().code); // no stored token yet

        // Once the access token is stored, the same call succeeds and the traffic data carries a
        // total quota of "50".
        PrefsHelper.putString(context, "Accesstoken", access);
        Result<Bean_NetworkTraffic_RS.NetworkTrafficRSData> again = new Result<>();
        HttpUtils.send(context, "APTGMobileWeb/rest/networktraffic", "GET", "",
                new Bean_NetworkTraffic_RS(context, new Bean_NetworkTraffic_RS.INetworkTrafficRSListener() {
                    public void onNetworkTrafficSuccess(Bean_NetworkTraffic_RS.NetworkTrafficRSData d) { again.success(d); }
                    public void onNetworkTrafficFail(int c, String m) { again.fail(c, m); }
                }), "");
        assertEquals("50", again.await().data.get().getNetworktraffic().getTotalquota());
    }

    @Test
    public void failureRepliesReachTheListenerWithTheAppsCodes() {
        // A wrong ID gives 603, with the message the app shows the user.
        Result<Bean_Login_RS.LoginRSData> wrongId = login("0912345678", "Z999999999");
        assertEquals(603, wrongId.code);
        assertEquals("門號或證號資料有誤，請重新輸入", wrongId.message);

        // 9998 is also what an HTTP 404 gives below, so this code alone does not tell a suspended
        // account from a missing call.
        assertEquals(9998, gesLogin(userToken("0955000111", "B223456782")).code); // C9999: suspended

        @SuppressWarnings("unchecked")
        Map<String, Object> account = ((List<Map<String, Object>>) server.data().get("accounts")).get(0);
        // Changing the account's status before geslogin makes the listener receive 7777.
        account.put("status", "3G-closed");
        assertEquals(7777, gesLogin(userToken("0912345678", "A123456789")).code); // D7777

        Result<Bean_Marquee_RS.MarqueeRSData> image = new Result<>();
        HttpUtils.send(context, "stub/banner/0.png", "GET", "", new Bean_Marquee_RS(context, new Bean_Marquee_RS.IMarqueeRSListener() {
            public void onMarqueeSuccess(Bean_Marquee_RS.MarqueeRSData d) { image.success(d); }
            public void onMarqueeFail(int c, String m) { image.fail(c, m); }
        }), "");
        // A reply body that does not parse as JSON reaches onMarqueeFail with 606.
        assertEquals(606, image.await().code); // a reply that is not JSON

        Result<Bean_Marquee_RS.MarqueeRSData> missing = new Result<>();
        HttpUtils.send(context, "APTGMobileWeb/rest/nosuch/call", "GET", "", new Bean_Marquee_RS(context, new Bean_Marquee_RS.IMarqueeRSListener() {
            public void onMarqueeSuccess(Bean_Marquee_RS.MarqueeRSData d) { missing.success(d); }
            public void onMarqueeFail(int c, String m) { missing.fail(c, m); }
        }), "");
        assertEquals(9998, missing.await().code); // HTTP 404
    }
}
