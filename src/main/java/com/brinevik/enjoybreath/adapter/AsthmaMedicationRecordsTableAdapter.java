/*
 * Renders a medication table with one row per MedicationRecordMapItem: a name column followed by
 * seven day columns. Each recorded value is placed by its day gap from the date of the first
 * PeekFluxesEntry, which anchors the seven-day window, and values whose gap is outside 0 to 6 are
 * not shown. Row 0 prints the two-digit day of month in each column that has a dose, while every
 * other row prints a red dot there. The peak flux list is used only for that anchor date.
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
import com.brinevik.enjoybreath.bean.MedicationRecordMapItem;
import com.brinevik.enjoybreath.bean.PeekFluxesEntry;
import com.brinevik.enjoybreath.utils.MyDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AsthmaMedicationRecordsTableAdapter extends BaseAdapter {
    private Context mContext;
    private List<MedicationRecordMapItem> medicationRecords;
    /**
     * Only element 0 is read, for its date; the list must hold at least one entry or getView
     * throws IndexOutOfBoundsException.
     */
    private List<PeekFluxesEntry> peakFluxesCount;

    public AsthmaMedicationRecordsTableAdapter(Context context, List<MedicationRecordMapItem> medicationRecords, List<PeekFluxesEntry> peakFluxesCount) {
        mContext = context;
        this.medicationRecords = medicationRecords;
        this.peakFluxesCount = peakFluxesCount;
    }

    @Override
    public int getCount() {
        return medicationRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return medicationRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and a new holder, ignoring convertView, so the red text
        // colour set below never leaks into another row.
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

        //表头取名称前四个字符，含全角括号时只取前三个，避免表格头显示不全
        String name = medicationRecords.get(position).getName();
        // Math.min keeps substring in range for names shorter than four characters, so a
        // two-character name is shown whole. For a name such as ABC（D）, the first four characters
        // ABC（ hold the full-width parenthesis, so the header becomes ABC.
        String shortName = name.substring(0,Math.min(4,name.length()));
        if (shortName.contains("（")){
            shortName = name.substring(0,Math.min(3,name.length()));
        }
        viewHolder.tvs[0].setText(shortName);
        // The day gap picks the column: gap g writes into tvs[g + 1], so a value with gap 3 lands
        // in tvs[4]. Only amounts above zero are shown; a zero or negative amount leaves the cell
        // blank. Several values with the same gap simply write the same cell again.
        for (int x=0;x<medicationRecords.get(position).getValues().size();x++){
            if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),medicationRecords.get(position).getValues().get(x).getDate())==0 && medicationRecords.get(position).getValues().get(x).getValue()>0){
                // The first row shows the day number instead of a marker, e.g. a dose dated on the
                // 5th prints 05 in its column.
                if (position == 0){
                    viewHolder.tvs[1].setText(getLastIndexTowStr(medicationRecords.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[1].setText("●");
                    viewHolder.tvs[1].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),medicationRecords.get(position).getValues().get(x).getDate())==1 && medicationRecords.get(position).getValues().get(x).getValue()>0){
                if (position == 0){
                    viewHolder.tvs[2].setText(getLastIndexTowStr(medicationRecords.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[2].setText("●");
                    viewHolder.tvs[2].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),medicationRecords.get(position).getValues().get(x).getDate())==2 && medicationRecords.get(position).getValues().get(x).getValue()>0){
                if (position == 0){
                    viewHolder.tvs[3].setText(getLastIndexTowStr(medicationRecords.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[3].setText("●");
                    viewHolder.tvs[3].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),medicationRecords.get(position).getValues().get(x).getDate())==3 && medicationRecords.get(position).getValues().get(x).getValue()>0){
                if (position == 0){
                    viewHolder.tvs[4].setText(getLastIndexTowStr(medicationRecords.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[4].setText("●");
                    viewHolder.tvs[4].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),medicationRecords.get(position).getValues().get(x).getDate())==4 && medicationRecords.get(position).getValues().get(x).getValue()>0){
                if (position == 0){
                    viewHolder.tvs[5].setText(getLastIndexTowStr(medicationRecords.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[5].setText("●");
                    viewHolder.tvs[5].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),medicationRecords.get(position).getValues().get(x).getDate())==5 && medicationRecords.get(position).getValues().get(x).getValue()>0){
                if (position == 0){
                    viewHolder.tvs[6].setText(getLastIndexTowStr(medicationRecords.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[6].setText("●");
                    viewHolder.tvs[6].setTextColor(Color.RED);
                }
            }else if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),medicationRecords.get(position).getValues().get(x).getDate())==6 && medicationRecords.get(position).getValues().get(x).getValue()>0){
                if (position == 0){
                    viewHolder.tvs[7].setText(getLastIndexTowStr(medicationRecords.get(position).getValues().get(x).getDate()));
                }else {
                    viewHolder.tvs[7].setText("●");
                    viewHolder.tvs[7].setTextColor(Color.RED);
                }
            }

        }
        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    /**
     * Formats the date as yyyy-MM-dd and keeps the last two characters, the zero-padded day of
     * month; a date on the 9th yields 09. A new SimpleDateFormat is made per call, so no formatter
     * instance is shared between calls.
     */
    private String getLastIndexTowStr(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String datestr=sdf.format(date);
        String day=datestr.substring(datestr.length()-2,datestr.length());

        return day;
    }

    /**
     * Holds the eight text views of a real_table_item row: index 0 is the name column and indexes
     * 1 to 7 are the day columns.
     */
    static class ViewHolder{
        TextView[] tvs;
        public ViewHolder(){
            tvs = new TextView[8];
        }
    }
}
