/*
 * Stores SubNewsObj rows in the sub_news table and reads them back in two ways. getAllId returns
 * objects holding only ids, highest first. getAllById returns the full active rows whose uni_id
 * equals the given value. CRUD checks through the manager whether the id is already present and
 * sends the object to insert, which writes all ten columns, or to update, which rewrites the nine
 * non-key columns for that id.
 */
package com.bit.asianwings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.bit.asianwings.object.SubNewsObj;

import java.util.ArrayList;

public class SubNewsDao extends BaseDAO<SubNewsObj> {
	private String   UNIQ_IDX       = "id";
	private String TABLE = "sub_news";
	
	public SubNewsDao(Context context, DatabaseManager dbm) {
	    super(dbm);
	}
	
	@Override
	public  ArrayList<SubNewsObj> getAll() {
		return null;
	}
	
	public ArrayList<SubNewsObj> getAllId() {
		ArrayList<SubNewsObj> objs = new ArrayList<SubNewsObj>();
		// Only the id column is selected, so the returned objects have no other field set, and
		// every row is included whatever its active flag.
		String query ="SELECT id FROM "+TABLE+ " ORDER BY id DESC";
		Cursor c = dbm.getDB().rawQuery(query, null);

		if(c.moveToFirst()){
			do{
				SubNewsObj object = new SubNewsObj();
				object.setId(c.getInt(0));
				objs.add(object);
			}while(c.moveToNext());
		} 
		c.close();

		return objs;
	}
	
	@Override
	public ArrayList<SubNewsObj> getAllActive() {
		return null;
		}

	@Override
	public SubNewsObj getById(String id) {
	    return null;
	    }
	
	public ArrayList<SubNewsObj> getAllById(String id){
		ArrayList<SubNewsObj> objs = new ArrayList<SubNewsObj>();
		String query ="SELECT * FROM "+TABLE+ " WHERE uni_id  =?";
		// The value is bound as a parameter rather than spliced in; when no row has that uni_id
		// the cursor is empty and an empty list is returned.
		Cursor c = dbm.getDB().rawQuery(query, new String[]{String.valueOf(id)});

		if(c.moveToFirst()){
			do{
				SubNewsObj object = new SubNewsObj();
				// Positions 0 to 9 follow the table's column order, since the query is SELECT *.
				object.setId(c.getInt(0));
				object.setImage(c.getString(1));
				object.setUni_id(c.getString(2));
				object.setNews_title(c.getString(3));
				object.setNews_detail(c.getString(4));
				object.setAll_data(c.getString(5));
				object.setMm_news_title(c.getString(6));
				object.setMm_news_detail(c.getString(7));
				object.setActive(c.getInt(8));
				object.setTimetick(c.getString(9));
				
				// Inactive rows with a matching uni_id are skipped, so two matches with active 1
				// and 0 yield a list of one.
				if(object.getActive() !=0 ){
					objs.add(object);
				}
				
			}while(c.moveToNext());
		} 
		c.close();
		return objs;
	}
	
	@Override
	public long  CRUD(SubNewsObj obj) {
	    return !dbm.CheckIfExist(TABLE, UNIQ_IDX , ""+obj.getId()) ? insert(obj) : update(obj);
	    }

	@Override
	public long insert(  SubNewsObj obj) {
		ContentValues cv = new ContentValues();
		// Logs the image value at error level before each insert.
		Log.e("NewsRR", ""+obj.getImage());
		cv.put("id", obj.getId());
		cv.put("image", obj.getImage());
		cv.put("uni_id", obj.getUni_id());
		cv.put("news_title", obj.getNews_title());
		cv.put("news_detail", obj.getNews_detail());
		cv.put("all_data", obj.getAll_data());
		cv.put("mm_news_title", obj.getMm_news_title());
		cv.put("mm_news_detail", obj.getMm_news_detail());
		cv.put("active", obj.getActive());
		cv.put("timetick", obj.getTimetick());
		
	return dbm.getDB().insert(TABLE , null, cv);
	 }

	@Override
	public boolean delete(SubNewsObj obj) {
		return false;
		}

	@Override
	public long update( SubNewsObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("image", obj.getImage());
		cv.put("uni_id", obj.getUni_id());
		cv.put("news_title", obj.getNews_title());
		cv.put("news_detail", obj.getNews_detail());
		cv.put("all_data", obj.getAll_data());
		cv.put("mm_news_title", obj.getMm_news_title());
		cv.put("mm_news_detail", obj.getMm_news_detail());
		cv.put("active", obj.getActive());
		cv.put("timetick", obj.getTimetick());
        // The row is matched by its quoted id; update can move a row to another uni_id but never
        // changes its id.
        String filter = UNIQ_IDX + "='" + obj.getId() + "'";
        return dbm.getDB().update(TABLE , cv, filter, null);
        }

}
