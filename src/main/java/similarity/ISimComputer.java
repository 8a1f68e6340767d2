package similarity;

import segmenter.IMatrix;

/**
 * Computes the similarities between the chunks of a data source; the clusterer reads them here.
 */
public interface ISimComputer {
	
	IMatrix GetSimMatrix();
}
