/*
 * Shows popups built by dialog.showBottomDialog and reports the user's choice to one
 * OnEventListener as "success" or "failed". textSize lists seven size names and stores the picked
 * one as a dimension resource id under the "textSize" setting. It then reports and closes.
 * alertBoxCredit shows an HTML message with OK and an optional cancel button. The listener field
 * is read only when a row or button is tapped, so it may be set any time before that; with none
 * set, popups still store settings and close.
 */
package com.pritelor.EventListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodor.muslim.hadithcollection.R;
import com.pritelor.adapter.imageAdapter;
import com.pritelor.sqldb.PMSharedPrefUtil;
import com.pritelor.utils.print;
import com.pritelor.view.dialog;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

/**
 * Shows popups and reports the user's choice through {@link OnEventListener}.
 * */

public class Event {

    /**
     * Single receiver for every result; setOnEventListener replaces it, and null makes all reports
     * silent.
     */
    OnEventListener listener;

    public void setOnEventListener(OnEventListener eventListener){
        this.listener = eventListener;
    }

    public void doEvent(){
        if(listener != null){
            listener.callback_("success");
        }
    }

    /**
     * Shows the text size selection popup and stores the chosen size.
     * @param appContx: Application context
     * @param context: activity context
     * */

    public void textSize(Context appContx,Context context, int screen_width, int screen_height){
       print.message("Context"+appContx+".."+context+".."+screen_width+".."+screen_height);
        // Both sizes use integer division: a 1080 by 1920 screen gives 1080-108 = 972 and 1920-480
        // = 1440, passed along with two MATCH_PARENT values.
        final Dialog popup = dialog.showBottomDialog(context, R.layout.text_size_popup,screen_width-screen_width/10,screen_height-screen_height/4,WindowManager.LayoutParams.MATCH_PARENT ,WindowManager.LayoutParams.MATCH_PARENT);
        // Cancelable, so the popup can also close by the back key without either callback firing.
        popup.setCancelable(true);
        TextView textClose = popup.findViewById(R.id.textClose);
        ArrayList<String> sizeNames = new ArrayList<>();
        sizeNames.clear();
        sizeNames.add("Smallest");
        sizeNames.add("Smaller");
        sizeNames.add("Small");
        sizeNames.add("Medium");
        sizeNames.add("Large");
        sizeNames.add("Larger");
        sizeNames.add("Largest");
        ListView listView = popup.findViewById(R.id.textList);
        // Page 4 makes the adapter draw these names in the text size row layout; their order fixes
        // the position passed to onItemClick.
        listView.setAdapter(new imageAdapter(context,sizeNames,4,1));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions map to resources in order, 0 to textsize_small through 6 to
                // textsize_xxlarge; the list has seven rows, so every tap stores one value.
                if(i==0){
                    PMSharedPrefUtil.setSetting(appContx,"textSize",R.dimen.textsize_small);
                }else if(i==1){
                    PMSharedPrefUtil.setSetting(appContx,"textSize",R.dimen.textsize_mediam);
                }else if(i==2){
                    PMSharedPrefUtil.setSetting(appContx,"textSize",R.dimen.textsize_large);
                }else if(i==3){
                    PMSharedPrefUtil.setSetting(appContx,"textSize",R.dimen.textsize_xlarge);
                }else if(i==4){
                    PMSharedPrefUtil.setSetting(appContx,"textSize",R.dimen.textsize_x_large);
                }else if(i==5){
                    PMSharedPrefUtil.setSetting(appContx,"textSize",R.dimen.textsize_xx_large);
                }else if(i==6){
                    PMSharedPrefUtil.setSetting(appContx,"textSize",R.dimen.textsize_xxlarge);
                }
                // The size is stored before the callback, so a listener that rereads textSize, for
                // example through the adapter's setSelectedTextSize, gets the new value.
                if(listener != null){
                    listener.callback_("success");
                }
                popup.cancel();
            }
        });

        // Close reports "failed" and leaves the stored size unchanged.
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.callback_("failed");
                }
                popup.cancel();
            }
        });

    }

    public void alertBoxCredit(Context appContx,Context context, String title, String message, String c_text, boolean hideCancel, int screen_width, int screen_height){
        // Here the height keeps four fifths of the screen, e.g. 1920 gives 1920-384 = 1536.
        final Dialog popup = dialog.showBottomDialog(context, R.layout.credit_alertbox_show,screen_width-screen_width/10,screen_height-screen_height/5,WindowManager.LayoutParams.MATCH_PARENT ,WindowManager.LayoutParams.MATCH_PARENT);
        // Not cancelable, so the back key does not close it; only OK or cancel dismiss it, and
        // each reports a result.
        popup.setCancelable(false);
        TextView textcancle = popup.findViewById(R.id.textcancle);
        TextView textOK = popup.findViewById(R.id.textOK);
        TextView textTitle = popup.findViewById(R.id.textTitle);
        TextView textMsg = popup.findViewById(R.id.textMsg);
        textMsg.setLinkTextColor(Color.RED);
        // The message is parsed as HTML, and LinkMovementMethod makes its links tappable, drawn in
        // red.
        textMsg.setMovementMethod(LinkMovementMethod.getInstance());
        textMsg.setText(Html.fromHtml(message));
        textTitle.setText(title);
        textOK.setText(c_text);
        // With hideCancel set, OK is the only way out, so the listener can receive only "success".
        if(hideCancel){
            textcancle.setVisibility(View.GONE);
        }else{
            textcancle.setVisibility(View.VISIBLE);
        }

        // PushDownAnim adds a fixed 6 dp press-down scale (static mode) to the button and forwards
        // clicks to the listener set here.
        PushDownAnim.setPushDownAnimTo(textOK)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.callback_("success");
                        }
                        popup.cancel();
                    }
                }).setScale(PushDownAnim.MODE_STATIC_DP, 6.0f);

        PushDownAnim.setPushDownAnimTo(textcancle)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.callback_("failed");
                        }
                        popup.cancel();
                    }
                }).setScale(PushDownAnim.MODE_STATIC_DP, 6.0f);
   }
}
