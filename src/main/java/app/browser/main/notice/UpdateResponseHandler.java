/*
 * Parses an update-check response. When the offered version code differs from the installed one
 * and the once-per-day limit allows, it posts an UpdateDialogRunnable to the UI thread with the
 * title, URL, version, description, forced-update flag and today's key. The failure and result
 * callbacks do nothing and onParseResponse returns null.
 */
package app.browser.main.notice;

import android.app.Activity;

import app.browser.http.AppUtils;
import app.browser.http.BaseHttpCallback;
import app.browser.http.HttpResponse;

import org.json.JSONObject;

import strings.StringDecoder;

class UpdateResponseHandler extends BaseHttpCallback { //升级检查回调类
    final Activity activity;
    final String channel;

    UpdateResponseHandler(Activity activity, String channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onFailure(int statusCode, String response) {
    }

    @Override
    public void onResponse(Object result) {
    }

    @Override
    public Object onParseResponse(HttpResponse response) {
        // Lowercased flags are compared with this decoded value, and the same value is the default
        // when no daily mark is stored.
        String trueValue=StringDecoder.decodeBase64("");

        String retMsg="";
        retMsg+=getRetString(response.data);


        // Only a body containing the quoted AppName key is parsed; any other body returns null
        // with no effect.
        if (retMsg.contains("\"AppName\"")){

            try{
                JSONObject jo = new JSONObject(retMsg);

                // The value is discarded, but the call still throws if the key is missing, which
                // sends control to the catch and shows no dialog.
                jo.get(StringDecoder.decodeBase64("")).toString();
                String title= jo.get(StringDecoder.decodeBase64("")).toString();
                String newVersionCode= jo.get(StringDecoder.decodeBase64("")).toString();
                String url =jo.get("Url").toString();
                boolean needUpdate=trueValue.equals(jo.get(StringDecoder.decodeBase64("")).toString().toLowerCase());
                boolean oncePerDay=trueValue.equals(jo.get(StringDecoder.decodeBase64("")).toString().toLowerCase());
                String description=jo.get(StringDecoder.decodeBase64("")).toString();

                // The comparison is by exact string, not numeric order: an offered "12" against an
                // installed 12 returns early, while any other code, higher or lower, goes on.
                String appVersionCode= "" + AppUtils.getAppVersionCode(this.activity);
                if (appVersionCode.equals(newVersionCode))
                    return null;

                // Daily key per channel; it is passed to the dialog runnable.
                final String todayOncePerDayCode=StringDecoder.decodeBase64("") + AppUtils.getTodayDate() +"_"+channel;
                if (oncePerDay && StringDecoder.decodeBase64("").equals(AppUtils.getConfig(activity,todayOncePerDayCode,trueValue).toLowerCase())){
                    return null;
                }
                activity.runOnUiThread(new UpdateDialogRunnable(this,url,title,newVersionCode,description,needUpdate,todayOncePerDayCode));
            }
            catch (Exception e){

            }
        }

        return null;
    }
}
