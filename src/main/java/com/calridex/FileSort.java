/*
 * Sorts one input file with an external sort. Lines that have the chosen column and pass
 * FormatFilter are buffered in a FileSpliter. Each time the buffer fills, it is written to a
 * sorted temporary file under "temp", and FileMerger then merges those files into outputFile.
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

public class FileSort {
	public String outputFile;
	public String inputFile;
	public int dataType;
	public int serial;
	public FileSort(int dataType,String in,String out,int serial) {
		this.dataType = dataType;
		this.inputFile = in;
		this.outputFile = out;
		this.serial = serial;
	}
	public void sort() throws IOException {
		File tempFile = new File("temp");
		if(!tempFile.exists()){
			tempFile.mkdir();
		}
		//申请文件分裂器和合并器的实例
		FileSpliter fileSpliter = new FileSpliter();
		FileMerger merger = new FileMerger();
		//申请格式过滤器的实例
		FormatFilter formatFilter = new FormatFilter(dataType);
		//打开输入流
		int index = 0;
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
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
				// index is incremented before the column check, so it counts every line read,
				// including those skipped later.
				Data busData = new Data();
				busData.index = index++;
				busData.data =data;
				try{
					// A line with too few columns (for example "GPS,12" with serial 3) throws
					// here, is printed and skipped.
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
					// Once the buffer was full, addData rejected this record, so after flushing it
					// is added again to start the next chunk.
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
		reader.close();
		// The remaining buffered records form the last chunk; if that file ends up empty,
		// FileMerger.init deletes it.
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
		// init must run after every chunk file has been added and before merging.
		merger.init();merger.merger(outputFile);
	}
}
