// Stand-in for the ad SDK downloader's registry: the running service and the current handler.
package com.ss.android.socialbase.downloader.downloader;

public final class DownloadComponents {
    private static DownloadService service;
    private static IDownloadServiceHandler current;

    private DownloadComponents() {
    }

    public static void register(DownloadService downloadService) {
        service = downloadService;
    }

    public static void register(IDownloadServiceHandler handler) {
        current = handler;
    }

    public static DownloadService getService() {
        return service;
    }

    public static IDownloadServiceHandler getCurrent() {
        return current;
    }

    /** The handler for the registered service: the current implementation. */
    public static IDownloadServiceHandler create() {
        return current;
    }
}
