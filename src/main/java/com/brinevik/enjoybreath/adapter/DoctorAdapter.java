/*
 * Binds a list of DoctorListItem entries to doctor_item rows that show name, major, job title and
 * a photo fetched through the Universal Image Loader singleton. Row views are recycled through a
 * ViewHolder kept in each view's tag. Each row's follow button passes the doctor's id and row
 * position to the presenter, and the item's isConcerned flag sets the button's image and enabled
 * state. updateListView swaps in a new list and redraws.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.DoctorListItem;
import com.brinevik.enjoybreath.presenter.DoctorGetAllDoctorOfHospitalPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;

import java.util.List;

public class DoctorAdapter extends BaseAdapter {
	private List<DoctorListItem> list;
	private Context mContext;
	private ImageLoader uImageLoader;
	private DisplayImageOptions options;
	private DoctorGetAllDoctorOfHospitalPresenter presenter;

	public DoctorAdapter(List<DoctorListItem> list, Context mContext,
			DoctorGetAllDoctorOfHospitalPresenter presenter) {
		super();
		this.list = list;
		this.mContext = mContext;
		this.presenter = presenter;
		// ImageLoader is a process-wide singleton, configured here with defaults built from the
		// application context rather than mContext.
		uImageLoader = ImageLoader.getInstance();
		uImageLoader.init(ImageLoaderConfiguration
				.createDefault(CustomApplication.getContext()));
		// The placeholder drawable is shown while loading, for an empty URI and on failure; images
		// are cached on disk but not in memory, decoded as RGB_565 and subsampled by an integer
		// factor.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.none) // 设置图片在下载期间显示的图片
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false)
				// 设置下载的图片是否缓存在内存中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 缩放的比例
				.showImageForEmptyUri(R.drawable.none)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.none)
				.displayer(new RoundedBitmapDisplayer(20))
				.displayer(new FadeInBitmapDisplayer(300)).build();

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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DoctorListItem curItem = (DoctorListItem) getItem(position);
		ViewHolder viewHolder;
		// Inflating with attachToRoot false gives the row the parent's layout params without
		// adding it to the parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.doctor_item, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.doctor_img);
			viewHolder.doctorName = (TextView) convertView
					.findViewById(R.id.doctor_name);
			viewHolder.otherName = (TextView) convertView
					.findViewById(R.id.doctor_other_name);
			viewHolder.careAbaoutImg = (ImageButton) convertView
					.findViewById(R.id.to_select_docoter);
			viewHolder.online = (TextView) convertView
					.findViewById(R.id.online_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on every bind, so a recycled row never keeps the listener of
		// the position it showed before.
		viewHolder.careAbaoutImg
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The list is read when the click happens, so after updateListView the
						// position indexes the new list.
						presenter.concern(list.get(position)
								.getUserDoctorInfoId() + "", position);
					}

				});
		// isConcerned is a string parsed to int, so a null or non-numeric value throws. 0 leaves
		// the button enabled with the "about" image; any other value shows the pressed image and
		// disables it, so a follow cannot be sent twice.
		if (Integer.parseInt(curItem.getIsConcerned()) == 0) {
			viewHolder.careAbaoutImg.setImageResource(R.drawable.about);
			viewHolder.careAbaoutImg.setEnabled(true);
		} else {
			viewHolder.careAbaoutImg.setImageResource(R.drawable.about_pressd);
			viewHolder.careAbaoutImg.setEnabled(false);
		}

		viewHolder.otherName.setText(curItem.getMajor());
		viewHolder.doctorName.setText(curItem.getDoctorsName());
		viewHolder.online.setText(curItem.getJobTitles());
		uImageLoader.displayImage(curItem.getPicUrl(), viewHolder.img, options);

		return convertView;
	}

	public void updateListView(List<DoctorListItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the same list instance the adapter reads, so changes made to it show on the next
	 * redraw.
	 */
	public List<DoctorListItem> getList() {
		return list;
	}

	private static class ViewHolder {
		ImageView img;
		TextView doctorName;
		TextView otherName;
		ImageButton careAbaoutImg;
		TextView online;
	}
}
