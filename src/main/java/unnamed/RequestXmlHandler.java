/*
 * SAX handler that turns each request element into a RequestItem holding the text of its typeID
 * and className children. startElement opens an item and tracks the current element name,
 * characters appends text to the matching field, and endElement stores the item in results.
 * results is created in startDocument, so getResults returns null until parsing starts.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RequestXmlHandler extends DefaultHandler {
    private final String TYPE_ID_TAG = "typeID";
    private final String CLASS_NAME_TAG = "className";
    private final String REQUEST_TAG = "request";
    private RequestItem currentRequest = null;
    private ArrayList results;
    private String currentElement;

    public ArrayList getResults() {
        return results;
    }

    @Override
    public void startDocument() {
        results = new ArrayList();
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startElement(String nsURI, String localName, String qName, Attributes atts) {
        // Elements named request inside an open item do not start a new one; the outer item stays
        // current until its end tag.
        if (currentRequest == null && REQUEST_TAG.equals(localName)) {
            currentRequest = new RequestItem();
        }

        currentElement = localName;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (currentRequest != null) {
            if (TYPE_ID_TAG.equals(currentElement)) {
                // SAX may split one text node over several characters calls, so the text is
                // appended rather than assigned; for example, chunks "1" and "2" give "12".
                currentRequest.typeID = (currentRequest.typeID == null ? "" : currentRequest.typeID) + new String(ch, start, length);
            } else if (CLASS_NAME_TAG.equals(currentElement)) {
                currentRequest.className = (currentRequest.className == null ? "" : currentRequest.className) + new String(ch, start, length);
            }
        }
    }

    @Override
    public void endElement(String uriArg, String localNameArg, String nameArg) {
        if (currentRequest != null && REQUEST_TAG.equals(localNameArg)) {
            results.add(currentRequest);
            currentRequest = null;
        }
        // Clearing the name means whitespace between tags is not appended to a field.
        currentElement = null;
    }
}
