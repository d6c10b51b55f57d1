/*
 * Robolectric tests of the delivery-code screen, where a code is typed and sent with the button.
 * The screen either refuses the code locally by its length, or shows a progress bar while Backend
 * answers and then reveals the message and wrapper. Codes of length 6 and 11 reach the server
 * while lengths 5 and 12 do not. A known code changes that order's status in Backend to delivered.
 */
package au.com.bellario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import au.com.bellario.stubs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterDeliveryCodeTest {

	/**
	 * The same text is shown for a local length refusal and for a code the server does not know.
	 */
	private static final String WRONG = "Wrong delivery code.";
	private EnterDeliveryCode screen;
	private TextView message;

	@Before
	public void setUp() {
		TestSupport.loggedInAsJack();
		screen = Robolectric.buildActivity(EnterDeliveryCode.class).setup().get();
		message = screen.findViewById(R.id.tvEnterDeliveryCodeMessage);
	}

	private void send(String code) {
		((TextView) screen.findViewById(R.id.etEnterDeliveryCode)).setText(code);
		screen.findViewById(R.id.bSendDeliveryCode).performClick();
	}

	/** Sends a code of accepted length and waits for the stand-in's answer. */
	private String sendAndWait(String code) {
		send(code);
		// The progress bar is visible right after the click, before any answer, which shows a
		// request is in flight.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pbDeliveryLoading).getVisibility());
		// Both views must be visible, so the wait ends only once the answer has been handled.
		TestSupport.waitUntil(() -> message.getVisibility() == View.VISIBLE
				&& screen.findViewById(R.id.llDeliveryWrapper).getVisibility() == View.VISIBLE);
		return message.getText().toString();
	}

	@Test
	public void knownCodeFromTheMenuDeliversTheOrder() {
		MainNavigation menu = Robolectric.buildActivity(MainNavigation.class).setup().get();
		menu.findViewById(R.id.bEnterCode).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EnterDeliveryCode.class.getName(), next.getComponent().getClassName());
		screen = Robolectric.buildActivity(EnterDeliveryCode.class, next).setup().get();
		message = screen.findViewById(R.id.tvEnterDeliveryCodeMessage);

		assertEquals("The freight has been delivered.", sendAndWait("TRK11642"));
		assertEquals("delivered", Backend.order("TRK11642").get("status"));
	}

	@Test
	public void codesOfSixAndElevenCharactersAreSentAndUnknownOnesRefused() {
		assertEquals(WRONG, sendAndWait("TRK116"));
		assertEquals(WRONG, sendAndWait("TRK11642000"));
	}

	@Test
	public void codesOfWrongLengthAreRefusedWithoutARequest() {
		for (String code : new String[] {"TRK11", "TRK116420000"}) {
			send(code);
			assertEquals(View.GONE, screen.findViewById(R.id.pbDeliveryLoading).getVisibility());
			assertEquals(View.VISIBLE, message.getVisibility());
			assertEquals(WRONG, message.getText().toString());
		}
		// The known order's status is unchanged, so neither refused code reached the server.
		assertEquals("accepted", Backend.order("TRK11642").get("status"));
	}
}
