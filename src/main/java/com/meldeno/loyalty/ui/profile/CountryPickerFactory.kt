/*
 * Inflates a country-code picker, preselects the given country code and passes each later
 * selection to the callback as the picker's name code.
 */
package com.meldeno.loyalty.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.hbb20.CountryCodePicker
import com.meldeno.loyalty.R

// Builds the country picker view used for the country field.
internal class CountryPickerFactory(
    private val country: String,
    private val updateCountry: (String) -> Unit
) : (Context) -> View {
    override fun invoke(it: Context): View {
        val view = LayoutInflater.from(it).inflate(R.layout.layout_nationality_list, null, false)
        val ccp_nationality = view.findViewById<CountryCodePicker>(R.id.ccp_nationality)!!
        // An empty code hides the picker with INVISIBLE, keeping its layout space, until the
        // change listener below reveals it.
        if (country.isEmpty()){
            ccp_nationality.visibility = View.INVISIBLE
        }else{
            ccp_nationality.visibility = View.VISIBLE
        }
        ccp_nationality.setCountryForNameCode(country)
        ccp_nationality.setOnCountryChangeListener {
            ccp_nationality.visibility = View.VISIBLE
            val countryCodeName: String = ccp_nationality.getSelectedCountryNameCode()
            updateCountry(countryCodeName)
        }
        // Taps anywhere on the inflated row open the selection dialog, even while the picker is
        // still hidden.
        view.setOnClickListener { ccp_nationality.launchCountrySelectionDialog() }
        return view
    }
}
