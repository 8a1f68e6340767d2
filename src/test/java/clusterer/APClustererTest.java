/*
 * Runs affinity propagation on a six-point matrix with two clear groups and checks both assignment
 * methods, the scores read back, and that raising one preference moves the exemplar.
 */
package clusterer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

import segmenter.DenseMatrix;
import segmenter.IMatrix;

public class APClustererTest {
	
	private static final double PREF = 0.2;
	
	/**
	 * Two groups, {0,1,2} around 0 and {3,4,5} around 3; 0.1 between the groups.
	 */
	private static APClusterer TwoGroups(){
		IMatrix sims = new DenseMatrix(6);
		for(int i=0;i<6;i++)
			for(int j=0;j<6;j++)
				sims.SetElement(i, j, 0.1);
		// Centre g is 0.9 from both members and the members are 0.7 from each other, so g fits
		// best; SetPreferences later replaces the 0.1 left on the diagonal.
		for(int g : new int[]{0, 3}){
			for(int m : new int[]{g + 1, g + 2}){
				sims.SetElement(g, m, 0.9);
				sims.SetElement(m, g, 0.9);
			}
			sims.SetElement(g + 1, g + 2, 0.7);
			sims.SetElement(g + 2, g + 1, 0.7);
		}
		APClusterer ap = new APClusterer();
		// The lambda serves as the ISimComputer and hands over this matrix.
		ap.Init(() -> sims);
		ap.setDampFactor(0.9);
		ap.setMaxIterations(1000);
		ap.SetPreferences(PREF);
		return ap;
	}
	
	@Test
	public void twoGroupsGiveTwoClustersScoredByNetSimilarity() throws Exception {
		APClusterer ap = TwoGroups();
		ap.Run();
		TreeMap<Integer, TreeSet<Integer>> expected = new TreeMap<Integer, TreeSet<Integer>>();
		expected.put(0, new TreeSet<Integer>(List.of(0, 1, 2)));
		expected.put(3, new TreeSet<Integer>(List.of(3, 4, 5)));
		assertEquals(expected, ap.GetAssignments());
		assertEquals(expected, ap.GetNonConflictingAssignments());
		
		NetSimEvaluator eval = new NetSimEvaluator();
		eval.Init(ap);
		// Each cluster scores 0.9 + 0.9 from its members plus PREF for its exemplar, 2.0, so the
		// two clusters give 4.0.
		assertEquals(2 * (0.9 + 0.9 + PREF), eval.Evaluate().get("NetSimilarity"), 1e-9);
		assertEquals(0.9 + 0.9 + PREF, ap.GetExamplarsWithNetSim().get(3), 1e-9);
	}
	
	@Test
	public void raisedPreferenceMakesAPointAnExemplar() {
		APClusterer ap = TwoGroups();
		// Point 5's preference becomes 2.2, above any similarity, so it should take over the
		// second group as exemplar.
		ap.AdjustPreferences(2, new ArrayList<Integer>(List.of(5)));
		ap.Run();
		TreeMap<Integer, TreeSet<Integer>> assigns = ap.GetNonConflictingAssignments();
		assertTrue(assigns.toString(), assigns.containsKey(5));
		assertEquals(new TreeSet<Integer>(List.of(3, 4, 5)), assigns.get(5));
	}
}
