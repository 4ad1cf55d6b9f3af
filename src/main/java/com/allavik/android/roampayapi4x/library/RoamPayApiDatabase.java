/*
 * Persists, in one SQLite database, a single encrypted settings blob, offline transactions keyed
 * by an offline id and a client id, and attachments linked to an offline transaction id. Most
 * methods open a writable handle, run one query or change, and close the handle before returning.
 * queryOfflineAttachment instead keeps its handle and cursor in fields until onDestroy or the
 * caller closes them. Transaction and attachment blobs go through CommonFunction.xorEncryptDecrypt
 * both when written and when read. Updates decode stored blobs with Crypto AES and UrlConverter
 * key/value parsing before re-encoding them, and removing a found transaction first deletes its
 * attachments.
 */
package com.allavik.android.roampayapi4x.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Database class
 *
 */
public class RoamPayApiDatabase extends SQLiteOpenHelper {

    /**
     * Column names shared by the tables created in onCreate; the data column holds the BLOB
     * payload in all three tables.
     */
    protected final String data = "data";
    /**
     * Integer primary key of offline_Attachment; removeOfflineAttachment matches its values when
     * given a key list.
     */
    protected final String rowIndex = "id";
    /**
     * Attachment type tag column; insertOfflineAttachment treats the value DF51 differently from
     * every other value.
     */
    protected final String type = "type";

    /**
     * Cursor and handle opened by queryOfflineAttachment and left open for the caller to read;
     * onDestroy closes them.
     */
    Cursor cursorUploadImage;
    SQLiteDatabase sqlUploadImageDb;

    /**
     * offlineTransactionId is the primary key of offline_transaction and also links attachment
     * rows to it; clientTransactionId is the alternate lookup key and is not unique.
     */
    private final String offlineTransactionId = "offlineTransactionId";
    private final String clientTransactionId = "clientTransactionId";

