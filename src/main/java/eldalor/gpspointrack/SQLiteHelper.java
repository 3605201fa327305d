/*
 * Creates the three tables puntos, rutas and puntos_rutas when the database is first built.
 * onCreate and onUpgrade run the same CREATE statements held in fields, so a change to a field
 * reaches both paths.
 */
package eldalor.gpspointrack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Latitude, longitude and altitude are stored as TEXT, and _id has no key or uniqueness
	 * constraint, so duplicate ids are accepted.
	 */
	String sqlDBpuntos="CREATE TABLE puntos (_id INTEGER, code TEXT, name TEXT, description TEXT, latitude TEXT, longitude TEXT, altitude TEXT, show INTEGER)";
	String sqlDBrutas="CREATE TABLE rutas (_id INTEGER, code TEXT, name TEXT, description TEXT)";
	String sqlDBpuntosrutas="CREATE TABLE puntos_rutas (_id INTEGER, code TEXT, latitude TEXT, longitude TEXT, altitude TEXT)";
	
	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int  version) {
		super(context, name, factory, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sqlDBpuntos);
		db.execSQL(sqlDBrutas);
		db.execSQL(sqlDBpuntosrutas);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db,int versionAnterior, int versionNueva) {
		// Upgrading discards all stored data and recreates the tables
		db.execSQL("DROP TABLE IF EXISTS puntos");
		db.execSQL("DROP TABLE IF EXISTS rutas");
		db.execSQL("DROP TABLE IF EXISTS puntos_rutas");
		db.execSQL(sqlDBpuntos);
		db.execSQL(sqlDBrutas);
		db.execSQL(sqlDBpuntosrutas);
	}
}
