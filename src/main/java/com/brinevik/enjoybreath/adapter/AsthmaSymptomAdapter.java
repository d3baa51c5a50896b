/*
 * Renders a symptom table in the real_table_item layout: one row per SymptomMapItem, a name column
 * and seven day columns placed by each value's day gap from the date of the first PeekFluxesEntry.
 * A cell is filled only when the value equals exactly 1; row 0 prints the two-digit day of month
 * there and every later row prints a red dot. Gaps outside 0 to 6 are not shown.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.PeekFluxesEntry;
import com.brinevik.enjoybreath.bean.SymptomMapItem;
import com.brinevik.enjoybreath.utils.MyDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AsthmaSymptomAdapter extends BaseAdapter{

    private Context mContext;
    private List<SymptomMapItem> symptoms;
    /**
     * Read only at index 0 for the anchor date, so an empty list makes getView throw
     * IndexOutOfBoundsException.
     */
    private List<PeekFluxesEntry> peakFluxesCount;

    public AsthmaSymptomAdapter(Context context, List<SymptomMapItem> symptoms, List<PeekFluxesEntry> peakFluxesCount) {
        mContext = context;
        this.symptoms = symptoms;
        this.peakFluxesCount = peakFluxesCount;
    }

    @Override
    public int getCount() {
        return symptoms.size();
    }

    @Override
    public Object getItem(int position) {
        return symptoms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row and holder are made on every call, so no text or colour carries over from a
        // recycled row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.real_table_item,parent,false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvs[0] = (TextView) convertView.findViewById(R.id.table_header);
        viewHolder.tvs[1] = (TextView) convertView.findViewById(R.id.one);
        viewHolder.tvs[2] = (TextView) convertView.findViewById(R.id.tow);
        viewHolder.tvs[3] = (TextView) convertView.findViewById(R.id.three);
        viewHolder.tvs[4] = (TextView) convertView.findViewById(R.id.four);
        viewHolder.tvs[5] = (TextView) convertView.findViewById(R.id.five);
        viewHolder.tvs[6] = (TextView) convertView.findViewById(R.id.six);
        viewHolder.tvs[7] = (TextView) convertView.findViewById(R.id.seven);

        // Unlike the medication table, the full name is shown without shortening.
        viewHolder.tvs[0].setText(symptoms.get(position).getName());
        // Gap g from the anchor date goes to tvs[g + 1]: a value with gap 0 lands in tvs[1] and
        // gap 6 in tvs[7]; any other gap, or any value other than 1 such as 0 or 2, leaves every
        // cell untouched.
        for (int x=0;x<symptoms.get(position).getValues().size();x++){
            if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),symptoms.get(position).getValues().get(x).getDate())==0 && symptoms.get(position).getValues().get(x).getValue()==1){
                // Row 0 writes the day of month instead of a marker, e.g. a symptom on the 12th
                // shows 12.
                if (position == 0){
                    viewHolder.tvs[1].setText(getLastIndexTowStr(symptoms.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[1].setText("●");
                    viewHolder.tvs[1].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),symptoms.get(position).getValues().get(x).getDate())==1 && symptoms.get(position).getValues().get(x).getValue()==1){
                if (position == 0){
                    viewHolder.tvs[2].setText(getLastIndexTowStr(symptoms.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[2].setText("●");
                    viewHolder.tvs[2].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),symptoms.get(position).getValues().get(x).getDate())==2 && symptoms.get(position).getValues().get(x).getValue()==1){
                if (position == 0){
                    viewHolder.tvs[3].setText(getLastIndexTowStr(symptoms.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[3].setText("●");
                    viewHolder.tvs[3].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),symptoms.get(position).getValues().get(x).getDate())==3 && symptoms.get(position).getValues().get(x).getValue()==1){
                if (position == 0){
                    viewHolder.tvs[4].setText(getLastIndexTowStr(symptoms.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[4].setText("●");
                    viewHolder.tvs[4].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),symptoms.get(position).getValues().get(x).getDate())==4 && symptoms.get(position).getValues().get(x).getValue()==1){
                if (position == 0){
                    viewHolder.tvs[5].setText(getLastIndexTowStr(symptoms.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[5].setText("●");
                    viewHolder.tvs[5].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),symptoms.get(position).getValues().get(x).getDate())==5 && symptoms.get(position).getValues().get(x).getValue()==1){
                if (position == 0){
                    viewHolder.tvs[6].setText(getLastIndexTowStr(symptoms.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[6].setText("●");
                    viewHolder.tvs[6].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),symptoms.get(position).getValues().get(x).getDate())==6 && symptoms.get(position).getValues().get(x).getValue()==1){
                if (position == 0){
                    viewHolder.tvs[7].setText(getLastIndexTowStr(symptoms.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[7].setText("●");
                    viewHolder.tvs[7].setTextColor(Color.RED);
                }
            }

        }
        // Unlike the medication table, no background colour is set here, so the row keeps whatever
        // real_table_item defines.
        return convertView;
    }

    /**
     * Returns the last two characters of the yyyy-MM-dd form, the zero-padded day; the 3rd gives
     * 03. A fresh formatter is built on each call.
     */
    private String getLastIndexTowStr(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String datestr=sdf.format(date);
        String day=datestr.substring(datestr.length()-2,datestr.length());

        return day;
    }

    /**
     * Slot 0 holds the name cell and slots 1 to 7 the day cells, matching the gap-to-column
     * mapping in getView.
     */
    static class ViewHolder{
        TextView[] tvs;
        public ViewHolder(){
            tvs = new TextView[8];
        }
    }
}
