package pelraria;

/**
 * Class to store a set of mandatory or optional parameters
 * One of which should be provided
 */
public class OrGroup extends ParamGroup {

    public OrGroup(IParam[] params) {
        super(params);
    }

    @Override
    public boolean CompareName(String name) {
        // One match drops the alternatives, so their names stop matching and are no longer
        // checked.
        if (super.CompareName(name)) {
            // Keep only the current param as the only one
            mParams = new IParam[1];
            mParams[0] = mCurrentParam;
            return true;
        }
        return false;
    }
}
