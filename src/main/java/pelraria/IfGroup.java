/*
 * Group whose member parameters are matched only after its value-less condition parameter has been
 * seen. Matching the condition activates the group and makes the condition the current parameter,
 * so later marking and value checks go to it.
 */
package pelraria;

/**
 * Special group that contains dependent param
 */
public class IfGroup extends ParamGroup {

    /**
     * Stays true once the condition name has matched; dependent names are ignored until then.
     */
    boolean mActivated = false;
    protected IParam mConditionParam;

    public IfGroup(String conditionParamName, IParam[] params) {
        super(params);
        mConditionParam = new NoValueParam(conditionParamName);
    }

    @Override
    public boolean CompareName(String name) {
        // Do not check dependent parameters unless
        // Condition param matches
        if (mConditionParam.CompareName(name)) {
            // Activate the group
            mActivated = true;
            mCurrentParam = mConditionParam;
            return true;
        }
        // Return early
        if (!mActivated) return false;
        // Otherwise check params
        return super.CompareName(name);
    }

    @Override
    public void MarkAsFound() throws Exception {
        if (mCurrentParam != null) {
            mCurrentParam.MarkAsFound();
        } else {
            throw new Exception();
        }
    }

    @Override
    public boolean ValueRequired() throws Exception {
        if (mCurrentParam != null) {
            return mCurrentParam.ValueRequired();
        } else {
            throw new Exception();
        }
    }

    @Override
    public boolean IsMandatory() {
        // Before activation only the condition counts, and a NoValueParam is built as optional.
        if (!mActivated) return mConditionParam.IsMandatory();
        return super.IsMandatory();
    }

    @Override
    public boolean IsFound() {
        // A missing condition reports not found, since its NoValueParam is never mandatory.
        if (!mConditionParam.IsFound()) return mConditionParam.IsMandatory();
        return super.IsFound();
    }
}
