/*
 * Keeps download records in a SQLite table from DatabaseHelper, with rows matched by the item's
 * URL. Every database method synchronizes on LOCK, reopens the handle if an earlier call closed
 * it, works inside a transaction and closes the handle when finished, so the db field is reused
 * but closed between calls. insert looks up an existing row for the URL and either patches its
 * non-empty fields or writes a full row from putData. The update methods patch a row by URL, query
 * reads all rows back through PROJECTION, and the clear methods delete rows. Failures are
 * swallowed or printed.
 */
package app.browser.data.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import strings.StringDecoder;

public class DownloadDao {

    public static final String COLUMN_PKG = "pkg";

    public static final String COLUMN_SIZE = "size";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_URL = "url";

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_DOWNLOAD = "download";

    public static final String COLUMN_PATH = "path";

    //构造函数，获取实例上下文
    public DownloadDao(Context context) {
        this.mContext = context;
        // The helper is kept so that later calls can reopen a writable handle after the previous
        // call has closed it.
        dbHelper = new DatabaseHelper(this.mContext);
        // Opened here at construction, yet each database method still checks isOpen first, because
        // every one of them closes this handle on exit.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Reassigned under LOCK whenever a method finds it closed, so reads and writes of this field
     * belong inside synchronized (LOCK) blocks.
     */
    private SQLiteDatabase db;//数据库操作对象
    private Context mContext;
    private DatabaseHelper dbHelper;
    /**
     * Static, so calls on every DownloadDao instance in the process are serialized, not just calls
     * on one object. putData takes no lock because it only builds values in memory.
     */
    public final static byte[] LOCK = new byte[0];

    /**
     * Columns fetched by both query and insert's lookup. query reads each field by name through
     * getColumnIndex, so any column it reads must appear here.
     */
    public final static String[] PROJECTION = new String[]{
            COLUMN_URL,
            StringDecoder.decodeBase64(""),
            StringDecoder.decodeBase64(""),
            StringDecoder.decodeBase64(""),
            StringDecoder.decodeBase64(""),
            StringDecoder.decodeBase64(""),
            COLUMN_PKG,
    };

    /**
     * 封装数据
     */
    public ContentValues putData(DownloadItem download) {
        // Null gives null rather than an empty ContentValues. insert never passes null here
        // because it returns early on a null item.
        if (download == null) {
            return null;
        }
        //创建ContentValues
        ContentValues values = new ContentValues();
        //put要插入的数据
        values.put(COLUMN_URL, download.getUrl());
        String type = download.getType();
        values.put(StringDecoder.decodeBase64(""), type);
        String name = download.getName();

        values.put(StringDecoder.decodeBase64(""), name);
        String size = download.getSize();

        values.put(StringDecoder.decodeBase64(""), size);
        String status = download.getStatus();

        values.put(StringDecoder.decodeBase64(""), status);
        String path = download.getPath();
        values.put(StringDecoder.decodeBase64(""), path);
        values.put(COLUMN_PKG, download.getPackageName());
        return values;
    }


    /**
     * 插入数据
     */

    public void insert(DownloadItem download) {
        // A null item is ignored without touching the database.
        if (download == null) {
            return;
        }
        try {
            synchronized (LOCK) {
                // The handle is closed at the end of every call, so it normally has to be reopened
                // here.
                if (!db.isOpen()) {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();

                // The selection with its single URL argument finds the rows that already belong to
                // this download.
                String selection = StringDecoder.decodeBase64("");
                String[] selectionArgs = new String[]{download.getUrl()};

                Cursor cursor = db.query(StringDecoder.decodeBase64(""), PROJECTION, selection, selectionArgs, null, null, null);

                // For an existing row only non-empty fields are written, so an item with a new
                // status but an empty size keeps the stored size. Name is never changed on this
                // path.
                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();

                    String status = download.getStatus();

                    if (!TextUtils.isEmpty(status)) {
                        values.put(StringDecoder.decodeBase64(""), status);
                    }
                    String size = download.getSize();
                    if (!TextUtils.isEmpty(size) && !"".equals(size)) {
                        values.put(StringDecoder.decodeBase64(""), size);
                    }
                    String type = download.getType();
                    if (!TextUtils.isEmpty(type)) {
                        values.put(StringDecoder.decodeBase64(""), type);
                    }
                    String pkg = download.getPackageName();
                    if (!TextUtils.isEmpty(pkg)) {
                        values.put(COLUMN_PKG, pkg);
                    }
                    String path = download.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        values.put(StringDecoder.decodeBase64(""), path);
                    }
                    // Applies the patch to every row matched by the decoded where clause with the
                    // URL as its argument.
                    db.update(StringDecoder.decodeBase64(""), values, StringDecoder.decodeBase64(""), new String[]{download.getUrl()});
                } else {
                    // No row exists yet, so the full row from putData is written. replace inserts
                    // it, or replaces the conflicting row when a unique constraint clashes.
                    ContentValues values = putData(download);
                    db.replace(StringDecoder.decodeBase64(""), null, values);
                }
                cursor.close();
                // The transaction is marked and ended only on the success path.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception ignored) {
            // Any exception closes the handle, so the finally block below then finds it closed and
            // does nothing more.
            if (db.isOpen()) {
                db.close();
            }
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 查询某表的某列的数据
     */

    public List<DownloadItem> query() {
        // The list is built outside the lock, so an empty list, not null, comes back when the read
        // fails at once.
        List<DownloadItem> tasks = new ArrayList<>();
        synchronized (LOCK) {
            try {
                if (!db.isOpen()) {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();

                Cursor cursor = db.query(StringDecoder.decodeBase64(""), PROJECTION, null, null, null, null, null);

                // On an empty table the cursor is already after the last row, so the loop body
                // never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DownloadItem task = new DownloadItem();
                    task.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                    task.setType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64(""))));
                    task.setSize(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64(""))));
                    task.setName(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64(""))));
                    task.setStatus(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64(""))));
                    task.setPath(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64(""))));
                    task.setPackageName(cursor.getString(cursor.getColumnIndex(COLUMN_PKG)));
                    // Inserting at index 0 reverses the cursor order: rows A, B, C come back as C,
                    // B, A. The query has no ORDER BY, so the base order is whatever SQLite
                    // returns.
                    tasks.add(0, task);
                    cursor.moveToNext();
                }
                cursor.close();
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                // Rows read before the failure stay in the list, so the caller may get a partial
                // result with no sign of the error.
                ex.printStackTrace();
            } finally {
                // On a failed read the transaction ends without being marked successful and is
                // rolled back, which loses nothing because nothing was written.
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }
        }
        return tasks;
    }

    /**
     * 清空数据
     */

    public void clear(String url) {
        synchronized (LOCK) {
            try {
                if (!db.isOpen()) {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();

                // Only rows matched by the decoded selection with url as its argument are deleted.
                // A url with no matching row deletes nothing and still commits.
                String selection = StringDecoder.decodeBase64("");
                String[] selectionArgs = new String[]{url};

                db.delete(StringDecoder.decodeBase64(""), selection, selectionArgs);
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                // When delete throws, success was never marked, so ending the transaction here
                // rolls the delete back.
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }
        }
    }

    public void clear() {
        synchronized (LOCK) {
            try {
                if (!db.isOpen()) {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();

                // A null where clause deletes every row in the table.
                db.delete(StringDecoder.decodeBase64(""), null, null);

                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }
        }
    }

    /**
     * 更新数据
     */

    public void update(String url, DownloadItem task) {
        synchronized (LOCK) {
            try {
                if (!db.isOpen()) {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();

                ContentValues values = new ContentValues();

                // A null task throws here inside the try and the exception is swallowed, so
                // nothing is written.
                String status = task.getStatus();

                // This follows the same partial-update rule as insert's existing-row branch: empty
                // or null fields keep their stored values, and name is never written.
                if (!TextUtils.isEmpty(status)) {
                    values.put(StringDecoder.decodeBase64(""), status);
                }
                String size = task.getSize();
                if (!TextUtils.isEmpty(size) && !"".equals(size)) {
                    values.put(StringDecoder.decodeBase64(""), size);
                }
                String type = task.getType();
                if (!TextUtils.isEmpty(type)) {
                    values.put(StringDecoder.decodeBase64(""), type);
                }
                String pkg = task.getPackageName();
                if (!TextUtils.isEmpty(pkg)) {
                    values.put(COLUMN_PKG, pkg);
                }
                String path = task.getPath();
                if (!TextUtils.isEmpty(path)) {
                    values.put(StringDecoder.decodeBase64(""), path);
                }

                // If every field was empty, values is empty. Android's update rejects empty values
                // with an exception, which is swallowed here, so the row stays as it was.
                db.update(StringDecoder.decodeBase64(""), values, StringDecoder.decodeBase64(""), new String[]{url});
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }

        }
    }

    /**
     * 更新数据
     */

    public void updateStatus(String url, String status) {
        synchronized (LOCK) {
            try {
                if (!db.isOpen()) {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();

                ContentValues values = new ContentValues();

                // Only null is skipped here, so an empty status string is written, unlike update,
                // which skips an empty status.
                if (status != null) {
                    values.put(StringDecoder.decodeBase64(""), status);
                }
                // With a null status, values stays empty, so the update throws and is silently
                // rolled back.
                db.update(StringDecoder.decodeBase64(""), values, StringDecoder.decodeBase64(""), new String[]{url});
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }

        }
    }

    /**
     * 更新数据
     */

    public void updateSize(String url, String status, String size) {
        synchronized (LOCK) {
            try {
                if (!db.isOpen()) {
                    db = dbHelper.getWritableDatabase();
                }
                db.beginTransaction();

                ContentValues values = new ContentValues();

                // status is skipped only when null, and size when null or empty. For example,
                // updateSize(url, null, "") builds empty values and changes nothing.
                if (status != null) {
                    values.put(StringDecoder.decodeBase64(""), status);
                }
                if (!TextUtils.isEmpty(size)) {
                    values.put(StringDecoder.decodeBase64(""), size);
                }
                db.update(StringDecoder.decodeBase64(""), values, StringDecoder.decodeBase64(""), new String[]{url});
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }

        }
    }
}
