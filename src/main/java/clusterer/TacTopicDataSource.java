/*
 * Loads sentences from a file with one sentence per line. Each line is parsed into a document
 * name, a numeric id and text, and each sentence gets its position in its document and in its
 * paragraph, where blank lines mark paragraph breaks. Init fills the list, and the chunk accessors
 * index it by list position. After SetUpOutput supplies cluster assignments and the clusterer,
 * Output writes up to ten clusters ranked by exemplar net similarity, with members listed by
 * descending similarity to the exemplar.
 */
package clusterer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import segmenter.IDataSource;
import segmenter.TextFileIO;

public class TacTopicDataSource implements IDataSource
{
	
	private ArrayList <SentenceInfo> sentences = new ArrayList <SentenceInfo> ();
	private File inputFile;
	private APClusterer clusterer = null;
	/**
	 * Maps each exemplar index to its member indices; set by SetUpOutput and read by Output.
	 */
	TreeMap <Integer, TreeSet <Integer>> assigns = null;
	
	private Pattern linePattern = Pattern.compile("([\\S]+)\\s+([\\d+])\\s+([.*])");
	
	
	public TacTopicDataSource(File inputFile)
	{
		this.inputFile = inputFile;
	}
	
	
	/**
	 * A line that cannot be parsed stops reading. Sentences added before it are kept, and the
	 * error is printed and thrown.
	 */
	public void Init(int basicUnits) throws Exception
	{
		BufferedReader reader = null;
		try
		{
			String lastDocName = "";
			boolean parBreak = true;
			int sentIndex = -1;
			int parIndex = -1;
			
			reader = new BufferedReader( new FileReader(inputFile));
			String line;
			while ((line = reader.readLine()) != null)
			{
				if(line.isEmpty())
				{
					parBreak = true;
					continue;
				}
				SentenceInfo curSent = ParseLine(line);
				// A new document name resets both counters; e.g. lines "d1 1 A", "d1 2 B", blank,
				// "d1 3 C", "d2 4 D" give (sentIndex, parIndex) of (0,0), (1,1), (2,0), (0,0).
				if(lastDocName.compareTo(curSent.getDocName())!= 0)
				{
					parIndex = 0;
					sentIndex = 0;
					lastDocName = curSent.getDocName();
					parBreak = false;
				}
				else 
				{
					if(parBreak)
					{
						parIndex = 0;
						sentIndex++;
						parBreak = false;
					}
					else
					{
						sentIndex++;
						parIndex++;
						parBreak = false;
					}
					
				}
				// ParseLine leaves both indices at -1, so they are always overwritten here.
				curSent.setSentIndex(sentIndex);
				curSent.setIndexInPar(parIndex);
				
				sentences.add(curSent);
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception in TacTopicDataSource.Init():" + e.getMessage());
			throw e;
		}
		finally
		{
			if(reader != null)
				reader.close();
		}
	}
	
	protected SentenceInfo ParseLine(String line) throws Exception
	{	
		// Group 1 is the first run of non-whitespace, group 2 a run of digits, and group 3 the
		// rest of the line, which must be non-empty. For example "d1 12 hello world" gives d1, 12,
		// "hello world".
		Pattern linePattern = Pattern.compile("([\\S]+)\\s+([\\d]+)\\s+([\\w\\W]+)" );
		Matcher matcher = linePattern.matcher(line);
		if(!matcher.matches())
		{
			String msg = "Exception in TacTopicDataSource.ParseLine.\n Can't parse the following line: \n" + line;
			throw new Exception(msg);
		}
		int parIndex = -1;
		int sentIndex = -1;
		
		
		String docName = matcher.group(1);
		String id = matcher.group(2);
		String text = matcher.group(3);
		
		// Integer.parseInt throws NumberFormatException for a digit run too large for an int, and
		// that also stops Init.
		SentenceInfo curSent = new SentenceInfo(text, docName, Integer.parseInt(id), sentIndex, parIndex);
		return curSent;
	}
	
	public ArrayList<Integer> GetSentencesWithIndex(int index)
	{
		ArrayList<Integer> sents = new ArrayList<Integer>();
		for(SentenceInfo curSent : sentences)
		{
			if(curSent.sentIndex == index)
			{
				// Subtracting one turns ids numbered from 1 into list positions, which matches
				// files whose ids run 1, 2, 3 in line order.
				sents.add(curSent.globalId-1);
			}
		}
		return sents;
	}
	
	/**
	 * These accessors index by list position, not by globalId; an out-of-range index throws
	 * IndexOutOfBoundsException.
	 */
	public String GetChunk(int index) 
	{
		return this.sentences.get(index).getSentText();
	}

	public int GetSentId(int index)
	{
		return this.sentences.get(index).getGlobalId();
	}
	
	public int GetSentIndex(int index)
	{
		return this.sentences.get(index).getSentIndex();
	}
	
	public int GetParIndex(int index)
	{
		return this.sentences.get(index).getIndexInPar();
	}
	
	public String GetDocname(int index)
	{
		return this.sentences.get(index).getDocName();
	}

	
	public String GetName() 
	{
		return this.inputFile.getName();
	}

	
	public int GetNumChunks() 
	{
		return this.sentences.size();
	}

	
	public Integer[] GetReferenceSegmentBreaks() 
	{
		return null;
	}
	
	/**
	 * Must be called before Output; otherwise Output hits a null clusterer, and its catch block
	 * only prints the message.
	 */
	public void SetUpOutput(TreeMap <Integer, TreeSet <Integer>> assigns, APClusterer clusterer)
	{
		this.assigns = assigns;
		this.clusterer = clusterer;
	}
	
	public void Output(File outputFile, Integer [] breaks) 
	{
		try
		{
			StringBuilder text = new StringBuilder();
			TreeMap <Integer, Double> exemplarSims = this.clusterer.GetExamplarsWithNetSim();
			// PairComparator sorts by descending net similarity, so the strongest clusters come
			// first.
			TreeSet <IdSimPair> clusters = new TreeSet <IdSimPair> (new PairComparator ());
			
			// Sort clusters per their similarity sums
			for(Integer ex : exemplarSims.keySet())
			{
				IdSimPair p = new IdSimPair(ex, exemplarSims.get(ex).doubleValue());
				clusters.add(p);
			}
			
			int clusterCounter = 0;
			for(IdSimPair cluster : clusters)
			{
				Integer exemplar = cluster.id;
				StringBuilder clusterText = new StringBuilder();
				clusterText.append("\n\n");
				
				TreeSet <Integer> currentCluster = this.assigns.get(exemplar);
				// Small clusters are skipped before the counter moves, so they do not count toward
				// the ten-cluster limit.
				if(currentCluster.size() < 5)	// Threshold for choosing the clusters to print
					continue;
				
				// The check comes before the increment, so at most ten clusters (counter values 0
				// to 9) are printed.
				if(clusterCounter > 9)			// Threshold to limit the number of printed clusters
					break;
				
				clusterCounter++;
				
				TreeSet <IdSimPair> simMap = new TreeSet <IdSimPair> (new PairComparator());
				for(Integer curMember : currentCluster)
				{
					IdSimPair curPair = new IdSimPair(curMember, this.clusterer.similarities.GetElement(curMember, exemplar));
					if(curMember.compareTo(exemplar) == 0)
					{
						// Forcing the exemplar's own value to 1 keeps it above the 0.5 cutoff
						// below.
						curPair.simValue = 1;
					}
					simMap.add(curPair);
				}
				for(IdSimPair pair : simMap)
				{
					Integer curId = pair.id;
					double sim = pair.simValue;
					if(sim < 0.5)					// Threshold for choosing to sentences to print in each cluster
					{
						// Members are in descending similarity, so the first value under 0.5 means
						// every later one is lower as well.
						break;
					}
					
					// The member index is used as a list position; the exemplar is printed plus
					// one, and the doubled tab leaves an empty column.
					clusterText.append(
							this.sentences.get(curId).docName + "\t" +
							this.sentences.get(curId).globalId + "\t" +
							(exemplar + 1) + "\t" + "\t" + 
							sim + "\t" +
							this.sentences.get(curId).sentText +
							"\n"
						);
				}
				text.append(clusterText);
			}
			// Any exception before this point means nothing is written; the message is printed and
			// not rethrown.
			TextFileIO.OutputFile(outputFile, text.toString());
			System.out.println("output " + outputFile.getAbsolutePath());
		}
		catch(Exception e)
		{
			System.out.println("Exception in TacTopicDataSource.Output: " + e.getMessage());
		}
	}
	
	/**
	 * sentIndex is the position within the document and indexInPar the position within the
	 * paragraph; both stay -1 until Init sets them.
	 */
	protected class SentenceInfo
	{
		String sentText = null;
		String docName = null;
		int globalId = -1;
		int sentIndex = -1;
		int indexInPar = -1;
		public SentenceInfo(String text, String doc, int id, int index, int indexInParagraph)
		{
			this.sentText = text;
			this.docName = doc;
			this.globalId = id;
			this.sentIndex = index;
			this.indexInPar = indexInParagraph;
		}
		public String getSentText() {
			return sentText;
		}
		public void setSentText(String sentText) {
			this.sentText = sentText;
		}
		public String getDocName() {
			return docName;
		}
		public void setDocName(String docName) {
			this.docName = docName;
		}
		public int getGlobalId() {
			return globalId;
		}
		public void setGlobalId(int globalId) {
			this.globalId = globalId;
		}
		public int getSentIndex() {
			return sentIndex;
		}
		public void setSentIndex(int sentIndex) {
			this.sentIndex = sentIndex;
		}
		public int getIndexInPar() {
			return indexInPar;
		}
		public void setIndexInPar(int index) {
			this.indexInPar = index;
		}
	}
	
	/**
	 * Orders by descending similarity, and breaks ties by descending id, so pairs with equal
	 * similarity but different ids both stay in a TreeSet.
	 */
	private class PairComparator implements Comparator<IdSimPair> 
	{

		public int compare(IdSimPair p1, IdSimPair p2)
		{
			int answer = 0;
			if(p1.simValue > p2.simValue)
			{
				answer = -1;
			}
			else if(p1.simValue < p2.simValue)
			{
				answer = 1;
			}
			else
			{
				 answer = p2.id.compareTo(p1.id);
			}
			return answer;
		}
	}
	
	/**
	 * Its natural ordering is ascending, the reverse of PairComparator; the sets in Output pass
	 * PairComparator explicitly, so compareTo is not used there.
	 */
	private class IdSimPair implements Comparable<IdSimPair>
	{
		public Integer id; 
		public double simValue = -1;
		
		public IdSimPair(Integer sentId, double similarity)
		{
			this.id = sentId;
			this.simValue = similarity;
		}

		public int compareTo(IdSimPair pair2)
		{
			int answer = 0;
			if(this.simValue > pair2.simValue)
			{
				answer = 1;
			}
			else if(this.simValue < pair2.simValue)
			{
				answer = -1;
			}
			else
			{
				 answer = this.id.compareTo(pair2.id);
			}
			return answer;
		}
		
		
	}
}
