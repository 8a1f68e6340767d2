package segmenter;

/**
 * A square matrix of similarities between chunks.
 */
public interface IMatrix {
	
	double GetElement(int row, int col);
	
	void SetElement(int row, int col, double value);
	
	int GetNumColumns();
}
