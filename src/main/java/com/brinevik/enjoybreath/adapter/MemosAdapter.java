/*
 * Builds a peak-flow record table: each MemosRecordMapItem is one row of real_table_item with a
 * header cell and seven day columns. For each memo in a row, the column comes from
 * MyDateUtils.getGapCount between the first PeekFluxesEntry's date and the memo's date. Row 0 acts
 * as the date header and shows the two-digit day of each memo date. Every other row shows a red
 * dot that opens a dialog with the memo's description. Row views are inflated fresh on every call
 * and never recycled.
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
import com.brinevik.enjoybreath.bean.MemosRecordMapItem;
import com.brinevik.enjoybreath.bean.PeekFluxesEntry;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.utils.MyDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 峰流速记录表列表Adapter
 */
public class MemosAdapter extends BaseAdapter {
	private Context mContext;
	private List<MemosRecordMapItem> memos;
	/**
	 * Only element 0 is read, and it is the reference date for every column lookup, so this list
	 * must not be empty.
	 */
	private List<PeekFluxesEntry> peakFluxesCount;

	public MemosAdapter(Context mContext, List<MemosRecordMapItem> memos,
			List<PeekFluxesEntry> peakFluxesCount) {
		super();
		this.mContext = mContext;
		this.memos = memos;
		this.peakFluxesCount = peakFluxesCount;
	}

	@Override
	public int getCount() {
		return memos.size();
	}

