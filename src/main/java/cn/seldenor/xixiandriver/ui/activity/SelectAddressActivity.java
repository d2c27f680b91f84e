/*
 * Lets the driver search places by keyword and either returns the tapped one or first saves it as
 * a common address. The Search tap sends the trimmed keyword, with the city saved under "city", to
 * the presenter, which answers through setData. The places list is shared by the adapter, the
 * click handler and setData. A click position is looked up in it, so it must match what is on
 * screen. When the intent has a "type" extra, a tap goes to the presenter, and only its
 * onSetCommonAddressSuccess callback returns the place.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.SelectAddressPresenter;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds places by keyword in the driver's city and returns the tapped one with RESULT_OK:
 * "address" (its name), "lat" and "lon" (double). With an int extra "type" the place is first
 * saved as that common address of the driver.
 */
public class SelectAddressActivity extends BaseActivity<SelectAddressActivity, SelectAddressPresenter> {
    /**
     * Bound in initData after super.initData().
     */
    HeadLayout headLayout;
    EditText keywordEdit;
    RecyclerView resultList;
    TextView emptyText;
    /**
     * Cleared and refilled by setData rather than replaced, so it stays the object given to the
     * adapter and indexed by the click handler.
     */
    private final List<PoiItem> places = new ArrayList<>();
    private BaseRecyclerAdapter<PoiItem> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected SelectAddressPresenter createPresenter() {
        return new SelectAddressPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        resultList = (RecyclerView) findViewById(R.id.rv_address);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        headLayout.setTitle(getString(R.string.select_address_title));
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a keyword of only spaces counts as empty and gets the toast instead
                // of a search.
                String keyword = keywordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastSingleUtil.showShort(SelectAddressActivity.this, getString(R.string.select_address_empty));
                    return;
                }
                showLoading();
                // The city is the value saved under "city", or "" when none is saved. The cast
                // relies on that value being a String.
                presenter.search((String) SPUtils.get(SelectAddressActivity.this, "city", ""), keyword);
            }
        });

        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new BaseRecyclerAdapter<PoiItem>(this, places, R.layout.item_search_address) {
            @Override
            public void convert(RecyclerViewHolder holder, PoiItem item) {
                holder.setText(R.id.tv_address_title, item.getTitle());
                // The second line is city and district joined by one space. For example, city "C"
                // and district "D" give "C D".
                holder.setText(R.id.tv_address_area, item.getCityName() + " " + item.getAdName());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                PoiItem place = places.get(position);
                // Only the presence of "type" picks the branch. getIntExtra's default of 0 is used
                // only if the extra is not an int.
                if (getIntent().hasExtra("type")) {
                    // The activity stays open here. It ends only when the presenter calls
                    // onSetCommonAddressSuccess, which returns the place.
                    presenter.setCommonAddress(place, getIntent().getIntExtra("type", 0));
                } else {
                    returnPlace(place);
                }
            }
        });
        resultList.setAdapter(adapter);
    }

    /**
     * The places found; the presenter drops answers to older searches.
     */
    public void setData(List<PoiItem> poiItems) {
        // A null answer is treated as no results, so the list empties and the empty text shows.
        places.clear();
        if (poiItems != null) {
            places.addAll(poiItems);
        }
        adapter.notifyDataSetChanged();
        // Rechecked after every answer, so an earlier result list never leaves the empty text
        // hidden.
        emptyText.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Once the place is saved, it is returned exactly like a plain pick. The type is not added to
     * the result.
     */
    public void onSetCommonAddressSuccess(PoiItem poiItem, int type) {
        returnPlace(poiItem);
    }

    /**
     * Both coordinates come from the place's LatLonPoint as doubles. setResult comes before finish
     * so the caller receives RESULT_OK with this data.
     */
    private void returnPlace(PoiItem place) {
        Intent data = new Intent();
        data.putExtra("address", place.getTitle());
        data.putExtra("lat", place.getLatLonPoint().getLatitude());
        data.putExtra("lon", place.getLatLonPoint().getLongitude());
        setResult(RESULT_OK, data);
        finish();
    }
}
