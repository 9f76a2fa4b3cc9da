/*
 * Stores note fragments in the fragment table, each with an optional companion row in
 * fragment_option that shares its idF. Each public method opens its own DBConnexion, runs its
 * queries and closes the database before returning. Reads map fragment columns by position into a
 * NoteEntity, then fetch the option row and copy its content and content_2 into type-specific
 * fields. Writes do the reverse through getContentValues and getOptionValues. The ordering of one
 * note's fragments comes from an order setting cached in SusuFilter.
 */
package com.selbevex.akonta.util.components.database.dao.impl

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.selbevex.akonta.util.components.controller.SusuFilter
import com.selbevex.akonta.util.components.database.DBConnexion
import com.selbevex.akonta.util.components.database.dao.NoteDAO
import com.selbevex.akonta.util.components.database.entity.NoteEntity
import com.selbevex.akonta.util.components.database.entity.OrderEntity
import com.selbevex.akonta.util.components.database.service.impl.OrderServiceImpl

import java.util.LinkedList

open class NoteDAOImpl(private val context: Context) : NoteDAO {

    /**
     * Fragment rows live in table, and table_option rows point back to them through idF.
     */
    internal val table = "fragment"
    internal val table_option = "fragment_option"

    /**
     * Returns one note's fragments, sorted by the stored order setting that getAllDataProcess
     * resolves.
     */
    override fun getAllData(noteId : Int):List<NoteEntity>{

        val database = DBConnexion.getNewTransactionInstance(context).readableDatabase
        val data = getAllDataProcess(noteId,database)
        database.close()
        return data
    }

    /**
     * Reads every fragment of every note with no ORDER BY. On an empty table the first getInt
     * throws CursorIndexOutOfBoundsException, which is caught, so the result is an empty list.
     */
    override fun getAllData():List<NoteEntity>{

        val arrayData = ArrayList<NoteEntity>()
        var option: FragmentOption?; var entity: NoteEntity
        val database = DBConnexion.getNewTransactionInstance(context).readableDatabase

        val cursor = database.rawQuery("SELECT * FROM $table",null)

        try {  cursor.moveToFirst()
            do {
                // Columns 0 to 4 are idF, idNote, type, content and priority; the remaining
                // constructor arguments are fixed defaults.
                entity = NoteEntity(cursor.getInt(0),cursor.getInt(1),-1,cursor.getString(2),cursor.getString(3),"",cursor.getInt(4),null,0,"")

                option = getOption(database,entity.idF)

                if(option != null){
                    addFragmentOptionToNote(option,entity)
                }
                arrayData.add(entity)
            }while (cursor.moveToNext())
        }catch (e :CursorIndexOutOfBoundsException){
            e.localizedMessage
        }
        cursor.close()
        database.close()
        return arrayData
    }

    override fun getNote(id : Int):NoteEntity{
        return NoteEntity()
    }

    /**
     * Inserts the entities in list order and writes each generated id back into entity.idF, so
     * callers see the new ids. An IllegalStateException ends the loop, and rows inserted before it
     * stay.
     */
    override fun insertAll(data : List<NoteEntity>){
        val database = DBConnexion.getNewTransactionInstance(context).writableDatabase
        try {
        for(entity in data){
            // As in insertData, the option row points at the id this insert generates.
            entity.idF = database.insert(table,null, getContentValues(entity)).toInt();  val optionEntity = getOptionValues(entity)
            if(optionEntity != null) database.insert(table_option,null,optionEntity)
        }}catch (e:IllegalStateException){ Log.i("erreur d'ouverture","") }
        database.close()
    }

    /**
     * Same steps as one pass of insertAll: the fragment row goes first because the option row
     * needs the id that insert returns.
     */
    override fun insertData(entity : NoteEntity){
        var id: Long
        val database = DBConnexion.getNewTransactionInstance(context).writableDatabase
        try{ id = database.insert(table,null, getContentValues(entity))
            entity.idF = id.toInt()
            val optionEntity = getOptionValues(entity)
            if(optionEntity != null) database.insert(table_option,null,optionEntity)
        }catch (e:IllegalStateException){
            Log.i("erreur d'ouverture","")
        }
        database.close()
    }

    /**
     * Case-insensitive substring search on fragment content; a null key gives an empty list.
     */
    override fun findNoteByContent(key : String?): List<NoteEntity>{

        val database = DBConnexion.getNewTransactionInstance(context).readableDatabase
        val arrayData = ArrayList<NoteEntity>()
        var option: FragmentOption?
        if(key != null){
            val cursor = database.rawQuery("SELECT * FROM $table WHERE content LIKE ? COLLATE NOCASE;", arrayOf("%$key%"))

            try{
                cursor.moveToFirst()
                do {
                    val entity = NoteEntity(cursor.getInt(0),cursor.getInt(1),-1,cursor.getString(2),cursor.getString(3),"",cursor.getInt(4),null,0,"")
                    option = getOption(database,entity.idF)
                    if(option != null) addFragmentOptionToNote(option, entity)

                    // For IMAGE and VIDEO a content match is not enough: the key must also appear,
                    // ignoring case, in the title taken from the option row. Example: key "cat" on
                    // a VIDEO titled "Dog walk" is dropped.
                    if (entity.fragmentType == "IMAGE" || entity.fragmentType == "VIDEO") {
                        val fragmentNote = entity.title
                        if (fragmentNote.indexOf(key,0,true) >= 0)
                            arrayData.add(entity)
                    }else arrayData.add(entity)
                }while (cursor.moveToNext())
            }catch (e :CursorIndexOutOfBoundsException){
                e.localizedMessage
            }
            cursor.close(); database.close()
        } else database.close()
        return arrayData
    }

