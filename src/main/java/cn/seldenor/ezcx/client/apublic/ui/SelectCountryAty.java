/*
 * Shows a country picker built from two string-array resources. Names and calling codes are paired
 * by index into rows for a SimpleAdapter, and a tap returns the code at the tapped position and
 * closes the screen. Leaving with back sends no data and keeps the default RESULT_CANCELED.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择国家/地区. A list of countries with their calling codes; tapping one returns its code
 * (extra "selected_country", e.g. "+86") with result code 1002.
 */
public class SelectCountryAty extends BaseActivity {
    /**
     * This is not RESULT_OK, so a caller's onActivityResult must compare against this constant to
     * accept the code.
     */
    public static final int RESULT_COUNTRY_SELECTED = 1002;

    HeadLayout headLayout;
    ListView countryList;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectCountryAty.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        countryList = (ListView) findViewById(R.id.lv_country);
        headLayout.setTitle(getString(R.string.select_country));

        String[] names = getResources().getStringArray(R.array.country_names);
        final String[] codes = getResources().getStringArray(R.array.country_codes);
        List<Map<String, String>> rows = new ArrayList<>();
        // The loop runs over names, so codes needs at least as many entries, in the same order; a
        // shorter codes array throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < names.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("name", names[i]);
            row.put("code", codes[i]);
            rows.add(row);
        }
        // The keys "name" and "code" map, in this order, onto the two TextViews of each row
        // layout.
        countryList.setAdapter(new SimpleAdapter(this, rows, R.layout.coogame_country_item,
                new String[]{"name", "code"}, new int[]{R.id.tv_country_name, R.id.tv_country_code}));
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position can index codes directly because the rows were added in array order,
                // with no header, filter or sorting in between.
                data.putExtra("selected_country", codes[position]);
                setResult(RESULT_COUNTRY_SELECTED, data);
                finish();
            }
        });
    }
}
