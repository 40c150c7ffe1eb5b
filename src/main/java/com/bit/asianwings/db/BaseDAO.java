package com.bit.asianwings.db;

import java.util.ArrayList;

/**
 * Base of the table DAOs: each keeps the DatabaseManager it was given in dbm.
 */
public abstract class BaseDAO<T> {

	protected DatabaseManager dbm;

	public BaseDAO(DatabaseManager dbm) {
		this.dbm = dbm;
	}

	public abstract ArrayList<T> getAll();

	public abstract ArrayList<T> getAllActive();

	public abstract T getById(String id);

	public abstract long CRUD(T obj);

	public abstract long insert(T obj);

	public abstract boolean delete(T obj);

	public abstract long update(T obj);
}
