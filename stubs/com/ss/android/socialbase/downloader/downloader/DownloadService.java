// Stand-in for the ad SDK downloader's service base: a plain Service holding the download handler.
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    protected IDownloadServiceHandler downloadHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
