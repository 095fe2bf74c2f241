// Stand-in for the CityPicker library (not served by any registry): a dialog to pick province, city and district.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * showCityPicker() opens a dialog with three spinners, province -> city -> district (choosing a
 * province refills the cities, choosing a city refills the districts), and the buttons 取消 and
 * 确定. 确定 reports the three choices to the listener, 取消 or the back key reports onCancel.
 * The places come from the classpath resource /com/lljjcoder/city.json.
 */
public class CityPickerView {

    private static final String DATA = "/com/lljjcoder/city.json";
    private static List<ProvinceBean> sProvinces;

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;

    // The open dialog's widgets and what its city and district spinners show.
    private Spinner mProvinceSpinner;
    private Spinner mCitySpinner;
    private Spinner mDistrictSpinner;
    private ProvinceBean mShownProvince;
    private CityBean mShownCity;

    public CityPickerView() {
    }

    /**
     * Unlike the library, whose init loads its place data, this stub's init only keeps the
     * context; the data is parsed on the first showCityPicker and then cached for every instance.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Only the title of the config is used here; the stub has no other settings.
     */
    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the library's scrolling wheels, this stub shows three spinners in a plain Dialog; a
     * missing or unparsable city.json throws IllegalStateException when the picker opens.
     */
    public void showCityPicker() {
        final List<ProvinceBean> provinces = provinces();
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(mConfig.getTitle());
        int pad = dp(16);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(mContext);
        title.setText(mConfig.getTitle());
        title.setTextSize(18);
        title.setPadding(0, 0, 0, pad);
        root.addView(title);

        LinearLayout lists = new LinearLayout(mContext);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        mProvinceSpinner = newSpinner(lists);
        mCitySpinner = newSpinner(lists);
        mDistrictSpinner = newSpinner(lists);
        root.addView(lists);

        mProvinceSpinner.setAdapter(newAdapter(provinces));
        mShownProvince = null;
        mShownCity = null;
        showCities();

        mProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCities();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showDistricts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad, 0, 0);
        Button cancel = new Button(mContext);
        cancel.setId(View.generateViewId());
        cancel.setText("取消");
        buttons.addView(cancel);
        Button ok = new Button(mContext);
        ok.setId(View.generateViewId());
        ok.setText("确定");
        buttons.addView(ok);
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        // The back key and a touch outside cancel too.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the spinners as they stand now, even if a refill is still pending.
                showCities();
                ProvinceBean province = mShownProvince;
                CityBean city = mShownCity;
                DistrictBean district = city == null ? null
                        : pick(city.getDistrictList(), mDistrictSpinner.getSelectedItemPosition());
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onSelected(province, city, district);
                }
            }
        });

        dialog.setContentView(root);
        dialog.show();
    }

    /** Fills the city spinner for the chosen province, unless it shows that province already. */
    private void showCities() {
        ProvinceBean province = pick(provinces(), mProvinceSpinner.getSelectedItemPosition());
        if (province == mShownProvince) {
            showDistricts();
            return;
        }
        mShownProvince = province;
        // A new adapter starts at its first entry (a refilled one could keep the old position).
        mCitySpinner.setAdapter(newAdapter(province == null ? new ArrayList<CityBean>() : province.getCityList()));
        showDistricts();
    }

    /** Fills the district spinner for the chosen city, unless it shows that city already. */
    private void showDistricts() {
        CityBean city = mShownProvince == null ? null
                : pick(mShownProvince.getCityList(), mCitySpinner.getSelectedItemPosition());
        if (city == mShownCity) {
            return;
        }
        mShownCity = city;
        mDistrictSpinner.setAdapter(newAdapter(city == null ? new ArrayList<DistrictBean>() : city.getDistrictList()));
    }

    /** The entry at position, the first one if position is out of range, null if there is none. */
    private static <T> T pick(List<T> list, int position) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(position >= 0 && position < list.size() ? position : 0);
    }

    private Spinner newSpinner(LinearLayout parent) {
        Spinner spinner = new Spinner(mContext);
        spinner.setId(View.generateViewId());
        parent.addView(spinner, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    private <T> ArrayAdapter<T> newAdapter(List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item,
                new ArrayList<T>(items));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static synchronized List<ProvinceBean> provinces() {
        if (sProvinces == null) {
            sProvinces = Collections.unmodifiableList(readProvinces());
        }
        return sProvinces;
    }

    private static List<ProvinceBean> readProvinces() {
        InputStream in = CityPickerView.class.getResourceAsStream(DATA);
        if (in == null) {
            throw new IllegalStateException("missing city data " + DATA);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray provinceArray = new JSONArray(out.toString("UTF-8"));
            List<ProvinceBean> provinces = new ArrayList<>();
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                JSONArray cityArray = province.getJSONArray("cities");
                List<CityBean> cities = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    JSONArray districtArray = city.getJSONArray("districts");
                    List<DistrictBean> districts = new ArrayList<>();
                    for (int k = 0; k < districtArray.length(); k++) {
                        districts.add(new DistrictBean(districtArray.getString(k)));
                    }
                    cities.add(new CityBean(city.getString("name"), districts));
                }
                provinces.add(new ProvinceBean(province.getString("name"), cities));
            }
            return provinces;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("unreadable city data " + DATA, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
