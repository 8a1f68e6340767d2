/*
 * Measures clustering quality by adding up, over each exemplar's member set, every member's
 * similarity to its exemplar, and reports the sum as the single statistic "NetSimilarity". Init
 * must run first, because Evaluate reads the assignments and similarity matrix that Init copies
 * from the clusterer.
 */
package clusterer;

import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import segmenter.IMatrix;

public class NetSimEvaluator implements IEvaluator 
{

	private TreeMap<Integer, TreeSet<Integer>> assignments = null;
	private IMatrix simMatrix = null;
	
	public void Init(APClusterer clusterer) throws Exception
	{
		assignments = clusterer.GetNonConflictingAssignments();
		this.simMatrix = clusterer.GetSimMatrix();
	}
	
	public TreeMap <String, Double> Evaluate() throws Exception
	{
		String statName = "NetSimilarity";
		TreeMap <String, Double> results = new TreeMap <String, Double> ();
		double netSim = 0;
		Set <Integer> examplars = this.assignments.keySet();
		
		for(Integer examplar : examplars)
		{
			TreeSet <Integer> children = this.assignments.get(examplar);
			for(Integer child : children )
			{
				// The entry is read as (member, exemplar); if an exemplar is in its own member
				// set, its self-similarity is added too.
				double curSim = this.simMatrix.GetElement(child, examplar);
				netSim = netSim + curSim;
			}
		}
		results.put(statName, netSim);
		return results;
	}

}
