// Stand-in for the ad SDK downloader's handler type: it is bound to its service.
package com.ss.android.socialbase.downloader.downloader;

import java.lang.ref.WeakReference;

public interface IDownloadServiceHandler {
    void register(WeakReference<DownloadService> service);
}
