// Stand-in for the AddressPicker of the AndroidPicker library (cn.qqtheme.framework, not served by
// any registry): a dialog built in code with three NumberPickers (province, city, county) over the
// list handed to it. The beans load with fastjson from JSON shaped
// [{"areaId","areaName","cities":[{"areaId","areaName","counties":[{"areaId","areaName"}]}]}].
// "确定" reports the picked three to the listener; a city without counties reports a County named "".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnAddressPickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        this.activity = activity;
        this.provinces = data;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the three columns as Android NumberPickers inside a system AlertDialog. The
     * AndroidPicker library instead draws its own wheel views in a popup anchored to the bottom of
     * the screen, so this stub's layout and styling differ from the library's.
     */
    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = addPicker(row);
        cityPicker = addPicker(row);
        countyPicker = addPicker(row);
        fill(provincePicker, provinces);
        fillCities();
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick();
                    }
                })
                .show();
    }

    private NumberPicker addPicker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fill(NumberPicker picker, List<? extends Area> areas) {
        String[] names = new String[Math.max(1, areas == null ? 0 : areas.size())];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas == null || areas.isEmpty() ? "" : areas.get(i).getAreaName();
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private Province province() {
        return provinces.isEmpty() ? new Province() : provinces.get(provincePicker.getValue());
    }

    private List<City> cities() {
        return province().getCities();
    }

    private City city() {
        List<City> cities = cities();
        return cities == null || cities.isEmpty() ? new City() : cities.get(cityPicker.getValue());
    }

    private void fillCities() {
        fill(cityPicker, cities());
        fillCounties();
    }

    private void fillCounties() {
        fill(countyPicker, city().getCounties());
    }

    private void pick() {
        if (listener == null) {
            return;
        }
        City city = city();
        List<County> counties = city.getCounties();
        County county = counties == null || counties.isEmpty() ? new County() : counties.get(countyPicker.getValue());
        listener.onAddressPicked(province(), city, county);
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public abstract static class Area {
        private String areaId = "";
        private String areaName = "";

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }
}
