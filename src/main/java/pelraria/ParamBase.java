/*
 * Shared state and default behaviour for single parameters: exact name matching, a found flag, and
 * mandatory and value-required flags fixed at construction. Every parse and typed getter throws
 * here, so each subclass overrides only ParseValue and the getter for its own type, and asking for
 * the wrong type fails.
 */
package pelraria;

/**
 * Base class for all parameter types
 */
public class ParamBase implements IParam {

    protected String mName;
    protected boolean mMandatory;
    // Boolean that identifies this parameter requires a value
    protected boolean mValueRequired;
    /**
     * Set by MarkAsFound and never cleared.
     */
    protected boolean mFound = false;

    /**
     * valueRequired tells whether the name must be followed by a value, not what that value is.
     */
    public ParamBase(String name, boolean mandatory, boolean valueRequired) {
        mName = name;
        mMandatory = mandatory;
        mValueRequired = valueRequired;
    }

    @Override
    public boolean CompareName(String name) {
        // Case-sensitive exact match; mName must not be null.
        return mName.equals(name);
    }

    @Override
    public void MarkAsFound() {
        mFound = true;
    }

    @Override
    public boolean ValueRequired() {
        return mValueRequired;
    }

    @Override
    public boolean IsMandatory() {
        return mMandatory;
    }

    @Override
    public boolean IsFound() {
        return mFound;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        // Reached by value-less parameters such as NoValueParam, which does not override it.
        throw new Exception();
    }

    @Override
    public String getString() throws Exception {
        throw new Exception();
    }

    @Override
    public int getInt() throws Exception {
        throw new Exception();
    }

    @Override
    public boolean getBool() throws Exception {
        throw new Exception();
    }

    @Override
    public double getDouble() throws Exception {
        throw new Exception();
    }

    @Override
    public String[] getStringArray() throws Exception {
        throw new Exception();
    }

    @Override
    public int[] getIntArray() throws Exception {
        throw new Exception();
    }

    @Override
    public double[] getDoubleArray() throws Exception {
        throw new Exception();
    }
}
