/*
 * Applies as a partner to the owner's dream through the Team helper, from two places. From the
 * support page, confirming the type dialog with no box checked only shows a toast. Checking boxes
 * 0 and 2 stores a pending request with types "1,3", since each type is its box position plus one.
 * From the partner list, box 6 stores type "7", while the list shows its empty state.
 */
package com.norderel.online.team;

import android.view.View;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying as a partner of someone's dream: from its support options and from its partner list. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    @Test
    public void supportOptionsApplyForTheChosenPartnerTypes() throws Exception {
        Team team = new Team();
        // One return option: the support page shows its strName and its nAmount of 3000.
        team.dream.put("returnWayList", Arrays.asList(Json.obj("nType", 2, "strName", "10%", "nInvestment", 200,
                "nAmount", 3000, "lFinancing", 3000, "nFinishAmount", 0)));
        SubActivity support = team.bed.open(team.detail(team.login(team.user("13800000002", "李四"))).findViewById(R.id.bt_support_show));
        assertEquals("10%", TestBed.text(support, R.id.crgf));
        assertEquals("3000", TestBed.text(support, R.id.mbmoney));

        // Opens the partner-type dialog, which choosePartnerTypes finds as the latest dialog.
        support.findViewById(R.id.joinperson).performClick();
        team.choosePartnerTypes();
        assertEquals("请选择入伙类型！", ShadowToast.getTextOfLatestToast());
        // When no type is chosen, no partner row is written.
        assertTrue(team.rows("partner").isEmpty());

        support.findViewById(R.id.joinperson).performClick();
        team.choosePartnerTypes(0, 2);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> request = team.rows("partner").get(0);
        // Positions 0 and 2 are stored as types 1 and 3, joined by a comma.
        assertEquals("1,3", request.get("strTypes"));
        // A new request is stored with status 0.
        assertEquals(0, request.get("nStatus"));
    }

    @Test
    public void partnerListOfADreamJoinsAsPartner() throws Exception {
        Team team = new Team();
        SubActivity partners = team.applyAsPartner(team.login(team.user("13800000002", "李四")), 6);
        assertEquals("合伙人", TestBed.text(partners, R.id.tv_top_bar_title));
        // The partner list shows its empty text and empty view, yet the request is still stored,
        // as 278 and 279 show.
        assertEquals("暂无合伙人成员~", TestBed.text(partners, R.id.nojoinperson));
        assertEquals(View.VISIBLE, partners.findViewById(R.id.la_noyigongi).getVisibility());
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // Box 6, the last of the seven, is stored as type "7".
        assertEquals("7", team.rows("partner").get(0).get("strTypes"));
    }
}
