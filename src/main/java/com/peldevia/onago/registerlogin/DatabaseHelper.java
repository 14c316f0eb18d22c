package com.peldevia.onago.registerlogin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{  
	  
    public DatabaseHelper(Context context, 
    		String name,           
            SQLiteDatabase.CursorFactory factory,           
            int version) {  
       super(context,"onagofly.db", factory, 1);  
    }  
  
    @Override  
    public void onCreate(SQLiteDatabase db) {  
        db.execSQL("create table username("
        		+ " name varchar(30) primary key,"
        		+ "password varchar(30))");   
    }  
  
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
          
    }  
}
