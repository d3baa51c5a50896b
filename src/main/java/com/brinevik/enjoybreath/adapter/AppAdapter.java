/*
 * Shows a list of HaveBuiltPatientItem profiles, each row with an avatar loaded through Universal
 * Image Loader, a relation label, a name and a selection mark. The row whose patient info id
 * equals the id stored in SPUtils under CurrentUserPatientInfoId is marked, and binding that row
 * also writes the same id under tempCurrUserInfoId, so rendering has a side effect on stored
 * preferences.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.HaveBuiltPatientItem;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.List;

public class AppAdapter extends BaseAdapter {

    private Context     mContext;

    private List<HaveBuiltPatientItem> mAppList;

    private ImageLoader uImageLoader;
    private DisplayImageOptions options;

    public AppAdapter(List<HaveBuiltPatientItem> appList, Context context) {
        mContext = context;
        mAppList = appList;
        // The shared ImageLoader singleton is initialised with a default configuration built from
        // the application context, not from the adapter's context.
        uImageLoader = ImageLoader.getInstance();
        uImageLoader.init(ImageLoaderConfiguration.createDefault(CustomApplication.getContext()));


        // Memory and disk caching are both off, so each bind fetches the image again; the same
        // drawable stands in while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mine)//刷新等待图片
                .cacheOnDisk(false)//磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565)//编码
                .cacheInMemory(false)//内存控制
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.mine)//load空ul的图片
                .showImageOnFail(R.drawable.mine)//请求失败s时显示图片
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new FadeInBitmapDisplayer(300))//设置加载的渐变
                .build();
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public HaveBuiltPatientItem getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id follows the row's place in the list, not
        // the patient.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in; the ViewHolder constructor
        // stores itself as the view's tag, which is why the getTag call below works for both new
        // and recycled rows.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.change_one_item, null);
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        HaveBuiltPatientItem item = getItem(position);
        //设置数据
        uImageLoader.displayImage(item.getPicUrl(),holder.iv_icon,options);
        holder.tv_relation.setText(item.getRelation());
        holder.tv_patient_name.setText(item.getName());
        String curUserId = SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","").toString();
        // Visibility is set in both branches because a recycled row may still show the mark from
        // the patient it displayed before.
        if (curUserId.equals(item.getUserPatientInfoId())){
            holder.isSelected.setVisibility(View.VISIBLE);
            SPUtils.put(CustomApplication.getContext(),"tempCurrUserInfoId",curUserId);
        }else{
            holder.isSelected.setVisibility(View.GONE);
        }
        //返回界面
        return convertView;
    }

    /**
     * Caches the four child views of a change_one_item row so findViewById runs once per inflated
     * view.
     */
    public static class ViewHolder {

        ImageView iv_icon;
        TextView tv_relation;
        TextView tv_patient_name;
        //是否被选中
        ImageView isSelected;

        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.change_ono_img);
            tv_relation = (TextView) view.findViewById(R.id.relation);
            tv_patient_name = (TextView) view.findViewById(R.id.patient_name);
            isSelected = (ImageView) view.findViewById(R.id.is_selected);

            view.setTag(this);
        }
    }
}
