/*
 * Tests the delivery tab: the start address filled from the device location, the receiver dialog
 * that sets the end, and the booking that follows. receiver logs in and waits for a start address
 * and a selected car type. It then picks the small van tab and opens DeliveryDialog from the end
 * address, and the helpers below fill and confirm that dialog. The booking test checks the order
 * the stub server stores. The last test walks the dialog's field checks one at a time.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.synedex.passenger.*
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.ui.dialog.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DeliveryFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    /** Start from the location, a van chosen, the receiver dialog open. */
    private fun receiver(): Triple<MainActivity, DeliveryFragment, DeliveryDialog> {
        TestSupport.login()
        val (main, f) = home(DELIVERY)
        f as DeliveryFragment
        // Both values come from async loads, and the van tab click below needs the car types.
        TestSupport.waitFor("start and car types") { f.binding.tvStartAdd.text.isNotEmpty() && f.selectedCarType != null }
        assertEquals("北京市", f.binding.tvStartCity.text.toString())
        clickText(f.binding.tabLayout, "Small van")
        click(f.binding.tvEndAdd)
        // dialog waits for the DeliveryDialog to appear; the instance is then taken from the child
        // manager.
        f.dialog<DeliveryDialog>()
        return Triple(main, f, f.childFragmentManager.fragments.filterIsInstance<DeliveryDialog>()[0])
    }

    private fun DeliveryDialog.confirm(): String? {
        // Cleared first, so a stale toast from an earlier confirm is not returned when this click
        // shows none.
        ShadowToast.reset()
        click(requireView().findViewById(R.id.btn_confirm))
        return ShadowToast.getTextOfLatestToast()
    }

    private fun DeliveryDialog.pickAddress(main: Activity) {
        click(requireView().findViewById(R.id.tv_address))
        // addressAsked checks that the address picker was launched. The result is then fed
        // straight into onActivityResult with request code 1, as if the picker had returned
        // Guomao.
        addressAsked(main)
        onActivityResult(1, Activity.RESULT_OK,
            Intent().putExtra("result_poi_info", poi("Guomao", 39.9086, 116.4603, "Beijing", "010", "110105")))
    }

    private fun DeliveryDialog.fill(id: Int, s: String) = requireView().findViewById<EditText>(id).setText(s)

    @Test
    fun noServedStartCityLeavesStartUnset() {
        // The stub serves no delivery start city, so the start address must stay empty.
        StubServer.serveNoDeliveryCity()
        val (main, f) = home(DELIVERY)
        // Waiting for the start-city data, then idling, lets the fragment act on it before the
        // check.
        TestSupport.waitFor("start cities") { main.viewModel.deliveryStartCitiesData.value != null }
        TestSupport.idle()
        assertEquals("", (f as DeliveryFragment).binding.tvStartAdd.text.toString())
    }

    @Test
    fun deliveryBookingCreatesOrder() {
        val (main, f, d) = receiver()
        d.pickAddress(main)
        d.fill(R.id.et_building, "Room 5")
        d.fill(R.id.et_name, "Bob")
        d.fill(R.id.et_phone, "13900000000")
        d.confirm()
        assertEquals("Guomao", f.binding.tvEndAdd.text.toString())
        TestSupport.waitFor("price") { f.binding.tvPrice.text.isNotEmpty() }
        // Takes the first run of digits and dots in the price text, e.g. 35.5.
        val estimate = Regex("[0-9.]+").find(f.binding.tvPrice.text)!!.value.toFloat()
        click(f.binding.cbLabor)
        pickTime(f, f.binding.tvTime)
        click(f.binding.btnConfirm)
        val id = started(main, TripActivity::class.java).getIntExtra("orderId", -1)
        val o = runBlocking { NetworkService.api.queryOrderDetail(id) }.data
        assertEquals("Bob", o.proxyUsername)
        // The end location joins the POI name and the building with no separator.
        assertEquals("GuomaoRoom 5", o.endLocation)
        assertEquals(2, o.carTypeId)
        // An estimate of 35.5 becomes 3550, and with the labour box checked the expected totalFee
        // is 8550.
        assertEquals(Math.round(estimate * 100) + 5000, o.totalFee) // the labour fee on top
    }

    @Test
    fun receiverChecksInOrder() {
        val (main, f, d) = receiver()
        // Each confirm shows the toast for the first missing field and stops there: address, then
        // building, then name, then phone.
        assertEquals("请选择收货地址", d.confirm())
        d.pickAddress(main)
        assertEquals("请输入门牌号", d.confirm())
        d.fill(R.id.et_building, "Room 5")
        assertEquals("请输入联系人姓名", d.confirm())
        d.fill(R.id.et_name, "Bob")
        assertEquals("请输入联系人电话号码", d.confirm())
        // With the phone still empty the dialog stays open and the end address stays unset.
        assertTrue(d.isAdded)
        assertEquals("", f.binding.tvEndAdd.text.toString())
    }
}
