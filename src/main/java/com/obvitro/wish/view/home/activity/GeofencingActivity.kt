/*
 * Shows a map centred on the stored location, with red markers for the health-data entries
 * returned by getAbnormalStatus, inside a ring of the chosen distance. onCreate takes the bottom
 * sheet and requests the map asynchronously. onMapReady keeps the map, asks for location
 * permissions through Dexter and loads data. getAbnormalData clears the map, reinitialises the
 * shared LocationMange singleton, and queries the server with the selected distance and
 * coordinates. On success, showKeyPoint draws the markers and the ring, and the sheet's counter
 * shows how many entries came back; changing the radio selection repeats this once the map exists.
 */
package com.obvitro.wish.view.home.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.umg.library.utils.LogUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTAbnormalAround
import com.obvitro.wish.util.LocationMange
import com.obvitro.wish.widgets.dialog.PermissionDialog

class GeofencingActivity : BaseActivity(), OnMapReadyCallback {
    lateinit var googleMap : GoogleMap
    /**
     * Sent to the server and used as the ring radius; starts at 10 and falls back to 10 for any
     * checked id other than rb20 or rb30.
     */
    private var distanceSelect = 10
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.persistent_bottom_sheet))
        val mapFragment = supportFragmentManager.findFragmentById(R.id.layout_map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)

        // getAbnormalData reads the lateinit googleMap, so a selection change before onMapReady
        // only keeps the distance, which onMapReady then queries.
        findViewById<RadioGroup>(R.id.rg_distance).setOnCheckedChangeListener { _, checkedId ->
            distanceSelect = when (checkedId) {
                R.id.rb20 -> 20
                R.id.rb30 -> 30
                else -> 10
            }
            if (::googleMap.isInitialized) getAbnormalData()

        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        try {

            // Dexter reports through the listener later, so the getAbnormalData call below runs as
            // soon as the request is issued, not after its outcome.
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            googleMap.isMyLocationEnabled = true
                            googleMap.uiSettings.isCompassEnabled = true
                            googleMap.uiSettings.isZoomControlsEnabled = true

                            LocationMange.getInstance().initLocation(this@GeofencingActivity)
                            val target = LatLng(
                                LocationMange.getInstance().nowlocation.latitude,
                                LocationMange.getInstance().nowlocation.longitude
                            )
                            // moveCamera jumps to the target without animation at zoom level 19.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target,19f))
                        } else if (report.isAnyPermissionPermanentlyDenied) {
                            Log.d("PERMISSIONCHECK", "ANY PERMISSION PERMANENTLY DENIED")
                            val dialog = PermissionDialog()
                            dialog.show(supportFragmentManager, "")
                        } else {
                            Log.d("PERMISSIONCHECK", "ANY PERMISSION DENIED")
                            onResume()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken?
                    ) {

                        Log.d("PERMISSIONCHECK", "onPermissionRationaleShouldBeShown")
                        // Continuing without showing a rationale lets the request proceed straight
                        // to the system prompt.
                        token?.continuePermissionRequest()
                    }
                }).check()
            getAbnormalData()
        } catch (e : Exception) {
            LogUtil.e(getString(R.string.text_neterror))
        }
    }


    private fun getAbnormalData() {
        // Clearing first removes the previous markers and ring, so a new distance redraws from
        // scratch instead of stacking overlays.
        googleMap.clear()
        LocationMange.getInstance().initLocation(this)
        // The query uses the location read right after initLocation; showKeyPoint reads
        // nowlocation again later for the ring centre.
        NetWorkManager.getInstance()
            .getAbnormalStatus(this,
                distanceSelect,
                LocationMange.getInstance().nowlocation.latitude,
                LocationMange.getInstance().nowlocation.longitude,
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        // Only the first result is used, and it must be an NTAbnormalAround; any
                        // other type throws ClassCastException inside the callback.
                        val data = result[0] as NTAbnormalAround
                        showKeyPoint(data.userHealthDataList)
                        findViewById<TextView>(R.id.tv_abnormal_around).text =
                            data.userHealthDataList.size.toString()
                    }

                    // Errors are ignored, so the map stays cleared and the counter keeps its
                    // previous text.
                    override fun onError(msg: String?) {
                    }
                })
    }

    private fun showKeyPoint(data: ArrayList<NTAbnormalAround.UserHealthDataList>) {
        // Titles are the 0-based list position; for example, three entries get titles 0, 1 and 2.
        var index = 0
        data.forEach {
            val target = LatLng(it.latitude, it.longitude)
            val markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .position(target).title(index.toString())
            googleMap.addMarker(markerOptions)
            index++
        }
        // The ring is centred on the user, not on the markers. Its radius is distanceSelect in
        // metres, as CircleOptions expects, so choosing 20 draws a 20 m ring.
        val circleOptions = CircleOptions()
        googleMap.addCircle(
                circleOptions.center(
                    LatLng(
                        LocationMange.getInstance().nowlocation.latitude,
                        LocationMange.getInstance().nowlocation.longitude
                    )
                )
                    .radius(distanceSelect.toDouble())
                    .fillColor(ContextCompat.getColor(this, R.color.solidMaps))
                    .strokeColor(Color.RED)
                    .strokeWidth(2f)
        )


    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_geofencing
    }
}
