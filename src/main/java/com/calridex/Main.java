/*
 * Command-line entry point that sorts several input files as one data set. args[0] is the filter
 * mode, args[1] the directory prefix, args[2] the ";"-separated file names and args[3] the column
 * used as busId. Every file is split into sorted chunk files that are merged at the end, so chunks
 * never span two inputs.
 */
package com.calridex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.regex.Pattern;

public class Main {
	//args 0:mode 1:inputDir 2:inputNames 3:serial
	public static void main(String[] args) throws IOException {
		//读入路径
		String dirName = args[1];
		//读入文件名
		String[] inputName = args[2].split(Pattern.quote(";"));
		FileSpliter fileSpliter = new FileSpliter();
		FileMerger merger = new FileMerger();
		FormatFilter formatFilter = new FormatFilter(Integer.parseInt(args[0]));
		File tempFile = new File("temp");
		if(!tempFile.exists()){
			tempFile.mkdir();
		}
        //合并后文件名
		String resultName  = "";
		//读取数据偏移量
		int serial = Integer.parseInt(args[3]);
		//全局数据序列
		int index = 0;
		//预处理并写入到临时文件中
		for(int k=0;k<inputName.length;k++){
			if(k>0)
				resultName +="_";
			// The directory is concatenated directly, so args[1] needs a trailing separator; for
			// example "/data/" with "a.csv;b.csv" yields the output "/data/a.csv_b.csv.sort".
			resultName += inputName[k];
			//打开输入流
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(dirName+inputName[k]),"UTF-8"));
			//按行读取信息
			while(true) {
				//读取一行数据
				String data = reader.readLine();
				if(data == null) {
					break;
				}
				else {
					//若不满足数据格式，则略过这一行数据
					String[] cols = data.split(",");
					Data busData = new Data();
					// index keeps running across files, so the "Input:" count printed after each
					// file is cumulative.
					busData.index = index++;
					busData.data =data;
					try{
						busData.busId = cols[serial];
					}catch(Exception e){
						System.out.println(data);
						continue;
					}
						//如果数据满足拿格式要求
					if(!formatFilter.filter(cols))
						continue;
					//将数据添加到文件分裂器
					boolean flag = fileSpliter.addData(busData);
					//如果容量已满
					if(flag) {
						//将分裂器中的数据写入到文件中
						String fileName = File.createTempFile("temp", null, new File("temp")).getPath();
						//建立文件的Writer
						PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName),"UTF-8"));
						//将分裂器中的数据输出到文件
						fileSpliter.output(writer);
						//关闭文件输出流
						writer.flush();
						writer.close();
						//添加到合并器中
						merger.addFile(fileName);
						//清除分裂器
						fileSpliter.clear();
						//将此行数据重新添加到文件分裂器
						fileSpliter.addData(busData);
					}
				}
			}
			// The buffer is flushed at the end of each input file, even when it is not full.
			reader.close();
			//文件最后部分，必须也要出来
			String fileName = File.createTempFile("temp", null, new File("temp")).getPath();
			//建立文件的Writer
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName),"UTF-8"));
			//将分裂器中的数据输出到文件
			fileSpliter.output(writer);
			//关闭文件输出流
			writer.flush();
			writer.close();
			//添加到合并器中
			merger.addFile(fileName);
			//清除分裂器
			fileSpliter.clear();
			System.out.println("Input:"+index);
		
		}
		//合并写入到最终文件中
		merger.init();
		merger.merger(dirName+resultName+".sort");
	}
}
