/*
 * Wraps a request body so its bytes can be counted. Length and type come from the delegate, and
 * writeTo routes the delegate's output through a ProgressSink over the real sink.
 */
package app.memo;

import java.io.IOException;

public final class ProgressRequestBody<T> extends okhttp3.RequestBody {

    public UploadCallback<T> body;
    public okhttp3.RequestBody delegate;
    public okio.BufferedSink sink;

    public ProgressRequestBody(okhttp3.RequestBody delegate,
                        UploadCallback<T> body) {
        this.delegate = delegate;
        this.body = body;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public okhttp3.MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(okio.BufferedSink bufferedSink) throws IOException {
        sink = okio.Okio.buffer(new ProgressSink(this, bufferedSink));
        delegate.writeTo(sink);
        // Flushing pushes the last buffered bytes through ProgressSink before writeTo returns.
        sink.flush();
    }

}
