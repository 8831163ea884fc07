/*
 * Checks which rows FormatFilter keeps in each mode by feeding rows whose first column differs.
 */
package com.calridex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatFilterTest {
	/**
	 * Calls filter repeatedly on the same filter, so any counter inside it carries across calls
	 * and across helper calls.
	 */
	private String keep(FormatFilter filter, String first, int times) {
		String result = "";
		for(int i=0;i<times;i++)
			result += filter.filter(new String[]{first, "b1"}) ? "Y" : "N";
		return result;
	}

	@Test
	public void keepsRowsByMode() {
		FormatFilter gps = new FormatFilter(0);
		assertEquals("Y", keep(gps, "GPS", 1));
		assertEquals("N", keep(gps, "6", 1));
		//模式1：第一列为6的行每三行保留一行，其余行都保留
		FormatFilter six = new FormatFilter(1);
		assertEquals("YNNY", keep(six, "6", 4));
		assertEquals("Y", keep(six, "GPS", 1));
		// The count of 6 rows resumes after the GPS row: rows five and six are dropped, row seven
		// is kept.
		assertEquals("NNY", keep(six, "6", 3));
		FormatFilter all = new FormatFilter(2);
		assertEquals("YY", keep(all, "6", 2));
	}
}