    /**
     * Finds option rows whose content contains the title, ignoring case, then loads the fragment
     * each one belongs to. A null title or no matching option row gives an empty list.
     */
    override fun findNoteByTitle(title : String?): List<NoteEntity>{

        val database = DBConnexion.getNewTransactionInstance(context).readableDatabase
        val arrayData = ArrayList<NoteEntity>()

        if(title != null){
            val optionResult = findOptionByTitle(database,title)
            if(optionResult == null) {
                database.close(); return arrayData
            }

            for(option: FragmentOption in optionResult){
                // Runs one query per matching option, and the option already found is attached
                // directly instead of being read again through getOption.
                val cursor = database.rawQuery("SELECT * FROM $table WHERE idF=?", arrayOf(option.idF.toString()))
                try{
                    cursor.moveToFirst()
                    do {
                        val entity = NoteEntity(cursor.getInt(0),cursor.getInt(1),-1,cursor.getString(2),cursor.getString(3),"",cursor.getInt(4),null,0,"")
                        addFragmentOptionToNote(option, entity)
                        arrayData.add(entity)
                    }while (cursor.moveToNext())
                }catch (e :CursorIndexOutOfBoundsException){
                    e.localizedMessage
                }
                cursor.close()
            }
            database.close()
        }
        return arrayData
    }

    override fun updateData(entity : NoteEntity){
        val database = DBConnexion.getNewTransactionInstance(context).writableDatabase
        updateDataProcess(entity,database)
        database.close()
    }

     /**
      * Updates every entity through one connection. An IllegalStateException stops the loop at
      * that entity, and earlier updates stay.
      */
     override fun updateData(dataSet : List<NoteEntity>) {
        val database = DBConnexion.getNewTransactionInstance(context).writableDatabase
        try {
            val size = dataSet.size;var i = 0
            while (i<size) {
                val entity = dataSet[i]
                updateDataProcess(entity, database)
                i++
            }
        }catch (e:IllegalStateException){ Log.i("erreur d'ouverture","") }
        database.close()
    }

    /**
     * Removes the fragment row and every option row with the same idF.
     */
    override fun deleteData(entity : NoteEntity){

        val database = DBConnexion.getNewTransactionInstance(context).writableDatabase
        database.delete(table,"idF=?", arrayOf("${entity.idF}"))
        database.delete(table_option,"idF=?", arrayOf("${entity.idF}"))
        database.close()
    }

    /**
     * Empties both tables for all notes.
     */
    override fun deleteAll(){
        val database = DBConnexion.getNewTransactionInstance(context).writableDatabase
        database.delete(table,null, null)
        database.delete(table_option,null,null)
        database.close()
    }

    /**Utils code*/

    data class FragmentOption(var idF: Int, var content : String, var content_2: String)

    /**
     * content_2 means something different for each fragment type, matching getOptionValues: the
     * image title for IMAGE, a number for VIDEO and AUDIO, a percentage for LIST and a link for
     * LINK_NEW.
     */
    private fun addFragmentOptionToNote(option: FragmentOption, entity : NoteEntity){
        entity.title = option.content
        if(entity.fragmentType == "IMAGE"){
            entity.title = option.content_2
        }
        //get time
        try {
            // Parsed for every type. Text that is not an integer gives 0: "90" gives 90, but a
            // link gives 0.
            entity.time = option.content_2.toInt()
        }catch (e: NumberFormatException){ entity.time = 0 }
        //get percentage
        if(entity.fragmentType == "LIST"){
            try {
                entity.percentage = option.content_2
            }catch (e : NullPointerException){ entity.percentage = ""
            }
        }
        if(entity.fragmentType == "LINK_NEW"){
            entity.link = option.content_2
        }
    }

    /**
     * Returns null rather than an empty list when nothing matches, and findNoteByTitle treats null
     * as no results. Rows that getOptionFromCursor rejects are skipped.
     */
    private fun findOptionByTitle(database: SQLiteDatabase, key: String):List<FragmentOption>?{

        val arrayData = LinkedList<FragmentOption>()
        val cursor = database.rawQuery("SELECT * FROM $table_option WHERE content LIKE ? COLLATE NOCASE ;", arrayOf("%$key%"))

        if(cursor.moveToFirst()){

            do {
                val option = getOptionFromCursor(cursor)
                if(option != null) { arrayData.add(option) }
            }while (cursor.moveToNext())

            cursor.close()
            return arrayData
        }
        cursor.close()
        return null
    }

