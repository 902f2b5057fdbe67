/*
 * Gives Gson a concrete type for a JSON array of StoreInfo objects.
 */
package com.meldeno.loyalty.network.response

import java.util.ArrayList

class StoreListResponse:ArrayList<StoreInfo>()
