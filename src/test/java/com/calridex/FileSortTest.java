/*
 * Runs FileSort end to end on CSV files in a temporary folder and checks which rows are kept and
 * how they are ordered. The second case is large enough to need a merge. It also checks that the
 * relative "temp" directory is left empty afterwards.
 */
package com.calridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSortTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sortsKeptRowsByBusInInputOrder() throws Exception {
		File in = folder.newFile("in.csv");
		File out = new File(folder.getRoot(), "out.csv");
		//非GPS行、缺少编号列的行、编号为空的行都不输出
		Files.write(in.toPath(), Arrays.asList("GPS,b2,1", "GPS,b1,2", "6,b1,3", "GPS", "GPS,,4", "GPS,b2,5", "GPS,b1,6"));
		new FileSort(0, in.getPath(), out.getPath(), 1).sort();
		// Only GPS rows with a non-empty id survive. All b1 rows come first, then b2, and each
		// keeps its input order (2 before 6, 1 before 5).
		assertEquals(Arrays.asList("GPS,b1,2", "GPS,b1,6", "GPS,b2,1", "GPS,b2,5"), Files.readAllLines(out.toPath()));
	}

	@Test
	public void mergesSeveralFullSplitters() throws Exception {
		File in = folder.newFile("big.csv");
		File out = new File(folder.getRoot(), "big.sort");
		//超过50w行，分裂成多个临时文件再合并
		int rows = 600000;
		StringBuilder text = new StringBuilder();
		for(int i=0;i<rows;i++)
			text.append("GPS,b").append(i % 7).append(',').append(i).append('\n');
		Files.write(in.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		new FileSort(0, in.getPath(), out.getPath(), 1).sort();
		List<String> lines = Files.readAllLines(out.toPath());
		assertEquals(rows, lines.size());
		for(int i=1;i<lines.size();i++) {
			String[] prev = lines.get(i-1).split(",");
			String[] cols = lines.get(i).split(",");
			int bus = prev[1].compareTo(cols[1]);
			// Each line needs a larger bus id than the previous line, or the same bus with a
			// larger row number.
			assertTrue(lines.get(i), bus < 0 || bus == 0 && Integer.parseInt(prev[2]) < Integer.parseInt(cols[2]));
		}
		// File.list returns null if "temp" is not a directory, so this line also fails when the
		// directory is missing.
		assertEquals(0, new File("temp").list().length);
	}
}
