/*
 * Maps rows of the images table to ImagesObj and back. getAll reads every row in table order
 * through a positional cursor and returns only those with a non-zero active flag. CRUD asks the
 * manager whether the id is already stored and routes the object to insert, which writes all five
 * columns, or to update, which rewrites name, link, uni_id and active for that id.
 */
package com.bit.asianwings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bit.asianwings.object.ImagesObj;

import java.util.ArrayList;

public class ImagesDao extends BaseDAO<ImagesObj> {
	private String   UNIQ_IDX       = "id";
	private String TABLE = "images";
	
	public ImagesDao (Context context, DatabaseManager dbm) {
	    super(dbm);
	}
	
	@Override
	public  ArrayList<ImagesObj> getAll() {
		ArrayList<ImagesObj> objects = new ArrayList<ImagesObj>();
		String query ="SELECT * FROM "+TABLE ;
		Cursor c = dbm.getDB().rawQuery(query, null);

		if(c.moveToFirst()){
			do{
				ImagesObj object = new ImagesObj();
				// Indexes 0 to 4 follow the table's column order because the query is SELECT *.
				object.setId(c.getInt(0));
				object.setName(c.getString(1));
				object.setLink(c.getString(2));
				object.setUni_id(c.getString(3));
				object.setActive(c.getInt(4));	
				
				if(object.getActive() !=0 ){
					objects.add(object);
				}
				
			}while(c.moveToNext());
		} 
		// The cursor is closed before returning; the objects already hold the values read from it,
		// so they stay usable.
		c.close();

		return objects;
	}
	
	@Override
	public ArrayList<ImagesObj> getAllActive() {
		return null;
		}

	@Override
	public ImagesObj getById(String id) {
	    return null;
	    }
	
	@Override
	public long  CRUD(ImagesObj obj) {
	    return !dbm.CheckIfExist(TABLE, UNIQ_IDX , ""+obj.getId()) ? insert(obj) : update(obj);
	    }

	@Override
	public long insert(  ImagesObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("id", obj.getId());
		cv.put("name", obj.getName());
		cv.put("link", obj.getLink());
		cv.put("uni_id", obj.getUni_id());
		cv.put("active", obj.getActive());
	return dbm.getDB().insert(TABLE , null, cv);
	 }

	@Override
	public boolean delete(ImagesObj obj) {
		return false;
		}

	@Override
	public long update( ImagesObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("name", obj.getName());
		cv.put("link", obj.getLink());
		cv.put("uni_id", obj.getUni_id());
		cv.put("active", obj.getActive());
        String filter = UNIQ_IDX + "='" + obj.getId() + "'";
        return dbm.getDB().update(TABLE , cv, filter, null);
        }

}
