/*
 * Wraps FileDownloader so that callers see just three outcomes: progress, completion and error are
 * forwarded to the DownloadListener, while pending, paused and warn are dropped. Each download
 * call builds and starts a new task. The singleton keeps no state of its own.
 */
package com.landatro.mobilemrb.common.pay;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Downloads a file to a path with FileDownloader (set up by MainApplication), reporting progress, the
 * end and failures on the main thread.
 */
public class DownloadHelper {

    public interface DownloadListener {
        void onError(BaseDownloadTask task, Throwable e);

        void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onCompleted(BaseDownloadTask task);
    }

    private static DownloadHelper instance;

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    private DownloadHelper() {
    }

    /**
     * The listener must not be null, because every forwarded callback calls it without a check.
     */
    public void download(String url, String path, final DownloadListener listener) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    // Sizes arrive as ints straight from FileDownloader. For example, 512 of 2048
                    // bytes is 25 percent.
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        listener.onProgress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        listener.onCompleted(task);
                    }

                    // A paused task reports nothing, so a caller that waits only for onCompleted
                    // or onError never hears about it.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        listener.onError(task, e);
                    }

                    // Warnings are also dropped without any callback to the listener.
                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }
}
