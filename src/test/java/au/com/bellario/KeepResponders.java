/*
 * A Robolectric shadow that runs the real AsyncHttpResponseHandler constructor and then records
 * the new handler in a static queue.
 */
package au.com.bellario;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * android-async-http 1.4.4 holds a response handler only through a WeakReference once its request
 * has run (library issue #453), so a garbage collection before the main looper delivers the answer
 * drops every callback. TestSupport.waitUntil polls the looper, which widens that window to tens of
 * milliseconds; this shadow keeps the latest handlers reachable. It is on for every test (robolectric.properties).
 */
@Implements(AsyncHttpResponseHandler.class)
public class KeepResponders {

	/**
	 * Shared by every test in the JVM and capped at 64 entries, so adding the 65th drops the
	 * oldest; all access is guarded by a lock on the queue.
	 */
	private static final Deque<Object> KEPT = new ArrayDeque<>();

	@RealObject
	private AsyncHttpResponseHandler real;

	@Implementation
	protected void __constructor__() {
		Shadow.invokeConstructor(AsyncHttpResponseHandler.class, real);
		synchronized (KEPT) {
			KEPT.addLast(real);
			if (KEPT.size() > 64) KEPT.removeFirst();
		}
	}
}
