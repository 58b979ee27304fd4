/*
 * Stand-in for the city picker library (com.lljjcoder.citypickerview, not served here): a bottom
 * dialog with three columns (province, city, district) over the region list in the app's assets
 * (city_region.txt: one "province,city,district,postcode" a line). It opens on the given
 * province/city/district and hands the confirmed choice to OnCityItemClickListener.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns are platform NumberPickers, unlike the library, which draws its own wheel views. A
 * province change refills cities and districts, and a city change refills districts.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        /** province, city, district ("" when only two columns are shown), postcode */
        void onSelected(String... citySelected);
    }

    private final Builder builder;
    private final List<String[]> rows = new ArrayList<>();
    private final Dialog dialog;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private OnCityItemClickListener listener;

    private CityPicker(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("city_region.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    rows.add(line.trim().split(","));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("city_region.txt not readable", e);
        }

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = text(context, "取消", builder.cancelTextColor);
        TextView title = text(context, builder.title, "#000000");
        TextView confirm = text(context, "确定", builder.confirmTextColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);

        LinearLayout columns = new LinearLayout(context);
        provincePicker = column(columns, builder.provinceCyclic);
        cityPicker = column(columns, builder.cityCyclic);
        districtPicker = column(columns, builder.districtCyclic);
        districtPicker.setVisibility(builder.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(titleBar);
        root.addView(columns);

        fill(provincePicker, distinct(0, null, null), builder.province);
        fillCities(builder.city, builder.district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(districtPicker, distinct(2, selected(provincePicker), selected(cityPicker)), null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    String province = selected(provincePicker);
                    String city = selected(cityPicker);
                    String district = builder.onlyShowProvinceAndCity ? "" : selected(districtPicker);
                    listener.onSelected(province, city, district, postcode(province, city, district));
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private TextView text(Context context, String value, String color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker column(LinearLayout columns, boolean cyclic) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTag(cyclic);
        int padding = dp(builder.itemPadding);
        picker.setPadding(padding, 0, padding, 0);
        // NumberPicker takes a text size and colour from Android 10 on; it always shows three rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    builder.context.getResources().getDisplayMetrics()));
            picker.setTextColor(builder.textColor);
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }

    private void fillCities(String city, String district) {
        String province = selected(provincePicker);
        fill(cityPicker, distinct(1, province, null), city);
        fill(districtPicker, distinct(2, province, selected(cityPicker)), district);
    }

    /** Puts the values into the column and selects the wanted one (the first when it is absent). */
    private void fill(NumberPicker picker, List<String> values, String wanted) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(Math.max(0, values.indexOf(wanted)));
        picker.setWrapSelectorWheel((Boolean) picker.getTag());
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    /** The distinct values of one column (0 province, 1 city, 2 district) under the given parents. */
    private List<String> distinct(int column, String province, String city) {
        List<String> values = new ArrayList<>();
        for (String[] row : rows) {
            if ((province == null || row[0].equals(province)) && (city == null || row[1].equals(city))
                    && !values.contains(row[column])) {
                values.add(row[column]);
            }
        }
        return values;
    }

    private String postcode(String province, String city, String district) {
        for (String[] row : rows) {
            if (row[0].equals(province) && row[1].equals(city) && (district.isEmpty() || row[2].equals(district))) {
                return row[3];
            }
        }
        return "";
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Not applied: the NumberPicker columns always show three rows. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
