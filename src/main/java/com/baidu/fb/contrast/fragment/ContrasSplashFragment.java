/*
 * Shows the entry screen for stock comparison with two choices: picking from the user's own
 * selection or searching for stocks. The first opens the activity's default fragment with
 * "extra_from_splash" set, and the second asks the activity to show the comparison list.
 */
package com.baidu.fb.contrast.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.contrast.ContrastActivity;
import com.baidu.fb.util.BdActionBar;

public class ContrasSplashFragment extends BaseFragment implements View.OnClickListener {
    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_contrast_splash_layout, null);
        this.actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
        this.actionBar.setTitle(R.string.personal_contrast);
        this.actionBar.setLeftZoneImg(R.drawable.expand_left);
        this.actionBar.setLeftZoneOnClickListener(new ContrastSplashFinishListener(this));
        selfSelectionButton = rootView.findViewById(R.id.contras_from_self_selection);
        selfSelectionButton.setOnClickListener(this);
        searchStockButton = rootView.findViewById(R.id.contrast_from_search_stock);
        searchStockButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contras_from_self_selection:
                if (getActivity() != null) {
                    ContrastActivity activity = (ContrastActivity) getActivity();
                    Bundle bundle = new Bundle();
                    // The flag marks that the default fragment was opened from this screen,
                    // whereas the list screen's import button passes an empty Bundle.
                    bundle.putBoolean("extra_from_splash", true);
                    activity.showDefaultFragment(bundle);
                }
                break;

            case R.id.contrast_from_search_stock: {
                if (getActivity() != null) {
                    ((ContrastActivity) getActivity()).showContrastList();
                }
            }

            // The search case falls through into default, which only breaks.
            default:

                break;
        }
    }

    private View rootView;
    private BdActionBar actionBar;
    private View selfSelectionButton;
    private View searchStockButton;
}
