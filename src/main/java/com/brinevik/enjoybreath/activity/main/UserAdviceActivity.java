/*
 * Feedback form. The submit button asks the presenter to upload, and the presenter pulls the text
 * through getContent and the patient id through getUserPatientInfoId. It also drives the loading
 * dialog through toShowLoading and toHideLoading. On success upateView clears the input and shows
 * a thank-you dialog. The standard action bar shows an up arrow, handled in onOptionsItemSelected.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.UserToUploadAdviceListener;
import com.brinevik.enjoybreath.presenter.UserToUploadAdvicePresenter;
import com.brinevik.enjoybreath.utils.SPUtils;

public class UserAdviceActivity extends MVPBaseActivity<UserToUploadAdviceListener, UserToUploadAdvicePresenter> implements UserToUploadAdviceListener{
    private EditText advEdit;

    private DialogLoading loading;
    private UserToUploadAdvicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice);
        setActionBarStyle();
        initLoading();
        // getContent reads advEdit, which is assigned a few lines below; clicks cannot arrive
        // before onCreate returns, so the field is set by then.
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.uploadAdv();
            }
        });
        advEdit = (EditText)findViewById(R.id.advice_input);
    }

    /**
     * 初始化加载框
     */
    private void initLoading(){
        loading = new DialogLoading(this).builder();
    }

    /**
     * 初始化title
     */
    private void setActionBarStyle(){
        ActionBar actionBar  = getActionBar();
        // Unlike the list screens, this one uses the platform title with an up arrow instead of a
        // custom view.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("意见反馈");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow simply closes the form, discarding any unsent text.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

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
        return SPUtils.get(this, "CurrentUserPatientInfoId","").toString();
    }

    @Override
    public String getContent() {
        // Returns the raw text without trimming; an empty field is not rejected here.
        return advEdit.getText().toString();
    }

    @Override
    public void upateView(){
        // The input is cleared before the dialog appears, so a second tap on submit would send
        // empty text.
        advEdit.setText("");
        new AlertDialog(this).builder()
                .setTitle("温馨提示")
                .setMsg("您的反馈提交成功，谢谢！")
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();


    }

    @Override
    protected UserToUploadAdvicePresenter createPresenter() {
        presenter = new UserToUploadAdvicePresenter();
        return presenter;
    }
}
