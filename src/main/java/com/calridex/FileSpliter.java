/*
 * Buffers up to 500000 records sorted by Data.comparator and writes them out as
 * "index$$busId$$data" lines, emptying the set as it goes.
 */
package com.calridex;

import java.io.PrintWriter;
import java.util.TreeSet;

/**
 * 文件分裂器
 */
public class FileSpliter {
	//分隔符
	public static final String spliter = "$$";
	private TreeSet<Data> datas = new TreeSet<Data>(Data.comparator);
	public boolean addData(Data data) {
		// When full, the record is not stored, and the caller must flush and re-add it.
		if(datas.size()<500000) {
			datas.add(data);
			return false;
		}
		//如果达到50w行
		else{
			return true;
		}
	}
	public void clear() {
		datas.clear();
	}
	public void output(PrintWriter writer) {
		try{
			while(datas.size()>0){
				Data data = datas.pollFirst();
				if(data.busId != null && !data.busId.equals("")){
					writer.print(data.index);
					writer.print(spliter);
					writer.print(data.busId);
					writer.print(spliter);
					writer.print(data.data);
					writer.println();
				}
			}
		}catch(Exception e){
		}
	}
}
