/*
 * Exercises the push library's registration and its HttpConnector reply handling against a
 * CarrierServer reached through server.baseUrl(), so the app itself is not pointed at the server.
 * Recorder stores whichever of the three callbacks fires, and its await polls until one has,
 * turning a reported exception into a test failure. The first test runs registration twice to show
 * how the stored device id changes the second call; the second test sends hand-built requests to
 * check which callback receives server reply codes and HTTP errors.
 */
package com.mm.android.pushlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.TestHost;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.connection.HttpConnector;
import com.mm.android.pushlibrary.data.RespPH001;
import com.mm.android.pushlibrary.data.common.ReqBody;
import com.mm.android.pushlibrary.data.common.ReqObject;
import com.mm.android.pushlibrary.data.common.RespObject;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push library's request envelope and reply handling, against the stand-in push server. */
@RunWith(RobolectricTestRunner.class)
public class PushEnvelopeTest {
    private CarrierServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // No pointAppHere here; every URL the push library uses is built from baseUrl.
        server = CarrierServer.start(0);
        context = RuntimeEnvironment.getApplication();
        TestHost.prepare(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records what reaches a listener. */
    static class Recorder implements ConnectionRSListener {
        volatile RespObject success;
        volatile RespObject fail;
        volatile Exception exception;
        volatile boolean done;

        @Override public void onRSSuccess(RespObject r) { success = r; done = true; }
        @Override public void onRSFail(RespObject r) { fail = r; done = true; }
        @Override public void onRSException(Exception e) { exception = e; done = true; }

        /**
         * Throws an AssertionError with the reported exception as its cause; otherwise returns so
         * the test can read success or fail.
         */
        Recorder await() {
            Await.until(() -> done);
            if (exception != null) {
                throw new AssertionError("exception reported", exception);
            }
            return this;
        }
    }

    @Test
    public void registrationSendsPh001ThenUpdatesWithTheStoredDeviceId() {
        // The secret matches the one given to the hand-built ReqObject in the second test.
        MMPush.init(context, server.baseUrl() + "APTGMobileWeb/rest", "secret-for-test");

        Recorder first = new Recorder();
        MMPush.getInstance().PH_RegUpdatePushService("11", "token-A", "0912345678", "Y", first);
        // The first registration's reply carries a non-empty device id, and MMPushHelper stores
        // that same id.
        String deviceId = first.await().success.getRespData(RespPH001.class).getDeviceId();
        assertTrue(deviceId.length() > 0);
        assertEquals(deviceId, MMPushHelper.getSP_deviceId(context));

        // the stored device id turns the next registration into a PH002 update, whose reply
        // carries no new device id
        Recorder second = new Recorder();
        MMPush.getInstance().PH_RegUpdatePushService("11", "token-B", "0912345678", "N", second);
        // The update succeeds with return code "0000", and the stored device id stays the one from
        // the first call.
        assertEquals("0000", second.await().success.getRespHeader().getReturnCode());
        assertNull(second.success.getRespData(RespPH001.class).getDeviceId());
        assertEquals(deviceId, MMPushHelper.getSP_deviceId(context));
    }

    @Test
    public void replyCodesAndHttpErrorsReachTheRightCallback() {
        String base = server.baseUrl() + "APTGMobileWeb/rest";
        // A request built by hand for a device id the server has never registered, signed with the
        // same secret.
        ReqObject unknownDevice = new ReqObject(new ReqBody(
                "{\"appId\":\"11\",\"deviceId\":\"no-such-device\",\"domainKey\":\"\",\"token\":\"t\"}"), "secret-for-test");

        Recorder update = new Recorder();
        HttpConnector.sendRequest(context, base + "/PH002", unknownDevice, update);
        // An update for an unknown device is reported through onRSFail with return code "D0000",
        // not through onRSException.
        assertEquals("D0000", update.await().fail.getRespHeader().getReturnCode());

        Recorder missing = new Recorder();
        HttpConnector.sendRequest(context, base + "/PH00E", unknownDevice, missing);
        // An unknown path also ends in onRSFail: the header holds HTTP code "404" and no return
        // code.
        assertEquals("404", missing.await().fail.getRespHeader().getRespHttpCode());
        assertNull(missing.fail.getRespHeader().getReturnCode());
    }
}
