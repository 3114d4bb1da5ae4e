/*
 * Binds rows for list and grid views in one of four layouts picked by page. Page 1 shows category
 * cells with a coloured abbreviation badge, page 2 shows id and name rows, and page 3 shows detail
 * rows whose text size comes from the stored textSize setting. Page 4 shows plain text rows for
 * the text size popup. Pages 1 to 3 read string maps from list, given by the first constructor or
 * setUpdate, while page 4 reads strings from listArray, given by the second constructor. Each
 * inflated row keeps a ViewHolder as its tag so recycled rows skip the view lookups, and page 3's
 * settings and share buttons report their position through customButtonListener after an elastic
 * animation.
 */
package com.pritelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodor.muslim.hadithcollection.R;
import com.pritelor.sqldb.PMSharedPrefUtil;
import com.skydoves.elasticviews.ElasticAnimation;
import com.skydoves.elasticviews.ElasticFinishListener;

import java.util.ArrayList;
import java.util.HashMap;

public class imageAdapter extends BaseAdapter {
    /**
     * Layout selector read on every getView call; only the values 1 to 4 have a branch.
     */
    private  int page=0;
    private int selectedIndex=-1;

    private int selectedColor_null = Color.parseColor("#00000000");
    private Context context;

    /**
     * Rows for pages 1 to 3, one map of named string fields per row; getCount uses it ahead of
     * listArray whenever it is set.
     */
    public ArrayList<HashMap<String,String>> list;
    /**
     * Row names for page 4; counted only while list is null.
     */
    public ArrayList<String> listArray;

    /**
     * For pages 1 to 3; listArray stays null here, so the count is the size of the map list.
     */
    public imageAdapter(Context context, ArrayList<HashMap<String, String>> data,int page){
        this.context=context;
        this.list=data;
        this.page=page;
    }

    /**
     * The int that decides the row layout is page; unused is ignored here. Event.textSize passes
     * 4, which selects the text size row layout.
     */
    public imageAdapter(Context context, ArrayList<String> data,int page,int unused){
        this.context=context;
        this.listArray =data;
        this.page=page;
    }

    /**
     * Receives settings and share taps from page 3 rows; while it is null the buttons still
     * animate but report nothing.
     */
    customButtonListener customListner;
    public interface customButtonListener {
        void onButtonClickListner(int position,String value);
    }
    public void setCustomButtonListner(customButtonListener listener){
        this.customListner= listener;
    }

    /**
     * Swaps in new maps and a new page and redraws; listArray is kept but is not counted while
     * list is non-null.
     */
    public void  setUpdate(Context context,ArrayList<HashMap<String,String>> data,int flag){
        this.context=context;
        this.list=data;
        this.page=flag;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index){
        selectedIndex=index;
        notifyDataSetChanged();
    }
    /*
    * SETUP TEXT SIZE SELECTED
    * */
    public void setSelectedTextSize(){
        // Only triggers a rebind: page 3 rows reread the textSize setting each time they are
        // bound, so a size picked in Event.textSize shows up without new data.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {

        // Counts the map list first, then the string list, and returns 0 when neither is set, so
        // an adapter with no data shows no rows.
        if(list != null){
            return list.size();
        }else if(listArray != null){
            return  listArray.size();
        }else{
            return 0;
        }
    }
    @Override
    public Object getItem( int pos) {
        // No row object is exposed; callers take the data for a position from list or listArray.
        return null;
    }
    @Override
    public long getItemId(int pos) {
        return 0;
    }
    @Override
    public View getView( int position,View rowView, ViewGroup arg2) {
        final ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(page==1){
            // A null rowView means there is nothing to recycle, so the row is inflated and its
            // looked-up views are cached in a ViewHolder tag; otherwise that tag is reused.
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.dua_gridview_category,null);
                holder = new ViewHolder();
                holder.name = rowView.findViewById(R.id.grid_text);
                holder.iconColor = rowView.findViewById(R.id.iconcolor);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // Expects the keys catName, abvr_code and color_code; color_code must be a colour
            // Color.parseColor accepts, such as "#1E88E5", or parseColor throws.
            HashMap<String, String> map = list.get(position);
            String name=map.get("catName");
            String color_code=map.get("color_code");
            String abvr_code=map.get("abvr_code");
            holder.name.setText(name);
            holder.iconColor.setText(abvr_code);

            // mutate() gives each cell its own drawable state, so one cell's colour is not shared
            // by the others.
            GradientDrawable drawable = (GradientDrawable)holder.iconColor.getBackground().mutate();
            drawable.setColor(Color.parseColor(color_code));

        }else if(page==2){
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.dua_listclassview,null);
                holder = new ViewHolder();
                holder.id = rowView.findViewById(R.id.id);

