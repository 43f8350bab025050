/*
 * Hands out transports and sends their requests to a scheduler. a(Context) must run before a(): it
 * builds the shared v component once, and a() then returns the u that component provides. a(i_2)
 * picks the encodings and builds a context p for a transport. a(o, handler) turns a request into
 * an l stamped with both clock readings and passes it, with the handler, to the scheduler.
 */
package d.b.a.a.a;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class u implements t {
    /**
     * Stays null until a(Context) runs. It is volatile so that a thread that sees it non-null also
     * sees the fully built component.
     */
    private static volatile v a = null;
    private final d.b.a.a.a.e.a_2 b;
    private final d.b.a.a.a.e.a_2 c;
    private final d.b.a.a.a.c.e_2 d_4;
    private final com.google.android.datatransport.runtime.scheduling.jobscheduling.n e;

    u(
            d.b.a.a.a.e.a_2 uptimeClock,
            d.b.a.a.a.e.a_2 wallClock,
            d.b.a.a.a.c.e_2 scheduler,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.n jobScheduler,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.r executorLifecycleManager) {
        this.b = uptimeClock;
        this.c = wallClock;
        this.d_4 = scheduler;
        this.e = jobScheduler;
        // The executor lifecycle manager's a() is called once, here during construction, and the
        // manager is not kept.
        executorLifecycleManager.a();
    }

    private l a(o request) {
        l.a_2 builder = l.a();
        // Both clocks are read again for every request, the first (uptimeClock) and then the
        // second (wallClock).
        builder.a(b.a());
        builder.b(c.a());
        builder.a(request.g());
        builder.a(new k(request.b(), request.d()));
        builder.a(request.c().a());
        return builder.a();
    }

    public static u a() {
        v component = a;
        if (component == null) {
            // Calling a() before a(Context) always ends here.
            throw new IllegalStateException("Not initialized!");
        }
        return component.b();
    }

    public static void a(Context applicationContext) {
        if (a == null) {
            synchronized (u.class) {
                // The second check inside the lock makes sure that two threads passing the first
                // check together build only one component.
                if (a == null) {
                    a =
                            h_2.e().a(applicationContext).build();
                }
            }
        }
    }

    private static Set<d.b.a.a.b_2> b(i_2 transport) {
        if (transport instanceof j) {
            return Collections.unmodifiableSet(((j) transport).a());
        } else {
            // Any transport that is not a j gets a single encoding named "proto".
            return Collections.singleton(d.b.a.a.b_2.a("proto"));
        }
    }

    public d.b.a.a.g_2 a(i_2 transport) {
        Set<d.b.a.a.b_2> encodings = b(transport);

        p.a_2 contextBuilder = p.a();
        contextBuilder.a(transport.getName());
        contextBuilder.a(transport.getExtras());
        p context = contextBuilder.a();

        return new q(encodings, context, this);
    }

    @Override
    public void a(o request, d.b.a.a.h_2 handler) {
        // The scheduler receives the request's f() narrowed by its encoding's c(), the converted
        // l, and the caller's handler.
        this.d_4.a(request.f().a(request.c().c()), a(request), handler);
    }

    public com.google.android.datatransport.runtime.scheduling.jobscheduling.n b() {
        return e;
    }
}
