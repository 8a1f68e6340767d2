/*
 * Checks sentence similarity by writing a topic file and one other file to a temporary folder,
 * counting document frequencies over both, and reading the similarity matrix of a clusterer built
 * on the topic alone.
 */
package similarity;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.aliasi.tokenizer.RegExTokenizerFactory;
import com.aliasi.tokenizer.TokenizerFactory;

import clusterer.RunClusterer;
import clusterer.TacTopicDataSource;
import segmenter.IDataSource;
import segmenter.IMatrix;
import segmenter.TextFileIO;

public class SimilarityTest {
	
	/**
	 * Each test gets a fresh folder that is deleted afterwards, so files written under fixed names
	 * never carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private TokenizerFactory tokenizer = new RegExTokenizerFactory("\\S+");
	
	/**
	 * The similarities of the topic's sentences, with df counted over the topic and one other
	 * document.
	 */
	private IMatrix Similarities(String topic, String other, boolean smoothing) throws Exception {
		IDataSource topicSource = Load("topic.txt", topic);
		DfDictionary dfDict = new DfDictionary(new IDataSource[]{topicSource, Load("other.txt", other)}, tokenizer, 2);
		dfDict.ProcessCorpus();
		return new RunClusterer().CreateConfiguredClusterer(dfDict, topicSource, tokenizer, false, smoothing, 0.5, 1, 0, 0.5,
				tmp.getRoot()).GetSimMatrix();
	}
	
	private IDataSource Load(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		TextFileIO.OutputFile(file, text);
		IDataSource source = new TacTopicDataSource(file);
		source.Init(1);
		return source;
	}
	
	@Test
	public void sameWordsGiveOneAndNoSharedWeightedTokenGivesZero() throws Exception {
		IMatrix sims = Similarities("d 1 red apple\nd 2 apple red\nd 3 blue sky common\nd 4 green sea common\n",
				"o 1 common thing\n", false);
		// Rows 0 and 1 hold the same words in a different order, so word order does not count.
		assertEquals(1, sims.GetElement(0, 1), 1e-9);
		assertEquals(0, sims.GetElement(0, 2), 1e-9);
		// "common" is in every corpus document, so it weighs 0
		assertEquals(0, sims.GetElement(2, 3), 1e-9);
	}
	
	@Test
	public void smoothingAddsHalfOfEachNeighbour() throws Exception {
		// x, y and z each appear in one topic sentence and not in the other file, so they weigh
		// alike and that shared weight cancels in the ratios below.
		IMatrix sims = Similarities("d 1 x\nd 2 y\nd 3 z\n", "o 1 w\n", true);
		// x + y/2 against x/2 + y + z/2, and against y/2 + z
		assertEquals(1 / Math.sqrt(1.25 * 1.5), sims.GetElement(0, 1), 1e-9);
		// Dot product 0.5 × 0.5 = 0.25, divided by the norms sqrt(1.25) × sqrt(1.25).
		assertEquals(0.25 / 1.25, sims.GetElement(0, 2), 1e-9);
	}
}
