package app.memo;

import java.io.IOException;

public final class ProgressRequestBody<T> extends n.d0 {

    public BaseUploadCallback<T> body;
    public n.d0 delegate;
    public o.g_2 sink;

    public ProgressRequestBody(n.d0 delegate,
                        BaseUploadCallback<T> body) {
        this.delegate = delegate;
        this.body = body;
    }

    @Override
    public long a() throws IOException {
        return delegate.a();
    }

    @Override
    public n.v b() {
        return delegate.b();
    }

    @Override
    public void a(o.g_2 bufferedSink) throws IOException {
        sink = o.n_2.a(new ProgressSink(this, bufferedSink));
        delegate.a(sink);
        sink.flush();
    }

}
