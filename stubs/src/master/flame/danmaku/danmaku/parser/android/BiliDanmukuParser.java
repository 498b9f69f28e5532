// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): the parser of the comments XML
// <i>...<d p="time,type,size,color,...">text</d>...</i> that the bili loader read into a DOM
// Document. time is in seconds, size in text units (scaled by the screen density), color a
// decimal RGB value. Entries whose p attribute lacks these four numbers are skipped.
package master.flame.danmaku.danmaku.parser.android;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class BiliDanmukuParser extends BaseDanmakuParser {
    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        Object data = mDataSource == null ? null : mDataSource.data();
        if (!(data instanceof Document)) {
            return result;
        }
        float density = getDisplayer().getDensity();
        NodeList items = ((Document) data).getElementsByTagName("d");
        for (int i = 0; i < items.getLength(); i++) {
            Element element = (Element) items.item(i);
            String[] p = element.getAttribute("p").split(",");
            try {
                BaseDanmaku item = new BaseDanmaku(Integer.parseInt(p[1].trim()));
                item.time = (long) (Float.parseFloat(p[0].trim()) * 1000);
                item.textSize = Float.parseFloat(p[2].trim()) * (density - 0.6f);
                item.textColor = (int) (Long.parseLong(p[3].trim()) | 0xFF000000L);
                item.text = element.getTextContent();
                result.addItem(item);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                // not a comment entry this parser understands
            }
        }
        return result;
    }
}
