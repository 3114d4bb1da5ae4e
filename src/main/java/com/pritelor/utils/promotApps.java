/*
 * Fills an image view and a title view with one entry chosen from the notification list in
 * AppManager's settings, and makes the image open that entry's link through
 * Utilss.gotoGoogleplayApp when tapped. When the list is empty it shows the app icon and the
 * home-page string instead.
 */
package com.pritelor.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodor.muslim.hadithcollection.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pritelor.jsonData.AppManager;
import com.pritelor.levelsheet.GenerateRandom;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class promotApps {
    public void promotMyApps(Context context, ImageView img, TextView texttitle ){
        if (AppManager.getInstance().getAppSettings().getNotification().size() > 0) {
            // One index serves the image, the click link and the title, so all three come from the
            // same entry.
            int pos = GenerateRandom.getRandom(AppManager.getInstance().getAppSettings().getNotification().size());

            Glide.with(context).load(AppManager.getInstance().getAppSettings().getNotification().get(pos).getImage()).apply(
                    new RequestOptions()
                            .error(R.drawable.icon)
                            .placeholder(R.drawable.icon)).into(img);

            PushDownAnim.setPushDownAnimTo(img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again at click time with the same index.
                    Utilss.gotoGoogleplayApp(context, AppManager.getInstance().getAppSettings().getNotification().get(pos).getLink());
                }
            }).setScale(PushDownAnim.MODE_STATIC_DP, 8);

            texttitle.setText(AppManager.getInstance().getAppSettings().getNotification().get(pos).getTitle());
        }
        else{
            img.setImageResource(R.drawable.icon);
            texttitle.setText(R.string.homepage);
        }
    }

}
