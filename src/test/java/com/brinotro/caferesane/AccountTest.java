/*
 * Drives the register, login, forgotten-password and logout screens through AppHost against the
 * NewsServer that AppTest starts before each test. Each test checks the shown text, the visible
 * buttons, the next activity and what AppState and SharedPrefs hold. Steps inside one test build
 * on each other. A second registration of the same email meets the account the first one made.
 * Stopping the server mid-test makes the last request fail.
 */
package com.brinotro.caferesane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model.prefs.SharedPrefs;
import com.brinotro.model2.AppState;

import org.junit.Test;

/** Register, log in, forgotten password and log out. */
public class AccountTest extends AppTest {

	/**
	 * setText still runs the field's input filters, so the text meets the same checks as typed
	 * input.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Types past the input filter, as a paste the filter lets through would. */
	static void force(Activity screen, int id, String text) {
		// Clearing every filter first lets text the filters would cut or refuse reach the field,
		// so the check that answers is not the field's own.
		EditText edit = (EditText) screen.findViewById(id);
		edit.setFilters(new InputFilter[0]);
		edit.setText(text);
	}

	/**
	 * Screens show strings passed through TextFormatter.format. Raw resource text would not match
	 * wherever Persian letters change to their joined forms.
	 */
	static String message(Activity screen, int stringRes) {
		return TextFormatter.format(screen.getString(stringRes));
	}

	/**
	 * Returns the activity reached after the register click, once the app waits for the user
	 * again; filtered picks type over force for both fields.
	 */
	static Activity register(String email, String password, boolean filtered) throws Exception {
		Activity screen = launch(RegisterViewActivity.class);
		if (filtered) {
			type(screen, R.id.emailEditText, email);
			type(screen, R.id.passwordEditText, password);
		} else {
			force(screen, R.id.emailEditText, email);
			force(screen, R.id.passwordEditText, password);
		}
		return click(screen, R.id.registerButton);
	}

	@Test
	public void registeringGivesEachServerAnswerItsMessage() throws Exception {
		Activity ok = register("new@example.com", "secret12", true);
		assertEquals(message(ok, R.string.register_success), text(ok, R.id.registerLogTextView));
		assertTrue(shown(ok, R.id.registerStartMainMenu));
		assertTrue(click(ok, R.id.registerStartMainMenu) instanceof MainMenuViewActivity);

		// The same email was registered just above, so this answer is register_email_exist. Retry
		// then brings up the forgotten-password link.
		Activity exists = register("new@example.com", "secret12", true);
		assertEquals(message(exists, R.string.register_email_exist), text(exists, R.id.registerLogTextView));
		assertTrue(shown(exists, R.id.registerRetryButton));
		click(exists, R.id.registerRetryButton);
		assertTrue(shown(exists, R.id.registerForgetTextView));

		Activity invalid = register("bad@x", "secret12", false);
		assertEquals(message(invalid, R.string.register_invalid_email), text(invalid, R.id.registerLogTextView));

		Activity noPassword = register("other@example.com", "", false);
		assertEquals(message(noPassword, R.string.register_pass_not_set), text(noPassword, R.id.registerLogTextView));

		// With no server the request fails, and the screen reports it as net_error.
		server.stop();
		Activity down = register("third@example.com", "secret12", true);
		assertEquals(message(down, R.string.net_error), text(down, R.id.registerLogTextView));
	}

	@Test
	public void theButtonsWaitForAValidEmailAndPassword() throws Exception {
		// The button starts disabled. The five-character "short" keeps it off, "secret12" turns it
		// on, and "new@example", with nothing after a dot, turns it off again.
		Activity screen = launch(RegisterViewActivity.class);
		assertFalse(screen.findViewById(R.id.registerButton).isEnabled());
		type(screen, R.id.emailEditText, "new@example.com");
		type(screen, R.id.passwordEditText, "short");
		assertFalse(screen.findViewById(R.id.registerButton).isEnabled());
		type(screen, R.id.passwordEditText, "secret12");
		assertTrue(screen.findViewById(R.id.registerButton).isEnabled());
		type(screen, R.id.emailEditText, "new@example");
		assertFalse(screen.findViewById(R.id.registerButton).isEnabled());

		// A password alone leaves login disabled; the email completes it.
		Activity login = launch(LoginViewActivity.class);
		type(login, R.id.loginPasswordEditText, "secret1");
		assertFalse(login.findViewById(R.id.loginButton).isEnabled());
		type(login, R.id.loginEmailEditText, "reader@example.com");
		assertTrue(login.findViewById(R.id.loginButton).isEnabled());

		Activity forget = launch(ForgetViewActivity.class);
		type(forget, R.id.forgetEmailEditText, "reader@");
		assertFalse(forget.findViewById(R.id.requestEmailButton).isEnabled());
		type(forget, R.id.forgetEmailEditText, "reader@example.com");
		assertTrue(forget.findViewById(R.id.requestEmailButton).isEnabled());
	}

