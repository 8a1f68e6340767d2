package clusterer;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

import segmenter.IMatrix;
import similarity.ISimComputer;

/**
 * Affinity propagation (Frey and Dueck, 2007) over a similarity matrix whose diagonal holds the
 * preferences.
 */
public class APClusterer 
{
	IMatrix similarities = null;
	
	private double dampFactor = 0.5;
	private int maxIterations = 1000;
	private double[][] responsibilities = null;
	private double[][] availabilities = null;
	// The map the last Get...Assignments call returned
	private TreeMap<Integer, TreeSet<Integer>> assignments = null;
	
	public void Init(ISimComputer simComputer){
		similarities = simComputer.GetSimMatrix();
	}
	
	public void setDampFactor(double dampFactor){
		this.dampFactor = dampFactor;
	}
	
	public void setMaxIterations(int maxIterations){
		this.maxIterations = maxIterations;
	}
	
	public void SetPreferences(double pref){
		for(int k=0;k<similarities.GetNumColumns();k++)
			similarities.SetElement(k, k, pref);
	}
	
	/**
	 * Adds amount to the preference of each point (positions from 0).
	 */
	public void AdjustPreferences(double amount, ArrayList<Integer> points){
		for(Integer k : points)
			similarities.SetElement(k, k, similarities.GetElement(k, k) + amount);
	}
	
	/**
	 * Passes responsibilities and availabilities for maxIterations iterations, each update damped
	 * as damp * old + (1 - damp) * new.
	 */
	public void Run(){
		int n = similarities.GetNumColumns();
		double[][] r = new double[n][n];
		double[][] a = new double[n][n];
		for(int iter=0;iter<maxIterations;iter++){
			// r(i,k) = s(i,k) - max over k' != k of (a(i,k') + s(i,k'))
			for(int i=0;i<n;i++){
				double max = Double.NEGATIVE_INFINITY;
				double secondMax = Double.NEGATIVE_INFINITY;
				int maxK = -1;
				for(int k=0;k<n;k++){
					double v = a[i][k] + similarities.GetElement(i, k);
					if(v > max){
						secondMax = max;
						max = v;
						maxK = k;
					}
					else if(v > secondMax)
						secondMax = v;
				}
				for(int k=0;k<n;k++){
					double computed = similarities.GetElement(i, k) - (k == maxK ? secondMax : max);
					r[i][k] = dampFactor * r[i][k] + (1 - dampFactor) * computed;
				}
			}
			// a(i,k) = min(0, r(k,k) + sum over i' not in {i,k} of max(0, r(i',k))),
			// a(k,k) = sum over i' != k of max(0, r(i',k))
			for(int k=0;k<n;k++){
				double sum = 0;
				for(int i=0;i<n;i++){
					if(i != k)
						sum += Math.max(0, r[i][k]);
				}
				for(int i=0;i<n;i++){
					double computed = (i == k) ? sum : Math.min(0, r[k][k] + sum - Math.max(0, r[i][k]));
					a[i][k] = dampFactor * a[i][k] + (1 - dampFactor) * computed;
				}
			}
		}
		responsibilities = r;
		availabilities = a;
	}
	
	/**
	 * Each point goes to the k that maximises a(i,k) + r(i,k).
	 */
	public TreeMap<Integer, TreeSet<Integer>> GetAssignments(){
		TreeMap<Integer, TreeSet<Integer>> result = new TreeMap<Integer, TreeSet<Integer>>();
		for(int i=0;i<responsibilities.length;i++){
			int best = 0;
			for(int k=1;k<responsibilities.length;k++){
				if(availabilities[i][k] + responsibilities[i][k] > availabilities[i][best] + responsibilities[i][best])
					best = k;
			}
			result.computeIfAbsent(best, k -> new TreeSet<Integer>()).add(i);
		}
		assignments = result;
		return result;
	}
	
	/**
	 * The exemplars are the points k with a(k,k) + r(k,k) > 0, each in its own cluster; every
	 * other point goes to the exemplar it is most similar to.
	 */
	public TreeMap<Integer, TreeSet<Integer>> GetNonConflictingAssignments(){
		TreeMap<Integer, TreeSet<Integer>> result = new TreeMap<Integer, TreeSet<Integer>>();
		for(int k=0;k<responsibilities.length;k++){
			if(availabilities[k][k] + responsibilities[k][k] > 0)
				result.computeIfAbsent(k, x -> new TreeSet<Integer>()).add(k);
		}
		if(!result.isEmpty()){
			for(int i=0;i<responsibilities.length;i++){
				if(result.containsKey(i))
					continue;
				Integer best = null;
				for(Integer k : result.keySet()){
					if(best == null || similarities.GetElement(i, k) > similarities.GetElement(i, best))
						best = k;
				}
				result.get(best).add(i);
			}
		}
		assignments = result;
		return result;
	}
	
	/**
	 * A cluster a line: the exemplar, then its points.
	 */
	public void PrintAssignments(){
		for(Integer exemplar : assignments.keySet())
			System.out.println(exemplar + ":\t" + assignments.get(exemplar));
	}
	
	/**
	 * Exemplar -> sum of similarities(member, exemplar) over its members.
	 */
	public TreeMap<Integer, Double> GetExamplarsWithNetSim(){
		TreeMap<Integer, Double> result = new TreeMap<Integer, Double>();
		for(Integer exemplar : assignments.keySet()){
			double netSim = 0;
			for(Integer member : assignments.get(exemplar))
				netSim += similarities.GetElement(member, exemplar);
			result.put(exemplar, netSim);
		}
		return result;
	}
	
	public IMatrix GetSimMatrix(){
		return similarities;
	}
}
