/*
 * Holds a comma-separated list of strings, each of which must wholly match mRegex; without a
 * default it is mandatory.
 */
package pelraria;

import java.util.regex.Pattern;

/**
 * Class that parses and stores an array of string parameters
 */
public class StringArrayParam extends ParamBase {

    private String[] mValue = null;
    private String mRegex = null;
    private String[] mDef = null;

    public StringArrayParam(String name, String regex, String[] defValue) {
        super(name, defValue == null, true);
        mRegex = regex;
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        String[] sp = value.split(",");
        // Check each element complies
        for (String v : sp) {
            if (!Pattern.matches(mRegex, v)) {
                throw new Exception("Error parsing param: " + mName);
            }
        }
        // Assigned only after every element passes, so a rejected value keeps the earlier one;
        // with regex [a-z]+, a,b gives {a, b}.
        mValue = sp;
    }

    @Override
    public String[] getStringArray() {
        return mValue == null ? mDef : mValue;
    }
}
