/*
 * Holds a comma-separated list of integers; without a default it is mandatory, and getIntArray
 * returns the default until a value is parsed.
 */
package pelraria;

/**
 * Class that parses and stores an array of integer parameters
 */
public class IntArrayParam extends ParamBase {

    private int[] mValue = null;
    private int[] mDef = null;

    public IntArrayParam(String name, int[] defValue) {
        super(name, defValue == null, true);
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        // For example 3,-4 gives {3, -4}; an empty, decimal or out-of-range element throws
        // NumberFormatException.
        String[] sp = value.split(",");
        mValue = new int[sp.length];
        for (int i = 0; i < sp.length; i++) {
            mValue[i] = Integer.parseInt(sp[i]);
        }
    }

    @Override
    public int[] getIntArray() {
        return mValue == null ? mDef : mValue;
    }
}
