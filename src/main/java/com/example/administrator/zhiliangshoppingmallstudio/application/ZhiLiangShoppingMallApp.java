/*
 * Sets up process-wide services when the application starts: shared preferences and one editor, a
 * Volley queue, Universal Image Loader with several display-option presets, a Glide URL loader,
 * location service and RongIM. Both HTTP clients and the image loaders send their URLs through
 * rewriteServerUrl. When the mall.server system property is set, that redirects every host to one
 * server. The other classes reach these objects through static fields and getters, which stay null
 * until onCreate has run.
 */
package com.example.administrator.zhiliangshoppingmallstudio.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.service.LocationService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;

/**
 * 全局Application：共享的SharedPreferences、Volley请求队列、图片加载配置
 */
public class ZhiLiangShoppingMallApp extends Application {

    /**
     * System property naming the server that every request goes to instead of the hosts written
     * in the code, e.g. "http://127.0.0.1:8090". Unset, URLs go out unchanged.
     */
    public static final String SERVER_PROPERTY = "mall.server";

    private static final String PREFERENCES_NAME = "zhiliang_shopping_mall";

    /**
     * This is the application context, stored statically so helpers such as CropHelper and
     * CropParams can reach it without being passed one.
     */
    private static Context context;
    private static RequestQueue volleyRequestQueue;

    public static SharedPreferences sharedPreferences;
    /**
     * A single editor is shared app-wide. Writers must still call commit or apply for changes to
     * persist.
     */
    public static SharedPreferences.Editor editor;

    public static ImageLoader nostra13ImageLoader;
    private static DisplayImageOptions nostra13DisplayImageOptions;
    private static DisplayImageOptions professorOptions;
    private static DisplayImageOptions mineOptions;
    private static DisplayImageOptions farmerOptions;
    private static DisplayImageOptions seePhotoDisplayImageOptions;
    public static DisplayImageOptions roundOptions;

    public static LocationService locationService;

    //专员id
    public static String commissionerid = "";
    /**
     * This is a global flag that other screens set and read. Nothing in this class changes it.
     */
    public static boolean industryInformationFragmentIsVisibleToUser = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is assigned first because the queue, image loader, Glide and location
        // service built below all take it.
        context = getApplicationContext();
        sharedPreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Volley's HurlStack calls the rewriter for each request, so every Volley URL can be
        // redirected without changing call sites.
        volleyRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewriteServerUrl(originalUrl);
            }
        }));
        // The image loader must be initialised before any adapter calls
        // getNostra13ImageLoader().displayImage.
        initImageLoader();
        // This replaces Glide's loader for GlideUrl streams, so Glide network loads also fetch
        // from the rewritten URL.
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new StreamModelLoader<GlideUrl>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // A new GlideUrl is built from the rewritten string, and HttpUrlFetcher
                        // then opens that address.
                        return new HttpUrlFetcher(new GlideUrl(rewriteServerUrl(model.toStringUrl())));
                    }
                };
            }

            // The factory holds no resources, so teardown has nothing to release.
            @Override
            public void teardown() {
            }
        });
        locationService = new LocationService(context);
        RongIM.init(this);
    }

    /**
     * Replaces the scheme and host of url with the server named by the mall.server setting (Volley,
     * Glide and Universal Image Loader requests, and the xUtils stand-ins, all pass through here),
     * keeping the path and query.
     */
    public static String rewriteServerUrl(String url) {
        // The property is read on every call, so setting or clearing it at runtime affects the
        // next request.
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property, or a null url, leaves the URL untouched.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        // A string without "://", such as a relative path, has no host to replace and is returned
        // unchanged.
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }

    /**
     * Only getStreamFromNetwork is overridden, so file, content and drawable URIs load as usual,
     * and only network URIs are rewritten.
     */
    private void initImageLoader() {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        return super.getStreamFromNetwork(rewriteServerUrl(imageUri), extra);
                    }
                }).build());
        nostra13ImageLoader = ImageLoader.getInstance();
        // Each preset shows its placeholder while loading, for an empty URI and on failure, and
        // caches in both memory and disk.
        nostra13DisplayImageOptions = options(R.drawable.activity_gray).build();
        professorOptions = options(R.drawable.league_heading).build();
        mineOptions = options(R.drawable.league_heading).build();
        farmerOptions = options(R.drawable.league_heading).build();
        // RoundedBitmapDisplayer(10) rounds the corners with a 10-pixel radius.
        roundOptions = options(R.drawable.activity_gray).displayer(new RoundedBitmapDisplayer(10)).build();
        // ImageScaleType.NONE keeps the full decoded size, for viewing a single photo.
        seePhotoDisplayImageOptions = options(R.drawable.activity_gray).imageScaleType(ImageScaleType.NONE).build();
    }

    /**
     * This returns a Builder rather than built options so each preset can add its own displayer or
     * scale type before build.
     */
    private static DisplayImageOptions.Builder options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    public static Context getContext() {
        return context;
    }

    public static RequestQueue getVolleyRequestQueue() {
        return volleyRequestQueue;
    }

    public static ImageLoader getNostra13ImageLoader() {
        return nostra13ImageLoader;
    }

    public static DisplayImageOptions getNostra13DisplayImageOptions() {
        return nostra13DisplayImageOptions;
    }

    public static DisplayImageOptions getProfessorOptions() {
        return professorOptions;
    }

    public static DisplayImageOptions getMineOptions() {
        return mineOptions;
    }

    public static DisplayImageOptions getFarmerOptions() {
        return farmerOptions;
    }

    public static DisplayImageOptions getSeePhptoDisplayImageOptions() {
        return seePhotoDisplayImageOptions;
    }
}
