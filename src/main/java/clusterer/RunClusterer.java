/*
 * Clusters the sentences of each input file with affinity propagation and scores the result by net
 * similarity, either for one preference and damping pair or for a grid of pairs. main parses the
 * options and calls Run or TuneParameters. Both first read every corpus file into one shared
 * document-frequency dictionary. Then, for each input file, CreateConfiguredClusterer turns its
 * sentences into tf.idf vectors and a cosine similarity matrix, and
 * CreateAffinityPropagationClusterer configures the clusterer on that matrix. NetSimEvaluator
 * scores each run, and EvalClustResult carries the per-file or per-pair figures that end up in the
 * results file.
 */
package clusterer;

import com.aliasi.tokenizer.LowerCaseTokenizerFactory;
import com.aliasi.tokenizer.PorterStemmerTokenizerFactory;
import com.aliasi.tokenizer.RegExFilteredTokenizerFactory;
import com.aliasi.tokenizer.RegExTokenizerFactory;
import com.aliasi.tokenizer.StopTokenizerFactory;
import com.aliasi.tokenizer.TokenizerFactory;

import pelraria.BoolParam;
import pelraria.CommandLineParser;
import pelraria.DirectoryParam;
import pelraria.DoubleArrayParam;
import pelraria.DoubleParam;
import pelraria.IParam;
import pelraria.IfGroup;
import pelraria.IntParam;
import pelraria.OrGroup;
import pelraria.ParamGroup;
import pelraria.StringArrayParam;
import pelraria.StringParam;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import segmenter.IDataSource;
import segmenter.TextFileIO;

import similarity.CosineSimComputer;
import similarity.DfDictionary;
import similarity.Document;
import similarity.ISimComputer;
import similarity.TokenDictionary;

public class RunClusterer 
{		
	/**
	 * Only CreateTokenizerFactory reads these flags; each one decides whether one wrapper is added
	 * to the tokenizer chain, so a change affects every factory built afterwards.
	 */
	static boolean lowerCase = true;
	static boolean useStemmer = true;
	static boolean removeStopWords = true;
	
	/**
	 * Resolved against the working directory and read again on every CreateTokenizerFactory call,
	 * one stop word per line.
	 */
	static File stopWordsFile = new File("./STOPWORD.list");
	
	String segmPattern = "[=]+";
	
	
	//CreateConfiguredClusterer: builds the similarity matrix of a data source and an affinity propagation clusterer on it
	public APClusterer CreateConfiguredClusterer(
			DfDictionary dfDict,
			IDataSource curDataSource,
			TokenizerFactory tokenFact,			
			boolean useSparseClusterer,
			boolean useSmoothing,
			Double parzenAlpha,
			Integer parzenWindowSize,
			double pref,
			double damp,
			File outDir){
	
		// Sparse similarities are off for every call, since this constant is what SetUp receives;
		// useSparseClusterer only travels on to CreateAffinityPropagationClusterer.
		boolean useSparseSimilarities = false;
		try{
		
			// Token counts come from this one data source, while the Document gets the corpus-wide
			// document count and frequencies from the shared dfDict.
			TokenDictionary tokenDict = new TokenDictionary(curDataSource,tokenFact);				
			tokenDict.ProcessText();
			Document curDoc = new Document(tokenDict, dfDict.GetNumDocuments(), curDataSource);	
			curDoc.setDocFreqs(dfDict);
			curDoc.Init();
			curDoc.ComputeTfIdf();
			// When enabled, smoothing sits between computing tf.idf and applying the weighting to
			// the sentence vectors; with smoothing off, the two Parzen arguments may be null and
			// are not read.
			if(useSmoothing)
				curDoc.SmoothSentCounts(parzenWindowSize, parzenAlpha);
			System.out.println("APPLIED TF.IDF:");
			curDoc.ApplyTfIdfWeighting();
			
			//similarity matrix
			CosineSimComputer simComp = new CosineSimComputer();
			simComp.Init(curDataSource);
			simComp.SetUp(tokenDict, -1, useSparseSimilarities, outDir);
			simComp.SetSentenceVectors(curDoc.getSentVectors());
			simComp.ComputeSimilarities();
			simComp.OutputSimilarities(outDir);
			// Once the matrix exists the vectors are not needed, so the Document and the
			// computer's sentence vectors are released and only the similarities stay reachable
			// through the clusterer.
			curDoc = null;
			simComp.ForgetSentVectors();
			
			APClusterer ap = CreateAffinityPropagationClusterer(simComp,pref,damp,useSparseClusterer);	
			return ap;
		}catch (Exception e) {
			System.out.println("Exception processing " + curDataSource.GetName());
			e.printStackTrace();			
		}
													
		return null;
		
	}
	
	
		
