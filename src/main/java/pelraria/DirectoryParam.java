/*
 * Holds a directory-path parameter, accepted only if the path exists and is a directory at parse
 * time; without a default it is mandatory, and getString falls back to the default.
 */
package pelraria;

import java.io.File;

/**
 * Class that parses and stores a directory parameter
 */
public class DirectoryParam extends ParamBase {
    private String mValue = null;
    private String mDef = null;

    public DirectoryParam(String name, String defValue) {
        super(name, defValue == null, true);
        mDef = defValue;
    }

    @Override
    public void ParseValue(String value) throws Exception {
        File f = new File(value);
        if (f.exists() && f.isDirectory()) {
            mValue = value;
        } else {
            throw new Exception("Error parsing param: " + mName);
        }
    }

    @Override
    public String getString() {
        return mValue == null ? mDef : mValue;
    }
}
