package com.mm.android.pushlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.connection.HttpConnector;
import com.mm.android.pushlibrary.data.RespPH001;
import com.mm.android.pushlibrary.data.common.ReqBody;
import com.mm.android.pushlibrary.data.common.ReqObject;
import com.mm.android.pushlibrary.data.common.RespObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The push library's request envelope and reply handling, against a local HTTP peer. */
@RunWith(RobolectricTestRunner.class)
public class PushEnvelopeTest {
    private HttpServer server;
    private final List<String[]> requests = new CopyOnWriteArrayList<>(); // {path, body}
    private volatile int status = 200;
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            requests.add(new String[] {exchange.getRequestURI().getPath(), body.toString("UTF-8")});
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/APTGMobileWeb/rest";
    }

    private static String envelope(String code, String dataJson) {
        JsonObject header = new JsonObject();
        header.addProperty("returnCode", code);
        header.addProperty("returnMsg", "msg " + code);
        JsonObject body = new JsonObject();
        body.addProperty("data", dataJson);
        JsonObject all = new JsonObject();
        all.add("responseHeader", header);
        all.add("responseBody", body);
        return all.toString();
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
    }

    private static void await(Recorder r) throws InterruptedException {
        for (int i = 0; i < 200 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no callback", r.done);
        if (r.exception != null) {
            throw new AssertionError("exception reported", r.exception);
        }
    }

    @Test
    public void registrationSendsPh001ThenPh002WithTheStoredDeviceId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MMPush.init(context, base(), "secret-for-test");

        reply = envelope("0000", "{\"deviceId\":\"DEV-42\"}");
        Recorder first = new Recorder();
        MMPush.getInstance().PH_RegUpdatePushService("11", "token-A", "0912345678", "Y", first);
        await(first);
        assertEquals("0000", first.success.getRespHeader().getReturnCode());

        String[] ph001 = requests.get(0);
        assertEquals("/APTGMobileWeb/rest/PH001", ph001[0]);
        JsonObject sent = JsonParser.parseString(ph001[1]).getAsJsonObject();
        JsonObject header = sent.getAsJsonObject("requestHeader");
        assertEquals("", header.get("returnCode").getAsString());
        assertEquals("", header.get("returnMsg").getAsString());
        // the request data travels as a JSON text inside the envelope
        JsonObject data = JsonParser.parseString(
                sent.getAsJsonObject("requestBody").get("data").getAsString()).getAsJsonObject();
        assertEquals("11", data.get("appId").getAsString());
        assertEquals("G", data.get("deviceType").getAsString());
        assertEquals("0912345678", data.get("domainKey").getAsString());
        assertEquals("token-A", data.get("token").getAsString());

        // the device id stored from PH001 turns the next registration into an update
        reply = envelope("0000", "{}");
        Recorder second = new Recorder();
        MMPush.getInstance().PH_RegUpdatePushService("11", "token-B", "0912345678", "N", second);
        await(second);
        String[] ph002 = requests.get(1);
        assertEquals("/APTGMobileWeb/rest/PH002", ph002[0]);
        JsonObject update = JsonParser.parseString(JsonParser.parseString(ph002[1]).getAsJsonObject()
                .getAsJsonObject("requestBody").get("data").getAsString()).getAsJsonObject();
        assertEquals("DEV-42", update.get("deviceId").getAsString());
        assertEquals("N", update.get("isReceive").getAsString());
        assertEquals("token-B", update.get("token").getAsString());
    }

    @Test
    public void replyCodesAndHttpErrorsReachTheRightCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReqObject request = new ReqObject(new ReqBody("{}"), "secret-for-test");

        reply = envelope("0000", "{\"deviceId\":\"D1\"}");
        Recorder ok = new Recorder();
        HttpConnector.sendRequest(context, base() + "/PH001", request, ok);
        assertEquals("D1", ok.success.getRespData(RespPH001.class).getDeviceId());

        reply = envelope("D0000", "{}");
        Recorder unknownDevice = new Recorder();
        HttpConnector.sendRequest(context, base() + "/PH002", request, unknownDevice);
        assertEquals("D0000", unknownDevice.fail.getRespHeader().getReturnCode());

        status = 500;
        reply = "down";
        Recorder down = new Recorder();
        HttpConnector.sendRequest(context, base() + "/PH002", request, down);
        assertEquals("500", down.fail.getRespHeader().getRespHttpCode());
        assertNull(down.fail.getRespHeader().getReturnCode());
    }
}
