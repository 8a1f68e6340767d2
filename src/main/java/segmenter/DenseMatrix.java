/*
 * Holds an n by n array of doubles, all 0 until set; GetNumColumns returns n, the row count, which
 * is also the column count.
 */
package segmenter;

/**
 * An IMatrix that keeps every element.
 */
public class DenseMatrix implements IMatrix {
	
	private double[][] elements;
	
	public DenseMatrix(int size){
		elements = new double[size][size];
	}
	
	public double GetElement(int row, int col){
		return elements[row][col];
	}
	
	public void SetElement(int row, int col, double value){
		elements[row][col] = value;
	}
	
	public int GetNumColumns(){
		return elements.length;
	}
}
