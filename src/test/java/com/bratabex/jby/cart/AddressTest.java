/*
 * Drives the address list, the add and edit form, and the city picker against the server's
 * "addresses" data. Results are asserted both on screen and on the stored rows. RecyclerView rows
 * exist only after measure and layout, so laidOut forces a 1080×4000 pass before rows are read.
 * addresses first waits until the adapter shows the expected count. Dialog contents are found by
 * walking the view tree with views, which is how pick and tapText reach the picker's three lists
 * and its buttons. twoFromTheMeTab signs in, saves two addresses through the API and opens the
 * list from the me tab, where tapping a row picks nothing.
 */
package com.bratabex.jby.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.AddressAdapter;
import com.bratabex.jby.view.AddGoodAddressActivity;
import com.bratabex.jby.view.AddressData;
import com.bratabex.jby.view.SettlementActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Addresses: add with the city picker and the form checks, pick for checkout; edit, default and delete. */
public class AddressTest extends CartTestBase {

    /**
     * Without an explicit measure and layout the list has no child views, so getChildAt(i) would
     * return null.
     */
    private RecyclerView laidOut(AddressData a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The address list once it shows n addresses. */
    private RecyclerView addresses(AddressData a, int n) {
        // An empty list still holds one item, the placeholder. For n = 0 the check expects count 1
        // with VIEW_TYPE_EMPTY at position 0. For n = 2 it expects count 2 and a normal first row.
        waitFor(() -> a.adapter != null && a.adapter.getItemCount() == Math.max(n, 1)
                && (n == 0) == (a.adapter.getItemViewType(0) == AddressAdapter.VIEW_TYPE_EMPTY));
        return laidOut(a);
    }

    private JsonArray stored() {
        // The server has no "addresses" key until one is saved, and an empty array keeps the size
        // checks valid.
        return server.data.has("addresses") ? server.data.getAsJsonArray("addresses") : new JsonArray();
    }

    /**
     * Collects matches in depth-first pre-order, so the views come out in layout order. pick
     * relies on this to index the province, city and district lists as 0, 1 and 2.
     */
    private static void views(View v, Class<?> type, List<View> into) {
        if (type.isInstance(v)) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, into);
            }
        }
    }

    /** Taps item position of list i (0 province, 1 city, 2 district) in the city picker. */
    private void pick(Dialog picker, int i, int position) {
        List<View> lists = new ArrayList<>();
        views(picker.getWindow().getDecorView(), ListView.class, lists);
        ListView list = (ListView) lists.get(i);
        // performItemClick needs a view, so a fresh one from the adapter is passed, with the
        // position also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void tapText(Dialog d, String text) {
        List<View> texts = new ArrayList<>();
        views(d.getWindow().getDecorView(), TextView.class, texts);
        for (View t : texts) {
            if (text.equals(((TextView) t).getText().toString())) {
                click(t);
                return;
            }
        }
        // Fails the test when no TextView in the dialog has exactly this text.
        throw new AssertionError("no " + text);
    }

    private void type(AddGoodAddressActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Logs in with 小明 (default) and 小红 saved; their list, opened from the me tab. */
    private ActivityController<AddressData> twoFromTheMeTab() throws Exception {
        // The token is kept in a field so the api calls below act for this user. 小明 is saved with
        // is_default 1 and 小红 with 0.
        token = login();
        api("POST", "api/address/save", "{\"userName\":\"小明\",\"telNumber\":\"13800000001\",\"provinceName\":\"浙江省\","
                + "\"cityName\":\"杭州市\",\"countyName\":\"西湖区\",\"detailInfo\":\"文三路100号\",\"is_default\":1}");
        api("POST", "api/address/save", "{\"userName\":\"小红\",\"telNumber\":\"13900000002\",\"provinceName\":\"上海市\","
                + "\"cityName\":\"上海市\",\"countyName\":\"徐汇区\",\"detailInfo\":\"漕溪路1号\",\"is_default\":0}");
        main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(4));
        settle();
        click(main.findViewById(R.id.address_manage));
        ActivityController<AddressData> listScreen = nextController(main, AddressData.class);
        addresses(listScreen.get(), 2);
        return listScreen;
    }

    @Test
    public void addWithTheCityPickerAndPickItForCheckout() throws Exception {
        token = login();
        api("POST", "api/cart/add", "{\"goodsProductId\":10031,\"number\":1}");
        openCart(1);
        click(main.findViewById(R.id.tv_cart_buy_or_del));
        SettlementActivity settlement = nextController(main, SettlementActivity.class).get();
        waitText(settlement, R.id.userName, "暂无可用地址");
        click(settlement.findViewById(R.id.address_lin));
        ActivityController<AddressData> listScreen = nextController(settlement, AddressData.class);
        addresses(listScreen.get(), 0);

        click(listScreen.get().findViewById(R.id.Add_Address_btn));
        AddGoodAddressActivity form = nextController(listScreen.get(), AddGoodAddressActivity.class).get();
        type(form, R.id.select_goods_bt, "小红");
        type(form, R.id.phone_et, "13900000002");
        type(form, R.id.home_et, "科技园1号");
        click(form.findViewById(R.id.address_et));
        Dialog picker = ShadowDialog.getLatestDialog();
        // With the picker's data, province 2, city 1 and district 0 give the region asserted
        // below.
        pick(picker, 0, 2);
        pick(picker, 1, 1);
        pick(picker, 2, 0);
        tapText(picker, "确定");
        assertEquals("广东省深圳市南山区", text(form, R.id.address_et));
        click(form.findViewById(R.id.Save_Address_btn));
        waitFor(form::isFinishing);
        assertEquals("保存成功！", toast());
        JsonObject saved = stored().get(0).getAsJsonObject();
        assertEquals("小红", saved.get("userName").getAsString());
        assertEquals("深圳市", saved.get("cityName").getAsString());
        assertEquals("南山区", saved.get("countyName").getAsString());

        // Pausing, then resuming runs the list's resume path again, which reloads it with the
        // saved address.
        listScreen.pause().resume();
        View row = addresses(listScreen.get(), 1).getChildAt(0);
        assertEquals("广东省深圳市南山区科技园1号", text(row, R.id.address));
        click(row.findViewById(R.id.lin_btn));
        SettlementActivity picked = nextController(listScreen.get(), SettlementActivity.class).get();
        waitText(picked, R.id.userName, "小红");
        assertEquals("13900000002", text(picked, R.id.telNumber));
    }

    @Test
    public void theFormChecksItsFieldsBeforeSaving() throws Exception {
        ActivityController<AddressData> listScreen = twoFromTheMeTab();
        click(listScreen.get().findViewById(R.id.Add_Address_btn));
        AddGoodAddressActivity form = nextController(listScreen.get(), AddGoodAddressActivity.class).get();
        click(form.findViewById(R.id.Save_Address_btn));
        assertEquals("收货人不能为空", toast());
        type(form, R.id.select_goods_bt, "小红");
        // Ten digits, one short of an 11-digit mobile number, so the phone check refuses it.
        type(form, R.id.phone_et, "1390000000");
        click(form.findViewById(R.id.Save_Address_btn));
        assertEquals("手机号码不符合规定", toast());
        type(form, R.id.phone_et, "13900000002");
        click(form.findViewById(R.id.Save_Address_btn));
        assertEquals("门牌号不能为空", toast());
        type(form, R.id.home_et, "科技园1号");
        click(form.findViewById(R.id.Save_Address_btn));
        assertEquals("所在地区不能为空", toast());
        assertEquals(2, stored().size());
    }

    @Test
    public void fromTheMeTabATapPicksNothingAndEditSavesTheChange() throws Exception {
        ActivityController<AddressData> listScreen = twoFromTheMeTab();
        RecyclerView list = laidOut(listScreen.get());
        click(list.getChildAt(1).findViewById(R.id.lin_btn));
        assertEquals(null, org.robolectric.Shadows.shadowOf(listScreen.get()).getNextStartedActivity());

        click(list.getChildAt(1).findViewById(R.id.edit_btn));
        AddGoodAddressActivity form = nextController(listScreen.get(), AddGoodAddressActivity.class).get();
        waitText(form, R.id.address_et, "上海市上海市徐汇区");
        assertEquals("漕溪路1号", text(form, R.id.home_et));
        type(form, R.id.select_goods_bt, "小红2");
        click(form.findViewById(R.id.Save_Address_btn));
        waitFor(form::isFinishing);
        assertEquals("小红2", stored().get(1).getAsJsonObject().get("userName").getAsString());
        assertEquals("徐汇区", stored().get(1).getAsJsonObject().get("countyName").getAsString());

        // The reload installs a new adapter, so a changed reference shows that fresh data has
        // arrived.
        Object before = listScreen.get().adapter;
        listScreen.pause().resume();
        waitFor(() -> listScreen.get().adapter != before);
        assertEquals("小红2", text(addresses(listScreen.get(), 2).getChildAt(1), R.id.userName));
    }

    @Test
    public void anotherAddressBecomesTheDefault() throws Exception {
        RecyclerView list = laidOut(twoFromTheMeTab().get());
        assertTrue(((android.widget.RadioButton) list.getChildAt(0).findViewById(R.id.isDefault)).isChecked());
        // Ticking row 1's choose control makes 小红 the default.
        click(list.getChildAt(1).findViewById(R.id.choose));
        waitFor(() -> "设置成功".equals(toast()));
        // Making another address the default clears the flag on the old one in the stored data.
        assertEquals(0, stored().get(0).getAsJsonObject().get("is_default").getAsInt());
        assertEquals(1, stored().get(1).getAsJsonObject().get("is_default").getAsInt());
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        ActivityController<AddressData> listScreen = twoFromTheMeTab();
        RecyclerView list = laidOut(listScreen.get());
        click(list.getChildAt(0).findViewById(R.id.del_btn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Lets any request the cancel might have sent finish before the stored count is checked.
        settle();
        assertEquals(2, stored().size());
        click(list.getChildAt(0).findViewById(R.id.del_btn));
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(1, stored().size());
        assertEquals("小红", text(addresses(listScreen.get(), 1).getChildAt(0), R.id.userName));
    }
}
