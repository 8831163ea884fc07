/*
 * Decides whether a split line is kept. Mode 0 keeps only lines whose first column is "GPS". Mode
 * 1 keeps one of every three "6" lines (keep, drop, drop, keep…) and all other lines; any other
 * mode keeps everything.
 */
package com.calridex;

/**
 * 格式过滤器
 */
public class FormatFilter {
	int mode = 0;
	int flag = 0;
	public FormatFilter(int mode){
		this.mode = mode;
	}
	public void setMode(int mode){
		this.mode = mode;
	}
	public boolean filter(String[]cols){
		if(mode == 0)
			if(cols[0].equals("GPS"))
				return true;
			else
				return false;
		else{
			if(mode == 1)
				if(cols[0].equals("6")){
					if(flag==0){
						flag++;
						return true;
					}
					else{
						flag++;
						if(flag==3){
							flag = 0;
						}
						return false;
					}
				}
				else
					return true;
			
		}
		return true;
	}
}
