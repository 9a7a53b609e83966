/*
 * Pair of a text label and a double value that only the constructors set; the no-argument one
 * leaves label null and value 0.
 */
package com.baidu.fb.portfolio.stockdetails.fragment.finacial.model;

/**
 * 带标签的数值对象
 */
public class LabeledValue {

	public LabeledValue() {

	}

	public LabeledValue(String label, double value) {
		this.label = label;
		this.value = value;
	}

	private String label;
	private double value;

	public final String getLabel() {
		return label;
	}

	public final double getValue() {
		return value;
	}

}
