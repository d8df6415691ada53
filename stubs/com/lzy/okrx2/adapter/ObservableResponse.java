// Stand-in for OkGo 3 okrx2 (not served by any registry): runs a request as an Observable.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import io.reactivex.Observable;

public class ObservableResponse<T> {
    public Observable<Response<T>> adapt(GetRequest<T> request) {
        return Observable.create(emitter -> {
            Response<T> result;
            try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient()
                    .newCall(request.buildRequest()).execute()) {
                // Any HTTP status is converted here, while OkGo reports a 404 or 5xx as an error.
                result = new Response<>(request.getConverter().convertResponse(raw));
            } catch (Throwable t) {
                emitter.tryOnError(t);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        });
    }
}
