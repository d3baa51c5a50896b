/*
 * Shows a five-page help guide, one text page per string, that the user swipes through. The pager
 * adapter makes a TextView per page on demand and removes it when the pager lets it go; the up
 * arrow in the standard action bar closes the screen.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

/**
 * 帮助：用户指南，每页一段说明，左右滑动翻页
 */
public class RealUserGuideMapActivity extends BaseActivity {
    /**
     * The page count comes from this array's length, so a new string adds a page; the n/5 counters
     * are only text and must be updated by hand.
     */
    private String[] guidePages = {
            "1/5 建立档案\n\n注册或登录后，填写患者的姓名、性别、出生日期、城市，以及诊断、过敏原和诱因，完成后进入首页。",
            "2/5 今日状态\n\n首页根据您的哮喘日记和所在城市的天气给出今日状态评分和建议，下拉可刷新。",
            "3/5 哮喘日记\n\n每天记录峰流速、症状、用药和备注，可查看最近7天的趋势和上个月的总结。",
            "4/5 用药设置\n\n在“我的”中添加用药计划，选择药品，设置用法、频次和用药时间。",
            "5/5 咨询专家\n\n关注医院和医生，预约电话咨询或门诊加号，并与医生在线交流。"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide_view);
        setActionBarStyle();
        ViewPager pager = (ViewPager) findViewById(R.id.user_guide_pager);
        pager.setAdapter(new GuidePagerAdapter());
    }

    private void setActionBarStyle() {
        ActionBar actionBar = getActionBar();
        // The standard action bar with an up arrow is used instead of a custom view; a tap on the
        // arrow arrives as android.R.id.home.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guidePages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast needs the root of user_guide_page to be a TextView; attachToRoot is false
            // because addView below attaches it.
            TextView page = (TextView) LayoutInflater.from(RealUserGuideMapActivity.this).inflate(R.layout.user_guide_page, container, false);
            page.setText(guidePages[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager keeps only the pages near the current one and drops the rest through this
            // call.
            container.removeView((View) object);
        }
    }
}
