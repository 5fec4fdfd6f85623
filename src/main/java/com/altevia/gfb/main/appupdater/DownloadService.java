/*
 * Runs one DownloadManager download into the app's external Downloads folder and reports on it
 * through LocalBroadcastManager. onStartCommand checks storage and the URL, deletes any old file
 * with the same name and enqueues the request. A ContentObserver on the downloads provider queries
 * this downloadId on each change and passes a DownloadStatus to ProgressHandler, which checks free
 * space and broadcasts a percentage. The system completion broadcast is relayed locally and stops
 * the service. Storage failures broadcast an error action, remove the download and stop. Listeners
 * attach with registerDownloadReceiver and detach with the same receiver.
 */
package com.altevia.gfb.main.appupdater;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.altevia.utils.ChineseCharUtils;

import java.io.File;

/**
 * 后台下载服务
 */

public class DownloadService extends Service {

    /**
     * Only DownloadObserver sends this code and only ProgressHandler handles it;
     * notifyStorageError and onDestroy drop pending ones.
     */
    private static final int MSG_DOWNLOAD_PROGRESS = 743;

    /**
     * Stays 0 until enqueue; onStartCommand reads 0 as "this instance has started nothing yet".
     */
    private long downloadId;

    /**
     * Set on each start from the Downloads directory and the requested name, then deleted before
     * the new request is enqueued.
     */
    private static File targetFile; //目标文件

    private DownloadManager downloadManager;

    private ProgressHandler progressHandler;

    private ContentObserver observer;

    private BroadcastReceiver completionReceiver;

    private String url;

    private String fileName;

    private int visibility;

    /**
     * onStartCommand reads these same three extra keys back, so starting the service through this
     * method keeps them in step.
     */
    public static Intent createIntent(Context context, String url, String fileName, int visibility) {
        return new Intent(context, DownloadService.class)
                .putExtra("url", url)
                .putExtra("fileName", fileName)
                .putExtra("notifyVisibility", visibility);
    }

    /**
     * 注册广播接收*/
    public static void registerDownloadReceiver(Context context, BroadcastReceiver receiver){
        // The DOWNLOAD_COMPLETE caught here is the local copy relayed by CompletionReceiver, not
        // the system broadcast itself.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.apass.download.progress");
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        filter.addAction("com.apass.download.storage.error");
        instance.registerReceiver(receiver, filter);
    }

    /**
     * 反注册广播接收*/
    public static void unregisterDownloadReceiver(Context context, BroadcastReceiver receiver){
        // Must be given the same receiver instance that was registered.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        instance.unregisterReceiver(receiver);
    }

