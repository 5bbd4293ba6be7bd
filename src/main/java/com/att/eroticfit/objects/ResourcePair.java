/*
 * Pairs a display name with an Android resource id; both fields are public and mutable.
 */
package com.att.eroticfit.objects;

public class ResourcePair {
	public String	name;
	public int		resourceId;

	public ResourcePair(String name, int resourceId) {
		this.name = name;
		this.resourceId = resourceId;
	}
}
