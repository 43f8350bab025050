/*
 * Builds the object graph behind v for one application context. The builder from e() stores the
 * context, and build() passes it to the constructor. The constructor fills every provider field in
 * a() in dependency order, each one made from fields assigned above it, so moving a line would
 * pass a field that is still null. The overridden a() and b() then fetch their results from f and
 * l.
 */
package d.b.a.a.a;

import android.content.Context;

import d.b.a.a.a.c.a.B;
import d.b.a.a.a.c.a.C;
import d.b.a.a.a.c.a.H;

import java.util.concurrent.Executor;

final class h_2 extends v {
  private f.a.a_2<Executor> a;
  private f.a.a_2<Context> b;
  private f.a.a_2 c;
  private f.a.a_2 d_4;
  private f.a.a_2 e_3;

  private f.a.a_2<B> f;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.h_2> g;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.t> h;
  private f.a.a_2<d.b.a.a.a.c.c_2> i;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.n> j;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.r> k_2;
  private f.a.a_2<u> l;

  private h_2(Context applicationContextParam) {

    a(applicationContextParam);
  }

  @SuppressWarnings("unchecked")
  private void a(final Context applicationContextParam) {
    this.a = e.a.a_2.a(n.a());
    this.b = e.a.c_2.a(applicationContextParam);
    this.c = com.google.android.datatransport.runtime.backends.k.a(this.b, d.b.a.a.a.e.c_2.a(), d.b.a.a.a.e.d_2.a());
    this.d_4 = e.a.a_2.a(com.google.android.datatransport.runtime.backends.m.a(this.b, this.c));
    this.e_3 = H.a(this.b, d.b.a.a.a.c.a.g_2.a());
    // f is created once and shared: it also feeds h, and it is passed twice each to i, j and k_2.
    this.f = e.a.a_2.a(C.a(d.b.a.a.a.e.c_2.a(), d.b.a.a.a.e.d_2.a(), d.b.a.a.a.c.a.h_2.a(), this.e_3));
    this.g = d.b.a.a.a.c.g_2.a(d.b.a.a.a.e.c_2.a());
    this.h = d.b.a.a.a.c.i_2.a(this.b, (f.a.a_2) this.f, this.g, d.b.a.a.a.e.d_2.a());
    this.i = d.b.a.a.a.c.d_2.a(this.a, this.d_4, this.h, (f.a.a_2) this.f, (f.a.a_2) this.f);
    this.j = com.google.android.datatransport.runtime.scheduling.jobscheduling.o.a(this.b, this.d_4,
        (f.a.a_2) this.f, this.h, this.a, (f.a.a_2) this.f, d.b.a.a.a.e.c_2.a());
    this.k_2 = com.google.android.datatransport.runtime.scheduling.jobscheduling.s.a(this.a,
        (f.a.a_2) this.f, this.h, (f.a.a_2) this.f);
    // l is assigned last because it needs i, j and k_2 from the lines above; b() returns what l
    // yields.
    this.l =
        e.a.a_2.a(
            w.a(
                d.b.a.a.a.e.c_2.a(), d.b.a.a.a.e.d_2.a(), (f.a.a_2) this.i, this.j, this.k_2));
  }

  public static v.a_2 e() {
    return new h_2.a_2();
  }

  /**
   * v.close() closes the value returned here, which comes from f.
   */
  @Override
  d.b.a.a.a.c.a.d_2 a() {
    return this.f.get();
  }

  /**
   * This is the u that u.a() hands to callers once a(Context) has run.
   */
  @Override
  u b() {
    return this.l.get();
  }

  private static final class a_2 implements v.a_2 {
    private Context a;

    @Override
    public h_2.a_2 a(Context applicationContextParam) {
      // The context is passed to e.a.d_2.a before it is stored. build() calls e.a.d_2.a again with
      // Context.class, so a builder used without a(Context) reaches that call with null.
      e.a.d_2.a(applicationContextParam);
      this.a = applicationContextParam;
      return this;
    }

    @Override
    public v build() {
      e.a.d_2.a(this.a, Context.class);
      return new h_2(this.a);
    }
  }
}