    /**
     * 是否存在下载 by url
     * @param context
     * @param url
     * @return true，若文件正在被下载
     */
    public static boolean isDownloading(Context context, String url) {
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING);
        Cursor cursor = downloadManager.query(query);
        if(cursor == null) return false;
        // Only the first running row is compared. With A and B both running and A listed first,
        // isDownloading(B) returns false.
        if(cursor.moveToFirst()) {
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            cursor.close();

           // TextUtils.equals treats two nulls as equal, so a null url matches a row whose URI is
           // null.
           return TextUtils.equals(url,uri);
        }
        cursor.close();
        return false;
    }



    /**
     * Returns null when external storage is unavailable; otherwise it gives the same path that
     * onStartCommand downloads to.
     */
    static File getDownloadFile(Context context, String fileName){
        File externalFilesDirs = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        return externalFilesDirs == null ? null : new File(externalFilesDirs, fileName);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is used only through startService with createIntent.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        progressHandler = new ProgressHandler(this);
        observer = new DownloadObserver(progressHandler);
        completionReceiver = new CompletionReceiver();
        // Registration happens before the first onStartCommand, so progress from the first
        // enqueued download is observed.
        registerObservers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if(!isExternalStorageMounted() || externalFilesDir == null) {
            notifyStorageError();
            return START_NOT_STICKY;
        }

        url = intent.getStringExtra("url");
        // An instance with no download of its own stops when the URL is already running. One
        // already tracking a download keeps running.
        if(isDownloading(this, url)){
            if(downloadId == 0) stopSelf();
            return START_NOT_STICKY;
        }
        fileName = intent.getStringExtra("fileName");
        // Defaults to VISIBILITY_HIDDEN when the caller gave no visibility.
        visibility = intent.getIntExtra("notifyVisibility", DownloadManager.Request.VISIBILITY_HIDDEN);
        // Same directory and name as the request destination set below, so targetFile points at
        // the file being downloaded.
        targetFile = new File(externalFilesDir, fileName);
        // Runs before URL validation, so a rejected URL still deletes an existing file of that
        // name.
        deleteExistingFile();

        if(!ChineseCharUtils.isUrl(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);

        request.setNotificationVisibility(visibility);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);

        request.setVisibleInDownloadsUi(false);

        // queryProgress filters on this id, so progress reports begin only after it is set.
        downloadId = downloadManager.enqueue(request);

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();
        // Drops queued progress messages so nothing is broadcast after the service is gone.
        progressHandler.removeCallbacksAndMessages(null);
    }

    long getDownloadId() {
        return downloadId;
    }

    DownloadManager getDownloadManager() {
        return downloadManager;
    }

    private void deleteExistingFile() {
        if(targetFile.exists() && targetFile.isFile()) targetFile.delete();
    }

    private void registerObservers() {
        // notifyForDescendants is true, so changes to individual download rows under this URI also
        // trigger onChange.
        if(observer != null)
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(completionReceiver, filter);
    }

    private void unregisterObservers() {
        if(observer != null)
        getContentResolver().unregisterContentObserver(observer);
        // Matches the registerReceiver in onCreate; onDestroy is its only caller.
        unregisterReceiver(completionReceiver);
    }



    /**
     * Created with the no-argument Handler constructor in onCreate, so it handles messages on the
     * thread that created the service.
     */
    private static final class ProgressHandler extends Handler {

        private DownloadService service;

        /**
         * One intent is reused for every progress broadcast and also for notifyStorageError's
         * broadcast.
         */
        private Intent progressIntent = new Intent();

        ProgressHandler(DownloadService service) {
            this.service = service;
            progressIntent.setAction("com.apass.download.progress");
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS:
                    DownloadStatus downloadStatus = (DownloadStatus) msg.obj;
                    // COLUMN_TOTAL_SIZE_BYTES is -1 while the size is unknown, and -1 always
                    // passes hasEnoughSpace.
                    if (!service.isExternalStorageMounted() || !service.hasEnoughSpace(downloadStatus.totalSize)) {
                        service.notifyStorageError();
                        return;
                    }
                    // Skips both unknown (-1) and zero sizes, which also prevents division by
                    // zero.
                    if (downloadStatus.totalSize > 0) {
                        // Integer math: 512 of 2048 bytes gives 51200 / 2048 = 25; bytesSoFar *
                        // 100 is computed as long.
                        int progress = (int) ((long) downloadStatus.bytesSoFar * 100 / downloadStatus.totalSize);
                        progressIntent.putExtra("progress", progress);
                        LocalBroadcastManager.getInstance(service).sendBroadcast(progressIntent);
                    }
                    break;
            }
        }
    }

    /**
     * Order: broadcast the error, remove the download, stop the service, then clear queued
     * progress so none follows the error.
     */
    private void notifyStorageError() {
        progressHandler.progressIntent.setAction("com.apass.download.storage.error");
        LocalBroadcastManager.getInstance(this).sendBroadcast(progressHandler.progressIntent);
        getDownloadManager().remove(getDownloadId());
        stopSelf();
        progressHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
    }

    private boolean isExternalStorageMounted() {
        return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }

    /**
     * The int size is widened to long for the comparison, so 0 and negative sizes always count as
     * fitting.
     */
    private boolean hasEnoughSpace(int size) {
        return size <= getAvailableSpace();
    }

    private long getAvailableSpace() {
        // Example: 4096-byte blocks with 250000 available gives 1,024,000,000 bytes.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        long freeBlocks = statFs.getAvailableBlocks();
        Log.i("Download",String.format("free space size %s M(format)", Formatter.formatFileSize(this, blockSize * freeBlocks)));
        return blockSize * freeBlocks;
    }

    /**
     * An inner class so it can call the service's stopSelf.
     */
    private class CompletionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, intent.getAction())) {
                // The intent is forwarded unchanged, so local receivers get its EXTRA_DOWNLOAD_ID.
                LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
                stopSelf();
            }
        }
    }

    private static class DownloadStatus {
        int bytesSoFar; //已下载大小
        int totalSize; //总的大小
        int status; //下载状态

        @Override
        public String toString() {
            return String.format(" bytesSoFar = %s, tatalSize = %s, status = %s ",bytesSoFar, totalSize, status);
        }
    }

    private final class DownloadObserver extends ContentObserver {

        private Handler handler;

        DownloadObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            // The query runs inside onChange and its result travels as msg.obj, so handleMessage
            // never touches the cursor.
            handler.sendMessage(handler.obtainMessage(MSG_DOWNLOAD_PROGRESS, queryProgress()));
        }

        private DownloadStatus queryProgress() {
            DownloadStatus status = new DownloadStatus();
            // With downloadId still 0 or the row gone, no row matches and every field stays 0. The
            // handler then passes the space check but broadcasts nothing, because totalSize is 0.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if(cursor != null && cursor.moveToFirst()) {
                    status.bytesSoFar = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    status.totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    status.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            }finally {
                // Closed in finally so a missing column from getColumnIndexOrThrow does not leak
                // the cursor.
                if(cursor != null) cursor.close();
            }

            return status;
        }
    }


}
