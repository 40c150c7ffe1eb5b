/*
 * Maps rows of the news table to NewsObj, whose id is held as a string, and back. getAllActive
 * returns rows with a non-zero active flag, highest id first. CRUD picks insert or update by
 * whether the id is already stored, and update finds the row through a bound parameter.
 */
package com.bit.asianwings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bit.asianwings.object.NewsObj;

import java.util.ArrayList;

public class NewsDao extends BaseDAO<NewsObj> {
	private String   UNIQ_IDX       = "id";
	private String TABLE = "news";
	
	public NewsDao (Context context, DatabaseManager dbm) {
	    super(dbm);
	}
	
	@Override
	public  ArrayList<NewsObj> getAll() {
		return null;
	}
	
	@Override
	public ArrayList<NewsObj> getAllActive() {
		ArrayList<NewsObj> objects = new ArrayList<NewsObj>();
		String query ="SELECT * FROM "+TABLE+ " ORDER BY id DESC";
		Cursor c = dbm.getDB().rawQuery(query, null);

		if(c.moveToFirst()){
			do{
				NewsObj object = new NewsObj();
				// Unlike the other tables here, the id is read with getString, so it is kept on
				// the object as text.
				object.setId(c.getString(0));
				object.setName(c.getString(1));
				object.setActive(c.getInt(2));				
				
				// An active value of 0 drops the row; any other value, such as 1 or 2, keeps it.
				if(object.getActive() !=0 ){
					objects.add(object);
				}
			}while(c.moveToNext());
		} 
		c.close();

		return objects;
	}

	@Override
	public NewsObj getById(String id) {
	    return null;
	    }
	
	@Override
	public long  CRUD(NewsObj obj) {
	    return !dbm.CheckIfExist(TABLE, UNIQ_IDX , ""+obj.getId()) ? insert(obj) : update(obj);
	    }

	@Override
	public long insert(  NewsObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("id", obj.getId());
		cv.put("name", obj.getName());
		cv.put("active", obj.getActive());
	// All three columns are written, including id, so the stored key is whatever value the object
	// carries.
	return dbm.getDB().insert(TABLE , null, cv);
	 }

	@Override
	public boolean delete(NewsObj obj) {
		return false;
		}

	@Override
	public long update( NewsObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("name", obj.getName());
		cv.put("active", obj.getActive());
        // the id is a string here, so it is bound rather than spliced into the filter
        String filter = UNIQ_IDX + "=?";
        return dbm.getDB().update(TABLE , cv, filter, new String[]{String.valueOf(obj.getId())});
        }

}