	public void Run(String inputFilePath,String outputDirPath,String resultFileName,
			double pref,
			double damp, 
			TokenizerFactory tokenFact, 			
			boolean useSparseClusterer,
			boolean useSmoothing,
			Double parzenAlpha,
			Integer parzenWindowSize,
			String[] inputExtensions,
			String[] corpusExtensions){
		
		File inDir = new File(inputFilePath);
		File outDir = new File(outputDirPath);
		File resultsFile = new File(outDir,resultFileName);
		
		// totalNetSim grows only for files whose whole pipeline finished, so it matches the
		// entries added to results.
		double totalNetSim = 0;
		double aveNetSim = 0;
		
		//CreateTokenizerFactories		
		TokenizerFactory tokenizerFactory = CreateTokenizerFactory();	
		
		//create a dataset for df counting		
		// listFiles returns null when the path is not a readable directory, so .length would throw
		// here.
		File[] dfFiles = inDir.listFiles(new ClustererFileFilter(corpusExtensions));
		IDataSource[] corpus = new IDataSource[dfFiles.length];
		for(int i=0;i<dfFiles.length;i++){
			File cFile = dfFiles[i];
			try{
				// If a corpus file fails to load, its slot keeps the sentences read before the error,
				// and the count passed to DfDictionary includes it.
				corpus[i] = new TacTopicDataSource(cFile);
				corpus[i].Init(1);
			}
			catch (Exception e) {
			}
		}
		
		//compute df on the whole set		
		DfDictionary dfDictionary = new DfDictionary(corpus, tokenizerFactory,dfFiles.length);
		try{
			// ProcessCorpus errors are only printed; processing continues with whatever the
			// dictionary holds by then.
			dfDictionary.ProcessCorpus();	
		} catch (Exception e) {
			System.out.println("Exception in RunClusterer.Run: exception in dfDictionary.ProcessCorpus");
			e.printStackTrace();
			System.out.println(e.getMessage());				
		}
		
		// The corpus sources are dropped before the per-file loop, since from here on only the
		// counted frequencies are used.
		dfDictionary.ForgetCorpus();
		corpus = null;
		System.out.println("finished df computation");		
		
		// A file whose name fits both extension lists is read once for the df counts and again
		// here as an input.
		File[] files = inDir.listFiles(new ClustererFileFilter(inputExtensions));
		
		ArrayList<EvalClustResult> results = new ArrayList<EvalClustResult>();				
		for(int i=0;i<files.length;i++){
			
			
			File curFile = files[i];
			
			try{
				// START and END bracket each file; a file that throws prints START without a
				// matching END.
				Date startTime = new Date();
				System.out.println("START: " + startTime.toString());
				//get the data source 			
				System.out.println("\n\nprocessing " + curFile.getAbsolutePath());
				TacTopicDataSource dataSource = new TacTopicDataSource(curFile);
				dataSource.Init(1);
				
				
				//AffinityPropagationClusterer
				APClusterer ap = CreateConfiguredClusterer(dfDictionary, dataSource, tokenizerFactory, useSparseClusterer, useSmoothing, parzenAlpha, parzenWindowSize, pref, damp, outDir);
			
				//adjust preferences of the first and second sentences of each document
				ArrayList<Integer> firstInDoc = dataSource.GetSentencesWithIndex(0);
				// These calls come after CreateAffinityPropagationClusterer set the preferences
				// from the single value pref and before Run. The sentences returned for indices 0
				// and 1 get adjustments 0.25 and 0.2 respectively, so the clustering starts from
				// the adjusted preferences.
				ap.AdjustPreferences(0.25,firstInDoc);
				ArrayList<Integer> secondInDoc = dataSource.GetSentencesWithIndex(1);
				ap.AdjustPreferences(0.2,secondInDoc);				
				
				//apply affinity propagation
				ap.Run();	
				System.out.println("Regular assigns:");
				TreeMap<Integer,TreeSet<Integer>> assigns =  ap.GetAssignments();
				ap.PrintAssignments();
				System.out.println("\nNonconflicting assignments:");
				// The first map is replaced here: only the non-conflicting assignments give the
				// cluster count (their key count) and feed the output file.
				assigns =  ap.GetNonConflictingAssignments();
				ap.PrintAssignments();
				int curNumClusters = assigns.size();
				// The sentence count is taken as the column count of the similarity matrix.
				int curNumSent = ap.similarities.GetNumColumns();
				
				
				//evaluate
				NetSimEvaluator eval = new NetSimEvaluator();
				eval.Init(ap);
				TreeMap<String, Double> res = eval.Evaluate();
				// Evaluate returns named scores; if "NetSimilarity" were absent, unboxing null
				// would throw and this file would be skipped.
				double curNetSim = res.get("NetSimilarity");
				System.out.println("cur net sim:\t" + String.valueOf(curNetSim));
				EvalClustResult curResult = new EvalClustResult(damp,pref,curNumClusters,curNumSent,curNetSim);
				results.add(curResult);
				
				totalNetSim += curNetSim;				
				
				Date endTime = new Date();
				System.out.println("END: " + endTime.toString());
				
				//output the results
				File outFile = new File(outDir, curFile.getName() + ".clusters");
				// SetUpOutput receives the final assignments before Output writes them; Output's
				// second argument is passed as null.
				dataSource.SetUpOutput(assigns,ap);
				dataSource.Output(outFile, null);			
					
			}catch(Exception e){
				System.out.println("Exception in RunAPSeg");
				System.out.println(e.getMessage());
				e.printStackTrace();
			}	
		}
		
		
		//compute statistic
		aveNetSim = totalNetSim/results.size();		
		// The average and the standard deviation cover only files that finished.
		double stdDev = ComputeStdDevNetSim(results);
		
		// If no file finished, results is empty and both figures are NaN from 0.0/0, but the
		// results file is still written.
		String resultStr = 
				"std dev " + String.valueOf(stdDev) +
				"Ave net sim: " + String.valueOf(aveNetSim) +
				"\n";
		TextFileIO.OutputFile(resultsFile, resultStr);		
	}
			
	
	/**
	 * Population standard deviation, dividing by the count rather than count minus one. Example:
	 * net similarities 0.2 and 0.4 give average 0.3, squared differences 0.01 each, variance
	 * 0.02/2 = 0.01 and std dev 0.1. An empty list gives NaN.
	 */
	public double ComputeStdDevNetSim(ArrayList<EvalClustResult> results){
		
		double ave = 0;
		double variance = 0;
		double stdDev = 0;
		for(EvalClustResult curResult:results){
			ave+= curResult.netSim;
		}
		ave = ave/results.size();
		
		for(EvalClustResult curResult:results){
			double curDif = ave-curResult.netSim;
			variance += Math.pow(curDif, 2);
		}
		variance = variance/results.size();
		stdDev = Math.sqrt(variance);
		
		
		System.out.println("Ave:\t" + String.valueOf(ave) + "\tVar:\t" + String.valueOf(variance) + "\tStd dev:t" + String.valueOf(stdDev));
		return stdDev;
	}
	
