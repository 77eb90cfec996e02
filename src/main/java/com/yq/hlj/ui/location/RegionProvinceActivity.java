/*
 * Loads the province list once from the bundled province.json and reuses one ListView for two
 * levels: the provinces, and after a tap, the cities of the tapped province. The field province is
 * the level switch: null means the provinces are showing, otherwise that province's cities are.
 * Tapping a city finishes with RESULT_OK and the chosen names. Back, from the key or the arrow,
 * returns from the city level to the provinces, and leaves the screen only from the province
 * level.
 */
package com.yq.hlj.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yq.hlj.bean.JsonBean;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.GetJsonDataUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city: first its province, then the city (from the bundled province.json). With the extra "drive" it
 * returns "cityName"; else "parentName" (the province) and "deptName" (the city).
 */
public class RegionProvinceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parsed once; its order is the order of the province rows.
     */
    private List<JsonBean> provinces;
    /**
     * Null at the province level. At the city level it holds the chosen province, read when a city
     * is picked.
     */
    private JsonBean province;
    private ListView listView;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.region_province_activity);
        changeStatusBarColor();
        provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(this, "province.json"),
                new TypeToken<List<JsonBean>>() { }.getType());
        titleTv = (TextView) findViewById(R.id.title_tv);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.ll_back).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list that the current level was built from, because
                // showCities builds names in that same order.
                if (province == null) {
                    showCities(provinces.get(position));
                } else {
                    pick(province.getCityList().get(position).getName());
                }
            }
        });
        showCities(null);
    }

    /** Shows the cities of a province, or the provinces when it is null. */
    private void showCities(JsonBean chosen) {
        // Set before the rows change, so the next tap is read at the new level.
        province = chosen;
        List<String> names = new ArrayList<String>();
        if (chosen == null) {
            for (JsonBean one : provinces) {
                names.add(one.getName());
            }
        } else {
            for (JsonBean.CityBean city : chosen.getCityList()) {
                names.add(city.getName());
            }
        }
        titleTv.setText(chosen == null ? getString(R.string.drive_choose_province) : chosen.getName());
        // A fresh adapter replaces the rows at each level switch, so the list returns to its top.
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.region_item, names));
    }

    private void pick(String city) {
        Intent data = new Intent();
        // Picking Guangdong then Shenzhen returns "cityName" Shenzhen alone with drive, and
        // otherwise "parentName" Guangdong and "deptName" Shenzhen.
        if (getIntent().getBooleanExtra("drive", false)) {
            data.putExtra("cityName", city);
        } else {
            data.putExtra("parentName", province.getName());
            data.putExtra("deptName", city);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so any click here means back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // At the city level back returns to the provinces instead of closing.
        if (province != null) {
            showCities(null);
        } else {
            super.onBackPressed();
        }
    }
}
