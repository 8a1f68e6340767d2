/*
 * Contract for evaluators that return numeric statistics keyed by statistic name.
 */
package clusterer;

import java.util.TreeMap;

public interface IEvaluator
{
	public abstract TreeMap <String, Double> Evaluate() throws Exception;
}
