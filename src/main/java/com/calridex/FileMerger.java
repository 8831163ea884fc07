/*
 * Merges the sorted temporary chunk files into one output by a k-way merge. init opens each added
 * file and puts its first record into a TreeSet ordered by Data.comparator. merger then repeatedly
 * takes the smallest record, writes its original line and reads the next record from the same
 * file. All files must be added before init, and init must run before merger; each file is deleted
 * once it has been read to the end.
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
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * 文件合并器
 */
public class FileMerger {
	//文件名列表
	private List<String> fileNames = new ArrayList<String>();
	//合并文件列表
	private List<BufferedReader> reader = new ArrayList<BufferedReader>();
	//排序后的集合
	private TreeSet<Data> busSets = new TreeSet<Data>(Data.comparator);
	
	/**
	 * A file's position in the list becomes the serial that ties each record back to its reader.
	 */
	public void addFile(String fileName) {
		fileNames.add(fileName);
	}
	/**
	 * 初始化
	 * @throws IOException
	 */
	public void init() throws IOException {
		//将文件分裂到集合中
		for(int i=0;i<fileNames.size();i++) {
			//读取文件
			BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(fileNames.get(i)),"UTF-8"));
			reader.add(read);
			//读取第一行数据
			String data = read.readLine();
			if(data != null) {
				//set是唯一的
				//将数据分裂到集合中
				String[] col = data.split(Pattern.quote(FileSpliter.spliter),3);
				Data busData = new Data();
				busData.index = Integer.parseInt(col[0]);
				busData.busId = col[1];
				busData.data = col[2];
				busData.serial = i;
				busSets.add(busData);
			}
			else {
				read.close();
				// A null slot marks the file as finished, and merger checks for it before reading.
				reader.set(i, null);
				//空的临时文件也要删除
				new File(fileNames.get(i)).delete();
			}
		}
	}
	public void merger(String output) throws IOException {
		//合并后的输出流
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(output),"UTF-8"));
		long lineCounter = 0;
		//总循环，直到所有文件读完为止
		do{
			// Each file has at most one record in the set at a time, so polling the smallest
			// record gives the smallest line still unread across the sorted chunks.
			Data busData = busSets.pollFirst();
			//所有临时文件都为空
			if(busData == null)
				break;
			// A record with an empty busId is not written, but its file is still advanced.
			if(busData.busId != null && !busData.busId.equals("")) {
				//输出数据
				writer.print(busData.data);
				writer.println();
				lineCounter ++;
			}
			//属于第n个文件,读取第n个文件对应的reader的下一行
			//若是到第k个文件，则判断reader是否为null,若为null，则表示读取完了
			if(reader.get(busData.serial) != null) {
				//读取一行数据
				String data = reader.get(busData.serial).readLine();
				//如果还未到文件尾
				if(data != null) {
					//添加到集合
					//将数据分裂到集合中
					String[] col = data.split(Pattern.quote(FileSpliter.spliter),3);
					Data t = new Data();
					t.index = Integer.parseInt(col[0]);
					t.busId = col[1];
					t.data = col[2];
					t.serial = busData.serial;
					busSets.add(t);
				}
				else {
					//关闭此文件读取的reader
					reader.get(busData.serial).close();
					reader.set(busData.serial, null);
					//删除文件
					File file = new File(fileNames.get(busData.serial));
					// A failed delete only prints a message, and the merge continues.
					boolean deleteFlag = file.delete();
					if(!deleteFlag) {
						System.out.println(fileNames.get(busData.serial)+"删除文件失败，请手动删除");
					}
				}
			}
		}while(!busSets.isEmpty());
		writer.close();
		System.out.println("Output:"+lineCounter);
	}
}
