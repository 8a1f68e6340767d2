package pelraria;

/**
 * Special param that does not retrieve from sub-string
 * because it has no value.
 */
public class NoValueParam extends ParamBase {
    public NoValueParam(String name) {
        // Never mandatory and takes no value; getBool reports whether it appeared.
        super(name, false, false);
    }

    @Override
    public boolean getBool() throws Exception {
        return mFound;
    }
}
