package clusterer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import segmenter.TextFileIO;

public class RunClustererTest {
	
	private static final String SAMPLE = "src/test/resources/topics";
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Runs main and returns what it printed.
	 */
	private static String RunMain(String... args){
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try{
			RunClusterer.main(args);
		}finally{
			System.setOut(out);
		}
		return printed.toString();
	}
	
	private String[] Run(File outDir, String inputDir, String... more){
		String[] args = {"-run", "-preference", "0", "-damping", "0.9", "-inputDir", inputDir,
				"-outputDir", outDir.getPath()};
		String[] all = Arrays.copyOf(args, args.length + more.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return all;
	}
	
	private static double AveNetSim(File outDir){
		String result = TextFileIO.ReadTextFile(new File(outDir, "results.txt"));
		return Double.parseDouble(result.substring(result.indexOf("Ave net sim: ") + 13).trim());
	}
	
	@Test
	public void runWritesClustersSimilaritiesAndResult() throws Exception {
		File out = tmp.newFolder();
		String printed = RunMain(Run(out, SAMPLE));
		assertTrue(printed.contains("Nonconflicting assignments:"));
		assertTrue(printed.contains("cur net sim:"));
		String clusters = TextFileIO.ReadTextFile(new File(out, "volcano.txt.clusters"));
		assertTrue(clusters, clusters.contains("Mount Kelud erupted on Sunday"));
		for(String topic : new String[]{"election.txt", "football.txt"})
			assertTrue(new File(out, topic + ".clusters").exists());
		
		String[] rows = TextFileIO.LinesToArray(TextFileIO.ReadTextFile(new File(out, "volcano.txt.sim")));
		assertEquals(18, rows.length);
		for(int i=0;i<rows.length;i++){
			assertEquals("1.0", rows[i].split("\t")[i]);
			for(int j=0;j<rows.length;j++)
				assertEquals(rows[i].split("\t")[j], rows[j].split("\t")[i]);
		}
		
		String result = TextFileIO.ReadTextFile(new File(out, "results.txt"));
		assertTrue(result, result.startsWith("std dev "));
		assertTrue(AveNetSim(out) > 0);
	}
}
