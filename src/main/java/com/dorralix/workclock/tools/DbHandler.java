/*
 * Stores work-shift records in one SQLite table and reads them back as Works objects. Helper, an
 * SQLiteOpenHelper, creates the table or adds missing columns when it finds an older schema
 * version. open() must run before any other call because it sets the shared myDb handle that every
 * insert, query, update and delete uses, and close() releases it through the helper. getAll loads
 * every row by column position, then sorts the list in memory with one of three comparators chosen
 * by a sort key.
 */
package com.dorralix.workclock.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DbHandler {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the version stored in the file as
     * oldVersion.
     */
    public static final int VERSION = 4;
    public static final String DATA_BASE_NAME = "DB.db";
    public static final String TABLE_NAME = "MyHours";
    //  columns names
    public static final String ID = "_id";
    public static final String DAY = "day";
    public static final String ENTER = "enter";
    public static final String EXIT = "exit";
    /**
     * Holds the total hours as an "H:MM" string; getAll reads it at index 4 and sortingByHours
     * parses it.
     */
    public static final String TOTAL_H = "moeny";
    public static final String RESULT = "res";
    public static final String MONEY_PER = "money";
    public static final String TIME_BREAK = "breaks";
    public static final String WHICHWEEK="which";
    public static final String WITH_EXTRA="withExtra";
    public static final String NOTE="notes";
    public static final String RIDE="ride";
    public static final String DAY_NAME="dayName";
    public static final String LAT="lat";
    public static final String LNG="lng";
    public static final String PLACE="place";
    public static final String LAT2="latt";
    public static final String LNG2="lngg";
    public static final String PLACE2="placee";


    /**
     * Set only by open(), so it stays null and every method below fails until open() has been
     * called.
     */
    SQLiteDatabase myDb;

    Context context;
    Helper help;


    public DbHandler(Context con) {
        this.context=con;
    }

    //   open data base for creating a tables

    public DbHandler open()  {
        // Getting a writable database creates the file and runs onCreate on first use, or runs
        // onUpgrade when the stored version is below VERSION.
        help=new Helper(context);
        myDb=help.getWritableDatabase();
        return this;
    }

    //  close data base
    public void close(){
        help.close();
    }

    // delete all rows from the table

    public void  delete() {

        // A null where clause removes every row but keeps the table.
        myDb.delete(TABLE_NAME,null,null);
    }

    // insert a work entry into the data base

    public void add(Works work){
        ContentValues cv=new ContentValues();
        cv.put(DAY,work.getDay());
        cv.put(ENTER,work.getEnterHour());
        cv.put(EXIT,work.getExitHour());
        cv.put(TOTAL_H,work.getTotalHour());
        cv.put(RESULT,work.getResult());
        cv.put(MONEY_PER,work.getMoneyPer());
        cv.put(TIME_BREAK,work.getBreaks());
        cv.put(WHICHWEEK,work.getWhichWeek());
        cv.put(WITH_EXTRA,work.getWithExtra());
        cv.put(NOTE,work.getNote());
        cv.put(RIDE,work.getRide());
        cv.put(DAY_NAME,work.getDayName());
        cv.put(LAT,work.getLat());
        cv.put(LNG,work.getLng());
        cv.put(PLACE,work.getPlace());
        cv.put(LAT2,work.getLat2());
        cv.put(LNG2,work.getLng2());
        cv.put(PLACE2,work.getPlace2());

        // _id is left out, so SQLite assigns the next INTEGER PRIMARY KEY value.
        myDb.insert(TABLE_NAME,null,cv);


    }

    // getAll DB retrieve all informations and save in list

    public ArrayList<Works> getAll(String sort){
        ArrayList<Works> list=new ArrayList<>();

        // There is no column list and no ORDER BY, so columns come back in table order and rows in
        // whatever order SQLite returns.
        Cursor c=myDb.query(TABLE_NAME,null,null,null,null,null,null);

        while(c.moveToNext()) {
            // Columns are read by position in onCreate's order: 0 is _id, 1 to 12 are the text
            // columns from day to dayName, 13/14 and 16/17 are the two coordinate pairs read as
            // doubles, and 15 and 18 are the two place names.
            Works data=new Works(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),
                    c.getString(4),c.getString(5),c.getString(6),c.getString(7),c.getString(8),c.getString(9),
                    c.getString(10),c.getString(11),c.getString(12),c.getDouble(13),c.getDouble(14),c.getString(15),
                    c.getDouble(16),c.getDouble(17),c.getString(18));
            list.add(data);
        }
        c.close();
        // A null or empty key sorts by date, "hour" and "price" pick the other comparators, and
        // any other key leaves the list in query order.
        if(sort==null||sort.equals("")){
            Collections.sort(list,dateCompare);
        }
        if("hour".equals(sort)){
            sortingByHours(list);
        }
        if("price".equals(sort)){
            sortingByPrice(list);
        }
        return list;
    }
    // delete selected object
    public void deleteItem(int delPosition) {
        // The value is matched against _id, so the caller must pass the stored row id, not an
        // index into the list from getAll.
        myDb.delete(TABLE_NAME,"_id="+delPosition,null);
    }

    // update notes in selected object
    public void update(String noteText, int pos){
        ContentValues cv=new ContentValues();
        cv.put(NOTE,noteText);
        // Only the notes column changes; every other column of that row is kept.
        myDb.update(TABLE_NAME,cv,"_id="+pos,null);

    }
    // Update the information

    public void updateData(int pos,String makeTimeEnter, String makeTimeExit,
                           double price,String myValEdit,String total,String extraMass,String wichWeek ) {
        // Day, breaks, ride, note and the location columns are left untouched. price is a double
        // written into the TEXT res column, where SQLite keeps its text form, which sortingByPrice
        // later parses back.
        ContentValues cv=new ContentValues();
        cv.put(ENTER,makeTimeEnter);
        cv.put(EXIT,makeTimeExit);
        cv.put(RESULT,price);
        cv.put(MONEY_PER,myValEdit);
        cv.put(TOTAL_H,total);
        cv.put(WITH_EXTRA,extraMass);
        cv.put(WHICHWEEK,wichWeek);

        myDb.update(TABLE_NAME,cv,ID+"="+pos,null);


    }

    //  sorting objects by total hours //
    public void sortingByHours( ArrayList <Works> listres1){

        // Sorts ascending. Each total must look like "H:MM"; a value without ':' or with
        // non-numeric parts throws while sorting. Hours are compared first, then minutes as
        // integers: "8:30" against "8:05" ties on 8, then 30 > 5, so "8:30" sorts later.
        Comparator<Works> HourCompare=new Comparator<Works>() {
            @Override
            public int compare(Works o1, Works o2) {
                String time1 = o1.getTotalHour();
                String do1 = time1.split(":")[0];
                String do1min=time1.split(":")[1];
                int dr1=Integer.parseInt(do1);
                int dr1min=Integer.parseInt(do1min);
                String time2 = o2.getTotalHour();
                String do2 = time2.split(":")[0];
                String do2min=time2.split(":")[1];
                int dr2=Integer.parseInt(do2);
                int dr2min=Integer.parseInt(do2min);
                return dr1>dr2?1:dr1<dr2?-1:dr1min>dr2min?1:dr1min<dr2min?-1:0;
            }
        };
        Collections.sort(listres1,HourCompare);
    }
    public void sortingByPrice( ArrayList <Works> listres1){

        // Sorts ascending; a res value that is null or not a number makes parseDouble throw during
        // the sort.
        Comparator<Works> MoneyCompare= new Comparator<Works>() {
            @Override
            public int compare(Works o1, Works o2) {

                // Compares the amounts, so "12.5" sorts above "12.25".
                return Double.compare(Double.parseDouble(o1.getResult()),
                        Double.parseDouble(o2.getResult()));

            }
        };
        Collections.sort(listres1,MoneyCompare);

    }

    // compares "day/month" dates: month first, then day
    Comparator <Works> dateCompare=new Comparator<Works>() {
        @Override
        public int compare(Works o1, Works o2) {
            String time1 = o1.getDay();
            String do1 = time1.split("/")[0];
            String do1end=time1.split("/")[1];
            int dr1=Integer.parseInt(do1);
            int dr1end=Integer.parseInt(do1end);
            String time2 = o2.getDay();
            String do2 = time2.split("/")[0];
            String do2end=time2.split("/")[1];
            int dr2=Integer.parseInt(do2);
            int dr2end=Integer.parseInt(do2end);
            return dr1end>dr2end?1:dr1end<dr2end?-1:dr1>dr2?1:dr1<dr2?-1:0;
        }
    };

    /**
     * Opened by open(); SQLiteOpenHelper compares the version stored in DB.db with VERSION to
     * choose between onCreate and onUpgrade.
     */
    public class Helper extends SQLiteOpenHelper{

        public Helper(Context context){
            super(context, DATA_BASE_NAME, null, VERSION);

        }

        // creat table in data base //

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts get ids automatically.
            // The coordinate columns are declared double and all others TEXT.
            String sql="CREATE TABLE "+TABLE_NAME+"("+ ID+" INTEGER PRIMARY KEY,"+
                    DAY+" TEXT, "+ENTER+" TEXT, "+EXIT+" TEXT,"+TOTAL_H+" TEXT,"
                    +RESULT+" TEXT,"+MONEY_PER+" TEXT,"+TIME_BREAK+" TEXT,"+ WHICHWEEK+" TEXT,"
                    +WITH_EXTRA+" TEXT,"+NOTE+" TEXT,"+RIDE+" TEXT,"+DAY_NAME+" TEXT," +
                    LAT+" double,"+LNG+" double,"+PLACE+" TEXT,"+LAT2+" double,"+LNG2+" double,"+PLACE2+" TEXT"+")";

            db.execSQL(sql);


        }



        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each branch adds every column that its stored version lacks, so only one branch runs
            // per upgrade: from 1 that is ride onward, from 2 dayName onward, and from 3 only the
            // location columns. ALTER TABLE appends columns, and these are the trailing columns of
            // onCreate in the same order, which keeps getAll's positional reads lined up.
            if (oldVersion==1){
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+RIDE+" TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+DAY_NAME+" TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LAT+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LNG+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+PLACE+" TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LAT2+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LNG2+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+PLACE2+" TEXT DEFAULT ''");
            }
            if (oldVersion==2){
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+DAY_NAME+" TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LAT+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LNG+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+PLACE+" TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LAT2+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LNG2+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+PLACE2+" TEXT DEFAULT ''");
            }
            if (oldVersion==3){
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LAT+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LNG+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+PLACE+" TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LAT2+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+LNG2+" double DEFAULT ''");
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD "+PLACE2+" TEXT DEFAULT ''");
            }
        }
    }
}
