package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.ui.activity.businesscard.CompanyDetailsListActivity;
import com.callevo.biomass.ui.activity.businesscard.EditEnterpriseInformationActivity;
import com.callevo.biomass.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.callevo.biomass.ui.activity.businesscard.PowerfulEnterpriseDetailsActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;


/** Enterprises from the home tab. */
public class EnterpriseTest extends MemberAppTest {

    @Test
    public void homeGridOpensAnEnterprisesDetails() {
        MainActivity main = main(R.id.id_ll_home_page);
        // Row 0 of the home grid is 华木. It opens without login, unlike the hot list and the plaza.
        tapRow(main.findViewById(R.id.id_recycler_view_home_business_car), 0);
        PowerfulEnterpriseDetailsActivity details = next(main, PowerfulEnterpriseDetailsActivity.class);
        String shown = shown(details);
        assertTrue(shown, shown.contains("济南华木生物质燃料厂\n企业简介\n济南华木生物质燃料厂专业生产松木颗粒"));
        assertTrue(shown, shown.contains("联系人：李供应\n联系电话：13800000002\n地址：山东省/济南市/历下区"));
        // 华木 has two product pictures and one test report.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.id_recycler_view_product_pictures)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.id_recycler_view_test_report)).getAdapter().getItemCount());
        tap(details, R.id.id_tv_phone);
        assertTrue(dialogText().contains("是否拨打电话"));
        tap(dialog().findViewById(R.id.frame_dialog_yes));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** A failed load-more of the hot list is asked for again. */
    @Test
    public void hotEnterprisesLoadTheFailedPageAgain() {
        // With the copies the hot list holds 12: a page of 10, then 2.
        addCopies("users", 3, "companyName", "热门企业");
        PowerfulEnterpriseActivity hot = launch(PowerfulEnterpriseActivity.class);
        RecyclerView list = hot.findViewById(R.id.id_recycler_view_home_business_car);
        SmartRefreshLayout smart = hot.findViewById(R.id.smart);
        assertEquals(10, list.getAdapter().getItemCount());
        // The failed load-more must not advance the page. The next one brings the last 2.
        replies(null, () -> {
            smart.autoLoadMore();
            waitIdle();
        });
        smart.autoLoadMore();
        waitIdle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutConsentTheGridAsksForItAgain() {
        // The user has not agreed to the privacy policy. Declining the dialog on start closes it.
        consent(false);
        MainActivity main = launch(MainActivity.class);
        tap(dialog().findViewById(R.id.btn_neg));
        assertNull(dialog());
        // Without consent, the grid asks for consent again instead of opening details.
        tapRow(main.findViewById(R.id.id_recycler_view_home_business_car), 0);
        assertTrue(dialogText().contains("隐私政策"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void hotEnterprisesSearchAndOpenAfterLogin() {
        MainActivity main = main(R.id.id_ll_home_page);
        tap(main, R.id.id_ll_more);
        PowerfulEnterpriseActivity hot = next(main, PowerfulEnterpriseActivity.class);
        String shown = shown(hot);
        // The hot list keeps 华木 before 北方 and leaves out 暖阳, which is not promoted.
        assertTrue(shown, shown.indexOf("济南华木生物质燃料厂") < shown.indexOf("哈尔滨北方颗粒机械有限公司"));
        assertFalse(shown, shown.contains("南京暖阳"));
        ((EditText) hot.findViewById(R.id.id_et_search)).setText("机械");
        tap(hot, R.id.id_tv_search);
        // The search narrows the list to names containing 机械, so row 0 is now 北方.
        assertFalse(shown(hot).contains("济南华木"));
        tapRow(hot.findViewById(R.id.id_recycler_view_home_business_car), 0);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        assertNull(shadowOf(hot).getNextStartedActivity());
        dialog().dismiss();
        // After login, the same row opens 北方's details with its phone 13800000004.
        loginBuyer();
        tapRow(hot.findViewById(R.id.id_recycler_view_home_business_car), 0);
        PowerfulEnterpriseDetailsActivity details = next(hot, PowerfulEnterpriseDetailsActivity.class);
        assertTrue(shown(details).contains("联系电话：13800000004"));
    }

    @Test
    public void manufacturersByCategoryKeepTheCardPaywall() {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_home_page);
        // This is the pellet makers category. Its row 0, 华木, is promoted and opens straight away.
        tap(main, R.id.clKeLi);
        CompanyDetailsListActivity pellets = next(main, CompanyDetailsListActivity.class);
        assertTrue(shown(pellets).contains("颗粒厂家\n"));
        tapRow(pellets.findViewById(R.id.id_recycler_view_company), 0);
        assertTrue(shown(next(pellets, PowerfulEnterpriseDetailsActivity.class)).contains("济南华木生物质燃料厂"));

        // In the other category, row 0 is 暖阳.
        tap(main, R.id.clQiTa);
        CompanyDetailsListActivity others = next(main, CompanyDetailsListActivity.class);
        tapRow(others.findViewById(R.id.id_recycler_view_company), 0);
        // 南京暖阳 is no promoted enterprise: its page needs a card membership user 2 has not
        assertTrue(dialogText(), dialogText().contains("开通名片会员、分享或单条购买后可查看"));
        tap(dialog().findViewById(R.id.id_tv_purchase_member));
        OpenMemberCompanyActivity buy = next(others, OpenMemberCompanyActivity.class);
        // moduleType 1 is what the card membership purchase is opened with here.
        assertEquals("1", buy.getIntent().getStringExtra("moduleType"));
        assertTrue(shown(buy).contains("开通名片会员"));
    }

    @Test
    public void applyingToTheHotListNeedsLoginAndACompanyName() {
        PowerfulEnterpriseActivity hot = launch(PowerfulEnterpriseActivity.class);
        // The apply button needs login. Signed out, it shows the login dialog and opens nothing.
        tap(hot, R.id.title_right_textview);
        assertTrue(dialogText().contains("登录后可查看更多免费信息。"));
        assertNull(shadowOf(hot).getNextStartedActivity());
        dialog().dismiss();
        loginBuyer();
        tap(hot, R.id.title_right_textview);
        EditEnterpriseInformationActivity apply = next(hot, EditEnterpriseInformationActivity.class);
        // The form is prefilled with the buyer's name and phone.
        assertEquals("王采购", ((EditText) apply.findViewById(R.id.id_et_contacts)).getText().toString());
        assertEquals("13800000003", ((EditText) apply.findViewById(R.id.id_et_phone)).getText().toString());
        // The company name is the first required field. Submitting without it is refused with a
        // toast.
        tap(apply, R.id.id_btn_submit);
        assertEquals("请输入公司名称", toast());
        ((EditText) apply.findViewById(R.id.id_et_company_name)).setText("南京暖阳供热有限公司");
        ((EditText) apply.findViewById(R.id.id_et_main_business)).setText("集中供热");
        tap(apply, R.id.id_btn_submit);
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(apply.isFinishing());
    }
}
