/*
 * Runs Main on four small CSV files and checks the merged output file and cleanup.
 */
package com.calridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sortsSeveralFilesIntoJoinedName() throws Exception {
		//Main必须自己建立temp目录
		new File("temp").delete();
		assertFalse(new File("temp").exists());
		File dir = folder.getRoot();
		Files.write(new File(dir, "a.csv").toPath(), Arrays.asList("GPS,b2,a1", "GPS,b1,a2"));
		Files.write(new File(dir, "b.csv").toPath(), Arrays.asList("GPS,b1,b1", "6,b1,b2", "GPS,b2,b3"));
		//没有保留行的文件，其空的临时文件也要删除
		Files.write(new File(dir, "c.csv").toPath(), Arrays.asList("6,b1,c1"));
		//几个小文件在同一毫秒内处理时，临时文件名也不能重复
		Files.write(new File(dir, "d.csv").toPath(), Arrays.asList("GPS,b0,d1"));
		// File names are separated by semicolons and appended to the directory path. The output
		// name joins them with underscores and adds ".sort".
		Main.main(new String[]{"0", dir.getPath()+"/", "a.csv;b.csv;c.csv;d.csv", "1"});
		// Rows are merged across files by bus id, with a file's rows before b's rows for bus b1.
		// The 6 rows are dropped, so c.csv adds nothing.
		assertEquals(Arrays.asList("GPS,b0,d1", "GPS,b1,a2", "GPS,b1,b1", "GPS,b2,a1", "GPS,b2,b3"),
				Files.readAllLines(new File(dir, "a.csv_b.csv_c.csv_d.csv.sort").toPath()));
		assertEquals(0, new File("temp").list().length);
	}
}
