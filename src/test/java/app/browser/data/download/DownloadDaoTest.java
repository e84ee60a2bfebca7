/*
 * Records that constructing DownloadDao here throws StringIndexOutOfBoundsException, and that a
 * DatabaseHelper opened on "downloads.db" then holds no tables of its own. The query leaves out
 * android_metadata, which Android adds to each SQLite database it opens, so only tables the helper
 * created are counted.
 */
package app.browser.data.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {
    @Test
    public void hiddenNamesLeaveTheDaoWithoutADatabase() {
        Context app = RuntimeEnvironment.getApplication();
        assertThrows(StringIndexOutOfBoundsException.class, () -> new DownloadDao(app));
        SQLiteDatabase db = new DatabaseHelper(app, "downloads.db").getWritableDatabase();
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name != ?",
                new String[]{"table", "android_metadata"})) {
            assertEquals(0, tables.getCount());
        }
    }
}
