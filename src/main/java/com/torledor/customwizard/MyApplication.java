/*
 * Sets up app-wide services once per process. It keeps the application context in a static field
 * for code that has no Context of its own, configures the shared image loader, starts push
 * messaging and registers the network receiver.
 */
package com.torledor.customwizard;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torledor.customwizard.receiver.NetBroadcastReceiver;
import com.torledor.customwizard.util.AppUtil;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getContext returns null until the Application has been created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Configures the singleton loader only when nothing has initialised it yet.
        if (!ImageLoader.getInstance().isInited()) {
            // LIFO processing loads the most recently requested images first, such as rows just
            // scrolled into view. Loader threads run two steps below normal priority, and disk
            // cache files are named by an MD5 of the image URI.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(AppUtil.getNormalImageOptions())
                    .build();
            ImageLoader.getInstance().init(config);
        }
        JPushInterface.init(this);
        // Connectivity broadcasts reach only receivers registered at run time.
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
