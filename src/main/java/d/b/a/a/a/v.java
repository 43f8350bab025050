/*
 * Abstract component that gives access to a u and to a closeable object. Closing the component
 * closes that object, and a_2 builds a component from a Context.
 */
package d.b.a.a.a;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

abstract class v implements Closeable {
  abstract u b();

  abstract d.b.a.a.a.c.a.d_2 a();

  interface a_2 {
    a_2 a(Context applicationContext);
    v build();
  }

  @Override
  public void close() throws IOException {
    a().close();
  }
}
