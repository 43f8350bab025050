/*
 * Shows one pushed message whose layout depends on a content-type code read from a RespPH003 in
 * the arguments. Type "6" renders HTML in a WebView; "0" to "5" fill a shared frame with text,
 * URL, audio, video, location or calendar details. Types 1 to 5 show a continue button whose
 * listener gets this fragment. For types 1 and 2 that listener either hands the content to the
 * host through ContinueBtnNotice, captured in onAttach, or adds a page to the container whose ID
 * onCreateView stores. onCreate must run before onCreateView, because it loads the content and
 * type the view is built from.
 */
package com.mm.android.pushlibrary.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.pushlibrary.LayoutIds;
import com.mm.android.pushlibrary.StringIds;
import com.mm.android.pushlibrary.ViewIds;
import com.mm.android.pushlibrary.util.LogUtils;
import com.mm.android.pushlibrary.data.RespPH003;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.TextCrawler;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push小助手 消息推送傳來的内容 根據內容型別 描叢中間詳細内容
 * 內容型別, 0：純文字, 1：URL, 2：語音, 3：視訊, 4：LBS, 5：行事曆, 6:富文字,
 */
public class MessageContentPageFragment extends Fragment implements View.OnTouchListener
{

    // ****** Tag ****************************************************************
    public final static String PAGE_TAG = "MessageContentPageFragment";
    // ****************************************************************************

    //****** Bundle key ***********************************************************
    public static final String MESSAGE_TEXT = "MESSAGE_TEXT";
    /**
     * Argument key for the RespPH003 whose content and content type drive the page; onCreate
     * requires it to be present.
     */
    public static final String PH003_BUNDLE = "PH003_BUNDLE";
    //****************************************************************************


    Context ctx;

    // 上一画面传入内容
    private String mMessageText = null;
    /**
     * Response the page is built from; it is read once, in onCreate.
     */
    private RespPH003 respPH003;

    // response from ph003 ****************
    String mMessageContent = null;        // 消息内容
    /**
     * Chooses the branch in onCreateView. It is compared as a string, so null or an unlisted value
     * shows only the message text.
     */
    private String mMessageContentType = null;    // 消息内容类型
    // ***********************************
    /**
     * The fragment's container's resource ID, where we're going to swap fragments.
     */
    int mContainerId;

    /**
     * Created only for types 1 and 3, when a link preview is requested.
     */
    private TextCrawler textCrawler;
    /**
     * Built with this fragment at construction, before any view exists; it receives the results of
     * textCrawler.makePreview.
     */
    private LinkPreviewCallback previewCallback = new UrlPreviewCallback(this);



    // 消息内容
    private TextView tvMsgText;
    private TextView tvMsgContentType;

    private Button btnContinue;

    private LinearLayout contentLayout;



    /**
     * The host activity when it implements this interface, else null. The continue-button
     * listeners read it directly to choose between notifying the host and opening a page
     * themselves.
     */
    ContinueBtnNotice mContinueBtnNotice;


    /**
     * Root view built in onCreateView; stays null when there is no message content.
     */
    View topLayoutView;


    /**
     * The framework recreates fragments through this no-argument constructor, so all input must
     * come from the arguments bundle.
     */
    public MessageContentPageFragment()
    {

    }

