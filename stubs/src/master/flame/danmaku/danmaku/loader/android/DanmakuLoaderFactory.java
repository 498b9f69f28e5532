// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): makes the loader for a comments format. Only
// TAG_BILI exists: its loader parses the XML stream with the platform's DOM parser (javax.xml),
// closes the stream, and hands the Document to BiliDanmukuParser; unreadable XML throws
// IllegalDataException and leaves no data source.
package master.flame.danmaku.danmaku.loader.android;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.util.IOUtils;

public class DanmakuLoaderFactory {
    public static String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private IDataSource<Document> dataSource;

            @Override
            public void load(InputStream in) throws IllegalDataException {
                dataSource = null;
                try {
                    final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    dataSource = new IDataSource<Document>() {
                        @Override
                        public Document data() {
                            return document;
                        }
                    };
                } catch (ParserConfigurationException | SAXException | IOException | IllegalArgumentException e) {
                    throw new IllegalDataException(e);
                } finally {
                    IOUtils.closeQuietly(in);
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                return dataSource;
            }
        };
    }
}
