/*
 * Shows hospitals in hosptial_item rows with picture, name and a text button that follows all of a
 * hospital's doctors through the presenter. Rows are recycled through a ViewHolder in the view
 * tag, and images load through the shared ImageLoader with the same options as the doctor list.
 * SectionIndexer is implemented with no sections: getSections returns null and both position
 * lookups return 0. updateListView replaces the list and redraws.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.HospitalListItem;
import com.brinevik.enjoybreath.presenter.HospitalGetHospitalListPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;

import java.util.List;

public class HosptialAdapter extends BaseAdapter implements SectionIndexer {
	private List<HospitalListItem> list;
	private Context mContext;
	private ImageLoader uImageLoader;
	private DisplayImageOptions options;
	private HospitalGetHospitalListPresenter presenter;

	public HosptialAdapter(List<HospitalListItem> list, Context mContext,
			HospitalGetHospitalListPresenter presenter) {
		super();
		this.list = list;
		this.mContext = mContext;
		this.presenter = presenter;

		// init runs on each construction of the adapter, using the application context rather than
		// mContext.
		uImageLoader = ImageLoader.getInstance();
		uImageLoader.init(ImageLoaderConfiguration
				.createDefault(CustomApplication.getContext()));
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
		final HospitalListItem curItem = (HospitalListItem) getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hosptial_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.hospi_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.hosi_name);
			viewHolder.allAbout = (TextView) convertView
					.findViewById(R.id.is_about_to_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 1 means every doctor is already followed. The label changes and the listener is set to
		// null, so a recycled row that had a listener no longer sends requests. Any other value
		// installs a fresh listener.
		if (curItem.getIsDoctorsAllConcerned()==1) {
			viewHolder.allAbout.setText("已全部关注");
			viewHolder.allAbout.setOnClickListener(null);
		} else {
			viewHolder.allAbout.setText("关注所有医生");
			viewHolder.allAbout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// curItem and position are captured when the row is bound, so the click sends
					// this hospital's id even if the list changes before the tap.
					presenter.toCare(curItem.getHospitalsInfoId() + "",
							position);
				}
			});
		}

		uImageLoader
				.displayImage(list.get(position).getHospitalPicUrl(), viewHolder.img, options);
		viewHolder.name.setText(list.get(position).getHospitalName());

		return convertView;
	}

	@Override
	public Object[] getSections() {
		
		// With no sections, a fast-scroll index has nothing to show.
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		
		return 0;
	}

	/**
	 * Only the reference is replaced; the caller's list is used as it is, and notifyDataSetChanged
	 * makes the ListView rebind the visible rows.
	 */
	public void updateListView(List<HospitalListItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<HospitalListItem> getList() {
		return list;
	}

	public static class ViewHolder {
		ImageView img;
		TextView name;
		TextView allAbout;
	}
}
