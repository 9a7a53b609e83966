/*
 * Keeps an ordered list of Page items together with a map keyed by each item's name, so no two
 * stored items share a name and lookups go by name. The list keeps insertion order for getItems,
 * while the map answers contains and guards add, addAll and remove. Changes are reported as the
 * new size to an optional ItemCountListener.
 */
package com.baidu.fb.personal.data;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.personal.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ItemCollection {

    /**
     * Receives the item count. add and remove call it only when the contents changed, but addAll
     * and clear call it on every call.
     */
    public static interface ItemCountListener {
        void onCountChanged(int itemCount);
    }

    /**
     * Name-keyed index kept in step with items: a name present here means an item with that name
     * is in the list.
     */
    private Map<String, Page> itemMap = new HashMap<String, Page>();

    private List<Page> items = new ArrayList<Page>();

    /**
     * Null when built with the no-argument constructor, in which case no counts are reported.
     */
    private ItemCountListener countListener;


    public ItemCollection() {
    }

    public ItemCollection(ItemCountListener itemCountListener) {
        this.countListener = itemCountListener;
    }

    public final int size() {
        return items.size();
    }

    /**
     * Each accepted item is put in the map before the next one is checked, so duplicates inside
     * the given list are also skipped and the first one wins. A null list or a null element
     * throws. The listener is called once at the end, even if nothing was added.
     */
    public final void addAll(List<Page> collections) {
        for (Page item : collections) {
            if (!this.itemMap.containsKey(item.name)) {
                this.itemMap.put(item.name, item);
                this.items.add(item);
            }
        }
        if (null != this.countListener) {
            this.countListener.onCountChanged(this.items.size());
        }
    }

    /**
     * Matches by name only, so a different Page object with an equal name counts as contained.
     */
    public final boolean contains(Page collectionItem) {
        if (collectionItem == null) {
            return false;
        }
        return itemMap.containsKey(collectionItem.name);
    }

    /**
     * Returns the live internal list, so changing it directly bypasses the map and the listener.
     */
    public final List<Page> getItems() {
        return items;
    }

    /**
     * An item whose name is already stored is ignored without a warning, and the listener fires
     * only when something was added.
     */
    public final void add(Page collectionItem) {
        if (collectionItem == null) {
            LogUtils.warn("CollectionItem is null !!!");
        } else if (!itemMap.containsKey(collectionItem.name)) {
            itemMap.put(collectionItem.name, collectionItem);
            items.add(collectionItem);
            if (null != this.countListener) {
                this.countListener.onCountChanged(this.items.size());
            }
        }
    }

    /**
     * Reports zero even when the collection was already empty.
     */
    public final void clear() {
        itemMap.clear();
        items.clear();
        if (null != this.countListener) {
            this.countListener.onCountChanged(0);
        }
    }

    /**
     * Presence is checked by name, but the list entry is dropped with List.remove(Object), which
     * matches by the Page's equals.
     */
    public final void remove(Page collectionItem) {
        if (collectionItem == null) {
            LogUtils.warn("CollectionItem is null !!!");
        } else if (itemMap.containsKey(collectionItem.name)) {
            itemMap.remove(collectionItem.name);
            items.remove(collectionItem);
            if (null != this.countListener) {
                this.countListener.onCountChanged(this.items.size());
            }
        }
    }
}