                holder.name = rowView.findViewById(R.id.name);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            HashMap<String, String> map = list.get(position);
            String id=map.get("id");
            String name=map.get("name");
            holder.id.setText(id);
            holder.name.setText(name);


        }else if(page==3){
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.dua_desc_listview, null);
                holder = new ViewHolder();
                holder.arabicLayout = rowView.findViewById(R.id.arabicLayout);
                holder.translatorLayout = rowView.findViewById(R.id.translatorLayout);
                holder.meaningLayout = rowView.findViewById(R.id.meaningLayout);
                holder.audioLayout = rowView.findViewById(R.id.audioLayout);
                holder.referanceLayout = rowView.findViewById(R.id.referanceLayout);
                holder.remarkLayout = rowView.findViewById(R.id.remarkLayout);
                holder.number = rowView.findViewById(R.id.id);
                holder.arabic = rowView.findViewById(R.id.arabicText);
                holder.english_tran = rowView.findViewById(R.id.Transliteration);
                holder.meaning = rowView.findViewById(R.id.meaning);
                holder.referance = rowView.findViewById(R.id.referance);
                holder.setting = rowView.findViewById(R.id.settings);
                holder.share = rowView.findViewById(R.id.Share);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            HashMap<String, String> map = list.get(position);
            // Both fonts are loaded from the assets on every bind of a page 3 row.
            Typeface typeface_arabic =Typeface.createFromAsset(context.getAssets(), "fonts/b2.TTF");
            Typeface typeface_english =Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
            holder.arabic.setTypeface(typeface_english);
            holder.number.setTypeface(typeface_arabic);
            holder.english_tran.setTypeface(typeface_arabic);
            holder.meaning.setTypeface(typeface_arabic);
            holder.referance.setTypeface(typeface_arabic);

            // The stored textSize is a dimension resource id written by Event.textSize; until a
            // size has been chosen it is the medium one, as applicationClass writes it.
            // The Arabic text is drawn 30 pixels larger than the other fields, for example 40 px
            // becomes 70 px.
            float textSize = context.getResources().getDimension(PMSharedPrefUtil.getIntSetting(context.getApplicationContext(), "textSize",R.dimen.textsize_mediam));
            float arabicTextSize = textSize+30;
            holder.arabic.setTextSize(TypedValue.COMPLEX_UNIT_PX,arabicTextSize);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            holder.english_tran.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            holder.meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            holder.referance.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            String id=map.get("hadisId");
            String arabicTra1="";
            String arabicTra2="";
            String arabicTra3="";
            // Each non-empty Arabic part is kept, and a blank line follows only the first two. For
            // example, arbTra1 "A", an empty arbTra2 and arbTra3 "C" give "A\n\nC", while "A"
            // alone gives "A\n\n".
            if(!isEmptyString(map.get("arbTra1"))){
                arabicTra1=map.get("arbTra1")+"\n\n";
            }
            if(!isEmptyString(map.get("arbTra2"))){
                arabicTra2=map.get("arbTra2")+"\n\n";
            }
            if(!isEmptyString(map.get("arbTra3"))){
                arabicTra3=map.get("arbTra3");
            }
            String arabic=arabicTra1+arabicTra2+arabicTra3;
            String trans=map.get("trans");
            String narrator=map.get("narrator");
            String referance=map.get("referance");

            holder.number.setText(id);
            holder.arabic.setText(arabic);
            // trans is shown as HTML, so its tags format the text rather than appear in it.
            holder.english_tran.setText(Html.fromHtml(trans));
            // Backslashes are removed, so stored text It\'s shows as It's; the reference gets the
            // same treatment below.
            narrator =narrator.replace("\\","");
            holder.meaning.setText(narrator);
            referance=referance.replace("\\","");
            holder.referance.setText(referance);

            // Each section is hidden when its field counts as empty under isEmptyString and shown
            // otherwise; both states are set because a recycled row may still carry the previous
            // row's visibility.
            if(isEmptyString(map.get("arbTra1")) && isEmptyString(map.get("arbTra2")) && isEmptyString(map.get("arbTra3"))){
                holder.arabicLayout.setVisibility(View.GONE);
            }else{
                holder.arabicLayout.setVisibility(View.VISIBLE);
            }
            if(isEmptyString(map.get("trans"))){
                holder.translatorLayout.setVisibility(View.GONE);
            }else{
                holder.translatorLayout.setVisibility(View.VISIBLE);
            }

            if(isEmptyString(map.get("narrator"))){
                holder.meaningLayout.setVisibility(View.GONE);
            }else{
                holder.meaningLayout.setVisibility(View.VISIBLE);
            }

            if(isEmptyString(map.get("referance"))){
                holder.referanceLayout.setVisibility(View.GONE);
            }else{
                holder.referanceLayout.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind, replacing the one from the row this view showed
            // before, so the position reported is the current one.
            holder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ElasticAnimation(holder.setting)
                            .setScaleX(0.8f)
                            .setScaleY(0.8f)
                            .setDuration(400)
                            .setOnFinishListener(new ElasticFinishListener() {
                                @Override
                                public void onFinished() {
                                    if (customListner != null) {
                                        // Fires only when the 400 ms shrink-to-80% animation ends,
                                        // with the tag "settings"; the share button does the same
                                        // with "share".
                                        customListner.onButtonClickListner(position,"settings");
                                    }
                                }
                            }).doAction();
                }
            });

            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ElasticAnimation(holder.share)
                            .setScaleX(0.8f)
                            .setScaleY(0.8f)
                            .setDuration(400)
                            .setOnFinishListener(new ElasticFinishListener() {
                                @Override
                                public void onFinished() {
                                    if (customListner != null) {
                                        customListner.onButtonClickListner(position,"share");
                                    }
                                }
                            }).doAction();
                }
            });

        }else if(page==4){
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.text_size_listview, null);
                holder = new ViewHolder();
                holder.title = rowView.findViewById(R.id.testName);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // Page 4 reads listArray only, so the adapter must have been built with the string
            // constructor.
            String name=listArray.get(position);
            Typeface typeface_arabic =Typeface.createFromAsset(context.getAssets(), "fonts/b2.TTF");
            holder.title.setTypeface(typeface_arabic);
            holder.title.setText(name);
        }

        return rowView;
    }

    /**
     * Holds the views looked up once per inflated row and is stored as that row's tag; each page
     * fills only the fields its own layout has.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView id;
        TextView number;
        TextView arabic;
        TextView english_tran;
        TextView meaning;
        TextView referance;
        TextView title;
        TextView remark;
        TextView iconColor;
        ImageButton share;
        ImageButton setting;
        LinearLayout arabicLayout;
        LinearLayout translatorLayout;
        LinearLayout audioLayout;
        LinearLayout remarkLayout;
        LinearLayout meaningLayout;
        LinearLayout referanceLayout;
    }

    public boolean isEmptyString(String string){
        // Blank text and the literal word null count as empty after trimming: null, "  " and "
        // null " are empty, and "x" is not.
        return string == null || string.trim().equals("null") || string.trim().length() <= 0;
    }
}
