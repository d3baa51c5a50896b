/*
 * Lets the user tick which of three fixed triggers apply, starting from the flags the calling
 * screen sends and handing the whole list back. onCreate injects the views, builds the adapter,
 * fills the list from its defaults and then the caller's flags, and attaches the adapter. Each
 * row's checkbox writes straight into the shared list, and backWithList returns that same list
 * whether confirm or back is pressed.
 */
package com.brinevik.enjoybreath.activity.login;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;
import com.brinevik.enjoybreath.bean.StimulantItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 诱因选择（与过敏原选择AllergenActivity相同）
 */
public class StimulantActivity extends BaseActivity {
    //查找控件
    @ViewInject(R.id.stimulant_listview)
    private ListView stimulant_listview = null;
    /**
     * Same names and order as SicknessStateActivity's tempListStimu: the selections it sends are
     * matched to this list by index.
     */
    private List<StimulantItem> list = new ArrayList<StimulantItem>();
    @ViewInject(R.id.sure_select_stimulant)
    private Button sureBtn = null;
    private BaseAdapter stimulantAdapter = null;//adapter适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stimulant_list_view);
        // ViewUtils.inject fills the @ViewInject fields and binds the @OnClick method, so it has
        // to run after setContentView and before stimulant_listview is used.
        ViewUtils.inject(this);
        //加载自定义导航栏
        initActionBarStyle();
        stimulantAdapter = new StimulantListAdapter();
        // initList runs before setAdapter, so the first layout already shows the caller's flags;
        // the adapter reads list on every call, so no change notice is needed.
        initList();
        stimulant_listview.setAdapter(stimulantAdapter);
    }

    //初始化导航栏
    private void initActionBarStyle() {
        ActionBar bar = getActionBar();
        bar.setTitle(null);
        View view = LayoutInflater.from(this).inflate(R.layout.stimulant_actionbar_style, new RelativeLayout(this), true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(view);
        bar.setDisplayShowHomeEnabled(false);
    }

    //确定按钮
    @OnClick(R.id.sure_select_stimulant)
    public void sureBtn(View v) {
        backWithList();
    }

    // Back returns the selections as the confirm button does.
    @Override
    public void onBackPressed() {
        backWithList();
    }

    // The caller reads the list from "bundle" -> "list".
    private void backWithList() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // An ArrayList is Serializable, so the cast holds; all three items go back, selected or
        // not, and the caller reads each flag.
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtra("bundle", bundle);
        // RESULT_OK is sent on both paths, so the caller cannot tell confirm from back.
        setResult(RESULT_OK, intent);
        finish();
    }

    //自定义adapter
    class StimulantListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            StimulantItem item = (StimulantItem) getItem(position);
            // A fresh row each time, so no recycled checkbox keeps an old listener.
            view = LayoutInflater.from(StimulantActivity.this).inflate(R.layout.stimulant_item, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.stimulant_name);
            textView.setText(item.getStimulantName());
            CheckBox check = (CheckBox) view.findViewById(R.id.select_stimulant);
            // The state is set before the listener is attached, so restoring it does not fire
            // onCheckedChanged and write back.
            check.setChecked(item.isSelect());
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // position is final and captured per row, so each checkbox writes only its own
                    // item; ticking row 1 marks 呼吸道感染 as selected.
                    list.get(position).setSelect(isChecked);
                }
            });
            return view;
        }
    }

    //初始化list
    private void initList() {
        // The defaults start unselected, and their order fixes the indices the caller's flags are
        // copied into.
        list.add(new StimulantItem("运动", false));
        list.add(new StimulantItem("呼吸道感染", false));
        list.add(new StimulantItem("情绪波动", false));
        // The caller sends "bundle1" holding "tempListStimu", its candidates with their flags.
        Bundle bundle = getIntent().getBundleExtra("bundle1");
        List<StimulantItem> listTemp = (List<StimulantItem>) bundle.getSerializable("tempListStimu");
        // Flags are copied by index and the caller's names are ignored, so listTemp must have at
        // most three entries in this order; flags true, false, true select 运动 and 情绪波动.
        for (int i = 0; i < listTemp.size(); i++) {
            list.get(i).setSelect(listTemp.get(i).isSelect());
        }
    }
}