    /**
     * Lets the host activity take over the continue button. The shown listeners pass type "1" for
     * URL and "2" for audio, with mMessageContent as the content.
     */
    public interface ContinueBtnNotice
    {
        public void continueBtnCallback(String type, String content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // A host that does not implement the interface makes this cast throw
            // ClassCastException. It is caught and logged, leaving mContinueBtnNotice null, so the
            // listeners fall back to opening pages themselves.
            mContinueBtnNotice = (ContinueBtnNotice) activity;
        }
        catch (Exception e)
        {
            LogUtils.logError("MessageContentPageFragment onAttach Error" , e.getMessage());
        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments must be set and must hold a RespPH003 under PH003_BUNDLE; otherwise
        // getArguments or the getContent call below throws a NullPointerException.
        respPH003 = (RespPH003) getArguments().getSerializable(PH003_BUNDLE);
        mMessageText = getArguments().getString(MESSAGE_TEXT);

        mMessageContent = respPH003.getContent();
        mMessageContentType = respPH003.getContentType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        ctx = getActivity();
        // The container ID is kept so listeners can add pages into the same container. A null
        // container throws here, before the content check.
        mContainerId = container.getId();

        // With no content nothing is inflated and no view is returned.
        if(mMessageContent == null){
            return null;
        }else {        

            // The regex matches a backslash followed by n, so escaped newlines in the payload
            // become real line breaks: the four characters a, \, n, b become a, line break, b.
            mMessageContent = mMessageContent.replaceAll("\\\\n", "\n");

            topLayoutView = LayoutInflater.from(ctx).inflate(LayoutIds.message_content_fragment, container, false);
            topLayoutView.setOnTouchListener(this);

            //****** 消息内容类型 0：纯文字, 1：URL, 2：语音, 3：影音, 4：LBS, 5：行事历 *****************//
            //****** 6:富文字
            if ("6".equals(mMessageContentType))
            {
                // Rich text uses its own frame with its own text and type views, and returns early
                // so the plain-message frame stays hidden.
                LinearLayout msgFrame = (LinearLayout) topLayoutView.findViewById(ViewIds.layout_webview_frame);

                msgFrame.setVisibility(View.VISIBLE);

                tvMsgText = (TextView) topLayoutView.findViewById(ViewIds.tv_wv_msg_text);
                tvMsgContentType = (TextView) topLayoutView.findViewById(ViewIds.tv_wv_msg_contentType);

                tvMsgText.setText(mMessageText);
                tvMsgContentType.setText(StringIds.msg_type_rich_text);


                WebView webView = (WebView) topLayoutView.findViewById(ViewIds.wv_msg_webview);
                // With a null base URL the HTML loads as about:blank, so relative links and
                // resources in it have nothing to resolve against.
                webView.loadDataWithBaseURL(null, mMessageContent, "text/html", "UTF-8", null);

                return topLayoutView;
            }


            // ********* 0：纯文字, 1：URL, 2：语音, 3：影音, 4：LBS, 5：行事历
            View msgFrame = topLayoutView.findViewById(ViewIds.layout_msg_frame);

            // Types 0 to 5 and any unrecognised type share this frame; an unrecognised type leaves
            // the type label and all content layouts untouched.
            msgFrame.setVisibility(View.VISIBLE);

            tvMsgText = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_text);
            tvMsgContentType = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_contentType);

            tvMsgText.setText(mMessageText);
            // Each branch below sets the type label and makes exactly one content layout visible;
            // types 1 to 5 also show the continue button with a listener for that type.
            if ("0".equals(mMessageContentType))
            {
                // 纯文字
                tvMsgContentType.setText(StringIds.msg_type_text);

                contentLayout = (LinearLayout) topLayoutView.findViewById(ViewIds.layout_text_content);
                contentLayout.setVisibility(View.VISIBLE);

                TextView tvMsgContent = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_content);
                tvMsgContent.setText(mMessageContent);
            }
            else if ("1".equals(mMessageContentType))
            {
                // URL
                textCrawler = new TextCrawler();
                // Starts a link preview for the URL; its outcome goes to previewCallback and is
                // not used in this method.
                textCrawler.makePreview(previewCallback, mMessageContent);



                tvMsgContentType.setText(StringIds.msg_type_url);


                contentLayout = (LinearLayout) topLayoutView.findViewById(ViewIds.layout_text_content);
                contentLayout.setVisibility(View.VISIBLE);

                TextView tvMsgContent = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_content);
                tvMsgContent.setText(mMessageContent);

