/*
 * Maps rows of the flyer table to FlyerObj and back. getAllActive reads all rows with the highest
 * id first, fills each object from seven positional columns and drops rows whose active flag is
 * zero. CRUD checks through the manager whether the object's id is already stored, then calls
 * insert, which also writes the id, or update, which rewrites the other six fields of that row.
 */
package com.bit.asianwings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bit.asianwings.object.FlyerObj;

import java.util.ArrayList;

public class FlyerDao extends BaseDAO<FlyerObj> {
	private String   UNIQ_IDX       = "id";
	private String TABLE = "flyer";
	
	public FlyerDao (Context context, DatabaseManager dbm) {
	    super(dbm);
	}
	
	@Override
	public  ArrayList<FlyerObj> getAll() {
		return null;
	}
	
	@Override
	public ArrayList<FlyerObj> getAllActive() {
		ArrayList<FlyerObj> objects = new ArrayList<FlyerObj>();
		// Ordering by id DESC puts the highest id first, so ids 3, 9 and 5 come back as 9, 5, 3.
		String query ="SELECT * FROM "+TABLE+ " ORDER BY id DESC";
		Cursor c = dbm.getDB().rawQuery(query, null);

		if(c.moveToFirst()){
			do{
				FlyerObj object = new FlyerObj();
				// Indexes 0 to 6 follow the table's column order because the query is SELECT *.
				object.setId(c.getInt(0));
				object.setTitle(c.getString(1));
				object.setDetail(c.getString(2));
				object.setMm_title(c.getString(3));
				object.setMm_detail(c.getString(4));
				object.setActive(c.getInt(5));
				object.setTimetick(c.getString(6));
				
				// Filtering happens in Java after reading, so inactive rows are still fetched and
				// mapped before being discarded.
				if(object.getActive() !=0 ){
					objects.add(object);
				}
			}while(c.moveToNext());
		} 
		c.close();

		return objects;
	}

	@Override
	public FlyerObj getById(String id) {
	    return null;
	    }
	
	@Override
	public long  CRUD(FlyerObj obj) {
	    return !dbm.CheckIfExist(TABLE, UNIQ_IDX , ""+obj.getId()) ? insert(obj) : update(obj);
	    }

	@Override
	public long insert(  FlyerObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("id", obj.getId());
		cv.put("title", obj.getTitle());
		cv.put("detail", obj.getDetail());
		cv.put("mm_title", obj.getMm_title());
		cv.put("mm_detail", obj.getMm_detail());
		cv.put("active", obj.getActive());
		cv.put("timetick", obj.getTimetick());
	return dbm.getDB().insert(TABLE , null, cv);
	 }

	@Override
	public boolean delete(FlyerObj obj) {
		return false;
		}

	@Override
	public long update( FlyerObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("title", obj.getTitle());
		cv.put("detail", obj.getDetail());
		cv.put("mm_title", obj.getMm_title());
		cv.put("mm_detail", obj.getMm_detail());
		cv.put("active", obj.getActive());
		cv.put("timetick", obj.getTimetick());
        // The row is matched by its id; the id column is not in the values, so it stays as
        // inserted.
        String filter = UNIQ_IDX + "='" + obj.getId() + "'";
        return dbm.getDB().update(TABLE , cv, filter, null);
        }

}
