/*
 * Inflates trade_us_kline_layout into the given parent and listens to the klineModeSwitch radio
 * group inside it. onCheckedChanged maps the day, week and month button ids to
 * KlinePresenter.KlineType values.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.R;

public final class KlineModeSwitcher implements RadioGroup.OnCheckedChangeListener, ViewHolder {


    private Context context;
    private ViewGroup parent;

    private RadioGroup modeSwitch;

    KlineModeSwitcher(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        // Both arguments are required. A null context or parent throws a NullPointerException
        // before any inflation happens.
        if (this.context == null || this.parent == null) {
            throw new NullPointerException("context or parent is null");
        }

        // attachToRoot is true, so the inflated views are added to parent, and the findViewById
        // call below searches that whole parent.
        LayoutInflater.from(this.context).inflate(R.layout.trade_us_kline_layout, this.parent, true);
        this.modeSwitch = (RadioGroup) this.parent.findViewById(R.id.klineModeSwitch);

        this.modeSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        KlinePresenter.KlineType type;

        if (checkedId == R.id.radioBtnDay) {
            type = KlinePresenter.KlineType.DAY_K;
        } else if (checkedId == R.id.radioBtnWeek) {
            type = KlinePresenter.KlineType.WEEK_K;
        } else if (checkedId == R.id.radioBtnMonth) {
            type = KlinePresenter.KlineType.MONTH_K;
        }
    }

}
