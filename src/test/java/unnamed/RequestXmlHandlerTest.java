/*
 * Parses a small request list with SAX and expects one RequestItem per request element, with
 * typeID and className taken from its children whether they share one line or sit on indented
 * lines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/** The request list XML read with a SAX parser. */
public class RequestXmlHandlerTest {
    @Test
    public void givesARequestItemPerRequestElement() throws Exception {
        String xml = "<requests>\n"
                + "  <request><typeID>1</typeID><className>unnamed.RankListTask</className></request>\n"
                + "  <request>\n    <typeID>2</typeID>\n    <className>unnamed.RankSubmitter</className>\n  </request>\n"
                + "  <typeID>9</typeID>\n"
                + "</requests>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        RequestXmlHandler handler = new RequestXmlHandler();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
        ArrayList results = handler.getResults();
        assertEquals(2, results.size());
        assertEquals("1", ((RequestItem) results.get(0)).typeID);
        assertEquals("unnamed.RankListTask", ((RequestItem) results.get(0)).className);
        // The values compare exactly, so whitespace from the indented request must not leak into
        // them.
        assertEquals("2", ((RequestItem) results.get(1)).typeID);
        assertEquals("unnamed.RankSubmitter", ((RequestItem) results.get(1)).className);
    }
}
