/*
 * Queues file downloads through the system DownloadManager into a VivoBee/downloads folder on
 * external storage and reports the finished ones to a single listener. getSingleton creates the
 * shared instance, which registers a completion receiver on the application context.
 * startDownloading enqueues a request and records its id in itemsQueue, and rbDownLoad matches
 * completion broadcasts against that queue before calling OnDownloadFinshListen with the title and
 * local path. onDestroy unregisters the receiver and drops the instance, so the next getSingleton
 * builds a fresh one.
 */
package com.app.vivobee1.PlanAndVas;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class DownloadHelper {
    private static final String DOWNLOAD_PATH = "/VivoBee/downloads/";
    private static DownloadHelper downloadHelper = null;
    private DownloadManager mDownloadManager = null;
    private File fileDir = null;
    /**
     * Ids enqueued by this instance and not yet seen complete; isExistId removes an id when its
     * broadcast arrives, and isDownloading queries only these ids.
     */
    ArrayList<Long> itemsQueue = null;
    private OnDownloadFinshListen onDownloadFinshListen = null;

    private DownloadHelper(Context context) {
        String apkPath = Environment.getExternalStorageDirectory().toString() + DOWNLOAD_PATH;
        fileDir = new File(apkPath);
        // The application context is used so that onDestroy can unregister the receiver through
        // any caller's context.
        context = context.getApplicationContext();
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(rbDownLoad, filter);
        itemsQueue = new ArrayList<>();
    }

    public static DownloadHelper getSingleton(Context context) {
        if (downloadHelper == null)
            downloadHelper = new DownloadHelper(context);
        return downloadHelper;
    }

    public void onDestroy(Context context) {
        // A call on an instance that is no longer the shared one returns early, so a receiver is
        // never unregistered twice.
        if (downloadHelper != this) return;
        context.getApplicationContext().unregisterReceiver(rbDownLoad);
        downloadHelper = null;
    }

    /**
     * Creates the folder if needed and returns the path under it; the file itself may not exist
     * yet.
     */
    public String getFilePath(String fileName) {
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return new File(fileDir, fileName).toString();
    }

    /**
     * Returns true when the file already exists and is not still being downloaded here, and then no
     * download or callback happens. Returns false once queued or while the same file is still
     * downloading; the result then arrives through OnDownloadFinshListen.
     */
    public boolean startDownloading(String url, String mime, String filename) {
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        final File apkFile = new File(fileDir, filename);
        if (apkFile.exists()) {
            // An existing file counts as finished only when none of this instance's pending,
            // running or paused downloads carries the same title, which is the filename set below.
            return !isDownloading(filename);
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // These request settings are applied only from API 24 (N) on; older versions keep
        // DownloadManager defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setTitle(filename);
        request.setMimeType(mime);
        request.setDestinationUri(Uri.fromFile(apkFile));
        long downloadId = mDownloadManager.enqueue(request);
        itemsQueue.add(downloadId);
        return false;
    }

    BroadcastReceiver rbDownLoad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Ids not started here, or 0 when the extra is missing, are ignored; a matched id
                // leaves the queue even if the download failed, and only a successful status
                // reaches the listener.
                long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (!isExistId(completeDownLoadId)) return;
                Cursor c = null;
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completeDownLoadId);
                try {
                    c = mDownloadManager.query(query);
                    if (c != null && c.getCount() >= 1) {
                        c.moveToFirst();
                        int type = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (DownloadManager.STATUS_SUCCESSFUL == type) {
                            String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                            // COLUMN_LOCAL_URI holds a file URI; getPath turns it into a
                            // filesystem path for the listener.
                            String path = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                            if (onDownloadFinshListen != null)
                                onDownloadFinshListen.downloadFinsh(title, path);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    };

    /**
     * Removes the first match, so each completion is reported at most once.
     */
    private boolean isExistId(long downloadId) {
        for (int i = 0; i < itemsQueue.size(); i++) {
            if (downloadId == itemsQueue.get(i)) {
                itemsQueue.remove(i);
                return true;
            }
        }
        return false;
    }

    private boolean isDownloading(String filename) {
        if (itemsQueue.isEmpty()) return false;
        long[] ids = new long[itemsQueue.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = itemsQueue.get(i);
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(ids);
        // The status constants are bit flags, so OR-ing them matches any of the three states; the
        // cursor is closed on every path below.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                | DownloadManager.STATUS_PAUSED);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            while (c != null && c.moveToNext()) {
                if (filename.equals(c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)))) {
                    return true;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    public void setOnDownloadFinshListen(OnDownloadFinshListen onDownloadFinshListen) {
        this.onDownloadFinshListen = onDownloadFinshListen;
    }

    /**
     * After this, completions still leave the queue but nothing is reported.
     */
    public void clearDownloadFinshListen() {
        this.onDownloadFinshListen = null;
    }

    public interface OnDownloadFinshListen {
        void downloadFinsh(String title, String path);
    }
}