	/**
	 * Grid search with preferences in the outer loop: each damping value is tried on all input
	 * files and yields one averaged row per pair. With prefs {-1,-2} and damps {0.5,0.9}, the rows
	 * come in the order (-1,0.5), (-1,0.9), (-2,0.5), (-2,0.9). Unlike Run, there is no preference
	 * adjustment for early sentences and no .clusters output.
	 */
	public void TuneParameters(String devDirIn, String devDirOut, String resultFileName,
			TokenizerFactory tokenFact, 
			boolean useSparseClusterer,
			boolean useSmoothing, 
			Double parzenAlpha, 
			Integer parzenWindowSize,				
			double[] prefs,
			double[] damps,			
			String[] validExtensions,
			String[] validCorpusExtensions){		
		
		File devDir = new File(devDirIn);		
		File devOut = new File(devDirOut);		
		File resultsFile = new File(devOut, resultFileName);
		ClustererFileFilter dfFilter = new ClustererFileFilter(validCorpusExtensions);
		
		
		TokenizerFactory tokenizerFactory = CreateTokenizerFactory();
				
		File[] dfFiles = devDir.listFiles(dfFilter);
		IDataSource[] corpus = new IDataSource[dfFiles.length];
		for(int i=0;i<dfFiles.length;i++){
			File cFile = dfFiles[i];
			try{
				corpus[i] = new TacTopicDataSource(cFile);
				corpus[i].Init(1);
			}
			catch (Exception e) {
			}
		}
		
		// corpus.length equals dfFiles.length here, so the count given matches what Run passes.
		DfDictionary dfDict = new DfDictionary(corpus, tokenizerFactory, corpus.length);
		try{
			dfDict.ProcessCorpus();
		}catch (Exception e) {
			System.out.println("Exception in RUnSegmenter.TuneParameters when Processing dfDict:");
			e.printStackTrace();
		}
		
		dfDict.ForgetCorpus();
		corpus = null;
		
		ClustererFileFilter filter = new ClustererFileFilter(validExtensions);
		// The file list is read once and reused for every pair, so each pair is scored on the same
		// files with the same df dictionary.
		File[] files = devDir.listFiles(filter);
		
		ArrayList<EvalClustResult> results = new ArrayList<EvalClustResult>();
		for(int p=0; p<prefs.length;p++){
			for(int d = 0; d<damps.length;d++){
				// These totals reset for each pair. fileCounter rises only for files that finish,
				// so the averages divide by successes: net similarities summing to 1.5 over 3
				// successes average 0.5, and with no successes the divisions give NaN.
				double totalNetSim =0;
				double aveNetSim = 0;
				double totalNumSent = 0;
				double totalNumClusters = 0;
				double aveNumSent = 0;
				double aveNumClusters = 0;
				int fileCounter = 0;
				
				
				double curPref = prefs[p];
				double curDamp = damps[d];
																						
				for(int i=0;i<files.length;i++){
					
					File curFile = files[i];				
					System.out.println("\n\nprocessing " + curFile.getAbsolutePath());
					System.out.println("parameters: p" + String.valueOf(curPref) + " and d " + String.valueOf(curDamp));
					
					try{
						//get the data source 			
						IDataSource dataSource = new TacTopicDataSource(curFile);
						dataSource.Init(1);			
						// The matrix built here depends only on the file and the tokenizer
						// settings; curPref and curDamp take effect only inside the clusterer.
						APClusterer clusterer = CreateConfiguredClusterer(dfDict, dataSource, tokenizerFactory, useSparseClusterer, useSmoothing, parzenAlpha, parzenWindowSize, curPref, curDamp, devOut);
						
																								
						//apply affinity propagation
						clusterer.Run();					
						TreeMap<Integer,TreeSet<Integer>> assigns =  clusterer.GetAssignments();
						assigns =  clusterer.GetNonConflictingAssignments();
							
						int curNumClusters = assigns.size();
						int curNumSentences = clusterer.similarities.GetNumColumns();
						totalNumClusters+=curNumClusters;
						totalNumSent+=curNumSentences;
																
						//evaluate		
						NetSimEvaluator eval = new NetSimEvaluator();
						eval.Init(clusterer);
						TreeMap<String, Double> curResults = eval.Evaluate();
						
						double curNetSim = curResults.get("NetSimilarity");
						totalNetSim+=curNetSim;	
						
						fileCounter++;
						
					}catch(Exception e){
						System.out.println("Exception in RunAPSeg.TuneParameters");
						System.out.println(e.getMessage());
						e.printStackTrace();
					}	
				}		
				
				aveNetSim = totalNetSim/fileCounter;
				aveNumClusters = totalNumClusters/fileCounter;
				aveNumSent = totalNumSent/fileCounter;
				// Averages are stored in the double fields, so for example 7 clusters over 2 files
				// is kept as 3.5.
				EvalClustResult er = new EvalClustResult(curDamp,curPref,aveNumClusters,aveNumSent,aveNetSim);
				results.add(er);
				
				System.out.println(		
					String.valueOf(er.dampFactor) + "\t" +
					String.valueOf(er.prefValue) + "\t" +
					
					"ave clust num:\t" + String.valueOf(aveNumClusters) + "\t" +
					"ave sent num:\t" + String.valueOf(aveNumSent) + "\t" +
					"ave net sim:\t" + String.valueOf(aveNetSim));
							
				
			}
			
		}
		
	
		// A tab-separated table with one header line and then one row per pair, in grid order.
		StringBuilder resText = new StringBuilder();
		resText.append("damp\tpref\taveNumClusters\taveNumSent\taveNetSim\n");
		
		for(EvalClustResult res:results){
			
			resText.append(
					String.valueOf(res.dampFactor) + "\t" +
					String.valueOf(res.prefValue) + "\t" +
					String.valueOf(res.numberClusters) + "\t" +
					String.valueOf(res.numberSentences) + "\t" +
					String.valueOf(res.netSim) + "\n" );	
		}
		
		TextFileIO.OutputFile(resultsFile, resText.toString());	
	}
	
