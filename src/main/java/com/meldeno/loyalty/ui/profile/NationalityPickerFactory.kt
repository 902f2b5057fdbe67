/*
 * Builds the same picker as the country field, but for nationality: it preselects the stored code
 * and reports each new selection's name code through the callback.
 */
package com.meldeno.loyalty.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.hbb20.CountryCodePicker
import com.meldeno.loyalty.R

// Builds the country picker view used for the nationality field.
internal class NationalityPickerFactory(
    private val nationality: String,
    private val updateNationality: (String) -> Unit
) : (Context) -> View {
    override fun invoke(it: Context): View {
        val view = LayoutInflater.from(it).inflate(R.layout.layout_nationality_list, null, false)
        val ccp_nationality = view.findViewById<CountryCodePicker>(R.id.ccp_nationality)!!
        // An empty nationality leaves the picker INVISIBLE so the row keeps its height, and the
        // first selection makes it visible.
        if (nationality.isEmpty()){
            ccp_nationality.visibility = View.INVISIBLE
        }else{
            ccp_nationality.visibility = View.VISIBLE
        }
        ccp_nationality.setCountryForNameCode(nationality)
        ccp_nationality.setOnCountryChangeListener {
            ccp_nationality.visibility = View.VISIBLE
            val countryCodeName: String = ccp_nationality.getSelectedCountryNameCode()
            updateNationality(countryCodeName)
        }
        // The listener sits on the whole inflated view, so a tap opens the dialog even while the
        // picker is hidden.
        view.setOnClickListener { ccp_nationality.launchCountrySelectionDialog() }
        return view
    }
}
