package segmenter;

import java.io.File;

/**
 * A text cut into chunks (sentences), read by the tokenizers and written out after clustering.
 */
public interface IDataSource {
	
	void Init(int basicUnits) throws Exception;
	
	String GetChunk(int index);
	
	int GetNumChunks();
	
	String GetName();
	
	Integer[] GetReferenceSegmentBreaks();
	
	void Output(File outputFile, Integer[] breaks);
}
