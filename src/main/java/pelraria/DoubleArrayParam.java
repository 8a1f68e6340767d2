/*
 * Holds a comma-separated list of doubles; without a default it is mandatory, and getDoubleArray
 * returns the default until a value is parsed.
 */
package pelraria;

/**
 * Class that parses and stores an array of double parameters
 */
public class DoubleArrayParam extends ParamBase {

    private double[] mValue = null;
    private double[] mDef = null;

    public DoubleArrayParam(String name, double[] defValue) {
        super(name, defValue == null, true);
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        // For example 1.5,2 gives {1.5, 2.0}; an empty or non-numeric element throws
        // NumberFormatException.
        String[] sp = value.split(",");
        mValue = new double[sp.length];
        for (int i = 0; i < sp.length; i++) {
            mValue[i] = Double.parseDouble(sp[i]);
        }
    }

    @Override
    public double[] getDoubleArray() {
        return mValue == null ? mDef : mValue;
    }
}