	/**
	 * Init with the similarities comes before the setters. The preference is set from the single
	 * value pref, and the cap of 1000 iterations is fixed here rather than taken from the options.
	 */
	APClusterer CreateAffinityPropagationClusterer(ISimComputer sims, double pref, double damp, boolean useSparse) throws Exception{
			
		int maxIterations = 1000;
		
		APClusterer ap = new APClusterer();
		ap.Init(sims);
		ap.setDampFactor(damp);
		ap.setMaxIterations(maxIterations);
		ap.SetPreferences(pref);		
		return ap;
	}
	
	/**
	 * Prints each reference segment break of the source, one per line.
	 */
	public void PrintRefBreaks(IDataSource ds){
		
		Integer[] ar = ds.GetReferenceSegmentBreaks();
		for(Integer br: ar)	
			System.out.println("Ref break after " + br.toString());
	}
	

	
	
	 
	//TOKENIZATION
	TokenizerFactory CreateTokenizerFactory(){
		// Surrounding whitespace and blank lines in the stop-word file are dropped, and duplicate
		// entries collapse in the set.
		HashSet<String> stopWords = new HashSet<String>();
		String str = TextFileIO.ReadTextFile(stopWordsFile);
		String[] sWords = TextFileIO.LinesToArray(str);			
		for(int j=0; j<sWords.length; j++){
			String word = sWords[j].trim();
			if(!word.isEmpty())
				stopWords.add(word);				
		}			
		// At each position the alternatives are tried in order: letter runs of two or more, then
		// digit runs of any length, then two or more non-space characters. For "ab1" this gives
		// "ab" and "1"; a lone "a" matches nothing and yields no token, while "U.S." matches the
		// third alternative as a whole.
		String regex = "[a-zA-Z]{2,}|[0-9]+|\\S{2,}";
		// Used as the final keep-filter: a token survives only if it consists entirely of word
		// characters or underscores, so "U.S." from above is dropped at that step.
		Pattern punctRegex = Pattern.compile("[\\_]+|[^\\W]+");
		TokenizerFactory tf = new RegExTokenizerFactory(regex);		
		// Each wrapper sees the output of the one inside it, so stop words are checked against
		// lowercased, stemmed tokens, while the stop list entries themselves are only trimmed.
		if(lowerCase)
			tf = new LowerCaseTokenizerFactory(tf,new Locale("en"));		
		if(useStemmer)
			tf = new PorterStemmerTokenizerFactory(tf);		
		if(removeStopWords)
			tf = new StopTokenizerFactory(tf,stopWords);			
		// The punctuation filter is applied whatever the three flags say.
		tf = new RegExFilteredTokenizerFactory(tf,punctRegex);
		
		return tf;
	}
	
