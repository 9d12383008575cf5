/*
 * Round-trips rows through the user, earning-catalogue, country and reward DAOs. Rows come from
 * lenient JSON through a shared Gson, and stored rows are compared by serialising both sides to
 * JSON, so every field Gson writes must survive insert, update and query unchanged. The values
 * returned by insert, insertAll and deleteAll are checked as row ids and as counts of deleted
 * rows.
 */
package com.sollato.earnmoney.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.vo.CountriesVo;
import com.sollato.earnmoney.vo.RewardVo;
import com.sollato.earnmoney.vo.RewardsVo;
import com.sollato.earnmoney.vo.UserVo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The app's tables through SollaToDatabase on Robolectric's SQLite. */
public class DaoTest extends AppTestBase {
    private static final Gson GSON = new Gson();

    private static <T> List<T> rows(String json, Class<T> type) {
        // Builds a List<T> type at runtime so that one helper parses a list of any entity.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    @Test
    public void usersRoundTripWithEveryColumn() {
        UserDao users = db().userDao();
        List<UserVo> given = rows("[{firstName:'Asha',lastName:'Rao',email:'asha@example.com',profilePicUrl:'http://pic',"
                + "paymentType:2,mobileNo:'9876543210',paytmEmail:'pay@example.com',referralCode:'ASHA0001',"
                + "totalPoints:120,totalPayout:30,totalReferrals:1},{firstName:'Ravi'}]", UserVo.class);

        // Id 0 lets SQLite number the rows.
        assertEquals(1, users.insert(given.get(0)));
        assertEquals(2, users.insert(given.get(1)));
        // The ids SQLite assigned are copied into the given objects so that their JSON can match
        // the rows read back.
        given.get(0).setId(1);
        given.get(1).setId(2);
        assertEquals(GSON.toJson(given.get(0)), GSON.toJson(users.findById(1)));

        given.get(0).setMobileNo("9000000000");
        given.get(0).setTotalPoints(500);
        users.update(given.get(0));
        // getAll must return both users in id order: the first with its updated mobile number and
        // points, the second with the defaults of a user given only a first name.
        assertEquals(GSON.toJson(given), GSON.toJson(users.getAll()));

        users.deleteAll();
        assertEquals(0, users.getAll().size());
        // After deleteAll, findById answers null for a missing row.
        assertNull(users.findById(1));
    }

    @Test
    public void earningCatalogueIsFoundByType() {
        RewardsDao catalogue = db().rewardsDao();
        // The JSON gives no ids, so SQLite assigns 1 and 2 and insertAll returns them.
        assertEquals(Arrays.asList(1L, 2L), catalogue.insertAll(rows(
                "[{type:6,name:'Daily check-in',points:20},{type:3,name:'Lucky spin',points:25}]", RewardsVo.class)));

        assertEquals("{\"id\":2,\"type\":3,\"name\":\"Lucky spin\",\"points\":25}", GSON.toJson(catalogue.findByType(3)));
        // findByType answers null for a type that has no row.
        assertNull(catalogue.findByType(11));
        // deleteAll returns how many rows it removed.
        assertEquals(2, catalogue.deleteAll());
        assertNull(catalogue.findByType(6));
    }

    @Test
    public void rewardsAreSortedByPointsAndGoWithTheirCountry() {
        // Here the ids are given, so insertAll returns them as they stand.
        assertEquals(Arrays.asList(1L, 2L), db().countriesDao().insertAll(rows(
                "[{id:1,country:'India'},{id:2,country:'United States'}]", CountriesVo.class)));
        assertEquals(Arrays.asList(11L, 12L, 13L, 14L), db().rewardDao().insertAll(rows("["
                + "{id:11,countryId:1,points:5000,currancySymbol:'\u20B9',currancyName:'INR',amount:50},"
                + "{id:12,countryId:2,points:1500,currancySymbol:'$',currancyName:'USD',amount:1},"
                + "{id:13,countryId:1,points:1000,currancySymbol:'\u20B9',currancyName:'INR',amount:10,redeemed:true},"
                + "{id:14,countryId:1,points:2500,currancySymbol:'\u20B9',currancyName:'INR',amount:25}]", RewardVo.class)));

        assertEquals(1, db().countriesDao().findByCountry("India").getId());
        assertNull(db().countriesDao().findByCountry("Nowhere"));
        List<RewardVo> india = db().rewardDao().findByCountryId(1);
        // India's rewards with ids 11, 13 and 14 come back as 13, 14, 11, ascending by points:
        // 1000, 2500, 5000.
        assertEquals("1000 2500 5000", india.get(0).getPoints() + " " + india.get(1).getPoints() + " " + india.get(2).getPoints());
        // The currency symbol and the redeemed flag come back unchanged from storage.
        assertEquals("{\"id\":13,\"countryId\":1,\"points\":1000,\"currancySymbol\":\"\u20B9\",\"currancyName\":\"INR\",\"amount\":10,\"redeemed\":true}",
                GSON.toJson(india.get(0)));

        // Deleting the countries deletes their rewards too.
        assertEquals(2, db().countriesDao().deleteAll());
        assertTrue(db().rewardDao().findByCountryId(1).isEmpty());
        // Zero, as no reward row is left for it to remove.
        assertEquals(0, db().rewardDao().deleteAll());
    }
}