                btnContinue = (Button) topLayoutView.findViewById(ViewIds.btn_msg_continue);
                btnContinue.setText(StringIds.btn_continue_open);
                btnContinue.setVisibility(View.VISIBLE);
                // MessageContentPageFragment.this is the same object as this here; on click the
                // listener reads mContinueBtnNotice, mMessageContent and mContainerId from it.
                btnContinue.setOnClickListener(new UrlContinueClickListener(MessageContentPageFragment.this));



            }
            else if ("2".equals(mMessageContentType))
            {
                // 语音
                tvMsgContentType.setText(StringIds.msg_type_audio);

                contentLayout = (LinearLayout) topLayoutView.findViewById(ViewIds.layout_text_content);
                contentLayout.setVisibility(View.VISIBLE);

                TextView tvMsgContent = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_content);
                tvMsgContent.setText(mMessageContent);

                btnContinue = (Button) topLayoutView.findViewById(ViewIds.btn_msg_continue);
                btnContinue.setText(StringIds.btn_continue_open);
                btnContinue.setVisibility(View.VISIBLE);
                // AudioContinueClickListener either reports type "2" to the host or shows the
                // content in a MessageWebViewFragment.
                btnContinue.setOnClickListener(new AudioContinueClickListener(this));
            }
            else if ("3".equals(mMessageContentType))
            {
                // 影音
                textCrawler = new TextCrawler();
                // Same link preview as for URLs, run on the video address.
                textCrawler.makePreview(previewCallback, mMessageContent);


                tvMsgContentType.setText(StringIds.msg_type_video);

                contentLayout = (LinearLayout) topLayoutView.findViewById(ViewIds.layout_text_content);
                contentLayout.setVisibility(View.VISIBLE);


                TextView tvMsgContent = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_content);
                tvMsgContent.setText(mMessageContent);


                boolean youTubeVideo = mMessageContent.contains("youtube.com/");

                btnContinue = (Button) topLayoutView.findViewById(ViewIds.btn_msg_continue);
                btnContinue.setText(StringIds.btn_continue_open);
                btnContinue.setVisibility(View.VISIBLE);
                btnContinue.setOnClickListener(new ContinueButtonListener(this,youTubeVideo));
            }
            else if ("4".equals(mMessageContentType))
            {
                // LBS
                tvMsgContentType.setText(StringIds.msg_type_lbs);

                // Location messages use their own layout and expect the content to be a JSON
                // object with the keys subject, info, addr, lat and lng.
                contentLayout = (LinearLayout) topLayoutView.findViewById(ViewIds.layout_lbs_content);
                contentLayout.setVisibility(View.VISIBLE);

                String subject = "";
                String info = "";
                String location = "";
                String latitude = "";
                String longitude = "";
                // Every field starts as an empty string, so the views still get text when parsing
                // fails.
                try
                {
                    JSONObject lbsMsgObj = new JSONObject(mMessageContent);

                    // getString throws at the first missing key. Fields read before it keep their
                    // values and the rest stay empty: without lat, subject, info and addr are
                    // shown while latitude and longitude remain empty.
                    subject = lbsMsgObj.getString("subject");
                    info = lbsMsgObj.getString("info");
                    location = lbsMsgObj.getString("addr");
                    latitude = lbsMsgObj.getString("lat");
                    longitude = lbsMsgObj.getString("lng");
                }
                catch (JSONException e)
                {
                    LogUtils.logError("MessageContentPageFragment LBS JSONException Error" , e.getMessage());
                }

                TextView tvMsgLbsSubject = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_lbs_subject);
                tvMsgLbsSubject.setText(subject);

                TextView tvMsgLbsInfo = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_lbs_info);
                tvMsgLbsInfo.setText(info);

                TextView tvMsgLbsLocation = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_lbs_addr);
                tvMsgLbsLocation.setText(location);

                // Joins the coordinates as latitude,longitude: lat 25.03 and lng 121.56 give
                // "25.03,121.56". After a parse failure the string is just ",".
                String mapLocation = latitude + "," + longitude;

                btnContinue = (Button) topLayoutView.findViewById(ViewIds.btn_msg_continue);
                btnContinue.setText(StringIds.btn_continue_open);
                btnContinue.setVisibility(View.VISIBLE);

                btnContinue.setOnClickListener(new MapLocationClickListener(this,mapLocation, info));
            }
            else if ("5".equals(mMessageContentType))
            {
                // 行事历
                tvMsgContentType.setText(StringIds.msg_type_calendar);

                // Calendar messages use their own layout and expect the content to be a JSON
                // object with the keys subject, memo, sdate and edate.
                contentLayout = (LinearLayout) topLayoutView.findViewById(ViewIds.layout_calender_content);
                contentLayout.setVisibility(View.VISIBLE);

                String subject = "";
                String memo = "";
                String startDate = "";
                String endDate = "";

                try
                {
                    // As for locations, a missing key stops parsing there and leaves the later
                    // fields empty; a string that is not JSON leaves all four empty.
                    JSONObject calMsgObj = new JSONObject(mMessageContent);
                    subject = calMsgObj.getString("subject");
                    memo = calMsgObj.getString("memo");
                    startDate = calMsgObj.getString("sdate");
                    endDate = calMsgObj.getString("edate");
                }
                catch (JSONException e)
                {
                    LogUtils.logError("MessageContentPageFragment Calendar JSONException Error" , e.getMessage());
                }

                TextView tvMsgCalSubject = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_cal_subject);
                tvMsgCalSubject.setText(subject);

                TextView tvMsgCalMemo = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_cal_memo);
                tvMsgCalMemo.setText(memo);

                TextView tvMsgCalSDate = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_cal_sdate);
                tvMsgCalSDate.setText(startDate);

                TextView tvMsgCalEDate = (TextView) topLayoutView.findViewById(ViewIds.tv_msg_cal_edate);
                tvMsgCalEDate.setText(endDate);

                btnContinue = (Button) topLayoutView.findViewById(ViewIds.btn_msg_continue);
                btnContinue.setText(StringIds.btn_continue_calendar);
                btnContinue.setVisibility(View.VISIBLE);

                // The calendar values, possibly empty, are handed to ShareClickListener as the
                // button's action.
                btnContinue.setOnClickListener(new ShareClickListener(this, subject, memo, startDate, endDate));
            }
        }

        // Reached by types 0 to 5 and by unrecognised types; type 6 returned earlier.
        return topLayoutView;
    }



    //****** 此视图拦截所有点触事件 *******************
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true consumes every touch that reaches the root, so taps on empty areas do not
        // pass to views below it in the container, such as a page this one was added over.
        return true;
    }
    //************************************************

    class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {
        /**
         * Target view; onPostExecute writes to it on the UI thread.
         */
        ImageView imageView = null;

        public DownloadImageTask(ImageView imageView)
        {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls)
        {
            // Runs on a background thread, so the network read does not block the UI thread.
            return downloadBitmap(urls);
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            // Runs on the UI thread after the download; a null result from a failed download
            // clears the image.
            showBitmap(result);
        }

        protected Bitmap downloadBitmap(String... urls)
        {
            Bitmap mIcon11 = null;
            // Only the first URL is used. At least one must be given, because this read is outside
            // the try.
            String urlDisplay = urls[0];

            InputStream in = null;
            try
            {
                in = new URL(urlDisplay).openStream();
                // decodeStream returns null for data it cannot decode, and any failure opening or
                // reading the URL is logged, so both cases return null.
                mIcon11 = BitmapFactory.decodeStream(in);
            }
            catch (Exception e)
            {
                LogUtils.logError("MessageContentPageFragment DownloadImageTask Error" , e.getMessage());
            }
            finally
            {
                // Once opened, the stream is closed on every path; a failure while closing is only
                // logged.
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (Exception e)
                    {
                        LogUtils.logError("MessageContentPageFragment DownloadImageTask Error" , e.getMessage());
                    }
                }
            }

            return mIcon11;
        }

        protected void showBitmap(Bitmap result)
        {
            imageView.setImageBitmap(result);
        }


    }



}
