/*
 * Sends events of type T for one named transport. Each event is packed with the transport context,
 * the name, the transformer and the encoding into an o request, and the request is handed to the
 * uploader together with an error handler.
 */
package d.b.a.a.a;

final class s<T> implements d.b.a.a.f_2<T> {

    private final p a;
    private final String b;
    private final d.b.a.a.b_2 c;
    private final d.b.a.a.e_2<T, byte[]> d_4;
    private final t e;

    s(
            p transportContext,
            String transportName,
            d.b.a.a.b_2 encoding,
            d.b.a.a.e_2<T, byte[]> transformer,
            t uploader) {
        this.a = transportContext;
        this.b = transportName;
        this.c = encoding;
        this.d_4 = transformer;
        this.e = uploader;
    }

    @Override
    public void a(d.b.a.a.c_2<T> event) {
        // The one-argument form uses r's shared handler, whose a(Exception) does nothing, so
        // failures reported to it are dropped.
        a(event, r.a());
    }

    public void a(d.b.a.a.c_2<T> event, d.b.a.a.h_2 errorHandler) {
        o.a_2 requestBuilder = o.a();
        requestBuilder.a(a);
        requestBuilder.a(event);
        requestBuilder.a(b);
        requestBuilder.a(d_4);
        requestBuilder.a(c);
        e.a(requestBuilder.a(), errorHandler);
    }
}
