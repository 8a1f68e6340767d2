package similarity;

import java.util.Map;

import segmenter.IDataSource;

/**
 * The sentence count vectors of one data source and their tf.idf weighting.
 */
public class Document {
	
	private TokenDictionary tokenDict;
	private int numDocuments;
	private IDataSource dataSource;
	private DfDictionary dfDict;
	// sentence -> token id -> count, later the weighted vector
	private double[][] sentCounts;
	private double[] tokenWeights;
	
	public Document(TokenDictionary tokenDict, int numDocuments, IDataSource dataSource){
		this.tokenDict = tokenDict;
		this.numDocuments = numDocuments;
		this.dataSource = dataSource;
	}
	
	public void setDocFreqs(DfDictionary dfDict){
		this.dfDict = dfDict;
	}
	
	public void Init(){
		sentCounts = new double[dataSource.GetNumChunks()][tokenDict.GetNumTokens()];
		for(int i=0;i<sentCounts.length;i++){
			for(Map.Entry<Integer, Integer> count : tokenDict.GetChunkCounts(i).entrySet())
				sentCounts[i][count.getKey()] = count.getValue();
		}
	}
	
	/**
	 * weight = tf * log(N / df), tf the token's count over the whole data source; a token with no
	 * df counts as df 1.
	 */
	public void ComputeTfIdf(){
		tokenWeights = new double[tokenDict.GetNumTokens()];
		for(int t=0;t<tokenWeights.length;t++){
			double tf = 0;
			for(double[] sent : sentCounts)
				tf += sent[t];
			int df = Math.max(1, dfDict.GetDocFreq(tokenDict.GetToken(t)));
			tokenWeights[t] = tf * Math.log((double)numDocuments / df);
		}
	}
	
	/**
	 * Each sentence becomes the sum of the sentences at most windowSize away, each times alpha to
	 * the power of its distance.
	 */
	public void SmoothSentCounts(Integer windowSize, Double alpha){
		double[][] smoothed = new double[sentCounts.length][tokenDict.GetNumTokens()];
		for(int i=0;i<sentCounts.length;i++){
			int from = Math.max(0, i - windowSize);
			int to = Math.min(sentCounts.length - 1, i + windowSize);
			for(int j=from;j<=to;j++){
				double factor = Math.pow(alpha, Math.abs(i - j));
				for(int t=0;t<smoothed[i].length;t++)
					smoothed[i][t] += factor * sentCounts[j][t];
			}
		}
		sentCounts = smoothed;
	}
	
	public void ApplyTfIdfWeighting(){
		for(double[] sent : sentCounts){
			for(int t=0;t<sent.length;t++)
				sent[t] *= tokenWeights[t];
		}
	}
	
	public double[][] getSentVectors(){
		return sentCounts;
	}
}
