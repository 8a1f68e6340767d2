/*
 * Reads test resource files through both data sources: a plain file with one sentence a line, and
 * the per-collection files Reformat writes from a raw folder, which are then read back.
 */
package clusterer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import segmenter.TextFileIO;

public class DataSourceTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void simpleDataSourceReadsOneSentenceALine() throws Exception {
		SimpleTacTopicDataSource ds = new SimpleTacTopicDataSource(new File("src/test/resources/plain.txt"));
		ds.Init(1);
		assertEquals(3, ds.GetNumChunks());
		assertEquals("The storm flooded the harbour on Friday.", ds.GetChunk(0));
		assertEquals("Boats broke loose in the harbour.", ds.GetChunk(1));
		assertEquals("The port stays closed until Monday.", ds.GetChunk(2));
	}
	
	@Test
	public void reformatWritesACollectionAFileThatReadsBack() throws Exception {
		File out = tmp.newFolder();
		new RunClusterer().Reformat(new File("src/test/resources/raw"), out);
		// The folder listing has no fixed order, so the names are sorted in a TreeSet before
		// comparing.
		assertArrayEquals(new String[]{"colA.txt", "colB.txt"}, new TreeSet<String>(List.of(out.list())).toArray());
		assertEquals("doc3.body 1 Insurers expect claims from the storm to be large.\n"
				+ "doc3.body 2 The town council asked for emergency funds.\n",
				TextFileIO.ReadTextFile(new File(out, "colB.txt")));
		
		String[] lines = TextFileIO.LinesToArray(TextFileIO.ReadTextFile(new File(out, "colA.txt")));
		assertEquals(6, lines.length);
		assertTrue(lines[0].matches("doc\\d\\.body 1 .+"));
		// At least one of colA's six lines is blank, yet the data source read back holds five
		// chunks.
		assertTrue(Arrays.asList(lines).contains(""));
		
		TacTopicDataSource ds = new TacTopicDataSource(new File(out, "colA.txt"));
		ds.Init(1);
		assertEquals(5, ds.GetNumChunks());
		TreeSet<String> firsts = new TreeSet<String>();
		// Collecting into a TreeSet makes the check hold whatever order the two documents were
		// written in.
		for(Integer i : ds.GetSentencesWithIndex(0))
			firsts.add(ds.GetChunk(i));
		assertEquals(new TreeSet<String>(List.of("A storm flooded the harbour town on Friday.",
				"Floods hit the harbour town after Friday's storm.")), firsts);
		for(Integer i : ds.GetSentencesWithIndex(1))
			assertEquals(1, ds.GetParIndex(i));
	}
}