	@Test
	public void loggingInStoresTheUserAndLoadsTheirFavourites() throws Exception {
		Activity login = launch(LoginViewActivity.class);
		type(login, R.id.loginEmailEditText, "reader@example.com");
		// The server refuses "wrong12", so the log text and retry button appear. Retry gives the
		// form back for the second try with "secret1".
		type(login, R.id.loginPasswordEditText, "wrong12");
		click(login, R.id.loginButton);
		assertTrue(shown(login, R.id.loginLogTextView));
		assertTrue(shown(login, R.id.loginRetryButton));
		click(login, R.id.loginRetryButton);

		type(login, R.id.loginPasswordEditText, "secret1");
		Activity menu = click(login, R.id.loginButton);
		assertTrue(menu instanceof MainMenuViewActivity);
		// A successful login keeps the email both in AppState and in prefs under "eml".
		assertEquals("reader@example.com", AppState.userEmail);
		assertEquals("reader@example.com", new SharedPrefs(menu).getString("eml"));
		// the password is not kept on the phone
		assertEquals("null", new SharedPrefs(menu).getString("pswd"));
		// the user's favourites on the server, less 84, which is not out on the newest date
		assertEquals("[139, 75]", StartTest.favoriteIds().toString());
	}

	/**
	 * A known email leads to the skip button with no retry. An unknown one shows net_error and
	 * retry, and cancel returns to the main menu.
	 */
	@Test
	public void aForgottenPasswordIsRequestedForARegisteredEmail() throws Exception {
		Activity screen = launch(ForgetViewActivity.class);
		type(screen, R.id.forgetEmailEditText, "reader@example.com");
		click(screen, R.id.requestEmailButton);
		assertTrue(shown(screen, R.id.forgetSkipButton));
		assertFalse(shown(screen, R.id.retryButton));

		Activity unknown = launch(ForgetViewActivity.class);
		type(unknown, R.id.forgetEmailEditText, "nobody@example.com");
		click(unknown, R.id.requestEmailButton);
		assertEquals(message(unknown, R.string.net_error), text(unknown, R.id.forgetLogTextView));
		assertTrue(shown(unknown, R.id.retryButton));
		assertTrue(click(unknown, R.id.cancelButtonF) instanceof MainMenuViewActivity);
	}

	@Test
	public void loggingOutClearsTheUser() throws Exception {
		// With these two values stored, starting from the splash ends on the main menu with the
		// stored email as the logged-in user.
		new SharedPrefs(org.robolectric.RuntimeEnvironment.getApplication()).putString("eml", "reader@example.com");
		new SharedPrefs(org.robolectric.RuntimeEnvironment.getApplication()).putFalse("isft");
		MainMenuViewActivity menu = (MainMenuViewActivity) launch(SplashViewActivity.class);
		assertEquals("reader@example.com", AppState.userEmail);
		assertTrue(menu.logoutItem.isVisible());

		// Logout empties the email in AppState and prefs. The menu that follows hides its logout
		// item.
		menu.onOptionsItemSelected(menu.logoutItem);
		Activity next = com.brinotro.stub.AppHost.follow(menu);
		assertEquals("", AppState.userEmail);
		assertEquals("", new SharedPrefs(menu).getString("eml"));
		assertTrue(next instanceof MainMenuViewActivity);
		assertFalse(((MainMenuViewActivity) next).logoutItem.isVisible());
	}
}
