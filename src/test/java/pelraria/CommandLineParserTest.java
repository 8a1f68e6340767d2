/*
 * Builds a parser over a group shaped like the clusterer's and checks that parsing rejects missing
 * mandatory params or values, dependents given outside their switch, values failing their type or
 * regex, unknown names and a missing directory, and that accepted values read back with their
 * types.
 */
package pelraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandLineParserTest {

    /**
     * A group shaped like RunClusterer.main's.
     */
    private static CommandLineParser Parsed(String... args) throws Exception {
        // -inputDir has no default and so is mandatory; -resultFile defaults to results.txt and
        // must match .+; the OrGroup takes -run or -tune, each with two mandatory dependents, and
        // -smoothing optionally brings alpha and window.
        CommandLineParser parser = new CommandLineParser(new ParamGroup(new IParam[]{
            new OrGroup(new IParam[]{
                new IfGroup("-run", new IParam[]{
                    new DoubleParam("-preference", null),
                    new DoubleParam("-damping", null)
                }),
                new IfGroup("-tune", new IParam[]{
                    new DoubleArrayParam("-tunePrefs", null),
                    new DoubleArrayParam("-tuneDamps", null)
                })
            }),
            new DirectoryParam("-inputDir", null),
            new StringParam("-resultFile", ".+", "results.txt"),
            new IfGroup("-smoothing", new IParam[]{
                new DoubleParam("-smoothingAlpha", null),
                new IntParam("-smoothingWindow", null)
            })
        }));
        parser.Parse(args);
        return parser;
    }

    @Test
    public void missingMandatoryParamOrValueThrows() {
        // The first lacks -inputDir; the second ends at -preference with no value left.
        assertThrows(Exception.class, () -> Parsed("-run", "-preference", "1", "-damping", "0.5"));
        assertThrows(Exception.class, () -> Parsed("-inputDir", ".", "-run", "-damping", "0.5", "-preference"));
    }

    @Test
    public void runDependentsAreMandatoryOnlyAfterRun() throws Exception {
        CommandLineParser tune = Parsed("-inputDir", ".", "-tune", "-tunePrefs", "1,2", "-tuneDamps", "0.5");
        // "1,2" is split on the comma into {1, 2}; a delta of 0 demands exact values.
        assertArrayEquals(new double[]{1, 2}, tune.getDoubleArrayValue("-tunePrefs"), 0);
        // These fail for a missing -damping, for dependents placed before -run, and for
        // -smoothingWindow without -smoothing.
        assertThrows(Exception.class, () -> Parsed("-inputDir", ".", "-run", "-preference", "1"));
        assertThrows(Exception.class, () -> Parsed("-inputDir", ".", "-preference", "1", "-damping", "0.5", "-run"));
        assertThrows(Exception.class, () -> Parsed("-inputDir", ".", "-tune", "-tunePrefs", "1", "-tuneDamps", "0.5",
                "-smoothingWindow", "2"));

        CommandLineParser run = Parsed("-inputDir", ".", "-run", "-preference", "1", "-damping", "0.5",
                "-smoothing", "-smoothingAlpha", "0.5", "-smoothingWindow", "2");
        assertTrue(run.getBoolValue("-run"));
        assertEquals(0.5, run.getDoubleValue("-damping"), 0);
        assertEquals(2, run.getIntValue("-smoothingWindow"));
        // -resultFile was not given, so its default is read back.
        assertEquals("results.txt", run.getStringValue("-resultFile"));
    }

    @Test
    public void tuneMakesRunUnknown() throws Exception {
        CommandLineParser tune = Parsed("-tune", "-tunePrefs", "1", "-tuneDamps", "0.5", "-inputDir", ".");
        // Once -tune is chosen, -run is no longer a known name, so reading it throws rather than
        // returning false.
        assertThrows(Exception.class, () -> tune.getBoolValue("-run"));
        assertTrue(tune.getBoolValue("-tune"));
    }

    @Test
    public void valuesThatFailTheirTypeOrRegexThrow() {
        // Cases in order: not a number, 1.5 for an int, an empty element in a double list, an
        // empty file name against .+, a directory that does not exist, and an unknown name.
        String[][] bad = {
            {"-run", "-preference", "high", "-damping", "0.5"},
            {"-run", "-preference", "1", "-damping", "0.5", "-smoothing", "-smoothingAlpha", "1", "-smoothingWindow", "1.5"},
            {"-tune", "-tunePrefs", "1,,2", "-tuneDamps", "0.5"},
            {"-run", "-preference", "1", "-damping", "0.5", "-resultFile", ""},
            {"-run", "-preference", "1", "-damping", "0.5", "-inputDir", "no/such/dir"},
            {"-run", "-preference", "1", "-damping", "0.5", "-unknown", "1"}
        };
        for (String[] args : bad) {
            // -inputDir . goes first so that no case fails just for lacking the mandatory
            // directory.
            String[] withDir = new String[args.length + 2];
            withDir[0] = "-inputDir";
            withDir[1] = ".";
            System.arraycopy(args, 0, withDir, 2, args.length);
            assertThrows(String.join(" ", args), Exception.class, () -> Parsed(withDir));
        }
    }
}
