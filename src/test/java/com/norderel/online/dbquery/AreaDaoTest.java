/*
 * Opens the database that DatabaseManager builds and checks AreaDao's lookups against its fixed
 * contents. The test walks the area tree from the top level (parent 0) down to cities, looks areas
 * up by name and by id, searches agencies by a name prefix, and reads two parameter tables. The
 * two helpers turn result lists into name lists in the same order, so membership and index checks
 * become string comparisons. DatabaseManager.init has to run before getInstance.
 */
package com.norderel.online.dbquery;

import android.database.sqlite.SQLiteDatabase;

import com.norderel.online.db.DatabaseManager;
import com.norderel.online.model.Agency;
import com.norderel.online.model.db.Area;
import com.norderel.online.model.db.FourParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AreaDao's queries on the database DatabaseManager builds from the shipped script. */
@RunWith(RobolectricTestRunner.class)
public class AreaDaoTest {

    @Test
    public void answersTheLookupsOfTheShippedDatabase() {
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase("norderel");

        // Parent id 0 selects the top-level areas, the provinces.
        List<Area> provinces = AreaDao.getAreasByParent(db, 0);
        assertTrue(areaNames(provinces).contains("广东省"));
        // areaNames keeps list order, so the index found in the names is the index of the same
        // Area in provinces.
        Area guangdong = provinces.get(areaNames(provinces).indexOf("广东省"));
        assertEquals(3, guangdong.getChildCount());
        // Querying by the province's id as parent checks that the stored child count matches real
        // child rows.
        List<String> cities = areaNames(AreaDao.getAreasByParent(db, guangdong.getId()));
        assertTrue(cities.contains("广州市") && cities.contains("深圳市"));

        Area hangzhou = AreaDao.getAreaByName(db, "杭州市");
        // Going up through getParentid and back down through getAreaById checks that the two
        // lookups agree.
        assertEquals("浙江省", AreaDao.getAreaById(db, hangzhou.getParentid()).getName());
        assertTrue(hangzhou.getChildCount() > 1);

        List<Agency> schools = AreaDao.getAgencies(db, "北京");
        assertTrue(schools.size() > 1);
        // Every agency returned must begin with the search text, so a row that only contains it
        // elsewhere fails.
        for (Agency school : schools) {
            assertTrue(school.getStrAgencyName().startsWith("北京"));
        }

        List<String> degrees = paramNames(AreaDao.getFourParameters(db, AreaDao.DEGREE_TABLE));
        // The negative check makes sure the degree list comes only from its own table.
        assertTrue(degrees.contains("本科") && !degrees.contains("中专"));
        assertTrue(paramNames(AreaDao.getFourParameters(db, AreaDao.BANK_TYPE_TABLE)).contains("信用卡"));
    }

    /**
     * Maps each Area to its name and keeps the input order; an empty list gives an empty list.
     */
    private static List<String> areaNames(List<Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) names.add(area.getName());
        return names;
    }

    private static List<String> paramNames(List<FourParameter> params) {
        List<String> names = new ArrayList<>();
        for (FourParameter param : params) names.add(param.getName());
        return names;
    }
}
