/*
 * Walks the message screens over the installed database. MainActivity's category list opens a
 * fragment list of messages, and a message row starts SingleMessageActivity, which pages, copies,
 * sends and links out. The spreadsheet import activities append rows to categories. Before each
 * test the database is installed and a DatabaseHandler kept, so expected texts are read from
 * stored rows. openCategory waits until the fragment shows either a filled list or its empty-state
 * text, and openMessage builds the message screen from the intent the row tap started.
 */
package com.misavio.lovesmsmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.misavio.lovesmsmessages.database.Contact;
import com.misavio.lovesmsmessages.database.DatabaseHandler;
import com.misavio.lovesmsmessages.database.DbManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Ui.finishBackgroundWork();
    }

    /**
     * Read handle on the database the screens use, replaced before each test.
     */
    private DatabaseHandler db;

    @Before
    public void installDatabase() {
        // Installs the packaged database so its rows exist before any screen or handler reads
        // them.
        new DbManager(RuntimeEnvironment.getApplication()).createDataBase();
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    private static MainActivity openCategory(int category) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView categories = (ListView) main.findViewById(android.R.id.list);
        shadowOf(categories).performItemClick(category);
        // The wait ends when log_list exists and either its adapter is set or the info view is
        // visible. The second branch covers a category with no rows.
        Ui.idleUntil(() -> main.findViewById(R.id.log_list) != null
                && (((ListView) main.findViewById(R.id.log_list)).getAdapter() != null
                || main.findViewById(R.id.info).getVisibility() == View.VISIBLE));
        return main;
    }

    private static SingleMessageActivity openMessage(int category, int row) throws Exception {
        MainActivity main = openCategory(category);
        shadowOf((ListView) main.findViewById(R.id.log_list)).performItemClick(row);
        // The row tap only records an activity start; the activity has to be built from that
        // intent for its extras to arrive.
        return Robolectric.buildActivity(SingleMessageActivity.class, Ui.nextStarted()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesOpenTheirMessagesAndAMessageOpensAtItsRow() throws Exception {
        MainActivity main = openCategory(2);
        ListView messages = (ListView) main.findViewById(R.id.log_list);
        assertEquals(3, messages.getAdapter().getCount());
        // The first list item matches the first stored row of category 2.
        assertEquals(db.getMsgsVal(2).get(0).getMsg(), ((TextView) messages.getChildAt(0)).getText());

        shadowOf(messages).performItemClick(1);
        assertEquals(SingleMessageActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // The tapped row index is kept in the static listpos; in the paging test, row 1 shows as
        // message 2 of 3.
        assertEquals(1, MessagesListFragment.listpos);

        // Back pops the messages fragment, so log_list is gone and the category list returns with
        // one row per entry of the categories array.
        main.onBackPressed();
        Ui.idle();
        assertNull(main.findViewById(R.id.log_list));
        ListView categories = (ListView) main.findViewById(android.R.id.list);
        assertEquals(main.getResources().getStringArray(R.array.categories).length,
                categories.getAdapter().getCount());
    }

    @Test
    public void anEmptyCategorySaysSo() throws Exception {
        // Deleting every type 5 row leaves that category empty, so the fallback text appears.
        db.getWritableDatabase().delete("msgs", "type = ?", new String[] {"5"});
        MainActivity main = openCategory(5);
        assertEquals("No contacts Exists.", text(main, R.id.info));
    }

    @Test
    public void aMessagePagesCopiesSendsAndOpensMoreApps() throws Exception {
        // Row 1 of category 3 shows as 2 of 3, because msgcount is one-based.
        SingleMessageActivity view = openMessage(3, 1);
        assertEquals("2", text(view, R.id.msgcount));
        assertEquals("3", text(view, R.id.totalcount));
        String second = db.getMsgsVal(3).get(1).getMsg();
        assertEquals(second, text(view, R.id.msgval));

        // Two taps: the first reaches 3, and the second would go past the end, so the count stays
        // at 3 and a toast says so.
        view.findViewById(R.id.next).performClick();
        view.findViewById(R.id.next).performClick();
        assertEquals("3", text(view, R.id.msgcount));
        assertEquals("No Messages found.", ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.previous).performClick();
        view.findViewById(R.id.previous).performClick();
        // The two taps above go from 3 to 2 to 1, so after this reset the only toast comes from
        // trying to go below 1.
        ShadowToast.reset();
        view.findViewById(R.id.previous).performClick();
        assertEquals("1", text(view, R.id.msgcount));
        assertEquals("No Messages found.", ShadowToast.getTextOfLatestToast());
        // Returns to message 2 so that copy and send act on the second text.
        view.findViewById(R.id.next).performClick();

        view.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = view.getSystemService(ClipboardManager.class);
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The clipboard is emptied so the check after send proves that send copies the text as
        // well.
        clipboard.setText("");
        view.findViewById(R.id.send).performClick();
        Intent chooser = Ui.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Send wraps an ACTION_SEND in a chooser, and the inner intent carries the message.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(second, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText());

        view.findViewById(R.id.moreApps).performClick();
        assertEquals("market://search?q=pub:Example+Studio", Ui.nextStartedData());
    }

    @Test
    public void clickCountersAdvanceCapAndWrap() throws Exception {
        // Both counters are preset just below the values being probed, so single taps cross them.
        Splash.listItemClick = 3;
        Splash.msgClick = 4;
        SingleMessageActivity view = openMessage(0, 0);
        assertEquals(4, Splash.listItemClick);
        // a list tap that brings the counter to 4 resets the message counter
        assertEquals(0, Splash.msgClick);

        // Copy then send leave msgClick at 5, one above the preset.
        Splash.msgClick = 4;
        view.findViewById(R.id.copy).performClick();
        view.findViewById(R.id.send).performClick();
        assertEquals(5, Splash.msgClick);
        // From 9, one more counted tap wraps msgClick back to 0.
        Splash.msgClick = 9;
        view.findViewById(R.id.next).performClick();
        assertEquals(0, Splash.msgClick);

        // One more category visit takes listItemClick from 4 back to 0.
        openCategory(0);
        assertEquals(0, Splash.listItemClick);
    }

    @Test
    public void spreadsheetImportsAddTheirSheetsRows() throws Exception {
        // ExtraActivity appends rows to categories 1 and 6, bringing each to four, then chains to
        // Extra2Activity.
        Robolectric.buildActivity(ExtraActivity.class).setup();
        Intent next = Ui.nextStarted();
        assertEquals(Extra2Activity.class.getName(), next.getComponent().getClassName());
        assertLast(1, 4, "Dancing with you under the rain is my favourite dream.");
        assertLast(6, 4, "Is your name Wi-Fi? Because I am feeling a connection.");

        Robolectric.buildActivity(Extra2Activity.class, next).setup();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertLast(0, 4, "In your arms is where I belong.");

        Robolectric.buildActivity(Extra3Activity.class).setup();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertLast(2, 5, "Without you, every day feels like a Monday.");
        assertLast(5, 4, "I messed up, and I am truly sorry. You are worth every apology.");

        // Splash is built only to get an instance. Its started intent is consumed, and the import
        // is then called directly.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Ui.nextStarted();
        splash.createMsgsDbFromExcelSheet();
        // Category 0 goes from 4 to 5 rows because the row added by Extra2Activity above is
        // already there.
        assertLast(0, 5, "Every love song I hear reminds me of you.");
        assertLast(4, 4, "Sleep tight, my love. Tomorrow I will love you even more.");
    }

    /**
     * Checks a category's size and that the given text is its last row, which assumes getMsgsVal
     * returns rows in insertion order.
     */
    private void assertLast(int category, int count, String message) {
        List<Contact> messages = db.getMsgsVal(category);
        assertEquals(count, messages.size());
        assertEquals(message, messages.get(count - 1).getMsg());
    }
}
