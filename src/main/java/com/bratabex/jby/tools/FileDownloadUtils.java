/*
 * Offers one lazily created instance whose startDownLoadFileSingle builds a FileDownloader task
 * for one url and target path, attaches a listener and starts it. The listener forwards only
 * progress, completion and error to the caller's FileDownLoaderCallBack; pending, paused and warn
 * events are dropped and reach the caller in no form.
 */
package com.bratabex.jby.tools;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 单文件下载: 用 FileDownloader 把 url 下载到 path, 进度、完成和出错交给回调(在主线程)。
 * 使用前须调用 FileDownloader.setupOnApplicationOnCreate(application)。
 */
public class FileDownloadUtils {

    private static FileDownloadUtils instance;

    public interface FileDownLoaderCallBack {
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void downLoadCompleted(BaseDownloadTask task);

        void downLoadError(BaseDownloadTask task, Throwable e);
    }

    private FileDownloadUtils() {
    }

    public static synchronized FileDownloadUtils getInstance() {
        if (instance == null) {
            instance = new FileDownloadUtils();
        }
        return instance;
    }

    /**
     * Each call creates and starts a new task and keeps no handle to it, so the task is reachable
     * only through the callback arguments.
     */
    public void startDownLoadFileSingle(String url, String path, final FileDownLoaderCallBack callBack) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Both counts are ints; a percentage is soFarBytes * 100L / totalBytes, e.g. 512
                // of 2048 bytes gives 25.
                callBack.downLoadProgress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                callBack.downLoadCompleted(task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callBack.downLoadError(task, e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }
}
