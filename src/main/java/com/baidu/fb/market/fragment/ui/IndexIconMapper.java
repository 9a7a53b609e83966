/*
 * Maps index and forex market codes to drawable resource ids through a static HashMap that is
 * filled on the first lookup and kept afterwards.
 */
package com.baidu.fb.market.fragment.ui;

import android.text.TextUtils;

import com.baidu.fb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 指数及外汇代码到icon的映射
 */
public final class IndexIconMapper {

    /** key——指数或外汇code，value——icon */
    private static Map<String, Integer> indexIconMap = null;

    /**
     * 获取icon
     *
     * @param market 指数或外汇code
     * @return icon资源id，未找到时返回-1
     */
    public static int getIndexIcon(String market) {
        // Later calls skip this block and only read the map.
        if (indexIconMap == null) {
            indexIconMap = new HashMap<String, Integer>();

            //stock icon
            indexIconMap.put("DAX", R.drawable.dax);
            indexIconMap.put("FTSE", R.drawable.ftse);
            indexIconMap.put("CAC40", R.drawable.cac40);
            indexIconMap.put("N225", R.drawable.n225);
            indexIconMap.put("STI", R.drawable.sti);
            indexIconMap.put("TWI", R.drawable.twi);
            indexIconMap.put("KSII", R.drawable.ksii);
            // Several codes share one drawable: DINIW, .DJI, .IXIC and .INX all use dji, and KSII
            // and KOSPI both use ksii.
            indexIconMap.put("DINIW", R.drawable.dji);
            indexIconMap.put("KOSPI", R.drawable.ksii);
            indexIconMap.put(".DJI", R.drawable.dji);
            indexIconMap.put(".IXIC", R.drawable.dji);
            indexIconMap.put(".INX", R.drawable.dji);
            indexIconMap.put("HSI", R.drawable.hsi);

            //foreign exchange icon
            indexIconMap.put("EUROUSD", R.drawable.eurousd);
            indexIconMap.put("GBPUSD", R.drawable.gbpusd);
            indexIconMap.put("USDYEN", R.drawable.usdyen);
            indexIconMap.put("USDCAD", R.drawable.usdcad);
            indexIconMap.put("AUDUSD", R.drawable.audusd);
            indexIconMap.put("USDHKDOLLAR", R.drawable.usdhkdollar);
            indexIconMap.put("USDRMB", R.drawable.usdrmb);
        }

        // The lookup is exact and case-sensitive. "HSI" returns the hsi drawable, while "hsi"
        // returns -1, as do null, empty and unknown codes.
        if (!TextUtils.isEmpty(market)) {
            Integer icon = indexIconMap.get(market);
            if (icon != null) {
                return icon.intValue();
            }
        }

        return -1;
    }
}
