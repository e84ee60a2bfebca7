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

    public AdDialog(Context context1)
    {
        super(context1, R.style.hbdigciaeaa);
        adWidth = 0;
        adHeight = 300;
        positiveListener = null;
        
        try
        {
            context = context1;
            resources = context1.getResources();
            Window window = getWindow();
            adWidth = AppUtils.screenWidth;
            adHeight = -2;
            WindowManager.LayoutParams attributes = window.getAttributes();
            
            attributes.width = adWidth;
            attributes.height = adHeight;
            window.setAttributes(attributes);
            setCanceledOnTouchOutside(false);
            contentView = initFavorStyleView1(context1);
            setCancelable(false);
        }
        catch (Exception e)
        {
            ShowCommonMessage(context1, e.getLocalizedMessage());
        }
    }

    public static void ShowCommonMessage(Context context, String s)
    {
        if (context == null)
        {
            return;
        }
        AlertDialog alertdialog = (new AlertDialog.Builder(context)).setTitle(context.getString(R.string.bcifdcggeen)).setMessage(s).setPositiveButton(context.getString(R.string.hfbcdbfgedd), new MessageOkListener()).create();
        alertdialog.setCanceledOnTouchOutside(true);
        alertdialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        addContentView(contentView, new ViewGroup.LayoutParams(adWidth, adHeight));
    }

    @Override
    public void show()
    {
        Activity activity = (Activity)context;

        if (activity != null)
        {
            if (activity.isFinishing())
            {
                return;
            }
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())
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
            super.dismiss();
        }
        catch (Exception exception) { }
    }

    private View initFavorStyleView1(Context context1)
    {
        View view;
        
        mContext = context1;
        view = View.inflate(context1, R.layout.gdcfcadheed, null);
        adContainer = (RelativeLayout)view.findViewById(R.id.rl_content);
        confirmButton = (TextView)view.findViewById(R.id.tv_confirm);
        cancelButton = (TextView)view.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(new DismissAndCallbackClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

    	return view;
    }

    public AdDialog setPositiveButton(String s, DialogInterface.OnClickListener onclicklistener)
    {
        positiveListener = onclicklistener;
        return this;
    }

    public void setAd(TTNativeExpressAd ttnativeexpressad)
    {
        if (adContainer != null)
        {
            if (ttnativeexpressad != null)
            {
                adContainer.setVisibility(0);
                adContainer.removeAllViews();
                adContainer.addView(ttnativeexpressad.getExpressAdView());
                return;
            }
            adContainer.setVisibility(8);
        }
    }
}
