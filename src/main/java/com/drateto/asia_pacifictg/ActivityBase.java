/*
 * Base screen for the app's activities. onCreate sends the user to Welcome when the session state
 * is -1, turns on whole-document WebView drawing, inflates the subclass layout and, unless the
 * screen is finishing, lets the subclass build its views. Subclasses call setActivity first,
 * because the HTTP helpers, dialogs and progress dialog use that stored activity as their context.
 * The request helpers post small JSON bodies through HttpUtils and hand each reply to a listener
 * with this screen, the WebView and the caller's map. The dialog helpers parse '@@@'-separated
 * key=value strings, and PdfDownloadTask downloads a PDF under a wake lock.
 */
package com.drateto.asia_pacifictg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Reception_Report_RQ;
import com.drateto.asia_pacifictg.conn.Bean_Reception_Report_RS;
import com.drateto.asia_pacifictg.conn.Bean_Recovery_RS;
import com.drateto.asia_pacifictg.conn.Bean_Roam_RS;
import com.drateto.asia_pacifictg.conn.Bean_ServiceStatus_RS;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.google.gson.Gson;
import app.log.LogUtils;
import app.media.storage.FileSaver.AppFilesSaver;
import app.media.storage.FileSaver.FileDetail;
import app.media.storage.FileSaver.MimeType;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ActivityBase extends Activity {
    /**
     * Context for the dialogs and HTTP calls. It stays null until setActivity runs, so subclasses
     * set it before using any helper that reads it.
     */
    Activity activity;
    /**
     * Single progress dialog shared by showLoading, showProgress and dismissProgress.
     */
    private ProgressDialog progressDialog;

    // Sends the stored reception history, dropping one entry for each non-empty value in the map
    public static void sendReceptionReport(Context context, Map<String, String> map) {
        Gson jsonConverter = new Gson();
        List result = new ArrayList();
        String historyJson = PrefsHelper.getString(context, "allHistoryItem");
        // A null or empty stored history leaves the list empty. Otherwise each entry of the saved
        // report list is copied in order.
        if (!"".equals(historyJson) && historyJson != null) {
            Bean_Reception_Report_RQ bean_Reception_Report_RQ = jsonConverter.fromJson(historyJson, Bean_Reception_Report_RQ.class);
            for (int i = 0; i < bean_Reception_Report_RQ.getReportlist().length; i++) {
                result.add(bean_Reception_Report_RQ.getReportlist()[i]);
            }
        }
        if (map != null) {
            // index walks the list in step with the map's iteration order. A non-empty value
            // removes the entry at index, and the decrement keeps index on the element that slid
            // into that slot. Example: list [A, B, C] with values "x", "", "y". "x" removes A,
            // giving [B, C]; "" moves index to 1; "y" removes C, leaving [B].
            int index = 0;
            if (result.size() > 0) {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append((String) entry.getValue());
                    LogUtils.debug("@@!!!!!!!!entry.getValue()", sb.toString());
                    if (!"".equals(entry.getValue())) {
                        result.remove(index);
                        index--;
                    }
                    index++;
                }
                // The map is saved only when there was history to trim. A null map or an empty
                // history leaves the stored value untouched.
                PrefsHelper.putString(context, "allHistoryString", jsonConverter.toJson(map));
            }
        }
        Bean_Reception_Report_RS bean_Reception_Report_RS = new Bean_Reception_Report_RS(context, new ReceptionReportListener(map, jsonConverter, context));
        // When every entry was removed, or none was stored, no request is made, and the response
        // handler built above goes unused.
        if (result.size() > 0) {
            Bean_Reception_Report_RQ reportRequest = new Bean_Reception_Report_RQ();
            Bean_Reception_Report_RQ.ReportList[] reportLists = new Bean_Reception_Report_RQ.ReportList[result.size()];
            for (int i = 0; i < result.size(); i++) {
                reportLists[i] = (Bean_Reception_Report_RQ.ReportList) result.get(i);
            }
            reportRequest.setReportlist(reportLists);
            // The remaining entries are serialized in list order as the reportlist of a new
            // request.
            String jsonText = jsonConverter.toJson(reportRequest);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("@@!!!!!!!!!!!!!!!!final send jsonText= ");
            sb2.append(jsonText);
            LogUtils.debug("receptionReportRQ", sb2.toString());
            HttpUtils.send(context, "APTGMobileWeb/rest/receptionreport", "POST", jsonText, bean_Reception_Report_RS, "");
        }
    }

    /**
     * Posts act, roamtype and serviceitem to the roam endpoint. The reply goes to
     * RoamResponseListener together with this screen, the WebView and the map.
     */
    final void requestRoamStatus(WebView webView, String act, String roamType, String serviceItem, Map<String, String> map) {
        String json = "{\"act\":\"" + act + "\",\"roamtype\":\"" + roamType + "\",\"serviceitem\":\"" + serviceItem + "\"}";
        LogUtils.debug("@@!!!!!!!!!!!mServiceStatusn= " + json);
        HttpUtils.send(this.activity, "APTGMobileWeb/rest/roam/", "POST", json, new Bean_Roam_RS(this.activity, new RoamResponseListener(this, webView, map)), "");
    }

    /**
     * Uses the same roam endpoint without serviceitem, and the reply is handled by
     * RoamResultListener instead.
     */
    void requestRoamAction(WebView webView, String act, String roamType, Map<String, String> map) {
        String json = "{\"act\":\"" + act + "\",\"roamtype\":\"" + roamType + "\"}";
        LogUtils.debug("@@!!!!!!!!!!!mServiceStatusn= " + json);
        HttpUtils.send(this.activity, "APTGMobileWeb/rest/roam/", "POST", json, new Bean_Roam_RS(this.activity, new RoamResultListener(this, webView, map)), "");
    }

    /**
     * Sends a one-element servicestatuslist. extra is not part of the body; it is passed on to the
     * listener with the WebView and map.
     */
    final void updateServiceStatus(WebView webView, String serviceId, String status, String extra, Map<String, String> map) {
        String json = "{\"servicestatuslist\": [{\"serviceid\":\"" + serviceId + "\",\"status\":\"" + status + "\"}]}";
        LogUtils.debug("@@!!!!!!!!!!!mServiceStatusn= " + json);
        HttpUtils.send(this.activity, "APTGMobileWeb/rest/servicestatus/", "POST", json, new Bean_ServiceStatus_RS(this.activity, new ServiceStatusResultListener(this, extra, webView, map)), "");
    }

    /**
     * Posts the pid to the recovery endpoint and routes the reply to RecoveryListener.
     */
    void requestRecovery(String pid, WebView webView, Map<String, String> map) {
        String json = "{ \"pid\":\"" + pid + "\"}";
        LogUtils.debug("@@!!!!!!!!!!!RECOVERY= " + json);
        HttpUtils.send(this.activity, "APTGMobileWeb/rest/recovery/", "POST", json, new Bean_Recovery_RS(this.activity, new RecoveryListener(this, webView, map)), "");
    }

    /**
     * Replaces each '#' with its percent-encoded form from Uri.encode, so "a#b" becomes "a%23b".
     * An empty string returns "" at once.
     */
    public static String encodeHashes(String str) {
        if (str.length() <= 0) {
            return "";
        }
        try {
            return str.replaceAll("#", Uri.encode("#"));
        } catch (ActivityNotFoundException e) {
            if (e.getMessage() != null) {
                e.getMessage();
            }
            return "";
        } catch (SecurityException e2) {
            if (e2.getMessage() != null) {
                e2.getMessage();
            }
            return "";
        }
    }

    /**
     * Performs UTF-8 percent-decoding, where '+' also turns into a space: "a%23b+c" gives "a#b c".
     * Java always supports UTF-8, so the wrapped exception is not expected.
     */
    public static String urlDecode(String str) {
        try {
            return URLDecoder.decode(str, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("failed to decode", e);
        }
    }

    /**
     * On API 21 and up, the WebView renders the whole page instead of only the visible part.
     * Android requires this call before any WebView is created, which is why onCreate runs it
     * before setContentView.
     */
    private void enableWholeDocumentDraw() {
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * Layout that onCreate inflates for the subclass.
     */
    protected abstract int getLayoutResId();

    /**
     * Called once from onCreate after the layout is set, and skipped when the screen is already
     * finishing.
     */
    protected abstract void initViews();

    public void restartMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT: an existing MainActivity is brought forward
        // instead of a new one being stacked. The parameter only serves as the intent's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    protected void openWelcome() {
        Intent intent = new Intent(this, Welcome.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing Welcome.
        // This screen then finishes itself as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Clears the login state: resets the static flags, drops the stored access token, then
     * broadcasts getResultFromLogout to WidgetMainPage. The broadcast carries the id of every
     * placed widget under the standard appWidgetIds extra.
     */
    public void logout(Context context) {
        MainActivity.bShouldCheckVersion = false;
        MainActivity.bSaveHistory = false;
        AppConfig.hasNetwork = false;
        AppConfig.offlineMode = false;
        PrefsHelper.remove(context, "Accesstoken");
        Intent intent = new Intent(context, WidgetMainPage.class);
        intent.putExtra("appWidgetIds", AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WidgetMainPage.class)));
        intent.setAction("getResultFromLogout");
        sendBroadcast(intent);
    }

    /**
     * clearCache(true) also deletes disk-cached files, and the back/forward list is emptied. A
     * null WebView is ignored.
     */
    protected void clearWebView(WebView webView) {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    protected void openPayBill(String query) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse(query.isEmpty() ? "gtpay://event_action/payBill" : "gtpay://event_action/payBill?" + query));
            startActivity(intent);
        } catch (Exception e) {
            // Payment app not available: open its store page instead
            intent.setData(Uri.parse("market://details?id=com.apt.gtpay"));
            startActivity(intent);
        }
    }

    /**
     * Fills the shared action bar in the current layout, which must contain layout_action_bar.
     */
    public void setupActionBar(String title, View.OnClickListener leftListener, View.OnClickListener rightListener, boolean showLeft, boolean showRight, boolean showRightText, View.OnClickListener rightTextListener) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_action_bar);
        ((TextView) relativeLayout.findViewById(R.id.action_bar_title)).setText(title);
        Button button = (Button) relativeLayout.findViewById(R.id.action_bar_left_btn);
        Button button2 = (Button) relativeLayout.findViewById(R.id.action_bar_right_btn);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.action_bar_right_text);
        // The left button becomes INVISIBLE and keeps its space; the right one becomes GONE and
        // frees it.
        if (showLeft) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }
        if (showRight) {
            button2.setVisibility(View.VISIBLE);
        } else {
            button2.setVisibility(View.GONE);
        }
        // With showRightText false, the right text view keeps the visibility and text the layout
        // gives it.
        if (showRightText) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.btn_push_set);
            textView.setOnClickListener(rightTextListener);
        }
        // A null listener keeps whatever listener the button already had.
        if (leftListener != null) {
            button.setOnClickListener(leftListener);
        }
        if (rightListener != null) {
            button2.setOnClickListener(rightListener);
        }
    }

    public void showResultDialog(String result, WebView webView) {
        AlertDialog.Builder builder;
        try {
            String decode = URLDecoder.decode(result, StandardCharsets.UTF_8.name());
            StringBuilder sb = new StringBuilder();
            sb.append("result= ");
            sb.append(decode);
            LogUtils.debug("mWebViewClient", sb.toString());
            String[] parts = decode.split("@@@");
            String[] messagePair = parts[0].split("=", 2);
            String[] buttonPair = parts[1].split("=", 2);
            // A third part is split into a key/value pair. That pair, all parts and the WebView
            // are handed to WebNavigationClickListener as the button handler.
            if (parts.length > 2) {
                String[] targetPair = parts[2].split("=", 2);
                if (targetPair == null) {
                    return;
                }
                builder = DialogUtils.createAlertBuilder(this.activity, getString(R.string.msg_title), messagePair[1], buttonPair[1], new WebNavigationClickListener(this, targetPair, webView, parts));
            } else {
                builder = DialogUtils.createAlertBuilder(this.activity, getString(R.string.msg_title), messagePair[1], buttonPair[1], null);
            }
            builder.show();
        } catch (UnsupportedEncodingException e) {
            // A decoding failure only logs; no dialog appears.
            StringBuilder sb2 = new StringBuilder();
            sb2.append("UnsupportedEncodingException= ");
            sb2.append(e);
            LogUtils.debug("mWebViewClient", sb2.toString());
        }
    }

    /**
     * Does nothing unless the string has at least two '@@@' parts. One
     * DialogIdConfirmClickListener handles both the confirm and cancel buttons, receiving the
     * field, dialog, WebView and map.
     */
    public void showIdInputDialog(String result, WebView webView, Map<String, String> map) {
        String[] parts = result.split("@@@");
        if (parts.length > 1) {
            parts[1].split("=");
            Dialog dialog = new Dialog(this.activity);
            dialog.setContentView(R.layout.idinput_dialog);
            dialog.setTitle(this.activity.getString(R.string.msg_normal_title));
            TextView textView = (TextView) dialog.findViewById(R.id.tvDialog);
            EditText editText = (EditText) dialog.findViewById(R.id.etDialog);
            // Text of the email-address variation. The filters cap input at 10 characters and
            // upper-case it.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps()});
            textView.setText(this.activity.getString(R.string.msg_idinput_content));
            View.OnClickListener dialogIdConfirmClickListener = new DialogIdConfirmClickListener(this, editText, dialog, webView, map);
            Button button = (Button) dialog.findViewById(R.id.btConfirm);
            Button button2 = (Button) dialog.findViewById(R.id.btCancel);
            button.setText(R.string.btn_text_ok);
            button2.setText(R.string.btn_text_cancel);
            button.setOnClickListener(dialogIdConfirmClickListener);
            button2.setOnClickListener(dialogIdConfirmClickListener);
            dialog.show();
        }
    }

    /**
     * Parses "key=value" parts into a map. It then picks one of three confirm dialogs by apiname,
     * compared case-insensitively: roam, autopay, or anything else including an absent apiname.
     */
    public void showConfirmDialog(String result, WebView webView, Map<String, String> map, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append("result= ");
        sb.append(result);
        LogUtils.debug("@@!!!!!ShowConfirm", sb.toString());
        String separator = "=";
        HashMap hashMap = new HashMap();
        String[] parts = result.split("@@@");
        for (int i = 0; i < parts.length; i++) {
            // split has no limit, so only the text between the first and second '=' is kept:
            // "msg=a=b" stores "a". A part without '=' maps its whole text to an empty value.
            String[] pair = parts[i].split(separator);
            if (pair.length > 1) {
                hashMap.put(pair[0], pair[1]);
            } else {
                hashMap.put(pair[0], "");
            }
        }
        if (hashMap.get("apiname") == null || !"roam".equalsIgnoreCase((String) hashMap.get("apiname"))) {
            if (hashMap.get("apiname") == null || !"autopay".equalsIgnoreCase((String) hashMap.get("apiname"))) {
                // In the generic case the dialog shows the msg value. OK hands the parsed map, the
                // WebView and the caller's map to ServiceStatusClickListener.
                AlertDialog.Builder builder = DialogUtils.createAlertBuilderWithNegative(this.activity, getString(R.string.msg_title), (String) hashMap.get("msg"), getString(R.string.btn_text_ok), new ServiceStatusClickListener(this, hashMap, webView, map), getString(R.string.btn_text_cancel), new DismissButtonClickListener(this));
                builder.show();
                return;
            }
            // In the autopay case the dialog shows a fixed credit-card message, and OK passes
            // extra and the WebView on.
            DialogUtils.createAlertBuilderWithNegative(this.activity, getString(R.string.msg_title), getString(R.string.msg_autopay_creditcard), getString(R.string.btn_text_ok), new CreditCardConfirmClickListener(this, extra, webView), getString(R.string.btn_text_cancel), new DismissDialogClickListener(this)).show();
            return;
        }
        // In the roam case, an act equal to apply in any letter case picks the double-apply
        // message, and any other act picks the delete-appointment message. For example,
        // "apiname=ROAM@@@act=Apply" shows the double-apply message.
        DialogUtils.createAlertBuilderWithNegative(this.activity, getString(R.string.msg_title), getString("apply".equalsIgnoreCase((String) hashMap.get("act")) ? R.string.msg_roaming_datasetting_double_apply : R.string.msg_roaming_datasetting_delete_appointment), getString(R.string.btn_text_ok), new ApplyOrActionClickListener(this, hashMap, webView, map), getString(R.string.btn_text_cancel), new DismissClickListener(this)).show();
    }

    public void setActivity(Activity activity2) {
        this.activity = activity2;
    }

    public void showLoading() {
        showProgress(getString(R.string.progress_dialog));
    }

    /**
     * message is used only when the dialog is first created. Later calls reshow the same dialog
     * with its original text.
     */
    public void showProgress(String message) {
        if (this.progressDialog == null) {
            this.progressDialog = DialogUtils.createProgressDialog(this.activity, message);
        }
        this.progressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever created or it is already hidden.
     */
    public void dismissProgress() {
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // openWelcome calls finish(), so the isFinishing check below keeps initViews from running.
        // The layout is still inflated.
        if (MyApplication.sessionState == -1) {
            openWelcome();
        }
        enableWholeDocumentDraw();
        setContentView(getLayoutResId());
        if (!isFinishing()) {
            initViews();
        }
    }

    public DialogInterface.OnClickListener dialogClickListener = new FinishActivityClickListener(this);

    /**
     * Downloads a PDF off the main thread. onPreExecute takes a partial wake lock and shows the
     * progress dialog, doInBackground saves the file, and onPostExecute releases the lock and
     * reports the result. Pass the URL first; any second argument adds the identification headers.
     */
    public class PdfDownloadTask extends AsyncTask<String, Integer, Uri> {
        final ActivityBase owner = ActivityBase.this;
        private Context context;
        /**
         * Starts true and is set false by any exception during the download or save.
         */
        private boolean downloadSuccess = true;
        /**
         * Acquired in onPreExecute and released in onPostExecute, keeping the CPU awake while the
         * download runs.
         */
        private PowerManager.WakeLock wakeLock;

        public PdfDownloadTask(Context context2) {
            this.context = context2;
        }

        @Override
        protected Uri doInBackground(String... urls) {
            StringBuilder sb = new StringBuilder();
            sb.append("url= ");
            sb.append(urls[0]);
            LogUtils.debug("DownloadTask", sb.toString());
            // Stays empty if the request fails before the headers are read.
            String fileName = "";
            HttpURLConnection httpURLConnection = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(urls[0]).openConnection();
                httpURLConnection.setRequestMethod("GET");
                // A second argument means the request must carry the app's identification headers
                if (urls.length > 1) {
                    LogUtils.debug("@@!!!!!! sUrl.length > 1");
                    String platform = "G";
                    httpURLConnection.setRequestProperty("platform", platform);
                    httpURLConnection.setRequestProperty("devicename", Build.MODEL);
                    httpURLConnection.setRequestProperty("osver", Build.VERSION.RELEASE);
                    httpURLConnection.setRequestProperty("appver", AppInfoUtil.getVersionName(this.context));
                    httpURLConnection.setRequestProperty("appid", "11");
                    // The stored token is trimmed before it is sent.
                    httpURLConnection.setRequestProperty("accesstoken", PrefsHelper.getString(this.context, "Accesstoken").trim());
                }
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                for (String key : headerFields.keySet()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Key : ");
                    sb2.append(key);
                    sb2.append(" ,Value : ");
                    sb2.append(headerFields.get(key));
                    LogUtils.debug(sb2.toString());
                }
                // The server may name the file in the gtfilename header. Otherwise the file is
                // saved as aptg.pdf.
                if (httpURLConnection.getHeaderField("gtfilename") == null) {
                    fileName = "aptg.pdf";
                } else {
                    fileName = httpURLConnection.getHeaderField("gtfilename");
                }
                // The whole body is read into memory in 1024-byte chunks before anything is
                // written, so a failed read saves nothing.
                byte[] buffer = new byte[1024];
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                FileDetail fileDetail = new FileDetail("APTG", fileName, MimeType.PDF);
                // Saved through AppFilesSaver under the APTG folder name with the PDF type.
                AppFilesSaver.saveBytes(this.context, fileDetail, byteArrayOutputStream.toByteArray());
                byteArrayOutputStream.close();
                bufferedInputStream.close();
                httpURLConnection.disconnect();
                this.downloadSuccess = true;
            } catch (Exception e) {
                this.downloadSuccess = false;
            } finally {
                // Releases the stream and connection when an exception skipped the closing calls
                // above.
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // A content URI through the com.aptg.gtapp.provider authority is built even after a
            // failure. onPostExecute only uses it when downloadSuccess is true.
            return AppFilesSaver.getUri(this.context, new FileDetail("APTG", fileName, MimeType.PDF), "com.aptg.gtapp.provider");
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Releasing the lock here pairs with the acquire in onPreExecute.
            this.wakeLock.release();
            ActivityBase.this.dismissProgress();
            if (this.downloadSuccess) {
                // On success, an info dialog is shown whose PdfOpenListener gets the saved file's
                // URI. On failure, a plain error dialog is shown.
                DialogUtils.showInfoDialog(this.context, ActivityBase.this.getString(R.string.msg_title), ActivityBase.this.getString(R.string.msg_download_file), new PdfOpenListener(this, uri));
            } else {
                DialogUtils.showSimpleDialog(this.context, ActivityBase.this.getString(R.string.msg_title), ActivityBase.this.getString(R.string.msg_download_pdf_error));
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task's class name serves as the wake lock tag.
            this.wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PdfDownloadTask.class.getName());
            this.wakeLock.acquire();
            ActivityBase.this.showLoading();
        }
    }
}
