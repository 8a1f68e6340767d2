/*
 * ProcessText must run first: it tokenizes the chunks in order, gives each new token the next id
 * and stores a count map per chunk, which GetNumTokens, GetToken and GetChunkCounts then read.
 */
package similarity;

import java.util.ArrayList;
import java.util.HashMap;

import com.aliasi.tokenizer.TokenizerFactory;

import segmenter.IDataSource;

/**
 * Gives each distinct token of a data source an id, in order of first occurrence, and keeps the
 * token counts of each chunk.
 */
public class TokenDictionary {
	
	private IDataSource dataSource;
	private TokenizerFactory tokenizerFactory;
	private HashMap<String, Integer> tokenIds = new HashMap<String, Integer>();
	private ArrayList<String> tokens = new ArrayList<String>();
	private ArrayList<HashMap<Integer, Integer>> chunkCounts = new ArrayList<HashMap<Integer, Integer>>();
	
	public TokenDictionary(IDataSource dataSource, TokenizerFactory tokenizerFactory){
		this.dataSource = dataSource;
		this.tokenizerFactory = tokenizerFactory;
	}
	
	public void ProcessText(){
		for(int i=0;i<dataSource.GetNumChunks();i++){
			HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>();
			for(String token : Tokenize(tokenizerFactory, dataSource.GetChunk(i))){
				Integer id = tokenIds.get(token);
				if(id == null){
					// The id is the list size before the add, so id t always indexes tokens; the
					// tokens "a b a" give a 0, b 1 and counts {0=2, 1=1}.
					id = tokens.size();
					tokenIds.put(token, id);
					tokens.add(token);
				}
				counts.merge(id, 1, Integer::sum);
			}
			// An empty chunk still adds an empty map, so chunk i's counts stay at position i.
			chunkCounts.add(counts);
		}
	}
	
	/**
	 * Package-visible so DfDictionary tokenizes with the same factory call over the whole text.
	 */
	static String[] Tokenize(TokenizerFactory tokenizerFactory, String text){
		char[] cs = text.toCharArray();
		return tokenizerFactory.tokenizer(cs, 0, cs.length).tokenize();
	}
	
	public int GetNumTokens(){
		return tokens.size();
	}
	
	public String GetToken(int id){
		return tokens.get(id);
	}
	
	/**
	 * Token id -> count in the chunk.
	 */
	public HashMap<Integer, Integer> GetChunkCounts(int chunk){
		return chunkCounts.get(chunk);
	}
}
