package pelraria;

/**
 * Parses a command line against a group of parameters and reads their values back by name.
 */
public class CommandLineParser {

    private IParam mGroup;

    public CommandLineParser(ParamGroup group) {
        mGroup = group;
    }

    /**
     * Each name is matched through the group, marked as found and, when it takes a value, given
     * the next argument. Throws on an unknown name, a missing value, or a missing mandatory param.
     */
    public void Parse(String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            String name = args[i];
            MatchName(name);
            mGroup.MarkAsFound();
            if (mGroup.ValueRequired()) {
                i++;
                if (i >= args.length) {
                    throw new Exception("Missing value for param: " + name);
                }
                mGroup.ParseValue(args[i]);
            }
        }
        if (!mGroup.IsFound()) {
            throw new Exception("Missing mandatory param");
        }
    }

    public String getStringValue(String name) throws Exception {
        MatchName(name);
        return mGroup.getString();
    }

    public String[] getStringArrayValue(String name) throws Exception {
        MatchName(name);
        return mGroup.getStringArray();
    }

    public boolean getBoolValue(String name) throws Exception {
        MatchName(name);
        return mGroup.getBool();
    }

    public double getDoubleValue(String name) throws Exception {
        MatchName(name);
        return mGroup.getDouble();
    }

    public int getIntValue(String name) throws Exception {
        MatchName(name);
        return mGroup.getInt();
    }

    public double[] getDoubleArrayValue(String name) throws Exception {
        MatchName(name);
        return mGroup.getDoubleArray();
    }

    /**
     * Makes the param of this name the group's current one, or throws when the group does not
     * know it.
     */
    private void MatchName(String name) throws Exception {
        if (!mGroup.CompareName(name)) {
            throw new Exception("Unknown param: " + name);
        }
    }
}
