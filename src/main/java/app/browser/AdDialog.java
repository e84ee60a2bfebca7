/*
 * Builds a non-cancelable ad dialog as wide as the screen: the constructor sizes the window and
 * inflates the layout, onCreate attaches that view, and setAd fills its container with an express
 * ad view. The confirm button goes to DismissAndCallbackClickListener and the cancel button to
 * CancelClickListener, both holding this dialog. show refuses to open over a finishing or
 * destroyed activity, and dismiss swallows errors.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.browser.base.BaseDialog;
import app.browser.util.AppUtils;

public class AdDialog extends BaseDialog
{
    private View contentView;
    private RelativeLayout adContainer;
    private int adHeight;
    private int adWidth;
    private TextView cancelButton;
    
    protected Context context;
    private TextView confirmButton;
    DialogInterface.OnClickListener positiveListener;
    protected Resources resources;

    public AdDialog(Context context)
    {
        super(context, R.style.hbdigciaeaa);
        // Fallback size, kept only if an exception is thrown before the values below are assigned,
        // e.g. 0 wide by 300 tall.
        adWidth = 0;
        adHeight = 300;
        positiveListener = null;
        
        try
        {
            this.context = context;
            resources = context.getResources();
            Window window = getWindow();
            adWidth = AppUtils.screenWidth;
            // WRAP_CONTENT lets the height follow the ad view, while the width is the full screen
            // width from AppUtils.
            adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams attributes = window.getAttributes();
            
            attributes.width = adWidth;
            attributes.height = adHeight;
            window.setAttributes(attributes);
            // Touches outside and the back key are both refused, so the dialog closes only through
            // its buttons or a dismiss call.
            setCanceledOnTouchOutside(false);
            contentView = initContentView(context);
            setCancelable(false);
        }
        catch (Exception e)
        {
            // A setup failure is shown as a message instead of being thrown, which can leave
            // contentView null.
            showCommonMessage(context, e.getLocalizedMessage());
        }
    }

    public static void showCommonMessage(Context context, String message)
    {
        // Returns early on a null context; otherwise builds an alert with a title, the message and
        // one button handled by MessageOkListener.
        if (context == null)
        {
            return;
        }
        AlertDialog alertdialog = (new AlertDialog.Builder(context)).setTitle(context.getString(R.string.bcifdcggeen)).setMessage(message).setPositiveButton(context.getString(R.string.hfbcdbfgedd), new MessageOkListener()).create();
        alertdialog.setCanceledOnTouchOutside(true);
        alertdialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        addContentView(contentView, new ViewGroup.LayoutParams(adWidth, adHeight));
    }

    @Override
    public void show()
    {
        // context must be an Activity or this cast throws ClassCastException; the checks keep the
        // dialog from showing for an activity that is going away, and isDestroyed is called only
        // from API 17.
        Activity activity = (Activity)context;

        if (activity != null)
        {
            if (activity.isFinishing())
            {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            {
                return;
            }
        }

        super.show();
    }

    @Override
    public void dismiss()
    {
        try
        {
            // Exceptions from the base dismiss, such as a window that is already detached, are
            // ignored.
            super.dismiss();
        }
        catch (Exception exception) { }
    }

    private View initContentView(Context context)
    {
        View view;
        
        mContext = context;
        view = View.inflate(context, R.layout.gdcfcadheed, null);
        adContainer = view.findViewById(R.id.rl_content);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(new DismissAndCallbackClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

    	return view;
    }

    public AdDialog setPositiveButton(String text, DialogInterface.OnClickListener listener)
    {
        // Stores only the listener and returns this so calls can be chained.
        positiveListener = listener;
        return this;
    }

    public void setAd(TTNativeExpressAd expressAd)
    {
        if (adContainer != null)
        {
            if (expressAd != null)
            {
                adContainer.setVisibility(View.VISIBLE);
                // Old views are removed first so the container holds just the new ad view.
                adContainer.removeAllViews();
                adContainer.addView(expressAd.getExpressAdView());
                return;
            }
            // A null ad hides the container; a null container means setAd does nothing.
            adContainer.setVisibility(View.GONE);
        }
    }
}
