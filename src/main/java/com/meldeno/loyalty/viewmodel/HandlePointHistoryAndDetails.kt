/*
 * Combines a point-history summary and its detail entries into the view model's display lists, but
 * only when both results succeeded. Otherwise it shows the details result's message. On success
 * the balance is also stored in the shared user state.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.PointDetailsListRow
import com.meldeno.loyalty.model.PointListRow
import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.PointHistoryDetailResponse
import com.meldeno.loyalty.network.response.PointHistoryResponse
import com.meldeno.loyalty.util.DateUtility
import com.meldeno.loyalty.util.appendPoints
import com.meldeno.loyalty.util.toDate
import com.meldeno.loyalty.util.toDateString

internal suspend fun VivaBaseViewModel.handlePointHistoryAndDetails(
    pointHistory: Resource<PointHistoryResponse>,
    pointDetails: Resource<List<PointHistoryDetailResponse>>
) {
    if (pointHistory.status == Status.SUCCESS && pointDetails.status == Status.SUCCESS) {
        // The balance is stored in userState before the display rows are built from the same
        // response.
        userState.balance_point = (pointHistory.data as PointHistoryResponse).balance_points
        // Builds three summary rows in fixed order (Balance, Earned, Spent). Each number is turned
        // into a string and then passed through appendPoints; for example, 120 becomes "120"
        // before the suffix is added.
        pointsList.value = arrayListOf(
            PointListRow("Balance", pointHistory.data.balance_points.toString().appendPoints()),
            PointListRow(
                "Earned",
                pointHistory.data.total_earned_points.toString().appendPoints()
            ),
            PointListRow("Spent", pointHistory.data.total_spent_points.toString().appendPoints())
        )
        // Each detail entry maps to exactly one row, keeping the list order. bill_date is parsed
        // with the server timestamp pattern and re-formatted in the point-history display format.
        pointsDetailList.value = ArrayList((pointDetails.data as List<PointHistoryDetailResponse>).map {
            PointDetailsListRow(
                it.earned_points, it.spent_points, it.digital_receipt_id, it.coupon_id,
                it.coupon_list_id,
                it.bill_date.toDate(DateUtility.SERVER_TIME_STAMP)
                    .toDateString(DateUtility.DEFAULT_POINT_HISTORY_FORMAT), it.description
            )
        })
    } else
        showSnackbar.value = pointDetails.message
}
