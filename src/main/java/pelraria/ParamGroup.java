/*
 * Treats a set of parameters as one: a name is matched against each member in order, and the first
 * match becomes the current parameter to which marking, value checks, parsing and typed getters
 * are forwarded. Those forwarding calls throw until some name has matched, so CompareName must
 * come first. The group is mandatory if any member is, and counts as found once every mandatory
 * member is found.
 */
package pelraria;

/**
 * Default group of parameters to be used by an algorithm.
 * All mandatory params must be found in command line.
 * The group holds the value of the parameter that matches
 * the any item in the command line list.
 */
public class ParamGroup implements IParam {
    /**
     * Protected so subclasses can narrow it; OrGroup replaces it with just the matched member.
     */
    protected IParam[] mParams;
    /**
     * Overwritten on each match, so getters report the last-matched member only.
     */
    protected IParam mCurrentParam = null;

    public ParamGroup(IParam[] params) {
        mParams = params;
    }

    @Override
    public boolean CompareName(String name) {
        for (IParam p : mParams) {
            // When two members share a name, the earlier one always wins.
            if (p.CompareName(name)) {
                // Assign current param to keep track of state
                mCurrentParam = p;
                return true;
            }
        }
        return false;
    }

    @Override
    public void MarkAsFound() throws Exception {
        if (mCurrentParam != null) {
            mCurrentParam.MarkAsFound();
        } else {
            throw new Exception();
        }
    }

    @Override
    public boolean ValueRequired() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.ValueRequired();
        } else {
            throw new Exception();
        }
    }

    @Override
    public boolean IsMandatory() {
        // An empty group, or one with only optional members, is not mandatory.
        for (IParam p : mParams) {
            if (p.IsMandatory())
                return true;
        }
        return false;
    }

    @Override
    public boolean IsFound() {
        for (IParam p : mParams) {
            // Optional members are skipped, so with members a (mandatory, found) and b (optional,
            // missing) the result is true.
            if (p.IsMandatory() && !p.IsFound())
                return false;
        }
        return true;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        if (mCurrentParam != null) {
            mCurrentParam.ParseValue(value);
        } else {
            // Thrown without a message, so callers see only the exception type.
            throw new Exception();
        }
    }

    @Override
    public String getString() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.getString();
        } else {
            throw new Exception();
        }
    }

    @Override
    public int getInt() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.getInt();
        } else {
            throw new Exception();
        }
    }

    @Override
    public boolean getBool() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.getBool();
        } else {
            throw new Exception();
        }
    }

    @Override
    public double getDouble() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.getDouble();
        } else {
            throw new Exception();
        }
    }

    @Override
    public String[] getStringArray() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.getStringArray();
        } else {
            throw new Exception();
        }
    }

    @Override
    public int[] getIntArray() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.getIntArray();
        } else {
            throw new Exception();
        }
    }

    @Override
    public double[] getDoubleArray() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.getDoubleArray();
        } else {
            throw new Exception();
        }
    }
}
