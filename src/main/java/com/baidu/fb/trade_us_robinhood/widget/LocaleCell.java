/*
 * A TradeCell for choosing a country. The constructor builds a sorted list of unique country
 * display names from the available locales and a map from each ISO country's display name to its
 * code, then shows "中国" as the summary. A click opens a dialog list, and picking an entry sets the
 * summary; getISO3Country looks the summary up in the map. Both name sets use the default locale's
 * display language, so lookups match only within that language.
 */
package com.baidu.fb.trade_us_robinhood.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.trade_common.widget.TradeCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 国家选择控件
 */
public class LocaleCell extends TradeCell {
    private String defaultCountry = "中国";

    public LocaleCell(Context context) {
        this(context, null);
    }

    public LocaleCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public String getISO3Country() {
        // Returns the code from Locale.getISOCountries mapped to the summary text, or null when
        // the summary is not a mapped name, for example if "中国" is not a display name in the
        // current language.
        return isoCodesByName.get(getSummary());
    }

    public LocaleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> localeList = new ArrayList<>();
        for (Locale locale : locales) {
            String country = locale.getDisplayCountry();
            // Skips locales with no country and names already added; contains scans the list
            // linearly.
            if (country.length() > 0 && !localeList.contains(country)) {
                localeList.add(country);
            }
        }
        // Sorts case-insensitively so the dialog list is alphabetical regardless of case.
        Collections.sort(localeList, String.CASE_INSENSITIVE_ORDER);
        Map<String, String> countryNamesByISOCodes = new HashMap<>();
        isoCodesByName = new HashMap<>();
        for (String iso : Locale.getISOCountries()) {
            Locale l = new Locale("", iso);
            countryNamesByISOCodes.put(iso, l.getDisplayCountry());
            // If two codes share a display name, the later code wins.
            isoCodesByName.put(l.getDisplayCountry(), iso);
        }
        // Copied into an array because the dialog's setItems takes one.
        countryNames = new String[localeList.size()];
        localeList.toArray(countryNames);
        setSummary(defaultCountry);
    }

    @Override
    public void onClick(View view) {
        // The parent's click handling runs first, then the dialog opens.
        super.onClick(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getTitle())
                .setItems(countryNames, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row in countryNames, the same array
                        // given to setItems.
                        setSummary(countryNames[which]);
                    }
                })
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        setSummary(countryNames[position]);
                    }

                    @Override
                    public final void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        AlertDialog popup = builder.create();
        popup.show();
    }
    /**
     * Both fields are set once in the constructor and read on clicks and lookups.
     */
    private String[] countryNames;
    private Map<String, String> isoCodesByName;
}
