/*
 * Covers the feedback form, the settings summaries, the connectivity broadcast handling, the
 * widget receiver registration, the network-error paths that are refused offline in the viewer and
 * the date drawer, the reply parsers' result codes, and the Persian text shaping. Tests drive real
 * activities through launch and click, then check the shared AppState fields that the connectivity
 * handling sets and the parsers fill.
 */
package com.brinotro.caferesane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.Spinner;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model.parser.CategoryListParser;
import com.brinotro.model.parser.DateListFetcher;
import com.brinotro.model.parser.DirectoryParser;
import com.brinotro.model2.AppState;
import com.brinotro.model2.ResultCode;
import com.brinotro.stub.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Feedback, settings, the receivers and the rules the screens rest on. */
public class RulesTest extends AppTest {

	@Test
	public void feedbackMailsTheMessageToSupportButNotAnEmptyOne() throws Exception {
		// An empty message is refused with a toast and starts nothing; after picking type 1 and
		// typing a message, send starts a chooser whose wrapped mail has the support address, that
		// type's label as subject and the message as body.
		Activity form = launch(FeedbackView.class);
		click(form, R.id.sendMessageButon);
		assertEquals(TextFormatter.format(form.getString(R.string.empty_message)), toast());
		assertEquals(null, shadowOf(form).getNextStartedActivity());

		Spinner types = (Spinner) form.findViewById(R.id.commentTypeSpinner);
		// The spinner holds the four comment_types entries, and the label at the selected index
		// becomes the mail subject.
		assertEquals(4, types.getCount());
		types.setSelection(1);
		((EditText) form.findViewById(R.id.imessageContentEditText)).setText("صفحه اول دیر می‌آید");
		click(form, R.id.sendMessageButon);
		Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(form.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(form.getResources().getStringArray(R.array.comment_types)[1],
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("صفحه اول دیر می‌آید", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingsReceiversAndWidgetAreJoined() throws Exception {
		// Each list preference shows its current entry as its summary.
		PreferenceActivity settings = (PreferenceActivity) launch(SettingsViewActivity.class);
		assertEquals("همیشه", settings.findPreference("example_list").getSummary().toString());
		assertEquals("۳ ساعت", settings.findPreference("sync_frequency").getSummary().toString());

		// A CONNECTIVITY_ACTION with EXTRA_NO_CONNECTIVITY true clears AppState.active; the same
		// action without that extra sets it again.
		Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
		RuntimeEnvironment.getApplication().sendBroadcast(lost);
		AppHost.follow(settings);
		assertFalse(AppState.active);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.follow(settings);
		assertTrue(AppState.active);
		// a tablet without a mobile radio
		shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// With no mobile NetworkInfo reported, the same lost broadcast must still clear active.
		RuntimeEnvironment.getApplication().sendBroadcast(lost);
		AppHost.follow(settings);
		assertFalse(AppState.active);

		// Exactly one receiver in the app's own package answers APPWIDGET_UPDATE.
		assertEquals(1, settings.getPackageManager().queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(settings.getPackageName()), 0).size());
	}

	@Test
	public void offlineTheGatesShowTheNetworkError() throws Exception {
		// Logged in, so the like goes past the user check and reaches the network check.
		NewsPaperViewActivity viewer = ViewerTest.viewer("reader@example.com");
		String netError = TextFormatter.format(viewer.getString(R.string.net_error));
		ViewerTest.tap(viewer);
		AppState.active = false;
		// Offline, a like shows net_error and leaves the page unliked, and the date action shows
		// the same toast.
		click(viewer, R.id.rateItem);
		assertEquals(netError, toast());
		assertFalse(ViewerTest.current(viewer).isLiked());
		tapAction(viewer, R.string.date);
		assertEquals(netError, toast());

		// appContext is cast to the main menu, the screen the viewer was opened from.
		MainMenuViewActivity menu = (MainMenuViewActivity) MainMenuViewActivity.appContext;
		android.view.View handle = ((android.view.ViewGroup) menu.findViewById(R.id.drawer)).getChildAt(0);
		handle.performClick();
		AppHost.follow(menu);
		// Picking date row 3 offline is refused: selectedDateIndex and currentIndex stay 0 and
		// net_error is shown.
		menu.dateAdapter.getView(3, null, null).findViewById(R.id.dRowC).performClick();
		handle.performClick();
		AppHost.follow(menu);
		assertEquals(0, MainMenuViewActivity.selectedDateIndex);
		assertEquals(0, menu.currentIndex);
		assertEquals(netError, toast());
	}

	@Test
	public void emptyOrUnparsableRepliesAreReportedAndChangeNothing() {
		// Seeds one date so the checks can show that a failed parse leaves the list as it was: a
		// null reply gives ER_NULL_VALUE, a cut-off array gives ER_JSON_PARSE, and the count stays
		// 1.
		AppState.dates.add("1405/09/22");
		assertEquals(ResultCode.ER_NULL_VALUE, new DateListFetcher().parse(null));
		assertEquals(ResultCode.ER_JSON_PARSE, new DateListFetcher().parse("[\"1405/09/21\", {"));
		assertEquals(1, AppState.dates.size());

		// A JSON object holding only photo, and an HTML reply for the category list, both yield
		// ER_JSON_PARSE.
		assertEquals(ResultCode.ER_JSON_PARSE, new DirectoryParser().parse("{\"photo\":\"p/\"}"));
		assertEquals(ResultCode.ER_JSON_PARSE, new CategoryListParser().parse("<html>"));
		// a category without papers is kept, without pages
		assertEquals(ResultCode.SUCCESS, new CategoryListParser().parse(
				"[{\"id\":\"0\",\"title\":\"t\",\"category_photo\":\"c.png\"}]"));
		// The single category is stored, and its newspapers are null rather than an empty array.
		assertEquals(1, AppState.categories.size());
		assertEquals(null, AppState.categories.get(0).getNewspapers());
	}

	@Test
	public void persianLettersAreJoinedAndDigitsConverted() {
		// seen, lam, alef, meem: initial, medial (lam-alef ligature) and final forms
		assertEquals("\uFEB3\uFEFC\uFEE1", TextFormatter.format("سلام"));
		// Persian-only letters: peh, farsi yeh, alef, meem
		assertEquals("\uFB58\uFBFF\uFE8E\uFEE1", TextFormatter.format("پیام"));
		// Text with no Persian letters, such as a URL or dots, comes back unchanged;
		// toPersianDigits maps only the digits and keeps the slashes.
		assertEquals("http://site.example/", TextFormatter.format("http://site.example/"));
		assertEquals("...", TextFormatter.format("..."));
		assertEquals("۱۴۰۵/۰۹/۲۲", TextFormatter.toPersianDigits("1405/09/22"));
	}
}
