/*
 * Takes each non-empty input line as the whole sentence text, with one fixed document name and no
 * id column. Ids come from a static counter shared by all instances, so the base Init treats the
 * file as one document split only by blank lines.
 */
package clusterer;

import java.io.File;

public class SimpleTacTopicDataSource extends TacTopicDataSource 
{
	private static int sentIdCounter = 0;
	
	public SimpleTacTopicDataSource(File inputFile) 
	{
		super(inputFile);
		
	}
	
	public TacTopicDataSource.SentenceInfo ParseLine(String line) throws Exception
	{
		TacTopicDataSource.SentenceInfo curSent = null;
		int parIndex = -1;
		int sentIndex = -1;
		String text = line;
		// Pre-increment makes the first id 1; because the counter is static, a second instance
		// continues numbering instead of restarting at 1.
		curSent = new TacTopicDataSource.SentenceInfo(text, "doc_name", ++sentIdCounter, sentIndex, parIndex);
		return curSent;
	}
}
