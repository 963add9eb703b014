// Stand-in for lljjcoder citypickerview's CityPickerView (library not served): a small working
// picker. It shows a dialog with three lists, province, city and district, read from city.json
// beside this file; tapping a province or a city fills the next list. "确定" hands the chosen three
// to the OnCityItemClickListener, "取消" calls its onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private final List<ProvinceBean> provinces = new ArrayList<>();
    private int province;
    private int city;
    private int district;

    public void init(Context context) {
        this.context = context;
        provinces.clear();
        // Reads city.json from the classpath beside this class; a missing or malformed file makes
        // init throw IllegalStateException.
        try (InputStream in = CityPickerView.class.getResourceAsStream("city.json")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            JSONArray ps = new JSONArray(buf.toString("UTF-8"));
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                ProvinceBean pb = new ProvinceBean(p.getString("name"));
                JSONArray cs = p.getJSONArray("cities");
                for (int j = 0; j < cs.length(); j++) {
                    CityBean cb = new CityBean(cs.getJSONObject(j).getString("name"));
                    JSONArray ds = cs.getJSONObject(j).getJSONArray("districts");
                    for (int k = 0; k < ds.length(); k++) {
                        cb.getDistrictList().add(new DistrictBean(ds.getString(k)));
                    }
                    pb.getCityList().add(cb);
                }
                provinces.add(pb);
            }
        } catch (Exception e) {
            throw new IllegalStateException("city.json", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows three plain tap lists in a bottom dialog, where the library shows scrolling wheels;
     * every opening starts at the first province, city and district, and of the config only the
     * confirm text colour is used.
     */
    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        province = 0;
        city = 0;
        district = 0;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", Color.DKGRAY);
        TextView title = button("选择地区", Color.BLACK);
        TextView confirm = button("确定", Color.parseColor(config.getConfirmTextColorStr()));
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        final ListView provinceList = list(wheels);
        final ListView cityList = list(wheels);
        final ListView districtList = list(wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(220)));
        fill(provinceList, provinces, 0);
        fill(cityList, provinces.get(0).getCityList(), 0);
        fill(districtList, provinces.get(0).getCityList().get(0).getDistrictList(), 0);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = position;
                city = 0;
                district = 0;
                fill(cityList, provinces.get(province).getCityList(), 0);
                fill(districtList, provinces.get(province).getCityList().get(0).getDistrictList(), 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = position;
                district = 0;
                fill(districtList, provinces.get(province).getCityList().get(city).getDistrictList(), 0);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                district = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    ProvinceBean p = provinces.get(province);
                    CityBean c = p.getCityList().get(city);
                    listener.onSelected(p, c, c.getDistrictList().get(district));
                }
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(8), dp(12), dp(8), dp(12));
        return t;
    }

    private ListView list(LinearLayout into) {
        ListView l = new ListView(context);
        l.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        into.addView(l, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return l;
    }

    private <T> void fill(ListView l, List<T> items, int checked) {
        l.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        l.setItemChecked(checked, true);
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
