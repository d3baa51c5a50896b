/*
 * Shows the signed-in user's profile page: avatar, nickname, an unread-message badge and a set of
 * rows that open other screens. Each onCreateView reuses the inflated view, builds a loading
 * dialog, sets up the image loader and click handlers, asks the presenter for the user's info and
 * registers a receiver for "LOGIN_OUT". updateView fills the screen and keeps the profile fields
 * so the edit screen can be opened with them. Results from the edit screen (9876) and the message
 * centre (353) trigger a fresh load. A logout broadcast or a saved edit clears the image loader's
 * disk cache.
 */
package com.brinevik.enjoybreath.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.BestSpeedActivity;
import com.brinevik.enjoybreath.activity.main.EidtMyInfoActivity;
import com.brinevik.enjoybreath.activity.main.LogSelectActivity;
import com.brinevik.enjoybreath.activity.main.MessageCenterActivity;
import com.brinevik.enjoybreath.activity.main.PatientAppointsListActivity;
import com.brinevik.enjoybreath.activity.main.SystemItemActivity;
import com.brinevik.enjoybreath.activity.main.UnBindAcconutActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.RoundImageView2;
import com.brinevik.enjoybreath.listener.UserEditInfoGetInfoListener;
import com.brinevik.enjoybreath.presenter.UserEidtInfoToGetInfoPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