    /**
     * constructor
     *
     * @param context context
     * @param name    database name
     */
    public RoamPayApiDatabase(Context context, String name) {
        // Schema version 1 with the default cursor factory; the name is passed to SQLiteOpenHelper
        // as given.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // download_setting has only a data column and no key, so rows can only be told apart by
        // count; updateDownloadSetting rewrites it only when it held one row.
        db.execSQL(String.format("CREATE TABLE %s (%s BLOB)", "download_setting", data));
        // The primary key on offlineTransactionId makes a second insert with the same id fail, and
        // SQLiteDatabase.insert then returns -1.
        db.execSQL(String.format("CREATE TABLE %s (%s STRING, %s STRING, %s BLOB, PRIMARY KEY(%s))", "offline_transaction", offlineTransactionId, clientTransactionId, data, offlineTransactionId));
        // id INTEGER PRIMARY KEY is the rowid, so insert returns it and removeOfflineAttachment
        // can delete by it; several attachment rows may share one offlineTransactionId.
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s STRING, %s STRING, %s BLOB)", "offline_Attachment", rowIndex, offlineTransactionId, type, data));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the two versions; no schema change is made on upgrade.
        CommonFunction.log("DatabaseOnUpgrade", oldVersion + " , " + newVersion);
    }

    /**
     * Query download setting data from database
     *
     * @param query query statement
     * @return stored setting data, or null when there is none
     */
    protected byte[] queryDownloadSetting(String query) {
        byte[] data = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // The query is run as given with no bound arguments, and it must return the data column,
        // because only that column of the first row is read.
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            data = cursor.getBlob(cursor.getColumnIndex(this.data));
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Update download setting data
     *
     * @param crypto   crypto object
     * @param password password whose bcrypt hash is stored
     * @param data     download setting data
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    protected void updateDownloadSetting(Crypto crypto, String password, HashMap<String, String> data) throws
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Values under these keys are copied from data into the new blob, except DF12, which is
        // never read from data but set to a bcrypt hash of password with a salt from
        // Crypto.bCryptGensalt(10).
        String dateStr = "DF80";
        String keyerr = "DF81";
        String def83 = "DF83";
        String signature = "DF82";
        String currency = "DF12";
        int numOfRowUpdate;

        // delete the stored setting; it is only rewritten when exactly one row was removed
        SQLiteDatabase mDb = this.getWritableDatabase();
        // A null where clause removes every row, and the return value is how many were removed.
        numOfRowUpdate = mDb.delete("download_setting", null, null);
        mDb.close();
        if (numOfRowUpdate == 1) {
            UrlConverter urlConverter = new UrlConverter();
            urlConverter.hashUrlData(dateStr, data.get(dateStr));
            urlConverter.hashUrlData(keyerr, data.get(keyerr));
            urlConverter.hashUrlData(def83, data.get(def83));
            urlConverter.hashUrlData(signature, data.get(signature));
            urlConverter.hashUrlData(currency, Crypto.bCryptHash(password, Crypto.bCryptGensalt(10)));

            // The key/value string is AES-encrypted and stored as the only row; when the delete
            // removed zero rows or several, nothing is written and the table is left empty.
            this.insertDownloadSetting(crypto.encryptAesData(urlConverter.getUrlString().getBytes()));
        }
    }

    /**
     * Insert download setting data to database
     *
     * @param data data
     */
    protected void insertDownloadSetting(byte[] data) {
        // Appends a row without clearing earlier ones, and stores the bytes as given with no XOR
        // step.
        ContentValues values = new ContentValues();
        values.put(this.data, data);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("download_setting", null, values);
        db.close();
    }

    /**
     * Query all offline transactions from offline transaction table
     *
     * @return stored transaction data, or null when the table is empty
     */
    protected byte[][] queryOfflineTransactions() {

        // Stays null when the table has no rows, so callers must check for null rather than for an
        // empty array.
        byte[][] data = null;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = String.format("SELECT * FROM %s ", "offline_transaction");
        Cursor cursor = db.rawQuery(selectQuery, null);
        CommonFunction.log("test", "Cursor count : " + cursor.getCount());
        int i = 0;
        if (cursor.moveToFirst()) {
            // Sized from the row count; each row's blob is passed through xorEncryptDecrypt and
            // stored at the next index in cursor order.
            data = new byte[cursor.getCount()][];
            do {
                byte[] enc = cursor.getBlob(cursor.getColumnIndex(this.data));
                data[i] = CommonFunction.xorEncryptDecrypt(enc);
                i++;
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Query offline transaction count
     *
     * @return offline transaction count
     */
    protected int queryOfflineTransactionCount() {
        int count;
        SQLiteDatabase db = this.getWritableDatabase();
        // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
        // check; an empty table gives 0.
        String selectQuery = String.format("SELECT COUNT(*) FROM %s ", "offline_transaction");
        Cursor cursor = db.rawQuery(selectQuery, null);
        CommonFunction.log("test", "Cursor count : " + cursor.getCount());
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Looks up one transaction by offlineTransId, or by clientTransId when offlineTransId is null,
     * and returns its data blob after xorEncryptDecrypt, or null when no row matches.
     */
    protected byte[] queryOfflineTransactionDetails(String offlineTransId, String clientTransId) {

        byte[] data = null;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        String selectArg;
        if (offlineTransId == null) {
            selectQuery = String.format("SELECT * FROM %s WHERE %s = ?", "offline_transaction", clientTransactionId);
            // String.valueOf turns a null clientTransId into the text "null", so a call with both
            // ids null searches for that literal value instead of throwing.
            selectArg = String.valueOf(clientTransId);
        } else {
            selectQuery = String.format("SELECT * FROM %s WHERE %s = ?", "offline_transaction", offlineTransactionId);
            selectArg = offlineTransId;
        }
        Cursor cursor = db.rawQuery(selectQuery, new String[]{selectArg});
        // Only the first matching row is read, which matters for client ids because several rows
        // may share one.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            byte[] enc = cursor.getBlob(cursor.getColumnIndex(this.data));
            data = CommonFunction.xorEncryptDecrypt(enc);
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Deletes the transaction chosen as in queryOfflineTransactionDetails, together with its
     * attachments, and returns how many transaction rows were removed, 0 when none matched, or -1
     * when both ids are null.
     */
    protected int removeOfflineTransactionDetails(String offlineTransId, String clientTransId) {

        SQLiteDatabase db = this.getWritableDatabase();
        String sql = null;
        String offlineTransactionUuid = null;
        String whereClause

                = null;
        String whereArg;
        if (offlineTransId == null && clientTransId == null)
            return -1;
        if (offlineTransId == null) {
            whereClause

                    = String.format("%s = ?", clientTransactionId);
            // The offline id is fetched first because attachments are keyed by it, even when the
            // caller only supplies the client id.
            sql = String.format("SELECT %s FROM %s where %s = ?", offlineTransactionId, "offline_transaction", clientTransactionId);
            whereArg = clientTransId;
        } else {
            whereClause

                    = String.format("%s = ?", offlineTransactionId);
            sql = String.format("SELECT %s FROM %s where %s = ?", offlineTransactionId, "offline_transaction", offlineTransactionId);
            whereArg = offlineTransId;
        }

        Cursor cursor = db.rawQuery(sql, new String[]{whereArg});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            offlineTransactionUuid = cursor.getString(cursor.getColumnIndex(offlineTransactionId));
        }
        cursor.close();
        // Closed before removeOfflineAttachment and the delete below each open their own handle.
        db.close();
        if (offlineTransactionUuid != null) {
            // Attachments are removed only when a matching transaction row was found.
            removeOfflineAttachment(offlineTransactionUuid, null);
        }
        SQLiteDatabase mDb = this.getWritableDatabase();
        int deleteCount = mDb.delete("offline_transaction", whereClause, new String[]{whereArg});
        mDb.close();
        deleteCount += 0;
        return deleteCount;
    }

    /**
     * Rewrites the blob of the transaction with offlineTransId and returns the number of updated
     * rows, or -3 when no such transaction exists.
     */
    protected long updateOfflineTransaction(String offlineTransId, String data, Crypto crypto, boolean isOverwrite) throws ArrayIndexOutOfBoundsException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] decryptedData = queryOfflineTransactionDetails(offlineTransId, null);
        if (decryptedData != null) {
            // update transaction information
            LinkedHashMap<String, String> urlData = UrlConverter.getUrlReturnData(data);
            HashMap<String, String> dataHash;


            // start update
            UrlConverter urlConverter = new UrlConverter();
            long totalNumRowUpdate;
            SQLiteDatabase mDb = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            // Overwrite replaces all stored pairs with the new ones; otherwise the stored blob is
            // AES-decrypted, parsed, and the new pairs are laid over it. Example: stored a=1, b=2
            // with new b=3 gives a=1, b=3 when merged but only b=3 when overwritten.
            if (isOverwrite == true) {
                urlConverter.hashUrlData(urlData);
            } else {
                byte[] dec = crypto.decryptAesData(decryptedData);
                dataHash = UrlConverter.getUrlReturnData(new String(dec));
                dataHash.putAll(urlData);
                urlConverter.hashUrlData(dataHash);
            }
            // Stored as the XOR of the AES ciphertext, the form whose XOR
            // queryOfflineTransactionDetails undoes, so a later merge can AES-decrypt what that
            // method returns.
            byte[] enc = crypto.encryptAesData(urlConverter.getUrlString().getBytes());
            values.put(this.data, CommonFunction.xorEncryptDecrypt(enc));

            totalNumRowUpdate = mDb.update("offline_transaction", values, offlineTransactionId + "=?", new String[]{String.valueOf(offlineTransId)});
            mDb.close();
            return totalNumRowUpdate;
        } else {
            return -3;
        }
    }

    /**
     * Stores data after xorEncryptDecrypt and returns the new rowid, or -1 from
     * SQLiteDatabase.insert when the row cannot be added, such as on a duplicate offlineTransId.
     */
    protected long insertOfflineTransaction(String offlineTransId, String clientTransId, byte[] data) throws SQLiteException {

        long id;
        ContentValues values = new ContentValues();
        values.put(offlineTransactionId, offlineTransId);
        values.put(clientTransactionId, clientTransId);
        values.put(this.data, CommonFunction.xorEncryptDecrypt(data));
        SQLiteDatabase db = this.getWritableDatabase();
        id = db.insert("offline_transaction", null, values);
        db.close();
        return id;
    }

    /**
     * Adds an attachment of type encid for offlineTransId. Through this method type DF51 keeps one
     * row per transaction: an existing DF51 row is updated in place, or -2 is returned when its
     * decoded DF13 value differs from uuid. Other types are always inserted. Returns a rowid, an
     * updated row count, or -1 from a failed insert.
     */
    protected long insertOfflineAttachment(String offlineTransId, String uuid, String encid, byte[] data, Crypto crypto) throws
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        // The XOR step is applied once here, and its result is written by whichever branch runs.
        byte[] dati = CommonFunction.xorEncryptDecrypt(data);
        // When the attachment table holds no rows at all, a full DELETE is run; any failure there
        // is swallowed and the insert still goes ahead.
        if (queryTypeCount(null, null) == 0) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                db.execSQL("DELETE FROM offline_Attachment");
                db.close();
            } catch (Exception e) {

            }
        }

        if (encid.equals("DF51")) {
            long id;
            ContentValues values = new ContentValues();
            values.put(offlineTransactionId, offlineTransId);
            values.put(type, encid);
            values.put(this.data, dati);
            // queryOfflineAttachment returns the cursor already on its first row when it is not
            // empty, so the loop reads a row before calling moveToNext.
            Cursor cursor = queryOfflineAttachment(offlineTransId);
            try {
            if (cursor.getCount() != 0) {
                do {
                    String id_s = cursor.getString(cursor.getColumnIndex(type));
                    String uuids = null;
                    byte[] encrypedData = cursor.getBlob(cursor.getColumnIndex(this.data));
                    encrypedData = CommonFunction.xorEncryptDecrypt(encrypedData);
                    // Every existing row of the transaction is XOR-decoded, AES-decrypted and
                    // parsed, including rows of other types, so a row that fails to decrypt throws
                    // out of the method.
                    byte[] decryptedData = crypto.decryptAesData(encrypedData);
                    LinkedHashMap<String, String> dataResult = UrlConverter.getUrlReturnData(new String(decryptedData));
                    uuids = dataResult.get("DF13"); //uuid
                    if (id_s.equals("DF51")) {
                        if (uuids != null) {
                            // A stored DF51 row without DF13 accepts any uuid; when DF13 is
                            // present, uuid must be non-null or equals throws.
                            if (!uuid.equals(uuids)) {
                                return -2;
                            }
                        }
                        CommonFunction.log("insertResponse", "update");
                        SQLiteDatabase mDb = this.getWritableDatabase();
                        // Updates every DF51 row of this transaction with the new data and type.
                        id = mDb.update("offline_Attachment", values, offlineTransactionId + "=? and " + type + "=?", new String[]{String.valueOf(offlineTransId), "DF51"});
                        cursor.close();
                        mDb.close();
                        return id;
                    }
                } while (cursor.moveToNext());

                // Reached when the transaction has attachment rows but none of type DF51.
                CommonFunction.log("insertResponse", "insert");
                SQLiteDatabase mDb = this.getWritableDatabase();
                id = mDb.insert("offline_Attachment", null, values);
                cursor.close();
                mDb.close();
                return id;
            } else {
                CommonFunction.log("insertResponse", "insert");
                SQLiteDatabase mDb = this.getWritableDatabase();
                id = mDb.insert("offline_Attachment", null, values);
                cursor.close();
                mDb.close();
                return id;
            }
            } finally {
                // Runs on every exit, including the early returns and any exception thrown while
                // decoding.
                cursor.close();
            }

        } else {
            // Non-DF51 types are appended with no duplicate check, so one transaction can hold
            // many rows of the same type.
            long id;
            ContentValues values = new ContentValues();
            values.put(offlineTransactionId, offlineTransId);
            values.put(type, encid);
            values.put(this.data, dati);
            SQLiteDatabase db = this.getWritableDatabase();
            id = db.insert("offline_Attachment", null, values);
            db.close();

            return id;
        }
    }

    /**
     * Returns a live cursor over id, type and data for one transaction, positioned on its first
     * row when there is one; the data values are still XOR-encoded, and the handle stays open in
     * sqlUploadImageDb.
     */
    protected Cursor queryOfflineAttachment(String offlineTransId) {
        sqlUploadImageDb = this.getWritableDatabase();
        String selectQuery = String.format("SELECT %s FROM %s WHERE %s = ?",
                rowIndex + " , " + type + ", " + data,
                "offline_Attachment",
                offlineTransactionId);
        cursorUploadImage = sqlUploadImageDb.rawQuery(selectQuery, new String[]{String.valueOf(offlineTransId)});
        CommonFunction.log("queryOfflineAttachment", "Cursor count : " + cursorUploadImage.getCount() + " , " + selectQuery);

        if (cursorUploadImage.getCount() != 0) {
            cursorUploadImage.moveToFirst();
        }
        return cursorUploadImage;
    }

    /**
     * Query offline transaction attachment data
     *
     * @param offlineTransId database unique key
     * @param type           attachment type
     * @return attachment data
     */
    protected byte[][] queryOfflineAttachmentByType(String offlineTransId, String type) {
        // Stays null when nothing matches; otherwise holds one XOR-decoded blob per matching row
        // in cursor order.
        byte[][] data = null;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = String.format("SELECT %s FROM %s WHERE %s = ? and %s = ?",
                this.data,
                "offline_Attachment",
                offlineTransactionId,
                this.type);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(offlineTransId), String.valueOf(type)});
        CommonFunction.log("queryOfflineAttachmentByType", selectQuery + " \n Cursor count : " + cursor.getCount());
        int i = 0;
        if (cursor.moveToFirst()) {
            data = new byte[cursor.getCount()][];
            do {
                byte[] dati = CommonFunction.xorEncryptDecrypt(cursor.getBlob(cursor.getColumnIndex(this.data)));
                data[i] = dati;
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Counts attachment rows for one transaction and type, or all rows when both arguments are
     * null; with only one null, String.valueOf makes it match the text "null".
     */
    protected int queryTypeCount(String offlineTransId, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = null;
        String[] selectArgs = null;
        if (offlineTransId == null && type == null) {
            selectQuery = String.format("SELECT * FROM %s",
                    "offline_Attachment");
        } else {
            selectQuery = String.format("SELECT * FROM %s where %s = ? and %s = ?",
                    "offline_Attachment",
                    offlineTransactionId,
                    this.type);
            selectArgs = new String[]{String.valueOf(offlineTransId), String.valueOf(type)};
        }
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        cursor.moveToFirst();

        CommonFunction.log("queryTypeCount", "Cursor count : " + cursor.getCount());

        int data = cursor.getCount();
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Deletes attachments by id when keys is given, otherwise every attachment of offlineTransId,
     * and returns the number of deleted rows.
     */
    protected int removeOfflineAttachment(String offlineTransId, List<String> keys) {
        int numOfDeletedRow = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (keys != null) {
            List<String> whereArgs = new ArrayList<String>();
            Iterator<String> iterator = keys.iterator();
            String whereClause
                    = rowIndex + " IN (";
            String str;
            // Adds one placeholder per key, closing the bracket after the last; for keys [5, 9]
            // the clause becomes id IN (?,?) with arguments 5 and 9.
            while (iterator.hasNext()) {
                whereArgs.add(String.valueOf(iterator.next()));
                str

                        = whereClause

                        + "?";

                if (iterator.hasNext())
                    whereClause

                            = str + ",";
                else
                    whereClause

                            = str + ")";
            }

            numOfDeletedRow = db.delete("offline_Attachment", whereClause, whereArgs.toArray(new String[0]));
        } else {
            String whereClause
                    = String.format("%s = ?", offlineTransactionId);

            numOfDeletedRow = db.delete("offline_Attachment", whereClause, new String[]{String.valueOf(offlineTransId)});
        }
        db.close();
        return numOfDeletedRow;
    }

    /**
     * Closes the cursor and handle that queryOfflineAttachment left open, skipping either when it
     * was never set.
     */
    public void onDestroy() {
        if (cursorUploadImage != null) cursorUploadImage.close();
        if (sqlUploadImageDb != null) sqlUploadImageDb.close();

    }
}
