/*
 * Reads an identifier from a vivo content provider on a pooled thread and stores it through
 * SharePreSaver under the key "oaid".
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.utils.ThreadPool;

public class VOaidUtils {

    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    public static void init(final Activity activity) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A missing provider or a missing value column throws and is only printed; a null
                // or empty cursor stores nothing, so any earlier saved value stays.
                try (Cursor cursor = activity.getContentResolver().query(OAID_URI, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        String oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                        GLog.i("vivo oaid=" + oaid);
                        SharePreSaver.set(activity, "oaid", oaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
