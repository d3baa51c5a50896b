/*
 * Shows an appointment order taken from the launching intent and starts payment for it. Layout,
 * title bar, loading dialog, intent and payment row are set up before super.onCreate runs.
 * initVariables then fills the fields from the intent's "eBundle" appointment and its
 * "doctorName", "date" and "long" extras. Tapping the Alipay row asks the presenter to save the
 * order. The presenter reads the order through the getRsv* getters, hands back a charge through
 * delivery, and launches a payment screen through toPaymentActivity or toAlipayActivity. The
 * result comes back to onActivityResult under REQUEST_CODE_PAYMENT as a "pay_result" string, which
 * picks the dialog to show.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.AppointmentEntity;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.SaveAppointInfoListener;
import com.brinevik.enjoybreath.presenter.SaveAppointInfoPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

/**
 * 确认预约订单并支付界面
 */
public class SureOrederActivity extends MVPBaseActivity<SaveAppointInfoListener, SaveAppointInfoPresenter> implements SaveAppointInfoListener {

  /**
   * Request code shared by both payment launches; onActivityResult reacts to no other code.
   */
  private static final int REQUEST_CODE_PAYMENT = 1;
  /**
   * Launching intent, kept so the getters can read its extras again when the presenter builds the
   * order.
   */
  private Intent intent = null;
  private TextView doctorName = null;
  private TextView callDate = null;
  private TextView callHowLong = null;
  private TextView sumMoney = null;
  private TextView callPeroid = null;
  private AppointmentEntity entity = null;
  private DialogLoading loading;
  private SaveAppointInfoPresenter presenter;
  /**
   * Payment charge from the presenter; null until delivery runs, and passed as an extra to
   * whichever payment screen is launched.
   */
  private String charge = null;
  private RelativeLayout aliPaylayout = null;
  private EditText tel = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.sure_order_view);
    setActionBarStyle();
    initLoading();
    getIntentValues();
    initWeChat();
    initAlipay();
    super.onCreate(savedInstanceState);
  }

  private void initLoading() {
    loading = new DialogLoading(this).builder();
  }

  private void initAlipay() {
    aliPaylayout = (RelativeLayout) findViewById(R.id.alipay_layout);
    aliPaylayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The presenter sends the order and, on success, passes a charge back through delivery
        // before a payment launch method runs.
        presenter.save("1");
      }
    });
  }

  private void initWeChat() {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 支付页面返回处理
    if (requestCode == REQUEST_CODE_PAYMENT) {
      // Results other than RESULT_OK, and pay_result values outside the four handled, leave the
      // screen unchanged with no dialog.
      if (resultCode == RESULT_OK) {
        String result = data.getExtras().getString("pay_result");
        Log.v("show", result + "9999999999999999999999999999999");
        /* 处理返回值
         * "success" - payment succeed "fail" - payment failed "cancel" -
         * user canceld "invalid" - payment plugin not installed
         */
        if ("success".equals(result)) {
          new AlertDialog(this).builder().setTitle("温馨提示").setMsg("恭喜！支付完成")
              .setPositiveButton("查看订单", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                  // The displayed field texts are forwarded so the appointment screen can show the
                  // booked call; this screen then closes.
                  Intent intent = new Intent(SureOrederActivity.this, AboutAppointActivity.class);
                  intent.putExtra("callDate", callDate.getText().toString());
                  intent.putExtra("callHowLong", callHowLong.getText().toString());
                  intent.putExtra("doctorName", doctorName.getText().toString());
                  intent.putExtra("callPeroid", callPeroid.getText().toString());
                  intent.putExtra("status", "预约成功");
                  startActivity(intent);
                  finish();
                }
              }).show();
        } else if ("fail".equals(result)) {
          // A failed or "invalid" payment only shows a message and keeps this screen open so the
          // user can try again, while a cancel closes it.
          new AlertDialog(this).builder().setTitle("温馨提示").setMsg("抱歉！支付失败")
              .setNegativeButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
              }).show();
        } else if ("cancel".equals(result)) {
          new AlertDialog(this).builder().setTitle("温馨提示").setMsg("您取消了支付!")
              .setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                  finish();
                }
              }).show();
        } else if ("invalid".equals(result)) {
          new AlertDialog(this).builder().setTitle("温馨提示").setMsg("抱歉！您的手机还没有安装相关支付控件")
              .setNegativeButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
              }).show();
        }
      }
    }
  }

  private void getIntentValues() {
    intent = getIntent();
  }

  @Override
  public void initVariables() {
    tel = (EditText) findViewById(R.id.tel_value);
    doctorName = (TextView) findViewById(R.id.appiont_doctor_name);
    callDate = (TextView) findViewById(R.id.phone_date_value);
    callHowLong = (TextView) findViewById(R.id.phone_how_many_value);
    sumMoney = (TextView) findViewById(R.id.sum_money_value);
    callPeroid = (TextView) findViewById(R.id.phone_time_during_value);
    // Needs the "eBundle" bundle with a serialized "appointment" in the extras; without it the
    // duration and price lines below cannot be filled.
    entity =
        (AppointmentEntity) intent.getExtras().getBundle("eBundle").getSerializable("appointment");
    // The phone field is prefilled with the stored number but stays editable; getRsvPattel sends
    // whatever it holds.
    tel.setText(SPUtils.get(this, "tel", "").toString());
    doctorName.setText(intent.getExtras().getString("doctorName"));
    callDate.setText(intent.getExtras().getString("date"));
    // The "分钟" and "￥" suffixes added here are exactly what getRsvDuration and getRsvPrice cut
    // off, so the two must change together.
    callHowLong.setText(entity.getResult().getService().getSvcduration() + "分钟");
    sumMoney.setText(entity.getResult().getService().getSvcprice() + "￥");
    callPeroid.setText(intent.getExtras().getString("long"));
  }

  @Override
  public void initViews() {
  }

  @Override
  public void loadData() {
  }

  private void setActionBarStyle() {
    ActionBar actionBar = getActionBar();
    actionBar.setTitle(null);
    View customView = LayoutInflater.from(this)
        .inflate(R.layout.sure_order_actionbar_style, new RelativeLayout(this), true);
    // 关键步骤--如果要为ActionBar使用自定义的View,那么一定要把ActionBar的DISPLAY_SHOW_CUSTOM这个标志设置为true
    // 否则自定义View是不会显示的
    actionBar.setDisplayShowCustomEnabled(true);
    // actionBar的CustomView属性view
    actionBar.setCustomView(customView);
    actionBar.setDisplayShowHomeEnabled(false);
    customView.findViewById(R.id.tel_sure_back).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public String getRsvDrid() {
    return intent.getExtras().getString("svcDird");
  }

  @Override
  public String getRsvSvctype() {
    return "1";
  }

  @Override
  public String getRsvDttm1() {
    // Joins the "date" and "long" extras with a space and appends seconds, e.g. a time of "14:30"
    // becomes "14:30:00".
    return intent.getExtras().getString("date") + " " + intent.getExtras().getString("long") + ":00";
  }

  @Override
  public String getRsvLocat() {
    return "怡同";
  }

  @Override
  public String getRsvPatid() {
    // Falls back to "1" when no patient id is stored; getUserAccountGroupId uses the same
    // fallback.
    return SPUtils.get(this, "CurrentUserPatientInfoId", "1").toString();
  }

  @Override
  public String getRsvPattel() {
    return tel.getText().toString();
  }

  @Override
  public String getRsvPrice() {
    // Removes the trailing "￥", e.g. "50￥" gives "50".
    return sumMoney.getText().toString().substring(0, sumMoney.getText().toString().length() - 1);
  }

  @Override
  public String getRsvDuration() {
    // Removes the two-character "分钟" suffix, e.g. "30分钟" gives "30".
    return callHowLong.getText().toString()
        .substring(0, callHowLong.getText().toString().length() - 2);
  }

  @Override
  public String getPayment() {
    return "1";
  }

  @Override
  public String getUserAccountGroupId() {
    return SPUtils.get(this, "userAccountGroupId", "1").toString();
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
  public void toPaymentActivity() {
    Intent intent = new Intent();
    String packageName = getPackageName();
    // Targets an activity in this app's own package under ".wxapi.WXPayEntryActivity", passing the
    // charge under the payment extra key.
    ComponentName componentName =
        new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
    intent.setComponent(componentName);
    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
  }

  @Override
  public void toAlipayActivity() {
    Intent intent = new Intent();
    String packageName = getPackageName();
    // Builds the component from this app's package with the "com.alipay.sdk.auth.AuthActivity"
    // class, passing the charge under the same extra key.
    ComponentName componentName =
        new ComponentName(packageName, "com.alipay.sdk.auth.AuthActivity");
    intent.setComponent(componentName);
    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
  }

  @Override
  public void delivery(String charge) {
    this.charge = "";
    // Stores the charge for the launch methods, so delivery has to run before either of them.
    this.charge = charge;
  }

  @Override
  protected SaveAppointInfoPresenter createPresenter() {
    presenter = new SaveAppointInfoPresenter();
    return presenter;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending requests tagged "ap" from the application's shared request queue.
    CustomApplication.getHttpRequestQueue().cancelAll("ap");
  }
}
