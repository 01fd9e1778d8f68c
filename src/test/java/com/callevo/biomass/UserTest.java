package com.callevo.biomass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.push.MessageActivity;
import com.callevo.biomass.ui.activity.mine.CustomerServiceActivity;
import com.callevo.biomass.ui.activity.mine.MyBooksListActivity;
import com.callevo.biomass.ui.activity.mine.ShareActivity;
import com.callevo.biomass.ui.activity.user.LoginActivity;
import com.callevo.biomass.ui.activity.user.PersonalInfoActivity;
import com.callevo.biomass.view.dialog.ListBottomDialog;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserTest extends UserScreens {

    /**
     * An empty string leaves a field empty, so the same helper drives the empty-field cases.
     */
    private void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.id_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.id_et_password)).setText(password);
        tap(login, R.id.id_btn_login);
    }

    @Test
    public void logInFromTheMineTab() {
        MainActivity main = main(R.id.id_ll_mine);
        assertEquals("点击登录", text(main, R.id.id_tv_mine_name));
        tap(main, R.id.id_tv_mine_name);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, "13800000002", "123456");
        assertTrue(login.isFinishing());
        // Login persists userId, password and userType through SPUtils.
        assertEquals("2", SPUtils.get(context, "userId", ""));
        assertEquals("123456", SPUtils.get(context, "password", ""));
        assertEquals("生产厂家", SPUtils.get(context, "userType", ""));
        // the details screens show "猜您喜欢" by this switch of the profile
        assertTrue(SPUtils.get(context, "personalizedRecommendationStatus", false));
        assertFalse(JGApplication.getAccess_token().isEmpty());
        // LoginInBus(1) reached the Mine tab
        assertEquals("李供应", text(main, R.id.id_tv_mine_name));
        assertEquals("山东省/济南市/历下区", text(main, R.id.fragment_me_area_tv));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, "", "123456");
        assertEquals("请输入手机号！", toast());
        type(login, "13800000002", "");
        assertEquals("请输入密码！", toast());
        type(login, "13800000002", "654321");
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        assertTrue(JGApplication.getAccess_token().isEmpty());
    }

    @Test
    public void mineTabShowsProfileAndMembership() {
        loginEquipmentMaker();
        MainActivity main = main(R.id.id_ll_mine);
        assertEquals("赵设备", text(main, R.id.id_tv_mine_name));
        assertEquals("13800000004", text(main, R.id.fragment_me_phone_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_vip).getVisibility());
        assertEquals("燃料供求会员", text(main, R.id.fragment_me_gradename_tv));
        // Either 354 or 355 days is accepted, since the day count can shift by one with the time
        // the test runs.
        assertTrue(text(main, R.id.fragment_me_remaining_time_tv), text(main, R.id.fragment_me_remaining_time_tv).matches("剩余35[45]天"));
        assertEquals(View.GONE, main.findViewById(R.id.id_rl_my_administrators).getVisibility());
        // a user without membership sees the offer of module 4 first
        loginSupplier();
        // Clears the bean cached by the earlier login before the Mine tab is built again.
        JGApplication.setUserTypeBean(null);
        MainActivity other = main(R.id.id_ll_mine);
        assertEquals(View.VISIBLE, other.findViewById(R.id.cl_no_vip).getVisibility());
        assertEquals("燃料求购会员", text(other, R.id.fragment_me_gradename_tv));
    }

    @Test
    public void editedNameIsSavedOnTheServer() {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_data);
        PersonalInfoActivity info = next(main, PersonalInfoActivity.class);
        // the avatar's menu opens once the picture permission is granted
        tap(info, R.id.id_ll_head_portrait);
        String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        // The grant is delivered directly with the request code the screen checks. The code must
        // match it.
        info.onRequestPermissionsResult(7301, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(dialog() instanceof ListBottomDialog);
        // Closes the menu so later dialog() calls and taps reach the screen.
        dialog().dismiss();
        EditText name = info.findViewById(R.id.id_et_member_name);
        assertEquals("李供应", name.getText().toString());
        name.setText("李新名");
        tap(info, R.id.id_btn_preservation);
        assertEquals("保存成功", toast());
        assertTrue(info.isFinishing());
        assertEquals("李新名", SPUtils.get(context, "name", ""));
        // LoginInBus(3): the Mine tab fetched the profile again from the server
        assertEquals("李新名", text(main, R.id.id_tv_mine_name));
    }

    @Test
    public void aFailedAvatarUploadClosesTheWaitDialog() {
        loginSupplier();
        PersonalInfoActivity info = launch(PersonalInfoActivity.class);
        // the cropped picture is gone by the time it is uploaded
        info.onActivityResult(PersonalInfoActivity.PICTURE_CROPPING_CODE, 666,
                new Intent().putExtra("news", context.getCacheDir() + "/gone_new.jpg"));
        tap(info, R.id.id_btn_preservation);
        // The upload fails off the main thread, so the toast is polled for.
        waitFor(() -> "上传失败".equals(toast()));
        // After the failure, the wait dialog is not the latest dialog.
        assertFalse(dialog() instanceof RadishDialog);
        assertFalse(info.isFinishing());
    }

    @Test
    public void shareSaysWeChatIsMissing() {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_share);
        ShareActivity share = next(main, ShareActivity.class);
        assertEquals("生物质燃料", text(share, R.id.id_tv_share_title));
        // Sharing to WeChat or to moments without the client only toasts, and the screen stays
        // open.
        tap(share, R.id.id_tv_share_wechat);
        assertEquals("您还未安装微信客户端，无法分享", toast());
        tap(share, R.id.id_tv_share_moments);
        assertEquals("您还未安装微信客户端，无法分享", toast());
        assertFalse(share.isFinishing());
    }

    @Test
    public void contactPagesDialCustomerService() {
        MainActivity main = main(R.id.id_ll_mine);
        // Ids are kept as strings in a String[][] and parsed back for the tap.
        String[][] rows = {{"" + R.id.id_rl_my_cooperate, "我要合作"}, {"" + R.id.id_rl_my_the_same, "我要联盟"}};
        for (String[] row : rows) {
            tap(main, Integer.parseInt(row[0]));
            CustomerServiceActivity page = next(main, CustomerServiceActivity.class);
            assertEquals(row[1], text(page, R.id.title_middle_textview));
        }
        // The customer-service button is on the home tab.
        tap(main, R.id.id_ll_home_page);
        tap(main, R.id.id_ll_customer_service);
        CustomerServiceActivity service = next(main, CustomerServiceActivity.class);
        assertEquals("联系客服", text(service, R.id.title_middle_textview));
        assertEquals("客服电话：4000000000", text(service, R.id.id_tv_service_phone));
        tap(service, R.id.id_btn_call);
        answerYes("是否拨打电话");
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void messagesListTheServersMessages() {
        loginSupplier();
        MainActivity main = main(R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_news);
        MessageActivity messages = next(main, MessageActivity.class);
        String shown = texts(messages.findViewById(R.id.id_recycler_view_message));
        assertTrue(shown, shown.contains("欢迎使用") && shown.contains("供暖季提醒"));
        assertEquals(View.GONE, messages.findViewById(R.id.id_tv_message_empty).getVisibility());
    }

    /** The phone's contacts, as the contacts provider answers them. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Cells follow the screen's projection order, which is assumed to be name then number.
            // If that order changes, the values swap.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"王采购", "138 0000 0003"});
            c.addRow(new Object[]{"老周", "139-0000-0009"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAreUploadedAndListedWithInviteState() {
        loginSupplier();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = main(R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_mail_list);
        MyBooksListActivity refused = next(main, MyBooksListActivity.class);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // Denial is delivered directly with request code 1.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        waitIdle();
        assertEquals("未获得通讯录权限，无法读取手机联系人", toast());
        // When permission is refused, nothing is read and the list stays empty.
        assertEquals(0, ((RecyclerView) refused.findViewById(R.id.id_recycler_view_books)).getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // After the grant, the list is opened again as a new activity.
        tap(main, R.id.id_rl_mine_mail_list);
        MyBooksListActivity books = next(main, MyBooksListActivity.class);
        String shown = texts(books.findViewById(R.id.id_recycler_view_books));
        // Spaces and dashes are removed from the numbers. Only the first contact is marked
        // invited.
        assertTrue(shown, shown.contains("王采购\n13800000003\n已邀请") && shown.contains("老周\n13900000009\n邀请"));
        // 邀请 opens the SMS composer with the app's share words; 已邀请 does nothing
        RecyclerView list = books.findViewById(R.id.id_recycler_view_books);
        // Clears earlier starts so only this loop's SMS intents are read.
        shadowOf(books).clearNextStartedActivities();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String contact = texts(row(list, i));
            tapRow(list, i);
            Intent sms = shadowOf(books).getNextStartedActivity();
            // A 邀请 row starts smsto: with its number. A 已邀请 row starts nothing.
            assertEquals(contact, contact.contains("\n邀请") ? "smsto:" + contact.split("\n")[1] : null, sms == null ? null : sms.getDataString());
            assertTrue(sms == null || sms.getStringExtra("sms_body").contains("生物质燃料、设备供求信息，尽在生物质燃料"));
        }
    }
}
