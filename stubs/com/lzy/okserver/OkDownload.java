// Stand-in for OkGo 3 okserver (not served by any registry): download folder and tasks by tag.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public String getFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static DownloadTask request(String tag, GetRequest<File> request) {
        // Always replaces any task held under the tag; OkDownload returns the existing one
        // instead.
        DownloadTask task = new DownloadTask(tag, request);
        TASKS.put(tag, task);
        return task;
    }

    public static DownloadTask restore(Progress progress) {
        DownloadTask task = TASKS.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            TASKS.put(progress.tag, task);
        }
        return task;
    }

    public void pauseAll() {
        for (DownloadTask task : TASKS.values()) {
            task.pause();
        }
    }
}
