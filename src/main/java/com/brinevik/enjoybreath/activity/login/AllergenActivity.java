/*
 * Shows twelve fixed allergen choices with checkboxes and returns them to the caller as an
 * activity result. The list is filled at creation, then takes the previous selection from the
 * launching intent by position. The adapter draws its rows from that same list, and each checkbox
 * writes its state back into it. The confirm button and the back key both put the list in a bundle
 * under "list", set RESULT_OK and finish.
 */
package com.brinevik.enjoybreath.activity.login;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.brinevik.enjoybreath.bean.AllergenItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 过敏原监测管理数据封装
 */
public class AllergenActivity extends BaseActivity {
    //查找控件
    @ViewInject(R.id.allergen_listivew)
    private ListView allergen_listivew = null;
    /**
     * Shared by the adapter, the checkbox listeners and both exit paths; whatever it holds when
     * the activity finishes is what the caller receives.
     */
    private List<AllergenItem> list = new ArrayList<AllergenItem>();
    @ViewInject(R.id.sure_select_allergen)
    private Button sureBtn = null;
    private BaseAdapter allergenAdapter = null;//adapter适配器
    /**
     * Reassigned on every getView call, so it only ever refers to the checkbox of the most
     * recently built row.
     */
    private CheckBox check = null;//checkbox控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allergen_list_view);
        // Must come after setContentView, because the injected views are looked up in that layout;
        // setAdapter below needs allergen_listivew already filled.
        ViewUtils.inject(this);
        //加载自定义导航栏
        initActionBarStyle();
        allergenAdapter = new AllergenAdapter();
        initList();
        allergen_listivew.setAdapter(allergenAdapter);
    }
    //初始化导航栏
    private void initActionBarStyle() {
        ActionBar bar = getActionBar();
        bar.setTitle(null);
        View view = LayoutInflater.from(this).inflate(R.layout.allergen_actionbar_style, new RelativeLayout(this), true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(view);
        bar.setDisplayShowHomeEnabled(false);
    }
    //确定按钮
    @OnClick(R.id.sure_select_allergen)
    public void sureBtn(View v){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        allergenAdapter.notifyDataSetChanged();
        // The cast holds because list is an ArrayList; the receiver gets every item together with
        // its select flag.
        bundle.putSerializable("list",(Serializable)list);
        intent.putExtra("bundle",bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    //自定义adapter
    class AllergenAdapter extends BaseAdapter{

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
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            AllergenItem item = (AllergenItem) getItem(position);
            // A new row is inflated on every call instead of reusing view, so the setChecked call
            // below cannot fire a listener left on a recycled row for some other position.
            view = LayoutInflater.from(AllergenActivity.this).inflate(R.layout.allergen_item,null);
            TextView textView = (TextView) view.findViewById(R.id.allergen_name);
            textView.setText(item.getAllergenName());
            check = (CheckBox) view.findViewById(R.id.select_allergen);
            check.setChecked(item.isSelect());
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // position is the final parameter captured when this row was built, so a
                    // toggle updates exactly that entry of list.
                    list.get(position).setSelect(isChecked);
                }
            });
            return view;
        }
    }

    //初始化list
    private void initList(){
        list.add(new AllergenItem("空气污染",false));
        list.add(new AllergenItem("冷空气",false));
        list.add(new AllergenItem("二手烟",false));
        list.add(new AllergenItem("花粉树木",false));
        list.add(new AllergenItem("感冒",false));
        list.add(new AllergenItem("杂草",false));
        list.add(new AllergenItem("霉变物质",false));
        list.add(new AllergenItem("油漆",false));
        list.add(new AllergenItem("宠物",false));
        list.add(new AllergenItem("室内装修",false));
        list.add(new AllergenItem("吸烟",false));
        list.add(new AllergenItem("螨虫",false));
        // The launching intent must carry a bundle under "bundle1" that holds a list under
        // "listAllergen"; the list read there replaces the empty listTemp.
        Intent intent = getIntent();
        Bundle bundle=intent.getBundleExtra("bundle1");
        List<AllergenItem> listTemp=new ArrayList<>();
        listTemp.clear();
        listTemp= (List<AllergenItem>) bundle.getSerializable("listAllergen");
        // Selections are copied by index, not by name. With an incoming list of three items where
        // only index 1 is selected, list entry 1 becomes selected and the rest stay unselected. An
        // incoming list longer than twelve would index past the end of list.
        if(listTemp.size()>0){
            for(int i=0;i<listTemp.size();i++){
                list.get(i).setSelect(listTemp.get(i).isSelect());
            }
        }

    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, so the first back event, the key-down, already returns
        // the result and finishes. Returning false without calling super keeps the framework from
        // handling this key itself.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            allergenAdapter.notifyDataSetChanged();
            bundle.putSerializable("list",(Serializable)list);
            intent.putExtra("bundle",bundle);
            setResult(RESULT_OK,intent);
            finish();
            return false;
        }
        // Any other key goes to the framework as usual.
        return super.dispatchKeyEvent(event);
    }
}