	public static void main(String[] args) 
	   { 
		// The result file defaults to "results.txt", and both extension lists default to {""}.
		// Because String.endsWith("") is always true, that default accepts every entry in the
		// input directory.
		ParamGroup pg = new ParamGroup(new IParam[]{
				//run vs tune
				new OrGroup(new IParam[]{
					new IfGroup("-run", new IParam[]{
						new DoubleParam("-preference",null),
						new DoubleParam("-damping", null)												
					}),
					new IfGroup("-tune", new IParam[]{
						new DoubleArrayParam("-tunePrefs", null),
						new DoubleArrayParam("-tuneDamps", null)																	
					})
				}),							
						
				//always	
				new DirectoryParam("-inputDir", null),
				new DirectoryParam("-outputDir", null),							
				new StringParam("-resultFile", ".+", "results.txt"),				
				new StringArrayParam("-inputExtensions", ".+", new String[]{""}),
				new StringArrayParam("-corpusExtensions", ".+", new String[]{""}),										
				
				//optional
				new BoolParam("-sparse", true),					
				new IfGroup("-smoothing", new IParam[]{
						new DoubleParam("-smoothingAlpha", null),
						new IntParam("-smoothingWindow", null)												
				})												
			});
			
		CommandLineParser cmdLine = new CommandLineParser(pg);   
		
		String inputFilePath = null;
		String outputDirPath = null;
		String resultFileName = null;
		String[] corpusExt = null;
		String[] inputExt = null;
		
		boolean useSparseClusterer = false;
		boolean useSmoothing = false;
		Double parzenAlpha = null;
		Integer parzenWindowSize = null;		
		
		Double curPref = null;
		Double curDamp = null;	
		double[] allPrefs = null;		
		double[] allDamps = null;
		boolean doRun = false;
		
		StringBuilder params = new StringBuilder("Parameters in use:\n");
		
		try{		
			 // Any exception from parsing or from a value lookup below ends in the usage message
			 // and a return, so neither mode runs.
			 cmdLine.Parse(args);
			 
			 //GENERAL
			 inputFilePath = cmdLine.getStringValue("-inputDir"); 
			 outputDirPath = cmdLine.getStringValue("-outputDir"); 
			 resultFileName = cmdLine.getStringValue("-resultFile");													
			 corpusExt = cmdLine.getStringArrayValue("-corpusExtensions");
			 inputExt = cmdLine.getStringArrayValue("-inputExtensions");
			 
			 params.append("inputFilePath: " + inputFilePath + "\n");
			 params.append("outputDirPath: " + outputDirPath + "\n");
			 params.append("resultFileName: " + resultFileName + "\n");
			 for(String ext : corpusExt)
				 params.append("corpusExt: " + ext + "\n");
			 for(String ext : inputExt)
				 params.append("intputExt: " + ext + "\n");
			  
			 //CLUSTER PARAMETERS
			 useSparseClusterer = cmdLine.getBoolValue("-sparse");
			 params.append("useSparseClusterer: " + useSparseClusterer + "\n");
			 useSmoothing = cmdLine.getBoolValue("-smoothing");	 
			 params.append("useSmoothing: " + useSmoothing + "\n");
			 if(useSmoothing){
				 parzenAlpha = cmdLine.getDoubleValue("-smoothingAlpha");
				 parzenWindowSize = cmdLine.getIntValue("-smoothingWindow");
				 params.append("\tparzenAlpha: " + parzenAlpha + "\n");
				 params.append("\tparzenWindowSize: " + parzenWindowSize + "\n");
			 }
			 
			 //preferences and damping factor: run mode whenever -run is known to the parser
			 try{
				 // If the "-tune" lookup in the catch also throws, that exception leaves this
				 // inner try and the outer catch prints the usage text.
				 cmdLine.getBoolValue("-run");
				 doRun = true;
			 }catch(Exception e){
				 cmdLine.getBoolValue("-tune");
				 doRun = false;
			 }			 
			 
			 if(!doRun){
				 params.append("tune parameters: true \n");
				 
				 allPrefs = cmdLine.getDoubleArrayValue("-tunePrefs");
				 StringBuilder pr = new StringBuilder("\tallPrefs: ");
				 for(double p : allPrefs)
					 pr.append(String.valueOf(p) + " ");
				 params.append(pr + "\n");
				 
				 allDamps = cmdLine.getDoubleArrayValue("-tuneDamps");
				 StringBuilder damps = new StringBuilder("\tallDamps: ");
				 for(double d : allDamps)
					 damps.append(String.valueOf(d) + " ");
				 params.append(damps + "\n");						 
			 }
			 else{
				 params.append("run: true \n");
				 curPref = cmdLine.getDoubleValue("-preference");					 
				 curDamp = cmdLine.getDoubleValue("-damping");	
				 params.append("\tcurPref: " + curPref + "\n");
				 params.append("\tcurDamp: " + curDamp + "\n");
			 }
			 
			 System.out.println("Parameters: \n" + params.toString());
			 
			} catch (Exception ex){
				System.out.println(
					"Usage: \n" +
					"[ -run -preference <double> -damping <double> [-windowSize <int> | -windowRatio <double>] ]\n\t" +
					"OR\n" +
					"[ -tune" +
					"-tunePrefs <comma separated doubles> " + 
					"-tuneDamps <comma separated doubles> " +
					"[-tuneWinSizes <comma separated ints> | -tuneWinRatios <comma separated doubles>] ]\n" +
					"-sparse <true | false>\n" +					
					"(-useSegmentDf)\n\t" +
					"-numTFIDFsegments <int>\n" +					
					"(-smoothing)\n\t" +
					"-smoothingWindow <int> " +
					"-smoothingAlpha <double>\n" +				
					"-corpusExtensions <comma separated extensions>\n" +
					"-inputExtensions <comma separated extensions>\n" +
					"(Indented parameters are mandatory if the preceding unindented option in set.)\n" +
					"Please read README and see examples of configuration files in ./config");
			    return;
			}
				
			RunClusterer apCl = new RunClusterer();				
			TokenizerFactory tokenFact = apCl.CreateTokenizerFactory();			
					
				if(doRun){					
					apCl.Run(inputFilePath, 
							outputDirPath, 
							resultFileName,
							curPref, 
							curDamp, 
							tokenFact, 
							useSparseClusterer, 
							useSmoothing, 
							parzenAlpha, 
							parzenWindowSize, 
							inputExt, 
							corpusExt);		
				}								
				else{
					apCl.TuneParameters(
							inputFilePath, 
							outputDirPath, 
							resultFileName,							
							tokenFact, 
							useSparseClusterer,
							useSmoothing, 
							parzenAlpha, 
							parzenWindowSize, 
							allPrefs, 
							allDamps, 
							inputExt, 
							corpusExt);
				}								
		
	   } 
	

