/*
 * Maps rows of the city table to CityObj and back, with CRUD choosing insert or update by whether
 * a row with the object's id already exists. getAll returns every row in table order, with no
 * active filter, reading id, name and value by column position.
 */
package com.bit.asianwings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bit.asianwings.object.CityObj;

import java.util.ArrayList;

public class CityDao extends BaseDAO<CityObj> {
	private String   UNIQ_IDX       = "id";
	private String TABLE = "city";
	
	public CityDao (Context context, DatabaseManager dbm) {
	    super(dbm);
	}
	
	@Override
	public  ArrayList<CityObj> getAll() {
		ArrayList<CityObj> objects = new ArrayList<CityObj>();
		String query ="SELECT * FROM "+TABLE ;
		Cursor c = dbm.getDB().rawQuery(query, null);

		if(c.moveToFirst()){
			do{
				CityObj object = new CityObj();
				// Positions 0 to 2 must match the city table's column order, since the query is
				// SELECT *.
				object.setId(c.getInt(0));
				object.setName(c.getString(1));
				object.setValue(c.getString(2));	
				objects.add(object);	
				
			}while(c.moveToNext());
		} 
		c.close();

		return objects;
	}
	
	@Override
	public ArrayList<CityObj> getAllActive() {
		return null;
		}

	@Override
	public CityObj getById(String id) {
	    return null;
	    }
	
	@Override
	public long  CRUD(CityObj obj) {
	    return !dbm.CheckIfExist(TABLE, UNIQ_IDX , ""+obj.getId()) ? insert(obj) : update(obj);
	    }

	@Override
	public long insert(  CityObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("id", obj.getId());
		cv.put("name", obj.getName());
		cv.put("value", obj.getValue());
	
	return dbm.getDB().insert(TABLE , null, cv);
	 }

	@Override
	public boolean delete(CityObj obj) {
		return false;
		}

	@Override
	public long update( CityObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("name", obj.getName());
		cv.put("value", obj.getValue());

        // Only name and value are rewritten; the row matched by its quoted id keeps that id.
        String filter = UNIQ_IDX + "='" + obj.getId() + "'";
        return dbm.getDB().update(TABLE , cv, filter, null);
        }

}
