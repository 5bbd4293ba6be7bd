/*
 * Holds a percentage together with its text; both are set only by the constructor and afterwards
 * only read through the getters.
 */
package com.att.eroticfit.objects;

/**
 * The percentage and text once drawn for one set of names and signs.
 */
public class EFResult {
	private int		percent;
	private String	text;

	public EFResult(int percent, String text) {
		this.percent = percent;
		this.text = text;
	}

	public int getPercent() {
		return percent;
	}

	public String getText() {
		return text;
	}
}
