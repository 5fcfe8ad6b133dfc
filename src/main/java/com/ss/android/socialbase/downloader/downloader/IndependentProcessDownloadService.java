/*
 * A download service that, when created, registers itself with DownloadComponents, registers an
 * IndependentServiceImpl if none is current, then creates a handler and binds it back to this
 * service.
 */
package com.ss.android.socialbase.downloader.downloader;

import java.lang.ref.WeakReference;

public class IndependentProcessDownloadService extends DownloadService {

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 将当前服务注册到下载组件
        DownloadComponents.register(this);
        
        // 尚未设置当前实现时，使用IndependentServiceImpl
        if (DownloadComponents.getCurrent() == null) {
            DownloadComponents.register(new IndependentServiceImpl());
        }
        
        // 获取下载处理器并绑定当前服务
        downloadHandler = DownloadComponents.create();
        // The weak reference lets the handler reach the service without preventing the service
        // from being garbage collected.
        downloadHandler.register(new WeakReference<>(this));
    }
    
}
