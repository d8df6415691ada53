// Stand-in for OkGo 3 okserver (not served by any registry): downloads one URL to folder/fileName on a single background thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OkDownload");
        t.setDaemon(true);
        return t;
    });

    public final Progress progress;
    private final GetRequest<File> request;
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    // Bumped by start() and pause(); a running loop stops once it no longer matches.
    private volatile int run;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = OkGo.get(progress.url);
    }

    /**
     * Stored but unused: tasks run one at a time in start order, while OkDownload orders its pool
     * by priority.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /**
     * Kept only in memory for this process, where OkDownload writes the progress to its database.
     */
    public DownloadTask save() {
        DownloadManager.getInstance().put(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        boolean resume = progress.status == Progress.PAUSE;
        progress.status = Progress.WAITING;
        save();
        int id = ++run;
        EXECUTOR.execute(() -> download(id, resume));
    }

    public void pause() {
        run++;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    private void download(int id, boolean resume) {
        Progress p = progress;
        if (id != run) {
            return;
        }
        // A null fileName throws here; OkDownload would take a name from the response instead.
        File file = new File(p.folder, p.fileName);
        p.filePath = file.getAbsolutePath();
        long offset = resume && file.exists() && file.length() >= p.currentSize ? p.currentSize : 0;
        p.status = Progress.LOADING;
        post(l -> l.onStart(p));
        Request req = request.buildRequest();
        if (offset > 0) {
            req = req.newBuilder().header("Range", "bytes=" + offset + "-").build();
        }
        try (Response r = OkGo.getInstance().getOkHttpClient().newCall(req).execute();
                RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            if (r.code() != 206) {
                offset = 0;
            }
            out.setLength(offset);
            out.seek(offset);
            long length = r.body().contentLength();
            p.totalSize = length < 0 ? -1 : offset + length;
            p.currentSize = offset;
            InputStream in = r.body().byteStream();
            byte[] buf = new byte[8192];
            int n;
            while (id == run && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                p.currentSize += n;
                p.fraction = p.totalSize > 0 ? (float) p.currentSize / p.totalSize : 0;
                // Posts on every buffer read, while OkDownload limits progress callbacks to a
                // fixed refresh interval.
                post(l -> l.onProgress(p));
            }
        } catch (Exception e) {
            if (id == run) {
                p.status = Progress.ERROR;
                post(l -> l.onError(p));
            }
            return;
        }
        if (id != run) {
            return;
        }
        p.totalSize = p.currentSize;
        p.fraction = 1;
        p.status = Progress.FINISH;
        post(l -> l.onFinish(file, p));
    }

    private void post(Consumer<DownloadListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener l : listeners.values()) {
                call.accept(l);
            }
        });
    }
}
