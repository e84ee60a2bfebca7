/*
 * Parses the response of a notice request. When the notice is enabled, unexpired and not already
 * marked for today, it posts a ShowWebDialogTask to the UI thread. The failure and result
 * callbacks do nothing and onParseResponse returns null, so the posted task is the only effect.
 */
package app.browser.main.notice;

import android.app.Activity;

import app.browser.http.AppUtils;
import app.browser.http.BaseHttpCallback;
import app.browser.http.HttpResponse;

import java.util.Date;

import org.json.JSONObject;

import strings.StringDecoder;

class NoticeResponseHandler extends BaseHttpCallback { //显示通知回调类
    final Activity activity;

    NoticeResponseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String response) {

    }

    @Override
    public void onResponse(Object result) {

    }

    @Override
    public Object onParseResponse(HttpResponse response) {

        String retMsg="";
        retMsg +=getRetString(response.data);
        // Returns before any JSON parsing when the marker text is absent from the body.
        if (!retMsg.contains("")) {
            return null;
        }
        // A missing key, an unparsable date or bad JSON ends in the empty catch, so a malformed
        // notice is dropped without a trace.
        try {
            JSONObject jo = new JSONObject(retMsg);
            String channel = jo.get("").toString();
            String title = jo.get(StringDecoder.decodeBase64("")).toString();
            String url = jo.get("Url").toString();
            // Each flag is true only when the lowercased value equals the literal shown; for
            // example, "0" here makes oncePerDay true.
            boolean oncePerDay= "0".equals(jo.get(StringDecoder.decodeBase64("")).toString().toLowerCase());
            // Date(String) throws IllegalArgumentException on text it cannot parse, which the
            // catch below absorbs.
            Date expire = new Date(jo.get(StringDecoder.decodeBase64("")).toString());
            boolean enabled= "1".equals(jo.get(StringDecoder.decodeBase64("")).toString().toLowerCase());
            boolean cacheEnabled= "0".equals(jo.get(StringDecoder.decodeBase64("")).toString().toLowerCase());
            boolean disableExits= "0".equals(jo.get(StringDecoder.decodeBase64("")).toString().toLowerCase());

            if (!enabled){
                return null;
            }

            if (expire.getTime() < new Date().getTime()){
                return null;
            }

            // The key joins a prefix, today's date and the channel, so the daily mark starts fresh
            // each day and is kept separately for each channel; it is handed on to the dialog
            // task.
            String todayOncePerDayCode=StringDecoder.decodeBase64("") + AppUtils.getTodayDate()+"_"+channel;

            if (oncePerDay && StringDecoder.decodeBase64("").equals(AppUtils.getConfig(activity,todayOncePerDayCode,StringDecoder.decodeBase64("")).toLowerCase())){
                return null;
            }
            // runOnUiThread posts the task to the UI thread, or runs it at once if already there,
            // because dialogs must be built on that thread.
            activity.runOnUiThread(new ShowWebDialogTask(this,disableExits,url,title,cacheEnabled,todayOncePerDayCode));
        } catch (Exception e) {
        }
        return null;
    }
}
