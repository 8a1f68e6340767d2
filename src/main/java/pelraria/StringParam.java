package pelraria;

import java.util.regex.Pattern;

/**
 * Class that parses and stores a string parameter
 */
public class StringParam extends ParamBase {

    private String mValue = null;
    private String mRegex = null;
    private String mDef = null;

    public StringParam(String name, String regex, String defValue) {
        super(name, defValue == null, true);
        mRegex = regex;
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        // The value must match the whole regex.
        if (!Pattern.matches(mRegex, value)) {
            throw new Exception("Error parsing param: " + mName);
        }
        mValue = value;
    }

    @Override
    public String getString() {
        return mValue == null ? mDef : mValue;
    }
}
