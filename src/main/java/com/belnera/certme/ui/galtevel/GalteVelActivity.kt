/*
 * Shows a map of partner locations with two buttons that open the partner list filtered as all or
 * online. The map loads asynchronously, and the locations may arrive before or after it is ready.
 * For that reason googleMap stays null until onMapReady, and both the locations observer and
 * onMapReady draw the current list.
 */
package com.belnera.certme.ui.galtevel

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import com.belnera.certme.client.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import app.events.EventObserver
import kotlinx.android.synthetic.main.activity_choose_verification.*
import app.galtevel.BaseGalteVelActivity

class GalteVelActivity : BaseGalteVelActivity(), OnMapReadyCallback {

    var googleMap: GoogleMap? = null

    val viewModel: GalteVelViewModel by viewModels()

    /**
     * Looked up on first use, which must come after setContentView. Before that the lookup finds
     * nothing and the cast throws.
     */
    private val mapFragment: SupportMapFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // use the latest maps renderer
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST, null)
        // Inflated after the renderer request so the map fragment it creates uses that renderer.
        setContentView(R.layout.activity_choose_verification)

        appBar.setConfig(
            AppBarConfig(
                R.string.label_choose_verification_title,
                AppBarAction.NONE,
                true
            )
        )

        // The map is delivered later through onMapReady on the main thread.
        mapFragment.getMapAsync(this)

        viewModel.errorSink.observe(
            this,
            EventObserver<Any> {
            }
        )

        viewModel.partnerLocations.observe(
            this,
            Observer {
                // Locations that arrive before onMapReady are skipped while googleMap is null, and
                // onMapReady draws them once the map is ready.
                googleMap?.run {
                    // The list value can be null, and nothing is drawn for it.
                    it?.let {
                        showPartnerLocationsOnMap(it, this)
                    }
                }
            }
        )

        // Routes the app bar's back action to onBackPressed, so it behaves like the system back.
        appBar.setOnBackPressed(
                onBackPressedAction = {
                    onBackPressed()
                }
        )

        btInPersonVerification.setOnClickListener {
            openPartnerLocations(FilterType.ALL)
        }

        btLandeRen.setOnClickListener {
            openPartnerLocations(FilterType.ONLINE)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Stored before drawing so that location updates arriving later are drawn on this map.
        this.googleMap = googleMap.apply {
            setOnCameraIdleListener {
            }
        }
        // Draws a list that arrived while the map was still loading. Nothing is drawn if no list
        // has been loaded yet.
        viewModel.partnerLocations.value?.let {
            showPartnerLocationsOnMap(it, googleMap)
        }
    }
}
