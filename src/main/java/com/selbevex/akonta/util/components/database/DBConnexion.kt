/*
 * Opens the app's SQLite database file and makes sure its seven tables exist. Each new instance
 * opens a writable database straight away, which lets SQLiteOpenHelper run onCreate or onUpgrade,
 * and then runs the same create-if-missing statements again. The tables therefore exist even when
 * the helper skips onCreate. An upgrade changes no schema; it only sets a shared preference flag.
 */
package com.selbevex.akonta.util.components.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.selbevex.akonta.util.components.controller.system.DeviceSystem

class DBConnexion(context: Context?) : SQLiteOpenHelper(context,DBNAME,null, VERSION) {

    val mContext:Context?

    companion object {
        // At version 4, a database file stored with a lower version triggers onUpgrade when it is
        // opened.
        val DBNAME = "unipad.sqlite";val VERSION = 4
        fun getNewTransactionInstance(context : Context?): DBConnexion {
            return DBConnexion(context)
        }

    }
    /**
     * Reading writableDatabase here opens or creates the file during construction, so each
     * getNewTransactionInstance call does disk work. The repeated create statements do nothing
     * when the tables already exist.
     */
    init { mContext = context; val database =  this.writableDatabase; createDatabase(database)}

    private fun createDatabase(database : SQLiteDatabase){
        database.execSQL("create table if not exists subject ( idS integer primary key autoincrement not null, parent integer,  name text , date text, priority integer );")

        database.execSQL("create table if not exists note ( idN integer primary key autoincrement not null, idSubject integer,  title text , date text, priority integer );")

        // The fragment DAO reads this table's columns by position, so idF, idNote, type, content
        // and priority must stay in this order.
        database.execSQL("create table if not exists fragment ( idF integer primary key autoincrement not null, idNote integer,  type text , content text, priority integer );")

        database.execSQL("create table if not exists fragment_option ( idO integer primary key autoincrement not null, idF integer,  content text, content_2 text ); ")

        database.execSQL("create table if not exists checking_list ( idCheck integer primary key autoincrement not null, idF integer, content text, state integer, priority int ); ")

        database.execSQL("create table if not exists order_param( idOrder integer primary key autoincrement not null, typeOrder int, way int );")

        database.execSQL("create table if not exists alarm(idAlarm integer primary key autoincrement not null,idNote integer,time string,date string, repeat boolean);")


    }

    override fun onCreate(db: SQLiteDatabase) {
        createDatabase(db)
    }

    // Records in the preferences that the database was upgraded
    private fun onUpgrade(){
        mContext?.let { DeviceSystem.setSharePreference(it, "upgraded", true) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // No table is altered here; the upgrade only raises the flag.
        if (newVersion >= oldVersion) onUpgrade()
    }
}
