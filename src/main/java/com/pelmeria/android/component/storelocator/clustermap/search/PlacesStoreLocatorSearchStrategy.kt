/*
 * Backs the store locator's place search with the Google Places SDK. assemble must run before
 * either fetch. It initializes the Places API once per process, using the API key from the app's
 * manifest meta-data, and creates the client both fetch methods use. fetchPredictions turns
 * autocomplete results into SearchPrediction values, and fetchPlace resolves a chosen prediction's
 * place id to coordinates. Both requests carry the token returned by SessionTokenManager.get(),
 * and endSession clears it.
 */
package com.pelmeria.android.component.storelocator.clustermap.search

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Place search through Google Places. Needs the Places package on the class path.
 */
@Product(path = "commerce", productId = StoreLocatorSearchStrategy::class)
class PlacesStoreLocatorSearchStrategy : StoreLocatorSearchStrategy, ComponentAssembly {

    /**
     * Injected before assemble runs; it supplies the package manager for the key lookup and is
     * used to create the client.
     */
    @Inject
    private lateinit var context: Context

    private lateinit var placesClient: PlacesClient

    /**
     * Both are read at each fetchPredictions call, so changing them affects only later requests.
     */
    var typeFilter = TypeFilter.GEOCODE
    var countryCode: String? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        initializePlacesApiIfNeeded()
        placesClient = Places.createClient(this.context)
    }

    override fun fetchPlace(placeId: String, completion: (LatLng) -> Unit) {
        // Only the coordinates are requested, because that is all the completion receives.
        val placeRequest = FetchPlaceRequest.builder(placeId, listOf(Place.Field.LAT_LNG))
            .setSessionToken(SessionTokenManager.get())
            .build()

        placesClient.fetchPlace(placeRequest).addOnSuccessListener {
            completion(it.place.latLng)
        }.addOnFailureListener {
            it.printStackTrace()
            Log.d("StoreLocator", "Place fetch failed: $it")
        }
    }

    override fun fetchPredictions(queryText: String, completion: (List<SearchPrediction>) -> Unit) {
        val searchRequest = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(SessionTokenManager.get())
            .setTypeFilter(typeFilter)
            .setCountry(countryCode)
            .setQuery(queryText)
            .build()

        placesClient.findAutocompletePredictions(searchRequest).addOnSuccessListener {

            // With a null response, completion is not called.
            it?.let {
                completion(it.autocompletePredictions.map {
                    // Passing null as the character style gives the plain text, without
                    // highlighting of the matched part.
                    SearchPrediction(
                        primaryText = it.getPrimaryText(null).toString(),
                        secondaryText = it.getSecondaryText(null).toString(),
                        placeId = it.placeId
                    )
                })
            }
        }.addOnFailureListener {
            it.printStackTrace()
            Log.e("StoreLocator", "Autocomplete failed: $it")
        }
    }

    override fun endSession() {
        SessionTokenManager.clear()
    }

    private fun initializePlacesApiIfNeeded() {

        // The guard keeps several instances from initializing the SDK more than once in a process.
        if (!Places.isInitialized()) {
            val apiKey = try {
                // The key comes from the meta-data of the app's own package. A missing package
                // entry, a missing meta-data bundle or an absent key ends in one of the catch
                // branches below.
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString(
                    "com.google.android.geo.API_KEY"
                )!!
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            } catch (e: NullPointerException) {
                e.printStackTrace()
                ""
            }
            // The application context is passed so the SDK does not keep a reference to a
            // shorter-lived context.
            Places.initialize(context.applicationContext, apiKey)

        }
    }
}