    /**
     * The default order is priority DESC. The order setting is cached in SusuFilter; when that
     * cache is empty, it is loaded from the order entity with id 2 and stored for later calls.
     */
    private fun getAllDataProcess(note : Int, database: SQLiteDatabase):List<NoteEntity>{

        var typeOrder = "priority"
        var way = "DESC"

        try {
            var entity: OrderEntity? = SusuFilter.getInstance().fragmentNoteFilter
            if(entity == null) {

                entity = OrderServiceImpl(context).getOrderEntityById(2)
                SusuFilter.getInstance().fragmentNoteFilter = entity
            }

            if(entity != null){
                // typeOrder 0 sorts by content and way 0 sorts ascending, while other values keep
                // the defaults. Example: typeOrder 0 with way 1 gives ORDER BY content DESC.
                if(entity.typeOrder == 0) typeOrder = "content"
                if(entity.way == 0) way = "ASC"
            }
        }catch (e: NullPointerException){
            Log.i(" paramètre dordre "," null sujet ")
        }

        return getAllDataOrderByAttr(note,typeOrder, way, database)
    }

    /**
     * order and way are placed into the SQL text directly and only hold the fixed names that
     * getAllDataProcess chooses; the note id is bound as an argument.
     */
    private fun getAllDataOrderByAttr(note: Int, order:String, way : String, database: SQLiteDatabase):List<NoteEntity>{

        val arrayData = ArrayList<NoteEntity>()
        var option: FragmentOption?
        val cursor = database.rawQuery("SELECT * FROM $table WHERE idNote=? ORDER BY $order $way ;", arrayOf("$note"))

        // An empty result throws on the first getInt and is caught, which gives an empty list.
        try {
            cursor.moveToFirst()
            do {
                val entity = NoteEntity(cursor.getInt(0),cursor.getInt(1),-1,cursor.getString(2),cursor.getString(3),"",cursor.getInt(4),null,0,"")
                option = getOption(database,entity.idF); if(option != null) addFragmentOptionToNote(option, entity); arrayData.add(entity)

            }while (cursor.moveToNext())
        }catch (e :CursorIndexOutOfBoundsException){
        }; cursor.close()
        return arrayData
    }

    /**
     * Used for both inserts and updates, and since it is open a subclass can change the mapping
     * for both. priority is written from entity.order as text.
     */
    open fun getContentValues(entity : NoteEntity):ContentValues{
        val contentValues = ContentValues()
        // idF is generated by the database
        contentValues.put("idNote","${entity.idNote}")
        contentValues.put("type",entity.fragmentType)
        contentValues.put("content",entity.content)
        contentValues.put("priority",entity.order.toString())
        return contentValues
    }

    /**
     * Updates the option row, or inserts one when update reports zero rows, so a fragment saved
     * without an option row gets one. The fragment row is then updated with the same idF.
     */
    private fun updateDataProcess(entity: NoteEntity, database: SQLiteDatabase){

        if(database.update(table_option,getOptionValues(entity),"idF=?", arrayOf("${entity.idF}")) < 1){
            database.insert(table_option,null,getOptionValues(entity))
        }

        database.update(table, getContentValues(entity),"idF=?", arrayOf("${entity.idF}"))
    }

    /**
     * Sets idF and content, then adds content_2 only for IMAGE, VIDEO, AUDIO, LIST and LINK_NEW;
     * any other type returns early without it. Example: an AUDIO entity with time 42 gives
     * content_2 "42". A NullPointerException yields null.
     */
    private fun getOptionValues(entity : NoteEntity):ContentValues?{
        val contentValues = ContentValues()
        try { contentValues.put("idF","${entity.idF}")
            contentValues.put("content","${entity.title}")
            val param_2:String? = if(entity.fragmentType == "IMAGE") entity.title
            else if(entity.fragmentType == "VIDEO" || entity.fragmentType == "AUDIO") "${entity.time}"
            else if(entity.fragmentType == "LIST") entity.percentage
            else if(entity.fragmentType == "LINK_NEW") "${entity.link}"
            else return contentValues
            contentValues.put("content_2",param_2)
            return contentValues
        }catch (e : NullPointerException){ e.message
            return null
        }
    }

    /**
     * Reads columns by name, so their order in fragment_option does not matter, and null content
     * or content_2 becomes an empty string. An IllegalStateException gives null.
     */
    private fun getOptionFromCursor(cursor: Cursor) : FragmentOption?{

        try {
            var content     = cursor.getString(cursor.getColumnIndex("content")); if(content == null) content = ""
            var content_2   = cursor.getString(cursor.getColumnIndex("content_2")); if(content_2 == null) content_2 = ""
            return FragmentOption(cursor.getInt(cursor.getColumnIndex("idF")),content,content_2)
        }catch (e:IllegalStateException){
            e.message
            return null
        }
    }

    private fun getOption(database: SQLiteDatabase, idF :  Int): FragmentOption?{

        val cursor = database.rawQuery("SELECT * FROM $table_option WHERE idF=? ;", arrayOf("$idF"))
        // Only the first option row for idF is read.
        // A fragment without an option row gives null, which the callers skip.
        val data = if (cursor.moveToFirst()) getOptionFromCursor(cursor) else null; cursor.close()

        return data
    }

}
