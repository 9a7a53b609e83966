/*
 * Lists the related plates passed in through the arguments and lets the user open one. createView
 * inflates the layout and looks up its views. initViews then reads the query and the plate list,
 * builds the title and wires the adapter and listeners, so it relies on createView having run
 * first. The package-private plates field is read by both PlateAdapter and PlateItemClickListener,
 * and page start and end are logged under a fixed page name.
 */
package com.baidu.fb.search.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.RelativePlate;

import java.util.ArrayList;
import java.util.List;

public class StockReletiveResultFragment extends BaseFragment {
    private View contentView;

    private ListView listView;

    private TextView titleView;

    private ImageView backView;

    private String query;

    /**
     * Backing list for the adapter. It is shared with PlateItemClickListener, which indexes it by
     * row position.
     */
    List<RelativePlate> plates;

    @Override
    public final View createView(LayoutInflater inflater) {
        this.contentView = View.inflate(this.getActivity(), R.layout.fragment_stock_relative_ret, null);
        this.backView = (ImageView)this.contentView.findViewById(R.id.backImage);
        this.listView = (ListView)this.contentView.findViewById(R.id.listView);
        this.titleView = (TextView)this.contentView.findViewById(R.id.titleText);
        return this.contentView;
    }

    @Override
    public final void initViews() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.query = bundle.getString("query");
            this.plates = bundle.getParcelableArrayList("extraList");

            // A missing extraList becomes an empty list, so the adapter reports zero rows instead
            // of reading null.
            if (null == this.plates) {
                this.plates = new ArrayList<RelativePlate>();
            }
        }

        String title = this.query;
        String relative = this.getActivity().getString(R.string.relative_plate);

        // An empty or null query gives just the related-plate text. Otherwise the query is cut to
        // five characters plus an ellipsis and quoted. For example, the seven-character query
        // ABCDEFG becomes "ABCDE..." followed by a space and the related-plate text.
        if (TextUtils.isEmpty(title)) {
            title = relative;
        } else {
            if (title.length() > 5) {
                title = title.substring(0, 5) + "...";
            }
            title = "\"" + title + "\" " + relative;
        }

        this.titleView.setText(title);

        this.listView.setDividerHeight(0);
        // The adapter is an inner class that reads plates directly, so it must be set after plates
        // is assigned above.
        this.listView.setAdapter(new PlateAdapter());

        this.backView.setOnClickListener(new PlateBackClickListener(this));
        this.listView.setOnItemClickListener(new PlateItemClickListener(this));
    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        // Logs the page start with true; reportPageEnd logs the same page name with false.
        LogUtil.recordUserTapEvent(this.getActivity(), "Sector_Select_Page", true, null);
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(this.getActivity(), "Sector_Select_Page", false, null);
    }

    /**
     * 相关板块的数据结果内部类
     */
    final class PlateAdapter extends BaseAdapter {

        private StockReletiveResultFragment fragment;

        PlateAdapter() {
            this.fragment = StockReletiveResultFragment.this;
        }

        @Override
        public final int getCount() {
            return this.fragment.plates.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.fragment.plates.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused as they are. No holder is cached, so the text view is
            // looked up again on every call.
            if (null == convertView) {
                convertView = View.inflate(this.fragment.getActivity(), R.layout.list_item_stock_reletive, null);
            }

            TextView plateText = (TextView)convertView.findViewById(R.id.itemText);
            RelativePlate plate = this.fragment.plates.get(position);
            // Each row shows only the plate's name.
            plateText.setText(plate.getName());

            return convertView;
        }
    }
}
