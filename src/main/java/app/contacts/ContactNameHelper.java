/*
 * Looks up the display name of the first contact whose stored phone number equals either the raw
 * number or a space-grouped form of it. getContactName checks its input and the READ_CONTACTS
 * permission. It then builds the grouped string, queries the contacts Phone table with both forms,
 * and reads the name from the first row. It returns the raw number when permission is missing, and
 * null when no row matches or an exception stops the lookup before a name is read.
 */
package app.contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.realsil.sdk.core.logger.ZLogger;

import androidx.core.content.ContextCompat;

/**
 * A Ablility of get Contact Name from solid phone number
 */
public final class ContactNameHelper {

    /**
     * Throws IllegalArgumentException for a null context or a null or empty number. This check
     * sits outside the try, so the exception reaches the caller instead of being logged.
     */
    public static String getContactName(Context context, String phoneNum) {
        if (context == null || TextUtils.isEmpty(phoneNum)) {
            throw new IllegalArgumentException("context or phoneNumber cannot be null or empty");
        }
        String contactName = null;
        try {
            // Without the permission the raw number is returned rather than null, so a caller can
            // show it in place of a name.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ZLogger.d("permission denied: " + Manifest.permission.READ_CONTACTS);
                return phoneNum;
            }
            String formated = "";
            final int length = phoneNum.length();
            // Twelve or more characters are split 4-4-rest, e.g. 123456789012345 becomes '1234
            // 5678 9012345'. Exactly eleven are split 3-4-4, e.g. 12345678901 becomes '123 4567
            // 8901'.
            if (length >= 12) {
                String code = phoneNum.substring(0, 4);
                String first = phoneNum.substring(4, 8);
                String end = phoneNum.substring(8);
                formated = code + " " + first + " " + end;
            } else if (length == 11) {
                String first = phoneNum.substring(0, 3);
                String second = phoneNum.substring(3, 7);
                String third = phoneNum.substring(7);
                formated = first + " " + second + " " + third;
            } else if (length > 3) {
                String first = phoneNum.substring(0, 3);
                String second = phoneNum.substring(3, length);
                formated = first + " " + second;
            } else if (length > 0) {
                formated = phoneNum.substring(0, length);
            }
            ZLogger.v("phoneNumber=" + phoneNum + ", formated=" + formated);
            String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            // Both forms are bound to an exact-equality OR, so a stored number matches only if it
            // equals one of them character for character.
            String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?"
                    + " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
            String[] selectionArgs = {phoneNum, formated};

            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, selection, selectionArgs, null);
            if (null != cursor) {
                // When several contacts match, only the first row's name is used. A missing
                // DISPLAY_NAME column leaves the result null.
                if (cursor.getCount() > 0) {
                    cursor.moveToPosition(0);
                    int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    if (index >= 0) {
                        contactName = cursor.getString(index);
                    }
                }
                cursor.close();
            } else {
                ZLogger.v("cursor is null");
            }
            ZLogger.d("contactName=" + contactName);
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
        return contactName;
    }
}