public class MineFragment extends
        BaseFragment<UserEditInfoGetInfoListener, UserEidtInfoToGetInfoPresenter>
        implements UserEditInfoGetInfoListener {

    /**
     * Set in createPresenter and used by onCreateView and onActivityResult, so it has to exist
     * before the view is built.
     */
    private UserEidtInfoToGetInfoPresenter presenter;
    private View view = null;
    private RoundImageView2 header = null;
    /**
     * Profile values from the last updateView, forwarded to EidtMyInfoActivity when the profile
     * row is tapped. They stay null until the first result arrives.
     */
    private String nickName = null;
    private String picUrl = null;
    private String birthDate = null;
    private String gender = null;
    private String email = null;
    private String city = null;
    private TextView nickNameText = null;
    private BadgeView mBadgeView = null;
    private ImageLoader uImageLoader = null;
    private DisplayImageOptions options;
    private DialogLoading loading = null;
    /**
     * On a "LOGIN_OUT" broadcast this clears the image disk cache. Since memory caching is off,
     * the next avatar display has to download again instead of reading old files.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (uImageLoader != null) {
                /**
                 * 清除磁盘缓存
                 */
                uImageLoader.clearDiskCache();
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated once and reused, then detached from any old parent, because a view
        // can belong to only one container.
        if (view == null) {
            view = inflater.inflate(R.layout.mine, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initLoading();

        // 初始化imageload引擎
        initImageloader();

        initViews();

        // presenter must already be set by createPresenter, or this call throws.
        presenter.getInfo();

        // Registered after initImageloader, so uImageLoader is normally set by the time the
        // receiver fires.
        initIntentFilter();

        return view;
    }

    private void initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_OUT");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's
        // "LOGIN_OUT" reaches the receiver.
        getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void initLoading() {
        loading = new DialogLoading(getActivity()).builder();
    }

    private void initImageloader() {
        uImageLoader = ImageLoader.getInstance();
        uImageLoader
                .init(ImageLoaderConfiguration.createDefault(CustomApplication
                        .getContext()));
        // Memory caching is off and disk caching on, so clearing the disk cache makes the next
        // display download the avatar again. R.drawable.mine is shown while loading, for an empty
        // address and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mine) // 设置图片下载期间显示的图片
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                // 设置图片Uri为空或是错误的时候显示的图片
                 .showImageForEmptyUri(R.drawable.mine)
                // 设置图片加载/解码过程中错误时候显示的图片
                 .showImageOnFail(R.drawable.mine)
                .displayer(new RoundedBitmapDisplayer(20))
                // 0.3秒渐显示图片
                .displayer(new FadeInBitmapDisplayer(300))
                .build(); // 创建配置过得DisplayImageOption对象
    }

    /**
     * Only request codes 9876 and 353 have a branch in onActivityResult. Results for 20, 21 and 23
     * are received but ignored.
     */
    private void initViews() {
        mBadgeView = (BadgeView) view.findViewById(R.id.id_badgeView);
        nickNameText = (TextView) view.findViewById(R.id.patient_name_mine);
        header = (RoundImageView2) view.findViewById(R.id.header);

        view.findViewById(R.id.mine_patient_li_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                EidtMyInfoActivity.class);
                        intent.putExtra("nickName", nickName);
                        intent.putExtra("picUrl", picUrl);
                        intent.putExtra("birthDate", birthDate);
                        intent.putExtra("gender", gender);
                        intent.putExtra("email", email);
                        intent.putExtra("city", city);
                        // 9876 is the code onActivityResult checks to reload the profile after an
                        // edit.
                        startActivityForResult(intent, 9876);
                    }
                });

        view.findViewById(R.id.system_select_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                SystemItemActivity.class);
                        startActivityForResult(intent, 20);
                    }
                });

        view.findViewById(R.id.my_appoint_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                PatientAppointsListActivity.class);
                        startActivityForResult(intent, 21);
                    }
                });
        view.findViewById(R.id.msg_center_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                MessageCenterActivity.class);
                        // 353 is the code onActivityResult checks for a read-state change from the
                        // message centre.
                        startActivityForResult(intent, 353);
                    }
                });

        view.findViewById(R.id.acount_mgr_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                UnBindAcconutActivity.class);
                        startActivityForResult(intent, 21);
                    }
                });

        view.findViewById(R.id.best_speed_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                BestSpeedActivity.class);
                        startActivity(intent);
                    }
                });

        view.findViewById(R.id.use_medicien_set_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                LogSelectActivity.class);
                        startActivityForResult(intent, 23);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void toShowLoading() {
        loading.show();

    }

    @Override
    public void toHideLoading() {
        loading.hide();

    }

    @Override
    public String getUserPatientInfoId() {
        // Returns the saved patient id as a string, or "" when none is saved.
        return SPUtils.get(getActivity(), "CurrentUserPatientInfoId", "")
                .toString();
    }

    @Override
    public String getUserAccountGroupId() {
        // Returns the saved account group id as a string, or "" when none is saved.
        return SPUtils.get(getActivity(), "userAccountGroupId", "")
                .toString();
    }

    @Override
    public void updateView(String planUseDate, String picUrl,
            String nickName, String city, String gender, String email,
            String birthDay, String msgCoount) {
        // The address is stored even when empty, so the edit screen always receives the latest
        // value.
        this.picUrl = picUrl;
        // 去除timestamp，时间做处理
        if (TextUtils.isEmpty(birthDay)) {
            // An empty or null value is kept as it is, which also keeps length() from being called
            // on null.
            birthDate = birthDay;
        } else if (birthDay.length() > 10) {
            // Keeps the first 10 characters. A 19-character value keeps characters 0 to 9, while
            // values of 10 characters or fewer pass through unchanged.
            birthDate = birthDay.substring(0, 10);
        } else {
            birthDate = birthDay;
        }
        this.gender = gender;
        this.nickName = nickName;
        this.email = email;
        this.city = city;
        // The avatar is displayed and saved under "userImg" only when the address is non-empty, so
        // an empty result leaves both the image and the saved value as they were.
        if (!TextUtils.isEmpty(this.picUrl)) {
            uImageLoader.displayImage(this.picUrl, header, options);
            SPUtils.put(CustomApplication.getContext(), "userImg", this.picUrl);
        }
        // Shows a prompt for a missing nickname and a prefixed nickname otherwise.
        if (TextUtils.isEmpty(nickName)) {
            nickNameText.setText("还未设置昵称！");
        } else {
            nickNameText.setText("昵称：" + nickName);
        }

        if (!TextUtils.isEmpty(msgCoount)) {
            // Only all-digit strings update the badge. For example "5" shows 5, while "-1" or "5 "
            // leave the previous count in place.
            if (msgCoount.matches("[0-9]+")) {
                mBadgeView.setBadgeCount(Integer.parseInt(msgCoount));
            }
        }
    }

    @Override
    protected UserEidtInfoToGetInfoPresenter createPresenter() {
        presenter = new UserEidtInfoToGetInfoPresenter();
        return presenter;
    }

    @Override
    public void onStop() {
        // Tagged requests are cancelled before super.onStop runs.
        CustomApplication.getHttpRequestQueue().cancelAll(
                CustomApplication
                        .getContext()
                        .getResources()
                        .getString(R.string.MineFragment_request_tag));
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing the disk cache before reloading makes the avatar download again rather than
        // come from the old cached file, since memory caching is off.
        if (uImageLoader != null && requestCode == 9876
                && resultCode == Activity.RESULT_OK) {
            uImageLoader.clearDiskCache();
            presenter.getInfo();
        }

        if (requestCode == 353 && resultCode == Activity.RESULT_OK) {// 消息刷新
            // A message-centre result triggers a refresh only when it reports "isRead" as true,
            // which reloads the badge count.
            if (data != null && data.getExtras().getBoolean("isRead")) {
                presenter.getInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initIntentFilter.
        getActivity().unregisterReceiver(mReceiver);
    }
}
