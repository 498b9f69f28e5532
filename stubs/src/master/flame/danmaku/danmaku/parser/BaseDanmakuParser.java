// Stand-in for DanmakuFlameMaster 0.4 (master.flame.danmaku, not served by any registry): base of the parsers. load() takes the loader's
// data; the comments are parsed once, on first use by the view (getDanmakus()).
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
    private static final IDisplayer DISPLAYER = new IDisplayer() {
        @Override
        public float getDensity() {
            return Resources.getSystem().getDisplayMetrics().density;
        }
    };

    protected IDataSource<?> mDataSource;
    private IDanmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        danmakus = null;
        return this;
    }

    protected abstract IDanmakus parse();

    public IDisplayer getDisplayer() {
        return DISPLAYER;
    }

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
