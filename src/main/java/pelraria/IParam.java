/*
 * Contract shared by single parameters and groups: a name is matched with CompareName, then marked
 * found and, if ValueRequired, parsed; the typed getters read the stored result.
 */
package pelraria;

/**
 * Internal parser interface
 */
public interface IParam {
    void ParseValue(String value) throws Exception;

    boolean CompareName(String name);

    void MarkAsFound() throws Exception;

    boolean ValueRequired() throws Exception;

    boolean IsMandatory();

    boolean IsFound();

    String getString() throws Exception;

    int getInt() throws Exception;

    boolean getBool() throws Exception;

    double getDouble() throws Exception;

    String[] getStringArray() throws Exception;

    int[] getIntArray() throws Exception;

    double[] getDoubleArray() throws Exception;
}
