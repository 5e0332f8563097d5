/*
 * Reads every phone row from the contacts provider into name and number pairs, normalizing numbers
 * as it goes.
 */
package com.cylevia.aijiati.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * 通讯录
 */
public class ContactUtils {

    public static ArrayList<PhoneBookItem> getAllContacts(Context context) {
        ArrayList<PhoneBookItem> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Each row is one phone number, so a contact with two numbers yields two items. Needs the
        // contacts read permission; a null cursor simply gives an empty list.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                PhoneBookItem item = new PhoneBookItem();
                item.name = cursor.getString(0);
                // Spaces and hyphens are removed: "138 1234-5678" becomes "13812345678". A null
                // number becomes "", so phone is never null, though name can be.
                item.phone = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[\\s-]", "");
                contacts.add(item);
            }
        }
        return contacts;
    }

    public static class PhoneBookItem {
        public String name;
        public String phone;
    }
}
