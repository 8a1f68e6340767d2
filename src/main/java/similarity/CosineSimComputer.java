package similarity;

import java.io.File;

import segmenter.DenseMatrix;
import segmenter.IDataSource;
import segmenter.IMatrix;
import segmenter.TextFileIO;

/**
 * Cosine similarities between the sentence vectors of a data source.
 */
public class CosineSimComputer implements ISimComputer {
	
	private IDataSource dataSource;
	private int windowSize = -1;
	private double[][] sentVectors;
	private IMatrix similarities;
	
	public void Init(IDataSource dataSource){
		this.dataSource = dataSource;
	}
	
	/**
	 * windowSize -1 compares every pair of sentences, otherwise only pairs at most windowSize
	 * apart. The matrix is always dense, so sparse is not read.
	 */
	public void SetUp(TokenDictionary tokenDict, int windowSize, boolean sparse, File outDir){
		this.windowSize = windowSize;
	}
	
	public void SetSentenceVectors(double[][] sentVectors){
		this.sentVectors = sentVectors;
	}
	
	/**
	 * Pairs out of the window, and pairs with an all-zero vector, stay 0.
	 */
	public void ComputeSimilarities(){
		int n = dataSource.GetNumChunks();
		similarities = new DenseMatrix(n);
		double[] squaredNorms = new double[n];
		for(int i=0;i<n;i++)
			squaredNorms[i] = Dot(sentVectors[i], sentVectors[i]);
		for(int i=0;i<n;i++){
			for(int j=i;j<n;j++){
				if(windowSize != -1 && j - i > windowSize)
					break;
				double sim = (squaredNorms[i] == 0 || squaredNorms[j] == 0) ? 0
						: Dot(sentVectors[i], sentVectors[j]) / Math.sqrt(squaredNorms[i] * squaredNorms[j]);
				similarities.SetElement(i, j, sim);
				similarities.SetElement(j, i, sim);
			}
		}
	}
	
	private static double Dot(double[] v, double[] w){
		double dot = 0;
		for(int t=0;t<v.length;t++)
			dot += v[t] * w[t];
		return dot;
	}
	
	/**
	 * Writes <name>.sim to outDir: a row a line, tab-separated.
	 */
	public void OutputSimilarities(File outDir){
		StringBuilder text = new StringBuilder();
		int n = similarities.GetNumColumns();
		for(int i=0;i<n;i++){
			for(int j=0;j<n;j++){
				if(j > 0)
					text.append("\t");
				text.append(similarities.GetElement(i, j));
			}
			text.append("\n");
		}
		TextFileIO.OutputFile(new File(outDir, dataSource.GetName() + ".sim"), text.toString());
	}
	
	/**
	 * Keeps the matrix.
	 */
	public void ForgetSentVectors(){
		sentVectors = null;
	}
	
	public IMatrix GetSimMatrix(){
		return similarities;
	}
}
