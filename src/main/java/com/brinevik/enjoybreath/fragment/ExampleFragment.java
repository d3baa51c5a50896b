/*
 * Shows one picture, whose address comes in the fragment's "PicUrl" argument, in an ImageView
 * inflated from hot_img_view. onCreateView inflates the layout, sets up the image loader and its
 * display options through initLoader, then hands the address to the loader, which fetches and
 * shows the picture asynchronously. When the argument is empty or missing, nothing is requested
 * and the ImageView stays as the layout left it.
 */
package com.brinevik.enjoybreath.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.utils.CustomApplication;

public class ExampleFragment extends Fragment {
    private View view = null;
    private ImageView img = null;
    private ImageLoader uImageLoader = null;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hot_img_view, container, false);
        img = (ImageView) view.findViewById(R.id.hot_img);
        initLoader();
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle even when it carries no "PicUrl" key.
        if(!TextUtils.isEmpty(getArguments().getString("PicUrl"))) {
            uImageLoader.displayImage(getArguments().getString("PicUrl"),img,options);
        }
        return view;
    }

    private void initLoader() {
        uImageLoader = ImageLoader.getInstance();
        uImageLoader
                .init(ImageLoaderConfiguration.createDefault(CustomApplication
                        .getContext()));
        // These options keep no decoded bitmap in memory, cache files on disk, decode as RGB_565
        // (two bytes per pixel) and subsample by an integer factor; R.drawable.none is shown while
        // loading, for an empty address and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.none) // 设置图片下载期间显示的图片
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                // 设置图片Uri为空或是错误的时候显示的图片
                 .showImageForEmptyUri(R.drawable.none)
                // 设置图片加载/解码过程中错误时候显示的图片
                 .showImageOnFail(R.drawable.none)
                .displayer(new RoundedBitmapDisplayer(20))
                // 0.3秒渐显示图片
                .displayer(new FadeInBitmapDisplayer(300))
                .build(); // 创建配置过得DisplayImageOption对象
    }
}
