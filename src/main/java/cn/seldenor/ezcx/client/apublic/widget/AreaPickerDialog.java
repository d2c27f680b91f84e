package cn.seldenor.ezcx.client.apublic.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import area.picker.data.model.CityBean;
import area.picker.data.model.DistrictBean;
import area.picker.data.model.ProvinceBean;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.thirdlibrary.picker.OptionsPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a province, a city and a district on three linked wheels. The areas are
 * read from the asset area.json, a JSON array of provinces, each {"areaId", "areaName",
 * "children": [cities]}, cities likewise with their districts. The file is read off the main
 * thread; if it is missing or unreadable the listener's onFailed runs instead.
 */
public class AreaPickerDialog {

    public interface OnAreaSelectListener {
        /**
         * city or district is null when the chosen province or city has none below it.
         */
        void onAreaSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onFailed();
    }

    static final String AREA_ASSET = "area.json";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean cancelable = true;
    private boolean firstLevelUnlimited;
    private OnAreaSelectListener listener;

    public AreaPickerDialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * With true, the first wheel starts with an "Any" entry that has nothing below it.
     */
    public void setFirstLevelUnlimited(boolean firstLevelUnlimited) {
        this.firstLevelUnlimited = firstLevelUnlimited;
    }

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the areas and shows the wheels, each on the entry named by defaults (province, city,
     * district), or on the first entry where a name is missing or not found.
     */
    public void execute(final String... defaults) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ProvinceBean> provinces = loadAreas();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (provinces == null || provinces.isEmpty()) {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        } else {
                            show(provinces, defaults);
                        }
                    }
                });
            }
        }, "AreaPickerLoader").start();
    }

    private List<ProvinceBean> loadAreas() {
        try (Reader reader = new InputStreamReader(context.getAssets().open(AREA_ASSET), "UTF-8")) {
            List<ProvinceBean> provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            if (provinces != null && firstLevelUnlimited) {
                provinces.add(0, new ProvinceBean("", context.getString(R.string.area_picker_any)));
            }
            return provinces;
        } catch (Exception e) {
            return null;
        }
    }

    private void show(final List<ProvinceBean> provinces, String[] defaults) {
        ArrayList<String> provinceNames = new ArrayList<String>();
        ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<ArrayList<ArrayList<String>>>();
        for (ProvinceBean province : provinces) {
            provinceNames.add(province.getAreaName());
            ArrayList<String> cities = new ArrayList<String>();
            ArrayList<ArrayList<String>> districtsOfCities = new ArrayList<ArrayList<String>>();
            for (CityBean city : children(province.getChildren())) {
                cities.add(city.getAreaName());
                ArrayList<String> districts = new ArrayList<String>();
                for (DistrictBean district : children(city.getChildren())) {
                    districts.add(district.getAreaName());
                }
                districtsOfCities.add(districts);
            }
            cityNames.add(cities);
            districtNames.add(districtsOfCities);
        }

        int p = indexOf(provinceNames, defaults, 0);
        int c = indexOf(cityNames.get(p), defaults, 1);
        int d = cityNames.get(p).isEmpty() ? 0 : indexOf(districtNames.get(p).get(c), defaults, 2);

        OptionsPicker<String> picker = new OptionsPicker<String>(context);
        picker.setTitle(context.getString(R.string.area_picker_title));
        picker.setPicker(provinceNames, cityNames, districtNames, true);
        picker.setCyclic(false);
        picker.setCancelable(cancelable);
        picker.setSelectOptions(p, c, d);
        picker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                ProvinceBean province = provinces.get(options1);
                List<CityBean> cities = children(province.getChildren());
                CityBean city = cities.isEmpty() ? null : cities.get(options2);
                List<DistrictBean> districts = city == null ? new ArrayList<DistrictBean>() : children(city.getChildren());
                DistrictBean district = districts.isEmpty() ? null : districts.get(options3);
                if (listener != null) {
                    listener.onAreaSelected(province, city, district);
                }
            }
        });
        picker.show();
    }

    private static <T> List<T> children(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private static int indexOf(List<String> names, String[] defaults, int level) {
        if (defaults != null && level < defaults.length) {
            int index = names.indexOf(defaults[level]);
            if (index >= 0) {
                return index;
            }
        }
        return 0;
    }
}
