/*
 * Chart data point with a label, a value and an int index; the no-argument constructor leaves
 * index 0, label null and value 0.
 */
package com.baidu.fb.portfolio.stockdetails.fragment.finacial.model;

/**
 * 此对象比基类LabeledValue增加了一个int类型的索引值
 */
public final class IndexedLabeledValue extends LabeledValue {
	private int index;

	public IndexedLabeledValue() {

	}

	public IndexedLabeledValue(String label, double value, int index) {
		super(label, value);
		this.index = index;
	}

	public final int getIndex() {
		return index;
	}

}
