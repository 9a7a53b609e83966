/*
 * Panel of six cells inflated from a grid layout. The constructor collects the cells in a fixed
 * order and listens for their clicks. setGridListData maps list entries to cells by index and
 * blanks the rest with placeholder data, and a tap opens the tapped cell's details. Subclasses can
 * change how cells are filled and what a tap does, and setPanelName stores a name for them to use.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.market.data.SectorStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 六宫格容器.
 */
public class GridPanelView extends LinearLayout implements View.OnClickListener {
    /**
     * Filled once in the constructor. Its order, gridItemView1 to gridItemView6, is the order in
     * which data entries are mapped to cells.
     */
    protected List<GridItemView> gridItems = new ArrayList<GridItemView>();
    /**
     * Null until setPanelName is called, and not read by this class itself.
     */
    protected String panelName;

    /**
     * 构造方法.
     * 
     * @param context Context
     */
    public GridPanelView(Context context) {
        super(context);
        initGridItems();
    }

    private void initGridItems() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the layout, so the findViewById calls
        // below can find the cells.
        inflate(getContext(), R.layout.layout_market_grid, this);
        gridItems.add((GridItemView) findViewById(R.id.gridItemView1));
        gridItems.add((GridItemView) findViewById(R.id.gridItemView2));
        gridItems.add((GridItemView) findViewById(R.id.gridItemView3));
        gridItems.add((GridItemView) findViewById(R.id.gridItemView4));
        gridItems.add((GridItemView) findViewById(R.id.gridItemView5));
        gridItems.add((GridItemView) findViewById(R.id.gridItemView6));
        for (GridItemView i : gridItems) {
            i.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof GridItemView) {
            GridItemView item = (GridItemView) v;
            item.openDetails();
        }
    }

    /**
     * 设置数据.
     *
     * @param gridListData List<SectorStock>
     */
    public void setGridListData(List<SectorStock> gridListData) {

        int i;
        if (gridListData != null) {
            // Only the first min(data size, 6) entries are shown, and extra entries are ignored.
            // For example, 8 entries fill all six cells, while 2 entries fill two cells and blank
            // four.
            int size = gridListData.size() <= gridItems.size() ? gridListData.size() : gridItems.size();
            for (i = 0; i < size; i++) {
                gridItems.get(i).setItemData(gridListData.get(i));
            }
        } else {
            i = 0;
        }

        for (; i < gridItems.size(); i++) {
            setItemNull(gridItems.get(i));
        }
    }

    /**
     * 设置GridItem为空.
     *
     * @param view GridItemView
     */
    protected void setItemNull(GridItemView view) {
        // Builds a placeholder SectorStock with "--" text and zero numbers, so an empty cell shows
        // dashes instead of stale data from an earlier bind.
        if (view != null) {
            SectorStock item = new SectorStock();
            item.setName("--");
            item.setState("--");
            item.setPrice(0.0f);
            item.setState("--");
            item.setChangeRate(0.0f);
            item.setTurnover(0.0f);
            view.setItemData(item);
        }

    }

    /**
     * 设置 panel的名称.
     * 
     */
    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }
}
