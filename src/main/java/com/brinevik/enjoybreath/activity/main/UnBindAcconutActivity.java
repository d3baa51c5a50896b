/*
 * Account management screen with a single logout control. A tap broadcasts the "LOGIN_OUT" action,
 * overwrites the stored account group id and password with empty strings, logs out of IM and opens
 * the login screen. The action bar reuses the system item layout, and its title text is set to the
 * account-management label.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.login.LoginActivty;
import com.brinevik.enjoybreath.activity.start.BaseActivity;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.IMChatingHelper;
import com.brinevik.enjoybreath.utils.SPUtils;

public class UnBindAcconutActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbind);

        setActionBarStyle();

        findViewById(R.id.login_out_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登出
                Intent intent = new Intent("LOGIN_OUT");
                sendBroadcast(intent);
                // Both preference keys are written as empty strings rather than removed, so
                // readers of these keys see "" after logout.
                SPUtils.put(CustomApplication.getContext(), "userAccountGroupId","");
                SPUtils.put(CustomApplication.getContext(), "password","");
                // IM logout runs after the broadcast and credential reset; false (unbindToken)
                // keeps this device's push binding.
                IMChatingHelper.getInstance().logout(false);
                // finish() is never called here, so this activity stays in the back stack beneath
                // the login screen.
                Intent loginIntent = new Intent(UnBindAcconutActivity.this, LoginActivty.class);
                startActivity(loginIntent);
            }
        });
    }



    private void setActionBarStyle() {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(null);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.system_item_actionbar_style, new RelativeLayout(this),true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowHomeEnabled(false);
        ImageView back = (ImageView)actionBarView.findViewById(R.id.system_item_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title view comes from the shared system item layout, which SystemItemActivity leaves
        // unchanged; only this screen sets its text.
        TextView title = (TextView)actionBarView.findViewById(R.id.sys);
        title.setText("账号管理");

    }
}
