package pelraria;

/**
 * Class that parses and stores a double parameter
 */
public class DoubleParam extends ParamBase {

    private Double mValue = null;
    private Double mDef = null;

    /**
     * A null default makes the parameter mandatory; it always expects a value.
     */
    public DoubleParam(String name, Double defValue) {
        super(name, defValue == null, true);
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        // A value that is not a number throws NumberFormatException.
        mValue = Double.parseDouble(value);
    }

    @Override
    public double getDouble() {
        return mValue == null ? mDef : mValue;
    }
}
