/*
 * Reads lookup data from an SQLite database through static methods that each run one raw query
 * with bound arguments, copy rows into model objects and close the cursor in a finally block.
 * Areas form a tree through parentid links, and getAreasByParent and getAreaByName call
 * getChildCount for each row so callers can tell which areas have children. Generic helpers take a
 * table name, typically one of the constants here, and read only rows whose isdeleted is 0.
 * Exceptions are printed and swallowed, so on failure callers get an empty list, null or 0 rather
 * than an exception.
 */
package com.norderel.online.dbquery;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.model.Agency;
import com.norderel.online.model.db.Area;
import com.norderel.online.model.db.FourParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaDao {

    public static final String PREFIX = "norderel";
    /**
     * The single quotes are part of the string, so they go into the SQL text as written and are
     * also part of this table's key in TABLE_TITLES.
     */
    public static final String AREA_TABLE = "'54qj_category_area'";
    public static final String ADD_TARGET_TABLE = PREFIX + "_add_target";
    public static final String AGENCY_TABLE = PREFIX + "_agency";
    public static final String DEGREE_TABLE = PREFIX + "_degree";
    public static final String BANK_TYPE_TABLE = PREFIX + "_bank_type";

    // Table name -> string resource id of its title
    public static final HashMap<String, Integer> TABLE_TITLES = new HashMap<>();

    static {
        // Keys are the exact constant strings, so a lookup must use the same value passed to the
        // queries; AGENCY_TABLE has no entry, so looking it up returns null.
        TABLE_TITLES.put(AREA_TABLE, R.string.qj_category_area);
        TABLE_TITLES.put(ADD_TARGET_TABLE, R.string.norderel_category_target);
        TABLE_TITLES.put(DEGREE_TABLE, R.string.info_degree);
        TABLE_TITLES.put(BANK_TYPE_TABLE, R.string.bank_card_type_1);
    }

    /**
     * Prefix search: an input of "Nor" is bound as "Nor%", matching every name that starts with
     * it. A null or empty name returns an empty list without querying, because the pattern "%"
     * alone would match every agency.
     */
    public static List<Agency> getAgencies(SQLiteDatabase db, String agencyName) {
        List<Agency> agencies = new ArrayList<>();
        if (TextUtils.isEmpty(agencyName)) return agencies;

        Cursor res = null;
        try {
            res = db.rawQuery(String.format("select * from %s where name like ?;", AGENCY_TABLE), new String[]{agencyName + "%"});
            while (res.moveToNext()) {
                Agency agency = new Agency();
                agency.setnID(res.getInt(res.getColumnIndex("id")));
                agency.setStrAgencyName(res.getString(res.getColumnIndex("name")));
                agencies.add(agency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return agencies;
    }

    public static List<Area> getAreasByParent(SQLiteDatabase db, int parentId) {
        List<Area> areas = new ArrayList<>();
        Cursor res = null;
        try {
            // Only ids below 3823 are returned, ordered by topid descending. Each row triggers its
            // own getChildCount query, so a parent with n children costs n+1 queries.
            res = db.rawQuery(String.format("select * from %s where parentid=? and id<3823 order by topid desc;", AREA_TABLE), new String[]{String.valueOf(parentId)});
            while (res.moveToNext()) {
                Area area = new Area();
                area.setId(res.getInt(res.getColumnIndex("id")));
                area.setTopid(res.getInt(res.getColumnIndex("topid")));
                area.setParentid(res.getInt(res.getColumnIndex("parentid")));
                area.setName(res.getString(res.getColumnIndex("name")));
                area.setChildCount(getChildCount(db, area.getId()));
                areas.add(area);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return areas;
    }

    /**
     * If several rows share the name, the loop keeps the id of the last row read; with no match
     * the result stays 0.
     */
    public static int getAreaIdByName(SQLiteDatabase db, String name) {
        Cursor res = null;
        int areaId = 0;
        try {
            res = db.rawQuery(String.format("select * from %s where  name=?", AREA_TABLE), new String[]{String.valueOf(name)});
            while (res.moveToNext()) {
                areaId = res.getInt(res.getColumnIndex("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return areaId;
    }

    /**
     * Follows the same last-row rule as getAreaIdByName but builds a full Area including its child
     * count, and returns null when no row matches.
     */
    public static Area getAreaByName(SQLiteDatabase db, String name) {
        Cursor res = null;
        Area area = null;
        try {
            res = db.rawQuery(String.format("select * from %s where  name=?", AREA_TABLE), new String[]{String.valueOf(name)});
            while (res.moveToNext()) {
                area = new Area();
                area.setId(res.getInt(res.getColumnIndex("id")));
                area.setTopid(res.getInt(res.getColumnIndex("topid")));
                area.setParentid(res.getInt(res.getColumnIndex("parentid")));
                area.setName(res.getString(res.getColumnIndex("name")));

                area.setChildCount(getChildCount(db, area.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return area;
    }

    /**
     * tableName is formatted directly into the SQL text and only id is bound, so tableName must be
     * an exact table name such as the constants here. The result is the name from the last
     * matching row, or null if there is none.
     */
    public static String getNameById(SQLiteDatabase db, int id, String tableName) {
        Cursor res = null;
        String result = null;
        try {
            res = db.rawQuery(String.format("select * from %s where  id=?", tableName), new String[]{String.valueOf(id)});
            while (res.moveToNext()) {
                result = res.getString(res.getColumnIndex("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return result;
    }

    /**
     * Unlike getAreaByName, this leaves the child count unset and returns the first row read, or
     * null when the id is absent.
     */
    public static Area getAreaById(SQLiteDatabase db, int id) {
        Cursor res = null;
        List<Area> areas = new ArrayList<>();
        try {
            res = db.rawQuery(String.format("select * from %s where id=?;", AREA_TABLE), new String[]{String.valueOf(id)});
            while (res.moveToNext()) {
                Area area = new Area();
                area.setId(res.getInt(res.getColumnIndex("id")));
                area.setTopid(res.getInt(res.getColumnIndex("topid")));
                area.setParentid(res.getInt(res.getColumnIndex("parentid")));
                area.setName(res.getString(res.getColumnIndex("name")));
                areas.add(area);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return areas.size() > 0 ? areas.get(0) : null;
    }

    /**
     * count(*) always yields exactly one row, so a leaf area gives 0. The column is read by the
     * literal name "count(*)", so changing the select expression means changing this lookup too.
     */
    public static int getChildCount(SQLiteDatabase db, int id) {
        Cursor res = null;
        int count = 0;
        try {
            res = db.rawQuery(String.format("select count(*) FROM %s where parentId=?;", AREA_TABLE), new String[]{String.valueOf(id)});
            while (res.moveToNext()) {
                count = res.getInt(res.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return count;
    }

    /**
     * Reads every row of the given table whose isdeleted is 0, in whatever order the database
     * returns them, because the query has no ORDER BY.
     */
    public static List<FourParameter> getFourParameters(SQLiteDatabase db, String tableName) {
        List<FourParameter> fourParameters = new ArrayList<>();
        Cursor res = null;
        try {
            res = db.rawQuery(String.format("select * from %s where isdeleted=?;", tableName),
                    new String[]{"0"});
            while (res.moveToNext()) {
                FourParameter param = new FourParameter();
                param.setId(res.getInt(res.getColumnIndex("id")));
                // order is an SQL keyword, but here it is only a result column name passed to
                // getColumnIndex, so it needs no quoting.
                param.setOrder(res.getInt(res.getColumnIndex("order")));
                param.setIsdeleted(res.getInt(res.getColumnIndex("isdeleted")));
                param.setName(res.getString(res.getColumnIndex("name")));
                fourParameters.add(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return fourParameters;
    }

    /**
     * Works like getChildCount but for any table that has parentId and isdeleted columns, counting
     * only children whose isdeleted is 0.
     */
    public static int getChildCountNotDeleted(SQLiteDatabase db, int id, String tableName) {
        Cursor res = null;
        int count = 0;
        try {
            res = db.rawQuery(String.format("select count(*) FROM %s where parentId=? and isdeleted=?;", tableName),
                    new String[]{String.valueOf(id), "0"});
            while (res.moveToNext()) {
                count = res.getInt(res.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return count;
    }

}
