/*
 * Shows a centred custom toast built from toast_custom_layout, with a text line and an optional
 * image loaded by URI into a SimpleDraweeView. A lazily created shared instance, returned by
 * getToastCustom, keeps a reference to the last toast shown so that ToastCancel can cancel it.
 * Each ToastShow replaces that reference.
 */
package com.quareren.bangouweb.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.utils.StringUtils;

public class ToastCustom {
    TextView toastTitleTv;
    private Toast toast;
    public static  ToastCustom mToastCustom;
    private ToastCustom(){

    }
    public  static ToastCustom getToastCustom(){
        if (mToastCustom==null) {
            mToastCustom=new ToastCustom();
        }
        return mToastCustom;
    }
    /**
     * 自定义Toast
     * @param context
     * @param root
     * @param toastText
     */
    public void ToastShow(Context context, ViewGroup root, String toastText, int showTime, String toastIcon){


        // With a non-null root the layout is attached to root and root is returned; with null, the
        // new view itself is returned.
        View layout= LayoutInflater.from(context).inflate(R.layout.toast_custom_layout,root);
        SimpleDraweeView toastPhotosSv= (SimpleDraweeView) layout.findViewById(R.id.toast_photos_sv);

        // Skipped when StringUtils reports the icon empty, which leaves the layout's default
        // image.
        if (!StringUtils.isEmpty(toastIcon))
            toastPhotosSv.setImageURI(Uri.parse(toastIcon));

        TextView text=(TextView) layout.findViewById(R.id.toast_title_tv);
        text.setText(toastText);
        toast =new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(showTime);	//Toast.LENGTH_SHORT、Toast.LENGTH_LONG
        toast.setView(layout);	//降Toast的显示图设置到Toast中

        toast.show();	//显示Toast
    }
    public void ToastCancel(){
    	 if(toast!=null){
         	toast.cancel();
         }
    }
}
