// Stand-in for the ad SDK downloader's handler used in its own process: it only holds its service.
package com.ss.android.socialbase.downloader.downloader;

import java.lang.ref.WeakReference;

public class IndependentServiceImpl implements IDownloadServiceHandler {
    private WeakReference<DownloadService> service;

    @Override
    public void register(WeakReference<DownloadService> service) {
        this.service = service;
    }

    public DownloadService getService() {
        return service == null ? null : service.get();
    }
}
