/*
 * Holds a boolean parameter parsed from a command-line string; without a default it is mandatory,
 * and until a value is parsed getBool reports the default.
 */
package pelraria;

import java.util.regex.Pattern;

/**
 * Class that parses and stores a bool parameter
 */
public class BoolParam extends ParamBase {

    private Boolean mValue = null;
    private Boolean mDef = null;

    public BoolParam(String name, Boolean defValue) {
        super(name, defValue == null, true);
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        // Whole-string, case-sensitive match: TRUE or yes throws.
        if (Pattern.matches("true|false", value)) {
            mValue = Boolean.parseBoolean(value);
        } else {
            throw new Exception("Error parsing param: " + mName);
        }
    }

    @Override
    public boolean getBool() {
        return mValue == null ? mDef : mValue;
    }
}
