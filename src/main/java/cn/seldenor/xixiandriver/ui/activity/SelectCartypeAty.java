/*
 * Walks the driver through two levels, brand and then model, in one screen by swapping a brand
 * grid for a model list. Brands load through the presenter when the screen starts and arrive in
 * GetBrandlistSuccsess. Tapping a brand records its name in brandName and asks for that brand's
 * models. GetmodellistSuccsess then fills the list and swaps the views. brandName is shared state:
 * it must be set before the model answer arrives, because both the header and the returned
 * "vehicle_brand" read it. Back, from the header or the device, steps from models to brands before
 * it leaves the screen.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.CartypeBean;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.HotCartypeAdapter;
import cn.seldenor.xixiandriver.adapter.TextView3Adapter;
import cn.seldenor.xixiandriver.presenter.CartypePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicle brand and model for the vehicle certification: the brands first, then the models of
 * the tapped brand in the driver's city. The tapped model is returned with RESULT_OK as
 * "vehicle_brand" ("Brand Model").
 */
public class SelectCartypeAty extends BaseActivity<SelectCartypeAty, CartypePresenter> {
    HeadLayout headLayout;
    GridView brandGrid;
    RecyclerView modelList;
    TextView brandText;
    /**
     * Positions from grid taps index into this list, so it is refilled in place by
     * GetBrandlistSuccsess.
     */
    private final List<CartypeBean.DataBean.VehiclesBean> brands = new ArrayList<>();
    /**
     * Refilled in place for each brand, and indexed by the model list's click positions.
     */
    private final List<CartypeBean.DataBean.VehiclesBean> models = new ArrayList<>();
    private HotCartypeAdapter brandAdapter;
    private TextView3Adapter modelAdapter;
    /**
     * Holds the most recently tapped brand. If two brands are tapped before an answer, the later
     * name is the one shown and returned.
     */
    private String brandName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_brand;
    }

    @Override
    protected CartypePresenter createPresenter() {
        return new CartypePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        brandGrid = (GridView) findViewById(R.id.gv_brand);
        modelList = (RecyclerView) findViewById(R.id.rv_model);
        brandText = (TextView) findViewById(R.id.tv_brand);
        headLayout.setTitle(getString(R.string.select_cartype_title));
        // Routed through onBackPressed so the header's back also goes from models to brands
        // instead of closing the screen.
        headLayout.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        brandAdapter = new HotCartypeAdapter(this, brands);
        brandGrid.setAdapter(brandAdapter);
        brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CartypeBean.DataBean.VehiclesBean brand = brands.get(position);
                // Set before the request, because GetmodellistSuccsess and the model click both
                // read it.
                brandName = brand.getName();
                presenter.Getvehiclemodel(brand.getId());
            }
        });

        modelList.setLayoutManager(new LinearLayoutManager(this));
        modelAdapter = new TextView3Adapter(this, models, R.layout.item_textview);
        modelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                Intent data = new Intent();
                // Joins brand and model with a space. For example, brand "B" and model "M" return
                // "B M".
                data.putExtra("vehicle_brand", brandName + " " + models.get(position).getName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        modelList.setAdapter(modelAdapter);
        // Called last, so both adapters exist before the brand answer notifies them.
        presenter.Getvehiclebrand();
    }

    public void GetBrandlistSuccsess(List<CartypeBean.DataBean.VehiclesBean> vehicles) {
        brands.clear();
        // A null answer leaves the grid empty.
        if (vehicles != null) {
            brands.addAll(vehicles);
        }
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * The models of the tapped brand take the place of the brands.
     */
    public void GetmodellistSuccsess(List<CartypeBean.DataBean.VehiclesBean> vehicles) {
        models.clear();
        if (vehicles != null) {
            models.addAll(vehicles);
        }
        // The views swap only after the answer arrives, so the brand grid stays visible while the
        // models load.
        modelAdapter.notifyDataSetChanged();
        brandText.setText(brandName);
        brandText.setVisibility(View.VISIBLE);
        brandGrid.setVisibility(View.GONE);
        modelList.setVisibility(View.VISIBLE);
    }

    /**
     * From the models, back shows the brands again.
     */
    @Override
    public void onBackPressed() {
        // The model list's visibility is the only record of which level is showing. The models are
        // kept, so another brand tap refills them.
        if (modelList.getVisibility() == View.VISIBLE) {
            modelList.setVisibility(View.GONE);
            brandText.setVisibility(View.GONE);
            brandGrid.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
