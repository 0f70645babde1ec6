/*
 * Lets the user pick a district in three linked columns (province, city and district) built from
 * the index-aligned arrays in CityData. The hierarchy comes only from id prefixes: province ids
 * are cut to 2 characters, city ids to 4 and district ids to 6, and a child belongs to a parent
 * when its id starts with the parent's id. Selecting a province refills the city column and then
 * the district column from the first city, while selecting a city refills only the district
 * column. Confirming stores the chosen district's weatherCode in WorkerSingleCache and hands it to
 * the OnCityPickedListener.
 */
package com.dalsaria.calendar.ui.city;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.util.CityData;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.ui.CityRecyclerView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.calendar.ui.data.cache.WorkerSingleCache;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.xfunc.func.ParamCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class CityPickerDialog extends BaseDialog {

    private CityRecyclerView provinceView;
    private CityRecyclerView cityView;
    private CityRecyclerView districtView;
    private XTextView confirmView;

    /**
     * These are the full lists, built once by initData. provinceItem, cityItem and districtItem
     * are only scratch references reused while filling them.
     */
    private ArrayList<HashMap<String, Object>> provinceData = new ArrayList<>();
    private HashMap<String, Object> provinceItem = new HashMap<>();
    private ArrayList<HashMap<String, Object>> cityData = new ArrayList<>();
    private HashMap<String, Object> cityItem = new HashMap<>();
    private ArrayList<HashMap<String, Object>> districtData = new ArrayList<>();
    private HashMap<String, Object> districtItem = new HashMap<>();

    /**
     * Adapters for the two dependent columns. Their data is replaced on each selection with the
     * filtered lists below, which are rebuilt as fresh copies every time.
     */
    private CityAdapter cityAdapter;
    private CityAdapter districtAdapter;
    private ArrayList<HashMap<String, Object>> filteredCities = new ArrayList<>();
    private HashMap<String, Object> filteredCity = new HashMap<>();
    private ArrayList<HashMap<String, Object>> filteredDistricts = new ArrayList<>();
    private HashMap<String, Object> filteredDistrict = new HashMap<>();

    private OnCityPickedListener pickedListener;

    /**
     * Without a listener, the confirm button still caches the weather code but leaves the dialog
     * open.
     */
    public void setPickedListener(OnCityPickedListener pickedListener) {
        this.pickedListener = pickedListener;
    }

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_picker);
        initView();
        initData();
        // setupAdapters must run last, because it needs the views found by initView and reads
        // provinceData, which initData fills.
        setupAdapters();
    }

    private void initData() {
        // Each loop walks index-aligned arrays, so the id and name arrays of a level must be at
        // least as long as the array bounding its loop. An id shorter than the cut length makes
        // substring throw StringIndexOutOfBoundsException.
        for (int i = 0; i < CityData.getProvinceNames().length; i++) {
            provinceItem = new HashMap<>();
            provinceItem.put("id", CityData.getProvinceIds()[i].substring(0, 2));
            provinceItem.put("name", CityData.getProvinceNames()[i]);
            provinceData.add(provinceItem);
        }
        for (int i = 0; i < CityData.getCityNames().length; i++) {
            cityItem = new HashMap<>();
            cityItem.put("id", CityData.getCityIds()[i].substring(0, 4));
            cityItem.put("name", CityData.getCityNames()[i]);
            cityData.add(cityItem);
        }
        // The district loop is bounded by the weather code array, not by the district id or name
        // arrays.
        for (int i = 0; i < CityData.getWeatherCodes().length; i++) {
            districtItem = new HashMap<>();
            districtItem.put("id", CityData.getDistrictIds()[i].substring(0, 6));
            districtItem.put("name", CityData.getDistrictNames()[i]);
            districtItem.put("weatherCode", CityData.getWeatherCodes()[i]);
            districtData.add(districtItem);
        }
    }

    private void setupAdapters() {

        // Clicking a row only moves that column's selection. The data refresh happens in the
        // selection listeners set in bindSelectionListeners.
        CityAdapter provinceAdapter = new CityAdapter(provinceData, new ParamCallback<Integer>() {
            @Override
            public void call(Integer position) {
                onItemSelected(position);
            }

            public void onItemSelected(Integer position) {
                provinceView.setSelectedPosition(position);
            }
        });

        provinceView.setAdapter(provinceAdapter);
        // Selects the first province at start.
        provinceView.setSelectedPosition(0);

        // The city and district adapters start with null data, so both columns stay empty until a
        // province selection fills them.
        cityAdapter = new CityAdapter(null, new ParamCallback<Integer>() {
            @Override
            public void call(Integer position) {
                onItemSelected(position);
            }

            public void onItemSelected(Integer position) {
                cityView.setSelectedPosition(position);
            }
        });
        cityView.setAdapter(cityAdapter);

        districtAdapter = new CityAdapter(null, new ParamCallback<Integer>() {
            @Override
            public void call(Integer position) {
                onItemSelected(position);
            }

            public void onItemSelected(Integer position) {
                districtView.setSelectedPosition(position);
            }
        });
        districtView.setAdapter(districtAdapter);
    }

    private void initView() {
        provinceView = (CityRecyclerView) findViewById(R.id.dialog_city_picker_province);
        cityView = (CityRecyclerView) findViewById(R.id.dialog_city_picker_city);
        districtView = (CityRecyclerView) findViewById(R.id.dialog_city_picker_district);
        confirmView = (XTextView) findViewById(R.id.dialog_city_picker_click);

        // On confirm, the selected district index is read from districtView and looked up in
        // districtAdapter's current list, so the list must be non-empty and the index valid. The
        // weatherCode value is stored as a string under the key "weatherCode" in the DATA cache
        // before the listener is told.
        confirmView.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_city_picker_click) {
                    int selectedPosition = districtView.getSelectedPosition();
                    HashMap<String, Object> item = districtAdapter.getData().get(selectedPosition);
                    Object weatherCode = item.get("weatherCode");
                    WorkerSingleCache.putString(WorkerSingleCache.CacheType.DATA, "weatherCode", weatherCode.toString());
                    if (pickedListener != null) {
                        pickedListener.onCityPicked(weatherCode.toString());
                        // Dismissal happens only inside the listener branch.
                        dismiss();
                    }
                }
            }
        }));

        // Chains the focus neighbours from left to right: province, city, district, confirm
        // button.
        provinceView.setFocusRightView(cityView);
        cityView.setFocusRightView(districtView);
        cityView.setFocusLeftView(provinceView);
        districtView.setFocusLeftView(cityView);
        districtView.setFocusRightView(confirmView);
        confirmView.setFocusLeftView(districtView);

        bindSelectionListeners();
    }

    private void bindSelectionListeners() {
        provinceView.setOnChildViewSelectedListener(new CityRecyclerView.OnChildViewSelectedListener() {
            @Override
            public void onChildViewSelected(int position) {
                // NO_POSITION is treated as the first row.
                position = position == CityRecyclerView.NO_POSITION ? 0 : position;
                HashMap<String, Object> item = provinceData.get(position);
                filteredCities = new ArrayList<>();
                for (int i = 0; i < cityData.size(); i++) {
                    // For example, a city id "1201" gives the prefix "12", which matches a
                    // province whose stored id is "12". Both values are Strings produced by
                    // substring, so equals compares the text.
                    String cid = cityData.get(i).get("id").toString().substring(0, 2);
                    if (cid.equals(item.get("id"))) {
                        filteredCity = new HashMap<>();
                        filteredCity.put("id", cityData.get(i).get("id"));
                        filteredCity.put("name", cityData.get(i).get("name"));
                        filteredCities.add(filteredCity);
                    }
                }
                // setData does not notify, so notifyDataSetChanged must follow before the column
                // is scrolled back to its first city.
                cityAdapter.setData(filteredCities);
                cityAdapter.notifyDataSetChanged();
                cityView.setSelectedPositionSmooth(0);
                // Districts are filtered here from the first city directly rather than left to the
                // city listener. get(0) throws if the province has no cities.
                HashMap<String, Object> cityItem = ((CityAdapter) cityView.getAdapter()).getData().get(0);
                filteredDistricts = new ArrayList<>();
                for (int i = 0; i < districtData.size(); i++) {
                    // For example, a district id "120103" gives "1201" and so falls under city
                    // "1201".
                    String did = districtData.get(i).get("id").toString().substring(0, 4);
                    if (did.equals(cityItem.get("id").toString())) {
                        filteredDistrict = new HashMap<>();
                        filteredDistrict.put("id", districtData.get(i).get("id"));
                        filteredDistrict.put("name", districtData.get(i).get("name"));
                        filteredDistrict.put("weatherCode", districtData.get(i).get("weatherCode"));
                        filteredDistricts.add(filteredDistrict);
                    }
                }
                districtAdapter.setData(filteredDistricts);
                districtAdapter.notifyDataSetChanged();
                districtView.setSelectedPositionSmooth(0);
            }
        });

        cityView.setOnChildViewSelectedListener(new CityRecyclerView.OnChildViewSelectedListener() {
            @Override
            public void onChildViewSelected(int position) {
                // Uses the same fallback and district filter as the province listener, but keyed
                // on the chosen city.
                position = position == CityRecyclerView.NO_POSITION ? 0 : position;
                HashMap<String, Object> item = ((CityAdapter) cityView.getAdapter()).getData().get(position);
                filteredDistricts = new ArrayList<>();
                for (int i = 0; i < districtData.size(); i++) {
                    String did = districtData.get(i).get("id").toString().substring(0, 4);
                    if (did.equals(item.get("id").toString())) {
                        filteredDistrict = new HashMap<>();
                        filteredDistrict.put("id", districtData.get(i).get("id"));
                        filteredDistrict.put("name", districtData.get(i).get("name"));
                        filteredDistrict.put("weatherCode", districtData.get(i).get("weatherCode"));
                        filteredDistricts.add(filteredDistrict);
                    }
                }
                districtAdapter.setData(filteredDistricts);
                districtAdapter.notifyDataSetChanged();
                districtView.setSelectedPositionSmooth(0);
            }
        });
    }


    public interface OnCityPickedListener {
        /**
         * Receives the weather code string of the confirmed district, not a city name.
         */
        void onCityPicked(String city);
    }
}
