/*
 * Stand-in for the location selector dialog of the summerxia "dateselector" widget library (not
 * served by a registry), with the members the app calls. A real picker: province, city and district
 * wheels over a small built-in region table (administrative division codes), and a save button that
 * reports the name as "province_city_district", the district's code and the three codes joined by
 * "_".
 */
package com.summerxia.dateselector.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

public class LocationSelectorDialogBuilder extends Dialog {

    public interface OnSaveLocationLister {
        void onSaveLocation(String name, String code, String addressCode);
    }

    /** Regions: each entry is "code:name", a province holds cities, a city holds districts. */
    private static final String[][][] REGIONS = {
            {{"110000:北京市"}, {"110100:北京市", "110101:东城区", "110102:西城区", "110105:朝阳区", "110108:海淀区"}},
            {{"310000:上海市"}, {"310100:上海市", "310101:黄浦区", "310104:徐汇区", "310115:浦东新区"}},
            {{"330000:浙江省"}, {"330100:杭州市", "330102:上城区", "330106:西湖区"}, {"330200:宁波市", "330203:海曙区", "330212:鄞州区"}},
            {{"440000:广东省"}, {"440100:广州市", "440104:越秀区", "440106:天河区"}, {"440300:深圳市", "440304:福田区", "440305:南山区"}},
    };

    private final NumberPicker province;
    private final NumberPicker city;
    private final NumberPicker district;
    private OnSaveLocationLister listener;

    private LocationSelectorDialogBuilder(Context context) {
        super(context);
        province = DateTimeSelectorDialogBuilder.picker(context, 0, 0, 0);
        city = DateTimeSelectorDialogBuilder.picker(context, 0, 0, 0);
        district = DateTimeSelectorDialogBuilder.picker(context, 0, 0, 0);
        show(province, names(firsts(REGIONS)));
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });
        fillCities();

        DateTimeSelectorDialogBuilder.setContent(this, context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    String[] p = REGIONS[province.getValue()][0][0].split(":");
                    String[] c = REGIONS[province.getValue()][city.getValue() + 1][0].split(":");
                    String[] d = REGIONS[province.getValue()][city.getValue() + 1][district.getValue() + 1].split(":");
                    listener.onSaveLocation(p[1] + "_" + c[1] + "_" + d[1], d[0], p[0] + "_" + c[0] + "_" + d[0]);
                }
            }
        }, province, city, district);
    }

    public static LocationSelectorDialogBuilder getInstance(Context context) {
        return new LocationSelectorDialogBuilder(context);
    }

    public void setOnSaveLocationLister(OnSaveLocationLister listener) {
        this.listener = listener;
    }

    private void fillCities() {
        String[][] cities = REGIONS[province.getValue()];
        String[] names = new String[cities.length - 1];
        for (int i = 1; i < cities.length; i++) {
            names[i - 1] = cities[i][0].split(":")[1];
        }
        show(city, names);
        fillDistricts();
    }

    private void fillDistricts() {
        String[] districts = REGIONS[province.getValue()][city.getValue() + 1];
        String[] names = new String[districts.length - 1];
        for (int i = 1; i < districts.length; i++) {
            names[i - 1] = districts[i].split(":")[1];
        }
        show(district, names);
    }

    private static void show(NumberPicker picker, String[] names) {
        picker.setDisplayedValues(null);
        picker.setValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
    }

    private static String[] firsts(String[][][] regions) {
        String[] out = new String[regions.length];
        for (int i = 0; i < regions.length; i++) {
            out[i] = regions[i][0][0];
        }
        return out;
    }

    private static String[] names(String[] entries) {
        String[] out = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            out[i] = entries[i].split(":")[1];
        }
        return out;
    }
}
