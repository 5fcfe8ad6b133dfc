/*
 * Checks under Robolectric that creating the downloader's independent-process service registers it
 * as the current service, and that the handler registered as current is an IndependentServiceImpl
 * bound to that same instance.
 */
package com.talvalia.myviocetranslate;

import static org.junit.Assert.assertSame;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.IndependentServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Test
    public void creatingTheServiceRegistersItAndBindsItsHandler() {
        IndependentProcessDownloadService service = Robolectric.buildService(IndependentProcessDownloadService.class).create().get();
        assertSame(service, DownloadComponents.getService());
        // The cast fails the test if the current handler is of any other kind.
        IndependentServiceImpl handler = (IndependentServiceImpl) DownloadComponents.getCurrent();
        assertSame(service, handler.getService());
    }
}
