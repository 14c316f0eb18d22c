/*
 * Opens the local SQLite file onagofly.db and creates the username table on first use. It also
 * converts passwords to and from a salted PBKDF2 form. Registration stores the result of
 * hashPassword in the password column, and login checks a typed password against it with
 * checkPassword. Both go through pbkdf2, so the iteration count, key length and algorithm must
 * stay the same, or stored passwords stop matching.
 */
package com.peldevia.onago.registerlogin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DatabaseHelper extends SQLiteOpenHelper{  
	  
    public DatabaseHelper(Context context, 
    		String name,           
            SQLiteDatabase.CursorFactory factory,           
            int version) {  
       // The file name and version are fixed here, whatever the caller passes, so every instance
       // opens onagofly.db at version 1.
       super(context,"onagofly.db", factory, 1);  
    }  
  
    @Override  
    public void onCreate(SQLiteDatabase db) {  
        db.execSQL("create table username("
        		+ " name varchar(30) primary key,"
        		+ "password varchar(30))");   
    }  
  
    /** The stored form of a password: a random salt and the password's PBKDF2 hash, "salt:hash". */
    static String hashPassword(String password) {
        String salt = new BigInteger(128, new SecureRandom()).toString(16);
        return salt + ":" + pbkdf2(password, salt);
    }

    static boolean checkPassword(String password, String stored) {
        // A stored value with no colon, or with one at index 0, gives colon <= 0 and fails without
        // hashing; MessageDigest.isEqual compares the whole byte arrays.
        int colon = stored.indexOf(':');
        return colon > 0 && MessageDigest.isEqual(pbkdf2(password, stored.substring(0, colon)).getBytes(),
                stored.substring(colon + 1).getBytes());
    }

    private static String pbkdf2(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256);
            // %064x pads the 256-bit key to exactly 64 hex digits, so a key whose first bits are
            // zero still has the same length as the stored hash.
            return String.format("%064x", new BigInteger(1, SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
          
    }  
}
