/*
 * Pairs a name with a checked flag; both fields are public and mutable.
 */
package com.pelredor.whatson.selector.dataobj;

public class FObj{
	public boolean isCheck;
	public String fname;
}
