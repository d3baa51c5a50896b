package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.BeConcernedDoctorsItem;
import com.brinevik.enjoybreath.utils.CustomApplication;

import java.util.List;
import java.util.Locale;

/**
 * Followed doctors, already sorted by first letter. A row that starts a new letter shows that
 * letter above the doctor. The sections are the first letters themselves (A to Z and #).
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<BeConcernedDoctorsItem> list;
	private Context mContext;
	private ImageLoader uImageLoader;
	private DisplayImageOptions options;

	public SortAdapter(Context mContext, List<BeConcernedDoctorsItem> list) {
		super();
		this.mContext = mContext;
		this.list = list;
		// The loader is a process-wide singleton; init on an already initialised loader only
		// logs a warning.
		uImageLoader = ImageLoader.getInstance();
		uImageLoader.init(ImageLoaderConfiguration.createDefault(CustomApplication.getContext()));
		// One placeholder covers loading, an empty url and a failed load, so a recycled row does
		// not show the previous doctor's picture while loading.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.none)
				.showImageForEmptyUri(R.drawable.none)
				.showImageOnFail(R.drawable.none)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * Replaces the list reference instead of copying it, like DoctorAdapter.updateListView.
	 */
	public void updateListView(List<BeConcernedDoctorsItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's live list, not a copy.
	 */
	public List<BeConcernedDoctorsItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BeConcernedDoctorsItem curItem = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sort_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.sort_doctor_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.sort_doctor_name);
			viewHolder.hospital = (TextView) convertView.findViewById(R.id.sort_doctor_hospital);
			viewHolder.job = (TextView) convertView.findViewById(R.id.sort_doctor_job);
			viewHolder.newMsg = (TextView) convertView.findViewById(R.id.sort_doctor_new_msg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The letter is shown only on the first row of its section.
		int section = getSectionForPosition(position);
		// With letters A, A, B, the letter shows on rows 0 and 2 only.
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(curItem.getFirstletters());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		viewHolder.name.setText(curItem.getDoctorsName());
		viewHolder.hospital.setText(curItem.getHospitalName());
		viewHolder.job.setText(curItem.getJobTitles());
		// The doctor's IM account is "doc" + id; a conversation whose last message came from the
		// doctor has news the patient has not answered yet.
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation("doc" + curItem.getUserDoctorInfoId());
		// A null conversation means no chat yet, so no badge is shown.
		boolean news = conversation != null && ("doc" + curItem.getUserDoctorInfoId()).equals(conversation.getLastMessage().getFrom());
		viewHolder.newMsg.setVisibility(news ? View.VISIBLE : View.GONE);
		uImageLoader.displayImage(curItem.getPicUrl(), viewHolder.img, options);
		return convertView;
	}

	/**
	 * The first letter of the row at position, as a char.
	 */
	@Override
	public int getSectionForPosition(int position) {
		// The char code is returned as the section, so "B" gives 66. An empty first-letter string
		// throws StringIndexOutOfBoundsException.
		return list.get(position).getFirstletters().charAt(0);
	}

	/**
	 * The first row whose first letter is section, or -1 when no row starts with it.
	 */
	@Override
	public int getPositionForSection(int section) {
		// The scan starts from the top on each call, and getView calls it once per bound row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getFirstletters();
			// Locale.ENGLISH keeps uppercasing stable, so a Turkish locale cannot turn 'i' into a
			// dotted capital.
			char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are offered.
		return null;
	}

	private static class ViewHolder {
		TextView catalog;
		ImageView img;
		TextView name;
		TextView hospital;
		TextView job;
		TextView newMsg;
	}
}
