/*
 * Plain holder for the typeID and className text of one request element, filled by
 * RequestXmlHandler.
 */
package unnamed;

public class RequestItem {
    public String typeID;
    public String className;
}
