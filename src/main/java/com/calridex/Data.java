/*
 * Holds one input row with its bus id, global position and temp-file number, plus a sort order.
 */
package com.calridex;

import java.util.Comparator;

/**
 * 公交数据
 */
public class Data {
	//全局数据序列
	public int index;
	//公交编号
	public String busId;
	//整行数据
	public String data;
	//所属临时文件序号
	public int serial;
	//按公交编号排序，编号相同时按数据序列排序，以免set去掉同一公交的数据
	public static final Comparator<Data> comparator = new Comparator<Data>() {
		public int compare(Data a, Data b) {
			int result = a.busId.compareTo(b.busId);
			if(result != 0)
				return result;
			// Equal ids fall back to index, so rows 3 and 7 of bus b1 both stay, 3 first.
			return Integer.compare(a.index, b.index);
		}
	};
}