	//HELPER CLASSES 
	private class EvalClustResult{
		
		/**
		 * Counts are doubles so that TuneParameters can store per-pair averages; Run stores whole
		 * numbers from a single file.
		 */
		public double dampFactor = 0;
		public double prefValue = 0;
		public double numberClusters = 0;
		public double numberSentences = 0;
		public double netSim = 0;
		
		EvalClustResult(
				double dampingFactor,
				double preferenceValue,
				double numClusters,
				double numSentences,
				double netSimValue
				){
			dampFactor = dampingFactor;
			prefValue = preferenceValue;
			numberClusters = numClusters;
			numberSentences = numSentences;
			netSim = netSimValue;
			
		}		
	}
	
	/**
	 * Walks an inputDir/topic/collection/document layout. For each collection directory, it joins
	 * the files whose lowercased name ends in "body" into one <collection>.txt in outputDir.
	 * Documents are joined in listFiles order, which File does not define.
	 */
	public void Reformat(File inputDir, File outputDir){
		
		try{
			File[] topicDirs = inputDir.listFiles();
			for(File curTopicDir:topicDirs){
				if(curTopicDir.isDirectory()){
					System.out.println("topic:\t" + curTopicDir.getName());
					
					File[] colDirs = curTopicDir.listFiles();
					for(File curCollectionDir:colDirs){
						if(curCollectionDir.isDirectory()){
							System.out.println("\t collection:\t" + curCollectionDir.getName());
							
							String colName = curCollectionDir.getName() + ".txt";								
							
							//only the document body files
							ClustererFileFilter filter = new ClustererFileFilter(new String[]{"body"});
							File[] docs = curCollectionDir.listFiles(filter);
							// globalId is pre-incremented, so ids start at 1 and keep counting
							// across the documents of one collection. If d1.body has three
							// non-blank lines, its first becomes "d1.body 1 <line>" and the first
							// line of the next document gets id 4.
							int globalId = 0;								
							String docName = "";
							StringBuilder newText = new StringBuilder();
							for(File curDoc:docs){
								docName = curDoc.getName();
								System.out.println("\t\t document:\t" + curDoc.getName());
								
								String text = TextFileIO.ReadTextFile(curDoc);
								String[] lines = TextFileIO.LinesToArray(text);
								for(String line:lines){
									String newLine;
									if(!line.trim().isEmpty()){
										newLine = docName + " " + ++globalId + " " + line + "\n";
									}
									else newLine = line + "\n";
									newText.append(newLine);
								}								
							}							
							
							//has all docs for the collection now
							File outputFile = new File(outputDir,colName);
							TextFileIO.OutputFile(outputFile, newText.toString());
							System.out.println("\twritten out \t" + outputFile.getName());
						}
					}					
				}
			}			
		}catch(Exception e){
			// An exception ends the whole walk; collections already written stay in outputDir.
			System.out.println("Exception in Reformat:\n" + e.getMessage());
		}
		
	}
	

	
	//FILE FILTER
	private class ClustererFileFilter implements FileFilter
	{
		String[] okExtensions = null;
		
		public ClustererFileFilter(String[] validExtensions){
			okExtensions = validExtensions;
		}
		
		public boolean accept(File file)
		{
			for (String goodExtension : okExtensions)
			{
				// A plain suffix test on the lowercased name, so only extensions given in
				// lowercase can match anything; an empty extension matches every file and
				// directory.
				if (file.getName().toLowerCase().endsWith(goodExtension))
				{
					return true;
				}
			}
			return false;
		}
	}
	
}
