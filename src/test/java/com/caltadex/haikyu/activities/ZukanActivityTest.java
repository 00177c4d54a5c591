/*
 * Robolectric tests for the picture-book screen opened from the main screen's zukan button: page
 * numbering, the completion percent and its margins, unlocked versus locked entry slots, page
 * wrap-around, and the tabs that close the book or open help. Each test sets the static page and
 * the preference counts before calling open(), so they are in place when the activity is created.
 */
package com.caltadex.haikyu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltadex.haikyu.Host;
import com.caltadex.haikyu.R;
import com.caltadex.haikyu.db.PrefDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZukanActivityTest {

	private final Context context = Host.context();

	/**
	 * Reads the text of a TextView child inside one entry slot, so each slot's fields can be
	 * checked by id.
	 */
	private static String text(View slot, int id) {
		return ((TextView) slot.findViewById(id)).getText().toString();
	}

	/**
	 * Starts the main screen, clicks its zukan button and returns the ZukanActivity that click
	 * launched.
	 */
	private ZukanActivity open() throws Exception {
		MainActivity top = Host.start();
		top.findViewById(R.id.zukan_button).performClick();
		return Host.next(top, ZukanActivity.class);
	}

	@Test
	public void pagesShowUnlockedAndLockedEntries() throws Exception {
		// The expected page label, percent and lock hints below all depend on these preset values.
		MainActivity.ZUKAN_PAGE = 1;
		PrefDAO.setPicoCount(context, 2);
		PrefDAO.setNewPico(context, 0);
		PrefDAO.setGetPico(context, 0);
		ZukanActivity book = open();
		TextView pages = (TextView) book.findViewById(R.id.pages);
		assertEquals("1/4", pages.getText().toString());
		assertEquals("6%", ((TextView) book.findViewById(R.id.percent)).getText().toString());
		ViewGroup.MarginLayoutParams percent = (ViewGroup.MarginLayoutParams) book.findViewById(R.id.percent).getLayoutParams();
		assertEquals(Host.px(40), percent.rightMargin);
		assertEquals(Host.px(6), percent.topMargin);

		View c1 = book.findViewById(R.id.c1);
		assertEquals("雏鸟1号", text(c1, R.id.name));
		assertEquals("第1号雏鸟，斜着飘来飘去。", text(c1, R.id.desc));
		assertEquals(View.VISIBLE, c1.findViewById(R.id.desc).getVisibility());
		View c2 = book.findViewById(R.id.c2);
		assertEquals("???", text(c2, R.id.name));
		assertEquals("再捕获、雏鸟1号　2个后才会出现!", text(c2, R.id.desc2));
		assertEquals(View.INVISIBLE, c2.findViewById(R.id.desc).getVisibility());
		assertEquals("再捕获、???　2个、雏鸟1号　2个后才会出现!", text(book.findViewById(R.id.c3), R.id.desc2));

		// A locked slot starts nothing, while an unlocked one opens a detail screen with the
		// zero-based entry number in the "no" extra.
		c2.findViewById(R.id.collection).performClick();
		assertEquals(null, shadowOf(book).getNextStartedActivity());
		c1.findViewById(R.id.collection).performClick();
		assertEquals(0, shadowOf(book).getNextStartedActivity().getIntExtra("no", -1));

		// Going back from the first page wraps to the last one.
		book.findViewById(R.id.back).performClick();
		assertEquals("4/4", pages.getText().toString());
		assertEquals("???", text(book.findViewById(R.id.c4), R.id.name));
		Host.frames(500); // the slots pop in before the next page
		// Going forward from the last page wraps to the first one.
		book.findViewById(R.id.next).performClick();
		assertEquals("1/4", pages.getText().toString());
	}

	@Test
	public void lockedFirstEntryShowsNoHintOfAnotherPage() throws Exception {
		MainActivity.ZUKAN_PAGE = 1;
		ZukanActivity book = open();
		book.findViewById(R.id.back).performClick();
		Host.frames(500);
		book.findViewById(R.id.next).performClick();
		assertEquals("???", text(book.findViewById(R.id.c1), R.id.name));
		// A locked first entry leaves its hint text empty rather than naming a requirement.
		assertEquals("", text(book.findViewById(R.id.c1), R.id.desc2));
	}

	@Test
	public void tabsCloseTheBookOrOpenHelp() throws Exception {
		ZukanActivity book = open();
		book.findViewById(R.id.help_button).performClick();
		Intent intent = shadowOf(book).peekNextStartedActivity();
		HelpActivity help = Host.next(book, HelpActivity.class);
		help.findViewById(R.id.back).performClick();
		// Returns help's result code to the book, which must then close itself.
		shadowOf(book).receiveResult(intent, shadowOf(help).getResultCode(), null);
		assertTrue(book.isFinishing());

		book = open();
		// The tab for the screen already shown keeps the book open, while the harvest tab sets
		// RESULT_OK and finishes.
		book.findViewById(R.id.zukan_button).performClick();
		assertFalse(book.isFinishing());
		book.findViewById(R.id.harvest_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
		assertTrue(book.isFinishing());
	}
}
