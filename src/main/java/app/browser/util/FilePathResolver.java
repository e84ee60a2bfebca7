/*
 * Turns a content Uri into a file path by querying a single column, choosing the query route by
 * the running SDK level. Below API 11 it runs a direct resolver query, from API 11 up to 18 it
 * uses a CursorLoader, and from API 19 it looks up the document id in the external images table.
 * Each route returns null when no row or column matches.
 */
package app.browser.util;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import codec.Base64Utils;

public class FilePathResolver {

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Example: SDK 16 is at least HONEYCOMB (11) but below KITKAT (19), so the CursorLoader
        // route runs.
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
            return getRealPathFromUri_BelowApi11(context, contentUri);
        } else if (sdkVersion < Build.VERSION_CODES.KITKAT) {
            return getRealPathFromUri_Api11To18(context, contentUri);
        } else {
            return getRealPathFromUri_AboveApi19(context, contentUri);
        }
    }

    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        try {
            // The document id is split on ':' and the second segment becomes the row id, so "a:42"
            // gives "42"; an id with no colon is used whole.
            String wholeID = DocumentsContract.getDocumentId(uri);
            String[] splits = wholeID.split(":");
            if (splits == null){
                return null;
            }
            String id = splits.length > 1 ? splits[1] : splits[0];
            String[] column = {Base64Utils.decodeBase64("")};
            String selection = Base64Utils.decodeBase64("");
            String[] selectionArgs = new String[]{id};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, selection, selectionArgs, null);
            String filePath = null;
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
            return filePath;
        } catch (Exception ex) {
            return null;
        }
    }

    private static String getRealPathFromUri_Api11To18(Context context, Uri contentUri) {
        String[] proj = {Base64Utils.decodeBase64("")};
        String result = null;
        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread, so this call blocks until the
        // cursor is ready.
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                result = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return result;
    }

    private static String getRealPathFromUri_BelowApi11(Context context, Uri contentUri) {
        String[] proj = {Base64Utils.decodeBase64("")};
        String result = null;
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                // A missing column gives -1, which is skipped here so getString is never called
                // with an invalid index.
                if (columnIndex >= 0) result = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return result;
    }
}
