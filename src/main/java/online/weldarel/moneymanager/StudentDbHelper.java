/*
 * Opens the app's SQLite database, which holds one table of student records with every column
 * stored as text except the autoincrement key. It also offers a fee sum and a delete-all helper.
 */
package online.weldarel.moneymanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StudentDbHelper extends SQLiteOpenHelper
{


    public StudentDbHelper(Context context) {
        super(context,"UpTmanager.db",null,1);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String table_creator= "create table studmoneymanager(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,name text,day text,month text,year text,phone text,subject text,standard text,fees text,for_fee_month text,last_day text,last_year text)";
        sqLiteDatabase.execSQL(table_creator);
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version bump drops the table and rebuilds it empty, losing every stored student.
        String deleteOld= "drop table if exists studmoneymanager";
        sqLiteDatabase.execSQL(deleteOld);
        onCreate(sqLiteDatabase);
    }

    public int getTotalFees(SQLiteDatabase db) {
        String query = "select SUM(fees) AS overall from studmoneymanager";
        Cursor cursor = db.rawQuery(query, null );
        int total = -1;  // will store the sum in it
        // An aggregate without GROUP BY yields one row, so the -1 default survives only a result
        // that is not a single row. SUM converts the numeric text in fees to numbers.
        if( cursor != null && (cursor.getCount() == 1) ) {
            if( cursor.moveToFirst() ) {
                total = cursor.getInt(0);
            }
        }
        cursor.close();

        return total;
    }

    public void clearStudents(SQLiteDatabase sqLiteDatabase)
    {
        String clearTable= "delete from studmoneymanager";
        sqLiteDatabase.execSQL(clearTable);
        // Closes the database it was given, so the caller must not reuse that handle afterwards.
        sqLiteDatabase.close();
    }
}
