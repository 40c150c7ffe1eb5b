/*
 * Maps rows of the sale_agents table to SaleAgentsObj and back. getAll reads every row sorted by
 * name, fills nine fields by column position and returns only rows whose active flag is non-zero.
 * CRUD asks the manager whether the object's id is already stored and then calls insert, which
 * writes all nine columns including id, or update, which rewrites the eight other columns for that
 * id.
 */
package com.bit.asianwings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bit.asianwings.object.SaleAgentsObj;

import java.util.ArrayList;

public class SaleAgentsDao extends BaseDAO<SaleAgentsObj>{
	private String   UNIQ_IDX       = "id";
	private String TABLE = "sale_agents";
	
	public SaleAgentsDao (Context context, DatabaseManager dbm) {
	    super(dbm);
	}
	
	@Override
	public  ArrayList<SaleAgentsObj> getAll() {
		ArrayList<SaleAgentsObj> objects = new ArrayList<SaleAgentsObj>();
		// ORDER BY name ASC uses SQLite's default binary collation, so uppercase names sort before
		// lowercase ones, for example "Zed" before "amy".
		String query ="SELECT * FROM "+TABLE+ " ORDER BY name ASC";
		Cursor c = dbm.getDB().rawQuery(query, null);

		if(c.moveToFirst()){
			do{
				SaleAgentsObj object = new SaleAgentsObj();
				// Indexes 0 to 8 must follow the table's column order; index 2 is the column
				// written as sub_branch_mm_name and index 6 the one written as telephone.
				object.setId(c.getInt(0));
				object.setName(c.getString(1));
				object.setSub_branch_mm_name(c.getString(2));
				object.setAddress(c.getString(3));
				object.setMm_address(c.getString(4));
				object.setTel_prefix(c.getString(5));
				object.setTelephone(c.getString(6));
				object.setEmail(c.getString(7));
				object.setActive(c.getInt(8));
				
				// An active value of 0 drops the row; any other value keeps it.
				if(object.getActive() !=0 ){
					objects.add(object);
				}
				
			}while(c.moveToNext());
		} 
		c.close();

		return objects;
	}
	
	@Override
	public ArrayList<SaleAgentsObj> getAllActive() {
		return null;
		}

	@Override
	public SaleAgentsObj getById(String id) {
	    return null;
	    }
	
	@Override
	public long  CRUD(SaleAgentsObj obj) {
	    // The id is turned into a string for the existence check; a match means update, otherwise
	    // insert.
	    return !dbm.CheckIfExist(TABLE, UNIQ_IDX , ""+obj.getId()) ? insert(obj) : update(obj);
	    }

	@Override
	public long insert(  SaleAgentsObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("id", obj.getId());
		cv.put("name", obj.getName());
		cv.put("sub_branch_mm_name", obj.getSub_branch_mm_name());
		cv.put("address", obj.getAddress());
		cv.put("mm_address", obj.getMm_address());
		cv.put("tel_prefix", obj.getTel_prefix());
		cv.put("telephone", obj.getTelephone());
		cv.put("email", obj.getEmail());
		cv.put("active", obj.getActive());
	   
	return dbm.getDB().insert(TABLE , null, cv);
	 }

	@Override
	public boolean delete(SaleAgentsObj obj) {
		return false;
		}

	@Override
	public long update( SaleAgentsObj obj) {
		ContentValues cv = new ContentValues();
		cv.put("name", obj.getName());
		cv.put("sub_branch_mm_name", obj.getSub_branch_mm_name());
		cv.put("address", obj.getAddress());
		cv.put("mm_address", obj.getMm_address());
		cv.put("tel_prefix", obj.getTel_prefix());
		cv.put("telephone", obj.getTelephone());
		cv.put("email", obj.getEmail());
		cv.put("active", obj.getActive());

        // The id is placed in quotes inside the filter, and id is not among the values, so the row
        // keeps its key.
        String filter = UNIQ_IDX + "='" + obj.getId() + "'";
        return dbm.getDB().update(TABLE , cv, filter, null);
        }

}
