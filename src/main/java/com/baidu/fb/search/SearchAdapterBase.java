/*
 * Base list adapter for search-box suggestions. It owns the suggestion list, answers count and
 * item queries from it, and hands row building to each subclass's getItemView. Subclasses supply
 * the three hint texts, which are usually cached in the protected fields. Callers fill the list
 * with setItems and must call notifyDataSetChanged themselves, while clearItems refreshes the list
 * on its own.
 */
package com.baidu.fb.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索适配器基类
 *
 */
public abstract class SearchAdapterBase extends BaseAdapter {

    /**
     * 上下文引用
     */
    protected Context context;

    /**
     * 搜索提示预置文字
     */
    protected String searchHint = null;

    /**
     * 没有搜索到的文字提示
     */
    protected String noResultHint = null;

    /**
     * 呆空的输入的文字提示
     */
    protected String emptyHint = null;

    /**
     * 布局加载器
     */
    protected LayoutInflater inflater;

    /**
     * 自动补全条目数据
     */
    protected List<SuggestionItem> items = new ArrayList<SuggestionItem>();

    /**
     * 构造对象
     *
     * @param c 上下文
     */
    public SearchAdapterBase(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
    }

    /**
     * 视图数据生成接口
     *
     * @param p 当前视图索引
     * @param v 视图实例
     * @return 视图
     */
    protected abstract View getItemView(int p, View v);

    /**
     * 预置提示文案
     *
     * @return 预置提示文案
     */
    public abstract String getSearchHint();

    /**
     * 设置自动补全集合
     *
     * @param list 集合
     */
    public final void setItems(List<SuggestionItem> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not affect it. A null list throws NullPointerException from addAll, and no refresh is
        // triggered here.
        items.clear();
        items.addAll(list);
    }

    /**
     * 获取没有搜到结果的提示文字
     */
    public abstract String getNoResultHint();

    /**
     * 获取输入内容为空的提示文字
     * @return 文字提示
     */
    public abstract String getEmptyHint();

    /**
     * 清除条目
     */
    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取条目
     *
     * @return 条目
     */
    public final List<SuggestionItem> getItems() {
        // Returns the live list, so changes made through it alter what the adapter shows.
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView);
    }
}
