package pelraria;

/**
 * Class that parses and stores an integer parameter
 */
public class IntParam extends ParamBase {

    private Integer mValue = null;
    private Integer mDef = null;

    /**
     * A null default makes the parameter mandatory; it always expects a value.
     */
    public IntParam(String name, Integer defValue) {
        super(name, defValue == null, true);
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        // A value that is not an int throws NumberFormatException.
        mValue = Integer.parseInt(value);
    }

    @Override
    public int getInt() {
        return mValue == null ? mDef : mValue;
    }
}
