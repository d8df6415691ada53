// Stand-in for OkGo 3 (not served by any registry): download progress by tag, in memory for the process lifetime.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Progress> map = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Progress get(String tag) {
        return map.get(tag);
    }

    public void put(Progress progress) {
        map.put(progress.tag, progress);
    }
}