	@Override
	public Object getItem(int position) {
		return memos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the holder is never stored in a tag, so each bind builds a
		// new view with default text colours and no listeners.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.real_table_item, parent, false);
		ViewHolder viewHolder = new ViewHolder();
		// 初始化视图
		viewHolder.tvs[0] = (TextView) v.findViewById(R.id.table_header);
		viewHolder.tvs[1] = (TextView) v.findViewById(R.id.one);
		viewHolder.tvs[2] = (TextView) v.findViewById(R.id.tow);
		viewHolder.tvs[3] = (TextView) v.findViewById(R.id.three);
		viewHolder.tvs[4] = (TextView) v.findViewById(R.id.four);
		viewHolder.tvs[5] = (TextView) v.findViewById(R.id.five);
		viewHolder.tvs[6] = (TextView) v.findViewById(R.id.six);
		viewHolder.tvs[7] = (TextView) v.findViewById(R.id.seven);

		// tvs[0] is the row's header cell and takes the row's own date label.
		viewHolder.tvs[0].setText(memos.get(position).getDateText());
		// 填充记录表内容
		for (int x = 0; x < memos.get(position).getMemos().size(); x++) {
			// A result of 0 maps to tvs[1] up to a result of 6 mapping to tvs[7]; a result of 2,
			// for example, fills tvs[3] (R.id.three). Any other result matches no branch, and that
			// memo is not shown. The gap is recomputed in each else-if test.
			if (MyDateUtils.getGapCount(peakFluxesCount.get(0).getDate(),memos.get(position).getMemos()
							.get(x).getDate()) == 0) {
				// In the header row the cell shows day-of-month text and gets no click listener.
				if (position == 0) {
					viewHolder.tvs[1].setText(getLastIndexTowStr(memos
							.get(position).getMemos().get(x).getDate()));
				} else {
					// If two memos in one row give the same result, the later one overwrites the
					// cell and replaces its listener, so only its description is shown.
					viewHolder.tvs[1].setText("●");
					viewHolder.tvs[1].setTextColor(Color.RED);
					setClick(viewHolder.tvs[1],
							memos.get(position).getMemos().get(x).getDesc());
				}
			} else if (MyDateUtils.getGapCount(peakFluxesCount
					.get(0).getDate(), memos.get(position)
					.getMemos().get(x).getDate()) == 1) {
				if (position == 0) {
					viewHolder.tvs[2].setText(getLastIndexTowStr(memos
							.get(position).getMemos().get(x).getDate()));
				} else {
					viewHolder.tvs[2].setText("●");
					viewHolder.tvs[2].setTextColor(Color.RED);
					setClick(viewHolder.tvs[2],
							memos.get(position).getMemos().get(x).getDesc());
				}
			} else if (MyDateUtils.getGapCount(peakFluxesCount
					.get(0).getDate(), memos.get(position)
					.getMemos().get(x).getDate()) == 2) {
				if (position == 0) {
					viewHolder.tvs[3].setText(getLastIndexTowStr(memos
							.get(position).getMemos().get(x).getDate()));
				} else {
					viewHolder.tvs[3].setText("●");
					viewHolder.tvs[3].setTextColor(Color.RED);
					setClick(viewHolder.tvs[3],
							memos.get(position).getMemos().get(x).getDesc());
				}
			} else if (MyDateUtils.getGapCount(peakFluxesCount
					.get(0).getDate(), memos.get(position)
					.getMemos().get(x).getDate()) == 3) {
				if (position == 0) {
					viewHolder.tvs[4].setText(getLastIndexTowStr(memos
							.get(position).getMemos().get(x).getDate()));
				} else {
					viewHolder.tvs[4].setText("●");
					viewHolder.tvs[4].setTextColor(Color.RED);
					setClick(viewHolder.tvs[4],
							memos.get(position).getMemos().get(x).getDesc());
				}
			} else if (MyDateUtils.getGapCount(peakFluxesCount
					.get(0).getDate(), memos.get(position)
					.getMemos().get(x).getDate()) == 4) {
				if (position == 0) {
					viewHolder.tvs[5].setText(getLastIndexTowStr(memos
							.get(position).getMemos().get(x).getDate()));
				} else {
					viewHolder.tvs[5].setText("●");
					viewHolder.tvs[5].setTextColor(Color.RED);
					setClick(viewHolder.tvs[5],
							memos.get(position).getMemos().get(x).getDesc());
				}
			} else if (MyDateUtils.getGapCount(peakFluxesCount
					.get(0).getDate(), memos.get(position)
					.getMemos().get(x).getDate()) == 5) {
				if (position == 0) {
					viewHolder.tvs[6].setText(getLastIndexTowStr(memos
							.get(position).getMemos().get(x).getDate()));
				} else {
					viewHolder.tvs[6].setText("●");
					viewHolder.tvs[6].setTextColor(Color.RED);
					setClick(viewHolder.tvs[6],
							memos.get(position).getMemos().get(x).getDesc());
				}
			} else if (MyDateUtils.getGapCount(peakFluxesCount
					.get(0).getDate(), memos.get(position)
					.getMemos().get(x).getDate()) == 6) {
				if (position == 0) {
					viewHolder.tvs[7].setText(getLastIndexTowStr(memos
							.get(position).getMemos().get(x).getDate()));
				} else {
					viewHolder.tvs[7].setText("●");
					viewHolder.tvs[7].setTextColor(Color.RED);
					setClick(viewHolder.tvs[7],
							memos.get(position).getMemos().get(x).getDesc());
				}
			}

		}
		return v;
	}

	/**
	 * 设置点击事件
	 * 
	 * @param tw
	 * @param text
	 */
	private void setClick(TextView tw, final String text) {
		// Each call replaces any listener already on the view. The dialog's confirm button has an
		// empty handler.
		tw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog(mContext).builder().setTitle("备注信息")
						.setMsg(text)
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
			}
		});
	}

	/**
	 * 截取时间，只显示两位（日期）在界面 ---自定义
	 * 
	 * @param date
	 * @return
	 */
	private String getLastIndexTowStr(Date date) {
		// A new formatter is built per call; Locale.CHINA fixes the yyyy-MM-dd output to ASCII
		// digits.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String datestr = sdf.format(date);
		// Keeps the last two characters of the formatted date, the day of month; a value ending in
		// "-07" gives "07".
		return datestr.substring(datestr.length() - 2, datestr.length());
	}

	static class ViewHolder {
		/**
		 * Index 0 is the header cell and indexes 1 to 7 are the day columns, matching the
		 * gap-to-column mapping in getView.
		 */
		TextView[] tvs = new TextView[8];
	}
}
