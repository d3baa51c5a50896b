/*
 * Shows the monthly summary of valid record days, the professional assessment score and result,
 * and symptom and medication lists, for the date passed in the starting intent. onCreate inflates
 * the layout, builds the custom action bar and loading dialog, and reads the "curDate" extra into
 * mCalendar. It then binds the views and asks the presenter to count. The presenter reaches back
 * through the listener methods: the loading toggles, getCurrentDate, getUserPatientInfoId, and
 * updateView, which fills the views.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.adapter.MedicationRecordEntryAdapter;
import com.brinevik.enjoybreath.adapter.SickStateListAdapter;
import com.brinevik.enjoybreath.bean.MedicationRecordEntry;
import com.brinevik.enjoybreath.bean.SymptomEntry;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.UserBizToDocountListener;
import com.brinevik.enjoybreath.presenter.UserBizToDoCountPresenter;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 统计有效的记录天数
 */
public class DoAccountActivity extends MVPBaseActivity<UserBizToDocountListener, UserBizToDoCountPresenter> implements
        UserBizToDocountListener{
    /**
     * Holds the date to summarise, taken from the "curDate" extra; getCurrentDate formats it for
     * the presenter.
     */
    private Calendar mCalendar=Calendar.getInstance();
    private Intent intent;
    private TextView experGradekey;
    private TextView expertGrade;
    private TextView monthTv;
    private ListView sickStateListView;
    private ListView dragStateListView;
    /**
     * Assigned only in createPresenter, so doCount in onCreate depends on that method having run
     * first.
     */
    private UserBizToDoCountPresenter presenter;
    private DialogLoading loading;

    @Override public void initVariables() {

    }

    @Override public void initViews() {

    }

    @Override public void loadData() {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initListView, because findViewById only finds views in
        // the content that has been set.
        setContentView(R.layout.do_account);
        setActionbarStyle();
        initLoading();
        initIntentValue();
        initListView();
        // Runs last so the loading dialog, the bound views and the calendar behind getCurrentDate
        // are all ready if the presenter calls back into them.
        presenter.doCount();
    }

    private void initLoading() {
        loading=new DialogLoading(this).builder();
    }

    private void initIntentValue() {
        intent=getIntent();
        // Needs the intent to carry an extras bundle; if the "curDate" key is absent, getLong
        // returns 0 and the calendar falls on the epoch.
        mCalendar.setTimeInMillis(intent.getExtras().getLong("curDate"));
    }

    private void initListView() {
         expertGrade= (TextView) findViewById(R.id.expert_grade);
        experGradekey= (TextView) findViewById(R.id.expert_grade_key);
        monthTv= (TextView) findViewById(R.id.data_collect_month_tv);
        sickStateListView= (ListView) findViewById(R.id.sick_state_days_docount_listview);
        dragStateListView = (ListView) findViewById(R.id.drag_listView);
    }


    private  void setActionbarStyle(){
        ActionBar actionBar=getActionBar();
        actionBar.setTitle(null);
        // With attachToRoot true, inflate returns the new RelativeLayout wrapper, so the custom
        // view is that wrapper and the back button is found inside it.
        View view= LayoutInflater.from(this).inflate(R.layout.do_accout_actionbar_style,new RelativeLayout(this),true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        actionBar.setDisplayShowHomeEnabled(false);
        view.findViewById(R.id.da_account_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                DoAccountActivity.this.finish();
            }
        });
    }

    @Override public void toShowLoading() {
        loading.show();
    }

    @Override public void toHideLoading() {
        loading.hide();
    }

    @Override public String getCurrentDate() {
        // Zero-padded fields in the fixed pattern, with Locale.CHINA so digits and separators do
        // not vary with the device locale.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(mCalendar.getTime());
    }

    @Override public String getUserPatientInfoId() {
        return SPUtils.get(this,"CurrentUserPatientInfoId","").toString();
    }

    @Override
    public void updateView(List<SymptomEntry> symptoms, List<MedicationRecordEntry> medications,String evaluateScore,String evaluateResult,String month) {
        expertGrade.setText(evaluateResult);
        // TextUtils.isEmpty covers both null and "", so a missing score shows "（暂无）"; a score of
        // "85" shows "专业评估分数（85）".
        if (TextUtils.isEmpty(evaluateScore)){
            experGradekey.setText("专业评估分数（暂无）");

        }
        else {
            experGradekey.setText("专业评估分数（" + evaluateScore+"）");
        }
        monthTv.setText("统计时间为："+month);
        // New adapters are built on each call, so every update replaces the previous symptom and
        // medication lists as a whole.
        sickStateListView.setAdapter(new SickStateListAdapter(symptoms,this));
        dragStateListView.setAdapter(new MedicationRecordEntryAdapter(medications,this));
    }

    @Override protected UserBizToDoCountPresenter createPresenter() {
        presenter=new UserBizToDoCountPresenter();
        return  presenter;
    }

}
