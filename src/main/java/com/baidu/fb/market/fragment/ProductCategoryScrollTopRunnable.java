/*
 * Runnable that scrolls the fragment's rank list back to its first position.
 */
package com.baidu.fb.market.fragment;

final class ProductCategoryScrollTopRunnable implements Runnable {

    private ProductCategoryBaseFragment fragment;

    ProductCategoryScrollTopRunnable(ProductCategoryBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(0);
    }
}
