/*
 * Runs RunClusterer.main end to end on the sample topics, writing into temporary folders and
 * capturing what it prints, and checks the files that -run and -tune write, the effect of
 * smoothing, command lines that must be refused, and the extension filters for clustered and
 * corpus files.
 */
package clusterer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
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
		// Autoflush makes every println reach the buffer; the finally block restores the console
		// even when main throws, so later tests still print normally.
		System.setOut(new PrintStream(printed, true));
		try{
			RunClusterer.main(args);
		}finally{
			System.setOut(out);
		}
		return printed.toString();
	}
	
	/**
	 * Fixed -run arguments with preference 0 and damping 0.9, then the extras; more =
	 * {"-smoothing"} gives ten arguments ending in -smoothing.
	 */
	private String[] Run(File outDir, String inputDir, String... more){
		String[] args = {"-run", "-preference", "0", "-damping", "0.9", "-inputDir", inputDir,
				"-outputDir", outDir.getPath()};
		String[] all = Arrays.copyOf(args, args.length + more.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return all;
	}
	
	private static double AveNetSim(File outDir){
		String result = TextFileIO.ReadTextFile(new File(outDir, "results.txt"));
		// 13 is the length of "Ave net sim: ", so parsing starts right after the label, and trim
		// drops the line end.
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
		// Eighteen rows means volcano.txt has 18 chunks; the loop checks that each diagonal cell
		// is 1.0 and that the matrix is symmetric cell by cell.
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
	
	@Test
	public void tuneWritesARowPerPairWithDampingsFastest() throws Exception {
		File out = tmp.newFolder();
		RunMain("-tune", "-tunePrefs", "-0.5,0", "-tuneDamps", "0.5,0.9", "-inputDir", SAMPLE,
				"-outputDir", out.getPath(), "-resultFile", "tune.txt");
		String[] rows = TextFileIO.LinesToArray(TextFileIO.ReadTextFile(new File(out, "tune.txt")));
		assertEquals("damp\tpref\taveNumClusters\taveNumSent\taveNetSim", rows[0]);
		assertEquals(5, rows.length);
		// Rows must vary the damping fastest: both dampings under -0.5, then both under 0.
		String[][] pairs = {{"0.5", "-0.5"}, {"0.9", "-0.5"}, {"0.5", "0.0"}, {"0.9", "0.0"}};
		for(int r=0;r<pairs.length;r++){
			String[] cols = rows[r + 1].split("\t");
			assertArrayEquals(pairs[r], Arrays.copyOf(cols, 2));
			assertTrue(Double.parseDouble(cols[2]) >= 1);
			// The three topics hold 52 sentences in all, so every pair reports the same average of
			// 52/3 sentences.
			assertEquals(52.0 / 3, Double.parseDouble(cols[3]), 1e-9);
			assertTrue(Double.parseDouble(cols[4]) > 0);
		}
	}
	
	@Test
	public void smoothingReachesTheSimilarities() throws Exception {
		File plain = tmp.newFolder();
		File smoothed = tmp.newFolder();
		RunMain(Run(plain, SAMPLE));
		RunMain(Run(smoothed, SAMPLE, "-smoothing", "-smoothingAlpha", "0.5", "-smoothingWindow", "2"));
		// Alpha 0.5 over two sentences each side changes the sentence vectors, so the average net
		// similarity must differ.
		assertNotEquals(AveNetSim(plain), AveNetSim(smoothed), 1e-6);
	}
	
	@Test
	public void refusedCommandLinesPrintUsageAndWriteNothing() throws Exception {
		File out = tmp.newFolder();
		// Refused in turn: no -damping, an extra -window parameter, and an input directory that
		// does not exist.
		String[][] refused = {
			{"-run", "-preference", "0", "-inputDir", SAMPLE, "-outputDir", out.getPath()},
			{"-run", "-preference", "0", "-damping", "0.9", "-inputDir", SAMPLE, "-outputDir", out.getPath(), "-window", "3"},
			{"-run", "-preference", "0", "-damping", "0.9", "-inputDir", "no/such/dir", "-outputDir", out.getPath()}
		};
		for(String[] args : refused){
			String printed = RunMain(args);
			assertTrue(printed, printed.startsWith("Usage:"));
			// The output folder must still be empty, so nothing is written before the command line
			// is accepted.
			assertEquals(0, out.list().length);
		}
	}
	
	@Test
	public void extensionsChooseTheClusteredAndTheCountedFiles() throws Exception {
		File in = tmp.newFolder();
		// Election is copied with a .dat extension so the extension filters decide whether it is
		// clustered and whether it counts in the corpus.
		Files.copy(Paths.get(SAMPLE, "volcano.txt"), new File(in, "volcano.txt").toPath());
		Files.copy(Paths.get(SAMPLE, "election.txt"), new File(in, "election.dat").toPath());
		File txtOnly = tmp.newFolder();
		File both = tmp.newFolder();
		RunMain(Run(txtOnly, in.getPath(), "-inputExtensions", ".txt", "-corpusExtensions", ".txt"));
		RunMain(Run(both, in.getPath(), "-inputExtensions", ".txt", "-corpusExtensions", ".txt,.dat"));
		
		assertTrue(new File(txtOnly, "volcano.txt.clusters").exists());
		assertTrue(!new File(txtOnly, "election.dat.clusters").exists());
		// With one corpus document every token is in all of them and weighs 0
		String firstRow = TextFileIO.LinesToArray(TextFileIO.ReadTextFile(new File(txtOnly, "volcano.txt.sim")))[0];
		// Tokens weighed 0 leave every vector all zero, and such pairs get similarity 0.
		assertTrue(firstRow, firstRow.matches("0\\.0(\t0\\.0)*"));
		firstRow = TextFileIO.LinesToArray(TextFileIO.ReadTextFile(new File(both, "volcano.txt.sim")))[0];
		// With election.dat counted there are two corpus documents, so a token found only in
		// volcano weighs tf times log 2, and the first sentence is 1.0 with itself.
		assertTrue(firstRow, firstRow.startsWith("1.0\t"));
	}
}
