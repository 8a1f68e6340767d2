package similarity;

import java.util.HashMap;
import java.util.HashSet;

import com.aliasi.tokenizer.TokenizerFactory;

import segmenter.IDataSource;

/**
 * Document frequencies over a corpus in which each data source is one document.
 */
public class DfDictionary {
	
	private IDataSource[] corpus;
	private TokenizerFactory tokenizerFactory;
	private int numDocuments;
	private HashMap<String, Integer> docFreqs = new HashMap<String, Integer>();
	
	public DfDictionary(IDataSource[] corpus, TokenizerFactory tokenizerFactory, int numDocuments){
		this.corpus = corpus;
		this.tokenizerFactory = tokenizerFactory;
		this.numDocuments = numDocuments;
	}
	
	/**
	 * Counts each token once per data source it occurs in.
	 */
	public void ProcessCorpus(){
		for(IDataSource doc : corpus){
			HashSet<String> seen = new HashSet<String>();
			for(int i=0;i<doc.GetNumChunks();i++){
				for(String token : TokenDictionary.Tokenize(tokenizerFactory, doc.GetChunk(i)))
					seen.add(token);
			}
			for(String token : seen)
				docFreqs.merge(token, 1, Integer::sum);
		}
	}
	
	public int GetNumDocuments(){
		return numDocuments;
	}
	
	/**
	 * Keeps the counts.
	 */
	public void ForgetCorpus(){
		corpus = null;
	}
	
	/**
	 * 0 for a token that no document holds.
	 */
	public int GetDocFreq(String token){
		return docFreqs.getOrDefault(token, 0);
	}
}
